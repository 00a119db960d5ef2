/*
 * Builds a top bar from a background image, a pick button carrying a count label, a centred screen
 * title and a settings button that opens a shortcuts bar. The pick count is read from
 * Config.player on construction, on updatePicks and whenever an observed Observable calls update.
 * The shortcuts bar is never a child of this group: openShortcutBar hands it the stage this bar
 * sits on, so the bar must already be on a stage. isShortcutsBarVisible checks only the stage's
 * root actors.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;

import java.util.Observable;
import java.util.Observer;

public class ScreenTopBar extends Group implements Observer
{
	private Label picksCount;
	private ImageButton pick;
	private Label screenName;
	private ImageButton btnShortcutsBar;
	private ShortcutsBarSmall shortcutsBar;
	private boolean shortcutsBarShowing= false;

	public ScreenTopBar(String optionalName, boolean smallShortcutsBar)
	{
		Image bgImg= new Image(Assets.sprBgHudTop);
		this.setSize(bgImg.getWidth(), bgImg.getHeight());
		this.addActor(bgImg);
		
		pick= new ImageButton(new SpriteDrawable(Assets.sprPick));		
		// Placed relative to the bar's size: 1% of its width from the left, 20% of its height up.
		pick.setPosition(getWidth()*0.01f, getHeight()*0.2f);
		
		picksCount= new Label(String.valueOf(Config.player.getActualPicks()), Assets.styleCommonTitle);
		picksCount.setAlignment(Align.center);
		
		if(optionalName != null)
		{
			screenName= new Label(optionalName, Assets.styleCommonTitle);
			screenName.setAlignment(Align.bottom);
		}
		else
		{
			screenName= new Label("", Assets.styleCommonTitle);
		}
		// Centred with the label's width at this point; changeTitle does not re-centre it.
		screenName.setPosition(getWidth()/2-screenName.getWidth()/2, getHeight()*0.4f);
		
		// The count is a child of the button, so it moves and hides with it, including through
		// showPicks.
		pick.addActor(picksCount);
		picksCount.setPosition(pick.getWidth()/2-picksCount.getWidth()/2, pick.getHeight()*0.3f);
		
		pick.addListener(new CommonButtonListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				MyGame.instance.goToScreen(MyGame.Screens.SHOP);
			}
		});
		
		btnShortcutsBar= new ImageButton(new SpriteDrawable(Assets.sprBtnSettings));
		btnShortcutsBar.setPosition(getWidth()-btnShortcutsBar.getWidth()*1.6f, getHeight()/2-btnShortcutsBar.getHeight()/3);
		btnShortcutsBar.addListener(new CommonButtonListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				openShortcutBar();
			}
		});
		
		
		// ShortcutsBar extends ShortcutsBarSmall, so either fits the field.
		if(smallShortcutsBar) shortcutsBar= new ShortcutsBarSmall();
		else shortcutsBar= new ShortcutsBar();
		
		// Placed against Config.screenHeight rather than this bar, below the screen top by its own
		// height plus half the settings button's height.
		shortcutsBar.setPosition(getWidth()- shortcutsBar.getWidth()*1.2f, Config.screenHeight- shortcutsBar.getHeight()- btnShortcutsBar.getHeight()*0.5f);
		
		// Widens the touch area by 40% and shifts it back by 20% on each side so it grows around
		// its centre, e.g. a 50 px button becomes 70 px starting 10 px further left and down; done
		// after the line above, which uses the original height.
		btnShortcutsBar.setBounds(btnShortcutsBar.getX()-btnShortcutsBar.getWidth()*0.2f, btnShortcutsBar.getY()-btnShortcutsBar.getHeight()*0.2f, btnShortcutsBar.getWidth()*1.4f, btnShortcutsBar.getHeight()*1.4f);
		
		this.addActor(pick);
		this.addActor(screenName);		
		this.addActor(btnShortcutsBar);
	}
	
	public void showPicks(boolean flag)
	{
		pick.setVisible(flag);
	}
	
	public void updatePicks()
	{
		picksCount.setText(String.valueOf(Config.player.getActualPicks()));
	}
	
	public void changeTitle(String newTittle)
	{
		screenName.setText(newTittle);
	}

	public void reinitTextures()
	{		
		// Reapplies the current shared title style to both labels.
		screenName.setStyle(Assets.styleCommonTitle);	
		picksCount.setStyle(Assets.styleCommonTitle);
	}

	public void update(Observable o, Object arg)
	{
		picksCount.setText(Integer.toString(Config.player.getActualPicks()));
	}
	
	public void openShortcutBar()
	{
		shortcutsBar.openBar(this.getStage());
		shortcutsBarShowing = true;
	}
	
	public boolean isShortcutsBarVisible()
	{
		// Matches by identity on the stage's root actors; needs this bar on a stage.
		return this.getStage().getActors().contains(shortcutsBar, false);
	}
	
	public void closeShortcutBar(boolean animated)
	{
		shortcutsBarShowing = false;
		// Animated closing is left to closeBar; otherwise the bar is detached at once.
		if(animated)
			shortcutsBar.closeBar();
		else
			shortcutsBar.remove();
	}
}
