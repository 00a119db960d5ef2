/*
 * Shows the level-won results screen: a results window with score, max combo, hit rate, per-grade
 * hit counts, and up to three stars that pop in with particle bursts and sounds. The constructor
 * reads the results from Config and the player and builds every actor. It then writes the hit
 * rate, the score and, in CLASSIC mode, the stars back to the current song, and records the win
 * and the play count. Navigation buttons stay hidden until showButtons runs; which button exists,
 * and where it leads, depends on the play mode captured when the screen is created. setRate
 * overlays a rating popup and blocks touches to everything beneath it.
 */
package com.gallenor.game.windows;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.Config.enumModes;
import com.gallenor.GroupImage;
import com.gallenor.MyGame;
import com.gallenor.MyGame.Screens;
import com.gallenor.ParticleFactory;
import com.gallenor.engine.ParticleActor;
import com.gallenor.engine.Scr;
import com.gallenor.game.PopRate;
import com.gallenor.screens.Screen;

/**
 * Clase que describe la pantalla que se muestra cuando ganas un nivel.
 */
public class LevelWon extends Screen {

	/**
	 * Read once when the screen is created. Every later branch, including the menu button's
	 * target, uses this saved mode rather than the live player mode.
	 */
	private enumModes currentPlayMode = Config.player.getActualMode();

	private GroupImage imgBackground;

	private GroupImage imgTitle, imgCompletedScore;

	private ImageButton btnMenu, btnBack;

	private Label lblScore, lblMaxCombo, lblHitRate;

	private int stars;

	/**
	 * Holds all three star images, but only the first "stars" of them are put on the stage.
	 */
	Image[] star;

	private ParticleActor miniStars[];

	private Label lblPerfect, lblGreat, lblGood, lblBad, lblMiss;

