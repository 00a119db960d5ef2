/*
 * Pumps the shared Assets.manager each frame, fills an optional progress bar and shows a tips
 * panel once the common font is available, then leaves once progress reaches 1, with loaded
 * blocking repeats. For the LOADING target it sets fonts and sounds and calls NextScreen. For
 * GAME, GAMEOVER or LEVELCOMPLETED it sets game resources, and for any other target main menu
 * resources, before going to that screen. Touch input goes to the stage; keys, mouse moves and
 * scrolling are ignored.
 */
package com.gallenor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.windows.elements.ProgressBarOfDeath;

public class Loading extends Screen {

	private boolean showLabel;
	private ProgressBarOfDeath pBar;
	private Label tipsLabel;
	MyGame.Screens thisScreen;
	public boolean loaded;
	boolean showImages;

	Skin skin;

	public Loading(MyGame game_, MyGame.Screens thisScreen_, boolean showImages_) {
		super(game_, true);
		thisScreen = thisScreen_;
		showImages = showImages_;
		// This stage replaces the one the base class made, which is released first.
		stage.dispose();
		stage = new Stage(new StretchViewport(Config.screenWidth, Config.screenHeight));
		// Without showImages there is no bar, so pBar stays null, and updateProgress checks for
		// that.
		if (showImages) {
			stage.addActor(new Image(Assets.bgTxt));
			if (pBar == null) {
				pBar = new ProgressBarOfDeath(new Sprite(Assets.barBg), new Sprite(Assets.barFg));
				pBar.setPosition(Config.screenWidth * 0.1157f, Config.screenHeight * 0.25f);
				stage.addActor(pBar);	
			}
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return stage.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return stage.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();

		Assets.manager.update();
		if (thisScreen != MyGame.Screens.LOADING) {
			updateProgress();

			// loaded makes the resource setup and screen change happen on one frame only, even
			// though progress stays at 1 on later frames.
			if (Assets.manager.getProgress() >= 1 && !loaded) {
				loaded = true;
				if (thisScreen == MyGame.Screens.GAME || thisScreen == MyGame.Screens.GAMEOVER || thisScreen == MyGame.Screens.LEVELCOMPLETED)
					game.assets.setResourcesGame();
				else
					game.assets.setResourcesMainMenu();
				game.goToScreen(thisScreen);
			}
		}
		else {
			updateProgress();

			if (Assets.manager.getProgress() >= 1 && !loaded) {
				loaded = true;
				game.assets.setFontsAndSounds();
				game.NextScreen();
			}
		}

		// The stage still acts and draws on the frame the screen change is requested.
		stage.act(delta);
		stage.draw();
	}

	public void updateProgress() {
		// The first branch takes the font as soon as the manager has it and shows tips even when
		// showImages is false. The second covers a font loaded before this screen and shows tips
		// only once, because showTips sets showLabel.
		if (Assets.fontCommon == null && Assets.manager.isLoaded("data/fonts/ReklameScript-Bold-27.fnt")) {
			Assets.fontCommon = Assets.manager.get("data/fonts/ReklameScript-Bold-27.fnt", BitmapFont.class);
			showTips(Assets.fontCommon);
		}
		else if (Assets.fontCommon != null && (!showLabel && showImages)) {
			showTips(Assets.fontCommon);
		}
		if (pBar != null)
			pBar.changeValue(Assets.manager.getProgress(), 0F);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return stage.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public void dispose() {
		stage.dispose();
		if (skin != null)
			skin.dispose();
	}

	@Override
	protected void reinitTextures() {

	}

	public void showTips(BitmapFont font) {
		Table tips = new Table();
		tips.setBackground(new SpriteDrawable(new Sprite(Assets.tipBg)));
		tips.setSize(Assets.tipBg.getWidth(), Assets.tipBg.getHeight());
		tips.bottom().center().padBottom(Value.percentHeight(0.2f));
		// The panel is centred horizontally with its bottom at one sixteenth of the stage height,
		// for example 60 on a 960-high stage.
		tips.setPosition((stage.getWidth() - tips.getWidth())/2, stage.getHeight() / 16);

		// The skin holds the label style and is released in dispose.
		skin = new Skin();
		Label.LabelStyle ls = new Label.LabelStyle(font, Color.WHITE);
		skin.add("default", ls);

		tipsLabel = new Label(Assets.tips.getCurrentTip(), skin);
		tipsLabel.setWrap(true);
		tipsLabel.setAlignment(Align.center);
		// The label wraps within three quarters of the panel width, leaving a margin on each side.
		tips.add(tipsLabel).width(Assets.tipBg.getWidth() * 0.75f);

		stage.addActor(tips);
		showLabel = true;

	}

	@Override
	public void reset() {
		super.reset();
	}

	@Override
	public void popupOkPressed() {

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
