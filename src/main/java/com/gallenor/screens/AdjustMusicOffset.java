/*
 * Shows the common background, a popup panel centred on the screen with a title image near its
 * top, and a back button centred on the panel's bottom edge. The back button plays the button
 * sound and returns to the previous screen. Touches go to the stage, keys are ignored, and the
 * banner is hidden while the screen is built.
 */
package com.gallenor.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.GroupImage;
import com.gallenor.MyGame;

public class AdjustMusicOffset extends Screen {
	
	private Texture bgTexture;
	private GroupImage imgBack;
	private Image imgPopUp;
	private ImageButton btnBack;
	
	public AdjustMusicOffset(MyGame g, boolean fade) {
		super(g, fade);
		game.activityHandler.showBanner(false);
		// Taken from the asset manager, so the common background must already be loaded there.
		bgTexture = Assets.manager.get(Assets.pathBgCommon, Texture.class);
                
		imgBack = new GroupImage();
		imgBack.addActor(new Image(bgTexture));
		stage.addActor(imgBack);
                
		imgPopUp = new Image(Assets.sprSettingPopUp);
		// Centres the panel, e.g. a 720-wide screen and a 600-wide panel give x = 60.
		imgPopUp.setPosition(Config.screenWidth / 2 - Assets.sprSettingPopUp.getWidth() / 2,
							 Config.screenHeight / 2 - Assets.sprSettingPopUp.getHeight() / 2);
		stage.addActor(imgPopUp);
		
		Image imgTitle = new Image(Assets.sprLangSettings);
		imgTitle.setX(imgPopUp.getX() + imgPopUp.getWidth() / 2 - imgTitle.getWidth() / 2);
		// Places the title's bottom at 85% of the panel's height above the panel's base.
		imgTitle.setY(imgPopUp.getY() + imgPopUp.getHeight() * 0.850f);
		stage.addActor(imgTitle);
		
		btnBack = new ImageButton(new SpriteDrawable(Assets.sprBtnBack));
		// The button's vertical centre sits on the panel's bottom edge, half of it below the
		// panel.
		btnBack.setPosition(imgPopUp.getX() + imgPopUp.getWidth() / 2 - btnBack.getWidth() / 2,
							imgPopUp.getY() - btnBack.getHeight() / 2);
		btnBack.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.sndButton, Config.soundsVolume);
				// Goes back to the previous screen.
				game.BackScreen();
				super.clicked(event, x, y);
			}
		});
		stage.addActor(btnBack);
		
	}

	@Override
	protected void reinitTextures() {
		
	}

	@Override
	public boolean keyDown(int keycode) {
		// Every key is reported as unhandled, Back included; the button is the way back here.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Touches go to the stage so that the back button receives its clicks.
		return stage.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return stage.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return stage.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void popupOkPressed() {
		
	}

	@Override
	public void dispose() {
		// The background belongs to the asset manager and is shared by other screens, so it is
		// not disposed here.
	}
}
