/*
 * Builds the larger shortcuts panel on ShortcutsBarSmall with the large background. It adds stats,
 * map and shop buttons stacked under btnBar and a separator above btnSettings. Each button removes
 * obj before switching to its screen, and all spacing derives from one margin.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Assets;
import com.gallenor.MyGame;

public class ShortcutsBar extends ShortcutsBarSmall
{
	private Image separator;
	private ImageButton btnStats, btnMap, btnShop;

	public ShortcutsBar()
	{
		super(Assets.sprShorcutBarBgLarge);
		// Puts the origin at the background's top edge, so scaling of this group pivots there.
		this.setOriginY(Assets.sprShorcutBarBgLarge.getHeight());
		
		separator= new Image(Assets.sprShorcutBarSeparator);
		
		// Nine button heights are taken from the panel height and the rest split by seven, e.g.
		// 700 px with 60 px buttons gives (700 - 540) / 7 ≈ 22.9 px.
		float margin= (this.getHeight()-btnBar.getHeight()*9)/7;
		
		// btnBar is moved to 1.4 margins below the top, shifted left by shadowOffsetX.
		btnBar.setPosition(bg.getWidth()/2-btnBar.getWidth()/2 - shadowOffsetX, bg.getHeight()-btnBar.getHeight()-margin*1.4f);
		
		btnStats= new ImageButton(new SpriteDrawable(Assets.sprShorcutBarBtnStats));
		// Stats sits 2.3 margins under btnBar; map and shop below follow one margin under the
		// button above.
		btnStats.setPosition(this.getWidth()/2-btnStats.getWidth()/2, btnBar.getY()-btnStats.getHeight()-margin*2.3f);
		btnStats.addListener(new CommonButtonListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				// obj is removed before the screen changes.
				obj.remove();
				MyGame.instance.goToScreen(MyGame.Screens.MY_CAREER);
			}
		});
		
		btnMap= new ImageButton(new SpriteDrawable(Assets.sprShorcutBarBtnMap));
		btnMap.setPosition(this.getWidth()/2-btnMap.getWidth()/2 - shadowOffsetX, btnStats.getY()-btnMap.getHeight()-margin);
		btnMap.addListener(new CommonButtonListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				obj.remove();
				MyGame.instance.goToScreen(MyGame.Screens.MAP);
			}
		});
		
		btnShop= new ImageButton(new SpriteDrawable(Assets.sprShorcutBarBtnShop));
		btnShop.setPosition(this.getWidth()/2-btnShop.getWidth()/2 - shadowOffsetX, btnMap.getY()-btnShop.getHeight()-margin);
		btnShop.addListener(new CommonButtonListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				obj.remove();
				MyGame.instance.goToScreen(MyGame.Screens.SHOP);
			}
		});
		
		// The separator sits above btnSettings, a gap of twice its own height above the button's
		// top.
		separator.setPosition(this.getWidth()/2-separator.getWidth()/2 - shadowOffsetX*1.5f, btnSettings.getY()+btnSettings.getHeight()+ separator.getHeight()*2);
		
		this.addActor(btnStats);
		this.addActor(btnMap);
		this.addActor(btnShop);
		this.addActor(separator);
	}
}
