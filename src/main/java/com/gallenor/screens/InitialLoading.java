/*
 * Shows a splash background and a bottom-up fill bar while the AssetManager loads, doing one setup
 * step per frame through the step counter that act advances. create must run first to add the
 * background. Later frames add the bar background, build the bar sprite, call LoadMenu and
 * optionally load the percent font, and every frame after that pumps the manager and resizes the
 * bar. The bar sprite is not an actor, so draw paints it itself.
 */
package com.gallenor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.gallenor.Config;
import com.gallenor.MyGame;

public class InitialLoading extends Stage implements Disposable {

	private Texture bg, barFg, barBg;
	private BitmapFont percentFont;
	private Sprite barFgImg;
	private TextureRegion barFgRegion;

	private int step;
	private boolean showPercent = false;
	
	private String loadingDir = "data/Atlas/InitialLoading/", bgName = "loadingBg.jpg", barBgName = "loading-bg-bar.png",
			barFgName = "loading-fg-bar.png", fontFile = "ReklameScript-Bold-54-DropShadow.fnt";
	private float percent = 0;
	
	private AssetManager manager;
	private MyGame.Screens nextScreen;

	public InitialLoading(AssetManager manager, MyGame.Screens nextScreen) {
		super(new StretchViewport(Config.screenWidth, Config.screenHeight));
		this.manager = manager;
		this.nextScreen = nextScreen;
	}

	public void create() {
		bg = new Texture(Gdx.files.internal(loadingDir+bgName));
		Image i = new Image(bg);
		// Starts at half opacity, then bounces up to full over five seconds.
		i.addAction(Actions.sequence(Actions.alpha(.5f), Actions.fadeIn(5f, Interpolation.bounceOut)));
		this.addActor(i);
	}

	private void loadStep1() {
		barBg = new Texture(Gdx.files.internal(loadingDir+barBgName));
		barBg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		Image barBgActor = new Image(barBg);
		barBgActor.setPosition(this.getWidth()/2 - barBgActor.getWidth()/2, this.getHeight() * 0.22f);
		barBgActor.addAction(Actions.sequence(Actions.alpha(.25f), Actions.fadeIn(2f)));
		this.addActor(barBgActor);
	}

	private void loadStep2() {
		barFg = new Texture(Gdx.files.internal(loadingDir+barFgName));
		barFg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		barFgRegion = new TextureRegion(barFg);
		barFgImg = new Sprite(barFgRegion);
		barFgImg.setPosition(this.getWidth()/2 - barFg.getWidth()/2, this.getHeight() * 0.22f);
		// percent is still 0 here, so the sprite starts with zero height and its region top at the
		// full texture height; the bar stays invisible until loadStep5 resizes it.
		int barPos = (int) (barBg.getHeight() - barBg.getHeight() * percent);
		barFgImg.setSize(barFgImg.getWidth(), (int) (barBg.getHeight() * percent));
		barFgImg.setRegionY(barPos);
	}

	private void loadStep3() {
		MyGame.instance.assets.LoadMenu();

	}

	private void loadStep4() {
		if (showPercent) {
			percentFont = new BitmapFont(Gdx.files.internal(loadingDir+fontFile));
			percentFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		}
	}

	private void loadStep5() {
		if (!manager.update()) {
			// Runs 0.03 ahead of real progress unless that would pass 1: progress 0.5 gives 0.53,
			// while progress 0.98 would give 1.01, so it stays 0.98.
			percent = manager.getProgress() + 0.03f > 1 ? manager.getProgress() : manager.getProgress() + 0.03f;
			int barPos = (int) (barBg.getHeight() - barFg.getHeight() * percent);
			barFgImg.setSize(barFgImg.getWidth(), (int) (barFg.getHeight() * percent));
			// setRegionY moves only the region's top edge, so the sprite shows the lowest rows of
			// the bar texture and the bar fills upward; with both textures 200 pixels high at
			// 0.53, the height is 106 and the top row 94.
			barFgImg.setRegionY(barPos);
		}
		else {
			MyGame.instance.assets.setFontsAndSounds();
			MyGame.instance.assets.setResourcesMainMenu();
			MyGame.instance.activityHandler.afterFirstLoading();
		}
	}

	@Override
	public void draw() {
		super.draw();

		// The bar is first drawn on the frame act runs loadStep5, because render calls act before
		// draw and act has by then raised step to 5.
		if (step > 4) {
			this.getBatch().begin();
			
			barFgImg.draw(this.getBatch());
			if (showPercent) {
				// The font exists only when showPercent was true at step 3, so the same flag
				// guards its use here.
				percentFont.draw(this.getBatch(), Integer.toString((int) (percent * 100))+"%", this.getWidth()/2 - (this.getWidth() * 0.1f), this.getHeight() * 0.41f);
			}
			this.getBatch().end();

		}
	}
	
	public void render() {
		act(Gdx.graphics.getDeltaTime());
		draw();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Steps 0 to 3 each run once; case 4 and default share loadStep5, so every frame after the
		// fourth pumps the manager.
		switch (step) {
		case 0:
			loadStep1();
			break;
		case 1:
			loadStep2();
			break;
		case 2:
			loadStep3();
			break;
		case 3:
			loadStep4();
			break;

		case 4:
		default:
			loadStep5();
			break;
		}
		step++;
	}


	@Override
	public void dispose() {
		super.dispose();
		// Each texture or font exists only if its step ran, so each is checked before release.
		if (bg != null)
			bg.dispose();
		if (barBg != null)
			barBg.dispose();
		if (barFg != null)
			barFg.dispose();
		if (percentFont != null)
			percentFont.dispose();

	}
}
