/*
 * Builds a small rating popup: a window image with a centred text label and two buttons stacked
 * below it. The rate button sets the rated flag in Config, passes it to the settings store and
 * hands off to the activity handler. The cancel button shrinks the LevelWon screen's popup to
 * nothing. Once the shrink ends, it re-enables touch on every stage actor, removes the popup and
 * clears isPopUp.
 */
package com.gallenor.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.game.windows.LevelWon;

public class PopRate extends Group{
	public ImageButton btnRate,btnCancel;
	Image imgWindow = new Image(Assets.sprPopSmall);
	public Label lblText;
	LevelWon game;
	public PopRate(final LevelWon gamee) {
		game=gamee;
		lblText = new Label(game.game.langMan.getString("rateText"),Assets.styleCommonTxt);
		lblText.setWrap(true);
		lblText.setAlignment(Align.center);
		// The x position centres the label's current width on the window, and y sits at 60% of the
		// window height; a 400-high window puts the label at y 240.
		lblText.setPosition(imgWindow.getWidth()/2f -lblText.getWidth()*.5f,
				imgWindow.getHeight()*.60f);
		btnRate = new ImageButton(new SpriteDrawable(Assets.sprBtnMenuGreen));
		btnRate.setPosition(imgWindow.getWidth()/2f - btnRate.getWidth()*.5f,
				imgWindow.getHeight()*.37f);
		btnRate.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.sndButton,Config.soundsVolume);
				
					// The flag is set in memory first and then the same value is handed to the
					// boolean setting store, so both hold true before the handler runs.
					Config.hasRate = true;
					Config.setBooleanSetting(Config.enumBooleanSettings.HASRATE, Config.hasRate);
					gamee.game.activityHandler.onRateClick();								
				super.clicked(event, x, y);
			}
		});
		btnCancel = new ImageButton(new SpriteDrawable(Assets.sprBtnMenuRed));
		btnCancel.setPosition(imgWindow.getWidth()/2f - btnCancel.getWidth()*.5f,
				imgWindow.getHeight()*.15f);
		btnCancel.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.sndButton,Config.soundsVolume);
				// The animation runs on gamee.popup rather than on this group, over 0.25 s.
				// Wrapping the clean-up in Actions.run inside the sequence makes touch restore,
				// removal and the isPopUp reset wait until the scale reaches zero.
				gamee.popup.addAction(Actions.sequence(Actions.scaleTo(0f,0f, .25f),
						Actions.run(new Runnable() {
						
						@Override
						public void run() {
							for(Actor act : gamee.stage.getActors())
								act.setTouchable(Touchable.enabled);
							gamee.popup.remove();
							gamee.isPopUp=false;
				
							}
						})));
				super.clicked(event, x, y);
			}
		});
		// The group takes the window image's size, so its bounds match the drawn panel that the
		// children are laid out against.
		setSize(imgWindow.getWidth(),imgWindow.getHeight());
		
		// Add order sets draw order: the window image goes first so the label and buttons render
		// on top of it.
		addActor(imgWindow);
		addActor(lblText);
		addActor(btnRate);
		addActor(btnCancel);

		
	}
	

}
