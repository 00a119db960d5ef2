/*
 * Adds a single modal popup layer to a screen: showPopUp or showPopUpInfo puts a full-stage
 * translucent image and then the popup onto the stage, and hidePopup removes both. The isPopUp
 * flag blocks a second popup while one is open. While a popup is open, ESCAPE or BACK closes it
 * instead of reaching the base screen's key handling.
 */
package com.gallenor.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.gallenor.Assets;
import com.gallenor.MyGame;
import com.gallenor.screens.popup.PopUpConfirm;
import com.gallenor.screens.popup.Poppeable;
import com.gallenor.screens.popup.SimplePopup;

public abstract class ScreenPoppeable extends Screen implements Poppeable{

	protected SimplePopup popup;
	protected Image transp;
	protected boolean isPopUp;

	public ScreenPoppeable(MyGame game, boolean fade){
		this(game, false, fade);
	}

	public ScreenPoppeable(MyGame game, boolean isLoadScreen, boolean fade) {
		super(game, isLoadScreen, fade);
		transp = new Image(Assets.sprBgTransparency);
		// Sized once to the stage at construction so it covers the whole screen behind a popup.
		transp.setSize(stage.getWidth(), stage.getHeight());
	}

	@Override
	public boolean keyDown(int keycode) {
	 	if ((Keys.ESCAPE == keycode || Keys.BACK == keycode)){
	 		if (isPopUp){
	 			hidePopup();
	 			return true;
	 		}
	 		else{
	 			return super.keyDown(keycode);
	 		}
	 	}else{
	 		return super.keyDown(keycode);
	 	}
	}

	@Override
	public void hidePopup() {
		isPopUp = false;
		if (popup != null) {
			popup.remove();
			// The confirm callback runs after the popup is taken off the stage and before the
			// reference is cleared.
			if (popup.hasConfirm())
				popupOkPressed();
			popup = null;
		}
		transp.remove();
	}


	@Override
	public void showPopUp(String text, int align) {
		if (!isPopUp){
			stage.addActor(transp);
			isPopUp = true;
			popup = new PopUpConfirm(ScreenPoppeable.this, text, align);
			stage.addActor(popup);
			popup.addAction(Actions.scaleTo(1, 1, 0.1f));
		}
	}

	public void showPopUpInfo(String text){
		if (!isPopUp){
			stage.addActor(transp);
			isPopUp = true;
			popup = new SimplePopup(ScreenPoppeable.this, text, true, Align.center, true);
			stage.addActor(popup);
			popup.addAction(Actions.scaleTo(1, 1, 0.1f));
		}
	}
}
