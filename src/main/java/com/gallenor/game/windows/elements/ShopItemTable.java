/*
 * Shows a shop tile for a plain item with a green buy button; a click passes the item name to
 * MyGame.instance.itemBuyed. The price sits in a label over a pick icon attached to the button.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Assets;
import com.gallenor.MyGame;

public class ShopItemTable extends AbstractShopItemTable
{
	private TextButton btnBuy;
	private Label picksCount;
	
	public ShopItemTable(final String name, String imgBg, String img, int price)
	{
		super(name, imgBg, img, price);
		// The leading spaces push the text right of the pick icon, which is added below as a child
		// with no position set and so sits at the button's origin.
		this.btnBuy= new TextButton("   "+ MyGame.instance.langMan.getString("btnBuy"), Assets.skinBtns, Assets.BUTTONSTYLES.greenSmall.name());
		btnBuy.addListener(new CommonButtonListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				MyGame.instance.itemBuyed(name);
			}
		});
		
		picksCount= new Label(String.valueOf(price), Assets.styleCommonTxt);
		ImageButton pickIcon= new ImageButton(new SpriteDrawable(Assets.sprPick));
		
		pickIcon.addActor(picksCount);
		// Centred horizontally on the icon, with its base a third of its height below the icon's
		// middle.
		picksCount.setPosition(pickIcon.getWidth()/2-picksCount.getWidth()/2, pickIcon.getHeight()/2-picksCount.getHeight()/3);
		
		btnBuy.addActor(pickIcon);
		
		this.addActor(btnBuy);
	}

	public void setSelected(boolean selected)
	{
		
	}
}
