/*
 * Shows the total score as a right-aligned label; tapping the box opens a score popup over a
 * full-stage transparency image. isPopUp stops a second tap from stacking another popup. hidePopup
 * removes both actors and clears the flag, and hideWithEffect shrinks the popup to nothing before
 * calling hidePopup.
 */
package com.gallenor.game.windows.elements;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.screens.Screen;
import com.gallenor.screens.popup.PopUpScore;

public class ScoreBox extends Table
{
	private Label lblScore;
	private boolean isPopUp;
	private PopUpScore popup;
	private Screen parent;
	private Image transpSettings;

	public ScoreBox(Screen parent)
	{
		this.parent= parent;
		lblScore= new Label("          ", Assets.styleCommonTxt);		
		lblScore.setAlignment(Align.right);
		// The score is read once here; nothing in this class refreshes it.
		lblScore.setText(Config.getTotalScore()+"");
		
		this.setTouchable(Touchable.enabled);
		this.addListener(new CommonButtonListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				showPopup();
			};
		});
		
		// Created once and reused on every opening; showPopup resizes it to the stage each time.
		transpSettings= new Image(Assets.sprBgTransparency);
		this.add(lblScore).right();
	}
	
	public void hidePopup()
	{
		// The flag is cleared even with no popup open, so repeated calls do no harm.
		isPopUp= false;
		
		if(popup!=null)
		{
			transpSettings.remove();
			popup.remove();
			popup= null;
		}
	}
	
	public void hideWithEffect()
	{
		// Expects an open popup: it scales to zero over 0.1 s, then hidePopup removes it and the
		// transparency image.
		popup.addAction(sequence(scaleTo(0,0,0.1f), run(new Runnable() 
		{
			public void run() 
			{
				hidePopup();
			}
		})));
	}
	

	public void showPopup()
	{
		if(!isPopUp)
		{
			isPopUp= true;
			popup= new PopUpScore(parent, ScoreBox.this);
			transpSettings.setSize(parent.stage.getWidth(), parent.stage.getHeight());
			
			// The transparency image is added before the popup, so the popup draws above it.
			parent.stage.addActor(transpSettings);
			parent.stage.addActor(popup);
			// The popup starts at 20% scale, then grows to full size over 0.2 s while moving to
			// half this box's width and height.
			popup.addAction(sequence(scaleTo(0.2f, 0.2f), parallel(scaleTo(1, 1, 0.2f), moveTo(this.getWidth()/2, this.getHeight()/2, 0.2f)) ));
		}
	}

	public boolean isShowingPopup() 
	{
		return isPopUp;
	}
}
