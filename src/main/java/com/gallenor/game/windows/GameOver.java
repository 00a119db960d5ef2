/*
 * Shows the game-over screen: the menu background, a centred game-over window, and two buttons
 * (replay and menu) that sit on the window's lower edge. The constructor builds the stage, keeps
 * both buttons hidden until showButtons makes them visible, schedules the activity's game-over
 * callback and records the loss for the current song. Touch input is passed to the stage, while
 * keys and scrolling are ignored.
 */
package com.gallenor.game.windows;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Timer;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.GroupImage;
import com.gallenor.MyGame;
import com.gallenor.screens.Screen;

public class GameOver extends Screen {

	private Image bg;

	private GroupImage imgBack;

	private GroupImage imgTitle;

	private ImageButton btnReplay;

	private ImageButton btnMenu;

	public GameOver(final MyGame game, boolean justloaded) {
		super(game, justloaded);

		game.activityHandler.showBanner(false);

		// Background
		bg = new Image(Assets.sprMenuBackground);
		imgBack = new GroupImage();
		imgBack.addActor(bg);
		stage.addActor(imgBack);

		// Game over window
		imgTitle = new GroupImage();
		imgTitle.addActor(Assets.sprGameOverWindow);
		// Centres the window horizontally and puts its centre at 55% of the screen height. For
		// example, on a 1080-high screen with a 400-high window, y = 594 - 200 = 394.
		imgTitle.setX(Config.screenWidth * 0.5f - imgTitle.getWidth() * 0.5f);
		imgTitle.setY(Config.screenHeight * 0.55f - imgTitle.getHeight() * 0.5f);
		stage.addActor(imgTitle);

		// BtnReplay
		btnReplay = new ImageButton(new SpriteDrawable(Assets.sprBtnReplay), new SpriteDrawable(Assets.sprBtnReplay));
		btnReplay.setX(Config.screenWidth * 0.27f);
		// Subtracting half the button height makes the button straddle the window's bottom edge,
		// so both buttons line up across it.
		btnReplay.setY(imgTitle.getY() - btnReplay.getHeight() / 2f);
		btnReplay.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				Assets.playSound(Assets.sndButtonTouched, Config.soundsVolume);

				// The click sound plays before the screen is left; the menu button below does not
				// play it.
				game.NextScreen();

				super.clicked(event, x, y);
			}
		});
		stage.addActor(btnReplay);

		// BtnMenu
		btnMenu = new ImageButton(new SpriteDrawable(Assets.sprBtnMenu), new SpriteDrawable(Assets.sprBtnMenu));
		btnMenu.setX(Config.screenWidth * 0.51f);
		btnMenu.setY(imgTitle.getY() - btnMenu.getHeight() / 2f);
		btnMenu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				game.BackScreen();

				super.clicked(event, x, y);
			}
		});
		stage.addActor(btnMenu);

		// Runs once, after game.millisToShowBanner (Timer takes seconds).
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				game.activityHandler.onGameOver();
			}
		}, game.millisToShowBanner / 1000f);

		// Both buttons start hidden and cannot be clicked until showButtons runs, since a stage
		// does not hit-test invisible actors.
		btnReplay.setVisible(false);
		btnMenu.setVisible(false);

		// The loss is recorded once, when the screen is built, using the song and play time held
		// in Config.
		Config.player.levelLoose(Config.actualSong, Config.actualTime);
	}

	@Override
	public void Load(com.gallenor.MyGame.Screens preScreen, com.gallenor.MyGame.Screens actualScreen) {
		super.Load(preScreen, actualScreen);
	}

	@Override
	public void showButtons() {
		btnReplay.setVisible(true);
		btnMenu.setVisible(true);
		super.showButtons();
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int p, int b) {
		// Touches are forwarded to the stage so the button listeners fire, and its result reports
		// whether an actor handled them.
		return stage.touchDown(x, y, p, b);
	}

	@Override
	public boolean touchDragged(int x, int y, int p) {
		return stage.touchDragged(x, y, p);
	}

	@Override
	public boolean touchUp(int x, int y, int p, int b) {
		return stage.touchUp(x, y, p, b);
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void render() {
		// Only the colour buffer is cleared before the stage advances its actions by the frame
		// time and draws.
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		float deltaTime = Gdx.graphics.getDeltaTime();
		stage.act(deltaTime);
		stage.draw();

	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char c) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	protected void reinitTextures() {
	}

	@Override
	public void popupOkPressed() {
	}
}