	public LevelWon(final MyGame game, boolean justloaded) {
		super(game, justloaded);

		game.activityHandler.showBanner(false);

		// Background
		imgBackground = new GroupImage();
		imgBackground.addActor(Assets.sprMenuBackground);
		stage.addActor(imgBackground);

		// Window Level Won
		imgTitle = new GroupImage();
		imgTitle.addActor(Assets.sprLevelCompletedWindow);
		imgTitle.setX(Config.screenWidth * 0.5f - imgTitle.getWidth() * 0.5f);
		imgTitle.setY(Config.screenHeight - imgTitle.getHeight() - 20);
		stage.addActor(imgTitle);

		// Boton de menu
		btnMenu = new ImageButton(new SpriteDrawable(Assets.sprBtnMenu));
		btnMenu.setScale(0.6f);
		btnMenu.setOrigin(btnMenu.getWidth() / 2, btnMenu.getHeight() / 2);
		btnMenu.setX(Config.screenWidth * 0.22f);
		btnMenu.setY(imgTitle.getY() - btnMenu.getHeight() / 2f);
		btnMenu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				Assets.playSound(Assets.sndButtonTouched, Config.soundsVolume);

				// Only FROMPHONE and CLASSIC have a menu target; in any other mode the click just
				// plays the sound. In CAREER the button is removed from the stage below, so it
				// cannot be clicked.
				switch (currentPlayMode) {
				case FROMPHONE:
					game.setActualScreen(Screens.LOCAL_MUSIC_SELECTION);
					break;
				case CLASSIC:
					game.setActualScreen(Screens.MUSIC_SELECT);
					break;
				default:
					break;
				}

				super.clicked(event, x, y);
			}
		});
		btnMenu.setVisible(false);
		stage.addActor(btnMenu);

		// Boton Next Screen
		if (currentPlayMode == enumModes.CAREER) {
			btnMenu.remove();
			btnBack = new ImageButton(new SpriteDrawable(Assets.sprBtnPlayGame));
			btnBack.setScale(0.6f);
			btnBack.setOrigin(btnBack.getWidth() / 2, btnBack.getHeight() / 2);
			btnBack.setX(Config.screenWidth * 0.5f - btnBack.getWidth() / 2);
			btnBack.setY(imgTitle.getY() - btnBack.getHeight() / 2f);
			btnBack.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {

					Assets.playSound(Assets.sndButtonTouched, Config.soundsVolume);

					game.setActualScreen(Screens.MAP);

					super.clicked(event, x, y);
				}
			});
			btnBack.setVisible(false);
			stage.addActor(btnBack);
		}

		else {
			// Outside CAREER the single menu button is centred instead of sitting at 22% of the
			// width.
			btnMenu.setX(Config.screenWidth * 0.5f - btnMenu.getWidth() / 2);
		}

		// Label Score
		lblScore = new Label(Config.player.getActualScore() + "", Assets.styleReklameBold48);
		// The X places the label's right edge at 77% of the screen width, so longer scores grow to
		// the left.
		lblScore.setOrigin(lblScore.getWidth(), lblScore.getHeight() / 2f);
		lblScore.setX(Config.screenWidth * 0.77f - lblScore.getWidth());
		lblScore.setY(imgTitle.getY() + imgTitle.getHeight() * 0.67f - lblScore.getHeight() / 2f);
		lblScore.setAlignment(Align.center);
		stage.addActor(lblScore);

		// Label Max Combo
		lblMaxCombo = new Label(Config.maxCombo + "", Assets.styleReklameBlack34);
		lblMaxCombo.setOrigin(lblMaxCombo.getWidth() / 2f, lblMaxCombo.getHeight() / 2f);
		lblMaxCombo.setX(Scr.getX(1320));
		lblMaxCombo.setY(imgTitle.getY() + imgTitle.getHeight() * 0.575f - lblMaxCombo.getHeight() / 2f);
		lblMaxCombo.setAlignment(Align.center);
		stage.addActor(lblMaxCombo);

		// Label Hit Rate
		lblHitRate = new Label(Config.hitRate + "%", Assets.styleReklameBlack34);
		lblHitRate.setOrigin(lblHitRate.getWidth() / 2f, lblHitRate.getHeight() / 2f);
		lblHitRate.setX(Scr.getX(1320));
		lblHitRate.setY(imgTitle.getY() + imgTitle.getHeight() * 0.52f - lblHitRate.getHeight() / 2f);
		lblHitRate.setAlignment(Align.center);
		stage.addActor(lblHitRate);

		// Stars
		stars = Config.getStarsCant(Config.hitRate);
		if (stars == 3)
			MyGame.instance.achievementsHandler.onAchievedThreeStars();

		star = new Image[3];

		// Star 1
		star[0] = new Image(Assets.sprStar1);
		star[0].setPosition(Config.screenWidth / 2 - star[0].getWidth() * 1.68f, imgTitle.getY() + imgTitle.getHeight()
				* 0.746f);
		star[0].setOrigin(Assets.sprStar1.getWidth() / 2f, Assets.sprStar1.getHeight() / 2f);
		// Each star starts at scale zero and is popped in by the animation at the end of the
		// constructor. The centre origin makes it grow from its middle.
		star[0].setScale(0f);

		// Star 2
		star[1] = new Image(Assets.sprStar2);
		star[1].setPosition(Config.screenWidth / 2 - star[1].getWidth() * 0.511f, imgTitle.getY() + imgTitle.getHeight()
				* 0.750f);
		star[1].setOrigin(Assets.sprStar2.getWidth() / 2f, Assets.sprStar2.getHeight() / 2f);
		star[1].setScale(0f);

		// Star 3
		star[2] = new Image(Assets.sprStar3);
		star[2].setPosition(Config.screenWidth / 2 + star[2].getWidth() * 0.58f, imgTitle.getY() + imgTitle.getHeight()
				* 0.746f);
		star[2].setOrigin(Assets.sprStar3.getWidth() / 2f, Assets.sprStar3.getHeight() / 2f);
		star[2].setScale(0f);

		// With stars = 2, only star[0] and star[1] are added; with 0, none are.
		for (int i = 0; i < 3; ++i)
			if (i < stars)
				stage.addActor(star[i]);

		// Mini Stars
		miniStars = new ParticleActor[3];

		miniStars[0] = new ParticleActor(Assets.particleFactory, ParticleFactory.particleStarsLevelWon);
		// Each particle effect is centred under its star: x at the star's centre, and y one star
		// height below the star's bottom.
		miniStars[0].getEffect().setPosition(star[0].getX() + star[0].getWidth() / 2f, star[0].getY() - star[0].getHeight());

		miniStars[1] = new ParticleActor(Assets.particleFactory, ParticleFactory.particleStarsLevelWon);
		miniStars[1].getEffect().setPosition(star[1].getX() + star[1].getWidth() / 2f, star[1].getY() - star[1].getHeight());

		miniStars[2] = new ParticleActor(Assets.particleFactory, ParticleFactory.particleStarsLevelWon);
		miniStars[2].getEffect().setPosition(star[2].getX() + star[2].getWidth() / 2f, star[2].getY() - star[2].getHeight());

		// Particle actors follow the same rule as the stars, so effects for stars that were not
		// earned are never on the stage.
		for (int i = 0; i < 3; ++i)
			if (i < stars)
				stage.addActor(miniStars[i]);

		// Hit count labels
		float x = Scr.getX(1450);

		// Label Perfect
		lblPerfect = new Label(Config.perfectHits + "", Assets.styleReklameBold22);
		lblPerfect.setOriginX(lblPerfect.getWidth() / 2);
		lblPerfect.setX(x - lblPerfect.getWidth());
		lblPerfect.setY(imgTitle.getY() + imgTitle.getHeight() * 0.285f + lblPerfect.getHeight() * 1.65f);
		lblPerfect.setAlignment(Align.center);
		stage.addActor(lblPerfect);

		// Label Great
		lblGreat = new Label(Config.niceHits + "", Assets.styleReklameBold22);
		lblGreat.setOriginX(lblGreat.getWidth() / 2);
		lblGreat.setX(x - lblGreat.getWidth());
		// Each row sits one label height plus a gap below the previous one. The gap shrinks by one
		// pixel per row, giving 5, 4, 3 and 2 pixels down to Miss.
		lblGreat.setY(lblPerfect.getY() - lblGreat.getHeight() - 5);
		lblGreat.setAlignment(Align.center);
		stage.addActor(lblGreat);

		// Label Good
		lblGood = new Label(Config.goodHits + "", Assets.styleReklameBold22);
		lblGood.setOriginX(lblGood.getWidth() / 2);
		lblGood.setX(x - lblGood.getWidth());
		lblGood.setY(lblGreat.getY() - lblGood.getHeight() - 5 + 1);
		lblGood.setAlignment(Align.center);
		stage.addActor(lblGood);

		// Label Bad
		lblBad = new Label(Config.badHits + "", Assets.styleReklameBold22);
		lblBad.setOriginX(lblBad.getWidth() / 2);
		lblBad.setX(x - lblBad.getWidth());
		lblBad.setY(lblGood.getY() - lblBad.getHeight() - 5 + 2);
		lblBad.setAlignment(Align.center);
		stage.addActor(lblBad);

		// Label Miss
		lblMiss = new Label(Config.missHits + "", Assets.styleReklameBold22);
		lblMiss.setOriginX(lblMiss.getWidth() / 2);
		lblMiss.setX(x - lblMiss.getWidth());
		lblMiss.setY(lblBad.getY() - lblMiss.getHeight() - 5 + 3);
		lblMiss.setAlignment(Align.center);
		stage.addActor(lblMiss);

		// Setteo el hit rate y los mejores puntajes
		Config.actualSong.setHits(MyGame.getDifficultySetting().getDifficulty(), Config.hitRate);
		if (currentPlayMode == enumModes.CLASSIC)
			Config.actualSong.setStars(MyGame.getDifficultySetting().getDifficulty(), Config.hitRate);
		Config.actualSong.setScore(MyGame.getDifficultySetting().getDifficulty(), Config.player.getActualScore());

		// For songs from the phone, the time played is stored as the song length.
		if (currentPlayMode == enumModes.FROMPHONE)
			Config.actualSong.lenght = Config.actualTime;

		// The play counter is raised before it is read back, so the log shows a count that
		// includes this win.
		Config.player.addTimesPlayed(currentPlayMode);

		int timesPlayed = Config.player.getTimesPlayed(currentPlayMode);
		Gdx.app.log(getClass().getName(), String.format("Se jugo:%d en %s", timesPlayed, currentPlayMode.name()));

		Config.hasRate = Config.getBooleanSetting(Config.enumBooleanSettings.HASRATE);
		Config.player.levelWon(Config.actualSong);

		game.activityHandler.showBanner(false);

		// Notify the activity after the banner delay
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				game.activityHandler.onLevelWin();
			}
		}, game.millisToShowBanner / 1000f);

		// Animación de las estrellas
		star[0].addAction(Actions.sequence(Actions.delay(0.5f), Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				// Star 1's sparkle and sound fire when it reaches 1.1 scale, about 0.7 s in (0.5 s
				// delay plus 0.2 s grow). These actions advance only while star[0] is on the
				// stage, so the whole chain, music step included, runs only when at least one star
				// was earned.
				miniStars[0].getEffect().start();
				Assets.playSound(Assets.sndStar[0], 0.5f);
			}
		}), Actions.scaleTo(1f, 1f, 0.1f), Actions.delay(0.25f), Actions.run(new Runnable() {
			@Override
			public void run() {
				// Runs about 1.05 s in (0.7 s, plus the 0.1 s shrink, plus the 0.25 s delay). The
				// check skips star 2 when fewer than two stars were earned.
				if (stars > 1)
					star[1].addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.run(new Runnable() {
						@Override
						public void run() {
							miniStars[1].getEffect().start();
							Assets.playSound(Assets.sndStar[1], 0.5f);
						}
					}), Actions.scaleTo(1f, 1f, 0.1f)));
			}
		}), Actions.delay(0.25f), Actions.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				// Because it is wrapped in addAction, this runnable is attached to star[0] and
				// runs on its next update, about 1.3 s in. It starts star 3 only when three stars
				// were earned.
				if (stars > 2)
					star[2].addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.run(new Runnable() {
						@Override
						public void run() {
							miniStars[2].getEffect().start();
							Assets.playSound(Assets.sndStar[2], 0.5f);
						}
					}), Actions.scaleTo(1f, 1f, 0.1f)));
			}
		})), Actions.delay(1), Actions.run(new Runnable() {
			@Override
			public void run() {
				// About a second after star 3's step, the game music is restarted at half volume
				// and looping, unless it is already playing or sound is disabled.
				if (!Assets.mscGame.isPlaying()) {

					if (Config.player.isSoundEnabled()) {
						Assets.playMusic(Assets.mscGame, 0.5f, true);
					}
				}
			}
		})));
	}

	@Override
	public void showButtons() {
		btnMenu.setVisible(true);

		// btnMenu is made visible even in CAREER mode, where it is no longer on the stage. btnBack
		// exists only in that mode, hence the null check.
		if (btnBack != null) {
			btnBack.setVisible(true);
		}

		super.showButtons();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Key presses fall through to the base Screen handling, unlike key releases and typed
		// characters, which are ignored here.
		return super.keyDown(keycode);
	}

	@Override
	public boolean keyUp(int arg0) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int p, int b) {
		// Touches are forwarded to the stage so that the button and popup listeners fire.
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
	public boolean keyTyped(char c) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void render() {

		GL20 gl = Gdx.graphics.getGL20();
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glClearColor(0, 0, 0, 1);
		// The viewport is reset to the full back buffer every frame before the stage acts and
		// draws.
		gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		float deltaTime = Gdx.graphics.getDeltaTime();
		stage.act(deltaTime);

		stage.draw();
	}

	// Rating

	public boolean isPopUp;

	public PopRate popup;

	/**
	 * Aparece el pop up de puntuación
	 */
	public void setRate() {

		// Once the flag is set, later calls return without building another popup.
		if (!isPopUp) {
			isPopUp = true;
			popup = new PopRate(this);
			popup.setPosition(Config.screenWidth / 2 - popup.getWidth() / 2, Config.screenHeight / 2 - popup.getHeight() / 2);

			// Every actor already on the stage is made untouchable, so input goes only to the
			// popup. The popup is added after this loop and is therefore not covered by it.
			for (Actor actor : stage.getActors()) {
				actor.setTouchable(Touchable.disabled);
			}

			stage.addActor(popup);
			// The popup itself ignores touches while it scales up from zero over 0.1 s. The
			// runnable at the end of that sequence then enables it.
			popup.setTouchable(Touchable.disabled);

			popup.setOrigin(popup.getWidth() / 2f, popup.getHeight() / 2f);
			popup.setScale(0f);
			popup.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {

				@Override
				public void run() {
					popup.setTouchable(Touchable.enabled);
				}
			})));
		}
	}

	@Override
	public void popupOkPressed() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	protected void reinitTextures() {

	}

}
