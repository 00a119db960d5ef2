/*
 * Shows a shop tile for a guitar whose look depends on getStatus, derived from the item's
 * purchased and asigned flags. Three overlay images are stacked at one spot, and one of them is
 * made visible for the status. A tile built locked also gets a pick button showing the price with
 * an unlock label, plus a lock image. updateItemButton reapplies the status after the item's flags
 * change, and reinitTextures restores label styles. The selector is only stored and returned here.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Assets;
import com.gallenor.MyGame;
import com.gallenor.game.data.shop.ShopDataLoader;
import com.gallenor.game.data.shop.ShopItemEntitled;

public class ShopGuitarTable extends AbstractShopItemTable
{
	private Image imgSelectorSelected;
	private Image imgSelectorBlocked;
	private ImageButton pick;
	private Label lblUnlock;
	private Label lblPrice;
	private Image imgLock;
	private ShopButtonSelector selector;
	private Image imgSelectorUnlocked;
	private ShopItemEntitled item;
	
	public ShopGuitarTable(ShopItemEntitled e)
	{
		// The price is cast to int, dropping any fraction.
		super(e.name, e.imgBg, e.img, (int)e.price);
		this.item= e;
		this.setTouchable(Touchable.enabled);
		
		imgSelectorSelected= new Image(Assets.sprShopGuitarSelected);		
		// Components are divided by 255 to get the 0..1 range Color uses.
		imgSelectorSelected.setColor(249/(float)255, 172/(float)255, 29/(float)255, 1f);
		imgSelectorSelected.setPosition(this.getWidth()*0.056f, this.getHeight()*0.059f);
		this.addActor(imgSelectorSelected);
		
		imgSelectorBlocked= new Image(Assets.sprShopGuitarBlocked);		
		imgSelectorBlocked.setColor(46/(float)255, 46/(float)255, 46/(float)255, 1f);
		imgSelectorBlocked.setPosition(imgSelectorSelected.getX(), imgSelectorSelected.getY());
		this.addActor(imgSelectorBlocked);
		
		imgSelectorUnlocked= new Image(Assets.sprShopGuitarUnlocked);
		imgSelectorUnlocked.setPosition(imgSelectorSelected.getX(), imgSelectorSelected.getY());
		this.addActor(imgSelectorUnlocked);
		
		// All overlays start hidden; the switch below shows the one for the status.
		hideSelectors();
		
		// Removing and re-adding the title makes it the last child, so it draws above the
		// overlays.
		lblTittle.remove();
		this.addActor(lblTittle);
		
		// Read once at construction; pick, price, unlock label and lock exist only for a tile
		// built LOCKED and stay null otherwise.
		final ShopDataLoader.guitarStatus status= getStatus();
		
		switch(status)
		{
			case LOCKED:
				lblPrice= new Label(""+ (int)e.price, Assets.skinTable.get(Assets.TEXTSTYLES.title.name(), Label.LabelStyle.class));
				pick= new ImageButton(new SpriteDrawable(Assets.sprPick));
				pick.setPosition(this.getWidth()*0.19f, this.getHeight()*0.09f);
				
				pick.addActor(lblPrice);
				// Centred on the pick icon, nudged left by scaling x by 0.95, and set a third of
				// its height below the icon's middle.
				lblPrice.setPosition((pick.getWidth()/2-lblPrice.getWidth()/2)*0.95f, pick.getHeight()/2-lblPrice.getHeight()/3);
				
				lblUnlock= new Label(MyGame.instance.langMan.getString("unlock"), Assets.skinTable.get(Assets.TEXTSTYLES.title.name(), Label.LabelStyle.class));
				// The unlock text sits just right of the icon, level with the price.
				lblUnlock.setPosition(pick.getWidth(), lblPrice.getY());
				pick.addActor(lblUnlock);
				
				this.addActor(pick);
				imgLock= new Image(Assets.sprGuitarLock);				
				imgLock.setPosition(this.getWidth()*0.062f, this.getHeight()/2);
				this.addActor(imgLock);
				
				lblTittle.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.title.name(), Label.LabelStyle.class));
				imgSelectorBlocked.setVisible(true);
				break;
			case BUYED:
				imgSelectorUnlocked.setVisible(true);				
				break;
			case EQUIPED:
				imgSelectorSelected.setVisible(true);
				break;
		}
	}
	
	private void hideSelectors()
	{
		imgSelectorBlocked.setVisible(false);
		imgSelectorUnlocked.setVisible(false);
		imgSelectorSelected.setVisible(false);
	}
	
	public void updateItemButton(ShopItemEntitled e)
	{
		// Status comes from the stored item's flags.
		ShopDataLoader.guitarStatus status= getStatus();
		hideSelectors();
		if(status == ShopDataLoader.guitarStatus.EQUIPED)
		{
			imgSelectorSelected.setVisible(true);
			lblTittle.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.titleGrey.name(), Label.LabelStyle.class));
		}
		else if(status == ShopDataLoader.guitarStatus.BUYED)
		{
			imgSelectorUnlocked.setVisible(true);
			lblTittle.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.titleGrey.name(), Label.LabelStyle.class));
			// pick exists only when the tile was built locked.
			if(pick != null) pick.remove();
		}
		else
		{
			lblTittle.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.title.name(), Label.LabelStyle.class));
			imgSelectorBlocked.setVisible(true);
		}
		// A locked guitar keeps its lock.
		if(status != ShopDataLoader.guitarStatus.LOCKED) this.removeActor(imgLock);
	}
	
	public ShopDataLoader.guitarStatus getStatus()
	{
		// Purchased and assigned gives EQUIPED, purchased alone gives BUYED, and anything not
		// purchased is LOCKED whatever asigned holds.
		if(item.purchased && item.asigned) return ShopDataLoader.guitarStatus.EQUIPED;
		else if(item.purchased && !item.asigned) return ShopDataLoader.guitarStatus.BUYED;
		else return ShopDataLoader.guitarStatus.LOCKED;
	}

	public ShopButtonSelector getSelector() {
		return selector;
	}

	public void setSelector(ShopButtonSelector selector) {
		this.selector = selector;
	}
	
	@Override
	public void reinitTextures()
	{
		super.reinitTextures();
		
		// Only a locked tile's title is restyled here.
		if(getStatus() == ShopDataLoader.guitarStatus.LOCKED)
		{
			lblTittle.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.title.name(), Label.LabelStyle.class));
		}
		// These labels exist only for tiles built locked.
		if(lblPrice!=null)
			lblPrice.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.title.name(), Label.LabelStyle.class));
		if(lblUnlock!=null)
			lblUnlock.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.title.name(), Label.LabelStyle.class));
	}
}
