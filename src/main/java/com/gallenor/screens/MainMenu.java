/*
 * Builds and animates the main menu screen: a background, pulsing back lights, characters and a
 * logo that pop in from zero scale, and two buttons. The constructor places actors relative to the
 * Config screen size and queues timed entrance actions. It then creates the particle effects
 * through createEffects and adds everything to the stage from back to front. Touches start a burst
 * effect at the touch point before going to the stage, and reinitTextures reloads the background
 * and rebuilds the three effects at their original depth.
 */
package com.gallenor.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.ImageButtonAction;
import com.gallenor.MyGame;
import com.gallenor.ParticleFactory;
import com.gallenor.engine.ButtonActions;
import com.gallenor.engine.NotesEffect;
import com.gallenor.engine.Rnd;
import com.gallenor.game.windows.elements.CommonButtonListener;

public class MainMenu extends Screen {


    private String txtBg = Assets.pathBgMenu;


    /**
     * Field initializers run before the constructor body, so this texture must already be loaded
     * in Assets.manager when the screen is built.
     */
    private Texture bgTexture = Assets.manager.get(txtBg, Texture.class);
    private Image imgBackground = new Image(new Sprite(bgTexture));
    private Image imgBackLights = new Image(Assets.sprBakcLights);
    private Image imgCharacters = new Image(Assets.sprCharacters);
    private Image imgLogo = new Image(Assets.sprLogo);

    private ImageButtonAction btnPlay = new ImageButtonAction(new SpriteDrawable(Assets.sprBtnPlay), new SpriteDrawable(Assets.sprBtnPlayPressed));
    private ImageButtonAction btnMoreGames;

    /**
     * These references are replaced every time createEffects runs, so code holding an older effect
     * object may point at one already removed from the stage.
     */
    private NotesEffect notesEffect, btnEffect, menuBubbles;


    public MainMenu(final MyGame game, boolean fade) {
        super(game, fade);
        btnPlay.addListener(new CommonButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The pressed animation and a 0.2 s delay run before NextScreen is called, so the
                // click feedback is seen before the screen changes.
                btnPlay.addAction(Actions.sequence(ButtonActions.getAction4(), Actions.delay(0.2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                MainMenu.this.game.NextScreen();
                            }
                        })));
            }
        });

        btnMoreGames = new ImageButtonAction(new SpriteDrawable(Assets.sprBtnMoreGames), new SpriteDrawable(Assets.sprBtnMoreGames));
        btnMoreGames.addListener(new CommonButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Unlike the play button there is no extra delay, so onMoreGamesClick runs as soon
                // as the pressed animation ends.
                btnMoreGames.addAction(Actions.sequence(ButtonActions.getAction4(), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        MainMenu.this.game.activityHandler.onMoreGamesClick();
                    }
                })));
            }
        });

        //Layout
        imgBackLights.setX(Config.screenWidth / 2 - imgBackLights.getWidth() / 2);
        // The top edge ends 0.1 image heights below the screen top; for example a screen height of
        // 800 and a light height of 400 give y = 360, with the top at 760.
        imgBackLights.setY(Config.screenHeight - imgBackLights.getHeight() * 1.1f);

        imgCharacters.setX(Config.screenWidth / 2 - imgCharacters.getWidth() / 2);
        imgCharacters.setY(imgBackLights.getY());
        imgCharacters.setOrigin(imgCharacters.getWidth() / 2, imgCharacters.getHeight() / 2);
        imgCharacters.setScale(0);

        imgLogo.setX(Config.screenWidth / 2 - imgLogo.getWidth() / 2);
        // The logo overlaps the characters from below; a logo 175 high sits 100 below the
        // characters' y.
        imgLogo.setY(imgCharacters.getY() - imgLogo.getHeight() / 1.75f);


        btnPlay.setX(Config.screenWidth / 2 - btnPlay.getWidth() / 2);
        // The button's bottom sits 1.25 button heights under mid-screen; a screen 800 high and a
        // button 80 high give y = 300.
        btnPlay.setY(Config.screenHeight / 2 - btnPlay.getHeight() * 1.25f);
        btnPlay.setOrigin(btnPlay.getWidth() / 2, btnPlay.getHeight() / 2);

        btnMoreGames.setX(Config.screenWidth / 2 - btnMoreGames.getWidth() / 2);
        // This stacks the button under play with a 10-unit gap.
        btnMoreGames.setY(btnPlay.getY() - btnMoreGames.getHeight() - 10);
        btnMoreGames.setOrigin(btnMoreGames.getWidth() / 2, btnMoreGames.getHeight() / 2);
        btnMoreGames.setScale(0);


        imgLogo.setScale(0);
        imgLogo.setOrigin(imgLogo.getWidth() / 2, imgLogo.getHeight() / 2);

        imgBackLights.setOrigin(imgBackLights.getWidth() / 2, imgBackLights.getHeight() / 2);
        // The Rnd values are drawn once, when the action is built, so every loop of forever
        // repeats the same durations and targets. The fade, scale and rotate parts run in
        // parallel, and a loop ends when the longest part ends.
        imgBackLights.addAction(Actions.forever(Actions.parallel(Actions.
                sequence(Actions.fadeOut(Rnd.GetFloat(0.1f, 0.3f)),
                        Actions.fadeIn(Rnd.GetFloat(0.1f, 0.3f)),
                Actions.sequence(
                        Actions.scaleTo(Rnd.GetFloat(0.7f, 0.9f), Rnd.GetFloat(0.7f, 0.9f), Rnd.GetFloat(0.1f, 0.3f)),
                        Actions.scaleTo(Rnd.GetFloat(1f, 1.1f), Rnd.GetFloat(1f, 1.1f), Rnd.GetFloat(0.3f, 0.6f))
                ),
                Actions.rotateTo(Rnd.GetFloat(-10f, 10), Rnd.GetFloat(0.2f, 0.5f))))));

        // The characters appear 0.5 s in, reach full size after 0.25 s, and then play the bubble
        // effect.
        imgCharacters.addAction(Actions.sequence(Actions.delay(0.5f), Actions.scaleTo(1, 1, 0.25f), ButtonActions.getBubbleEffect()));

        // The entrance bounce waits 1 s, then goes 1.2, 0.8 and 1 over 0.5 s in total.
        btnPlay.addAction(Actions.sequence(Actions.delay(1), Actions.scaleTo(1.2f, 1.2f, 0.15f), Actions.scaleTo(0.8f, 0.8f, 0.15f), Actions.scaleTo(1f, 1f, 0.2f)));
        btnMoreGames.addAction(Actions.sequence(Actions.delay(1), Actions.scaleTo(1.2f, 1.2f, 0.15f), Actions.scaleTo(0.8f, 0.8f, 0.15f), Actions.scaleTo(1f, 1f, 0.2f)));

        createEffects();

        // The order of addActor sets the draw order, so the background is drawn first and
        // btnEffect, added last, draws over the buttons.
        stage.addActor(imgBackground);
        stage.addActor(notesEffect);
        stage.addActor(menuBubbles);

        stage.addActor(imgBackLights);
        stage.addActor(imgCharacters);
        stage.addActor(imgLogo);
        stage.addActor(btnPlay);
        stage.addActor(btnMoreGames);
        stage.addActor(btnEffect);


        // The logo appears last, at 1.5 s. The notes and bubble particles start only after its
        // bubble effect finishes.
        imgLogo.addAction(Actions.sequence(Actions.delay(1.5f), Actions.scaleTo(1, 1, 0.25f), ButtonActions.getBubbleEffect(), Actions.run(new Runnable() {
            @Override
            public void run() {
                notesEffect.getEffect().start();
                menuBubbles.getEffect().start();
            }
        })));


        btnPlay.addAction(Actions.sequence(Actions.delay(1), Actions.forever(Actions.sequence(
                Actions.scaleTo(1.05f, 1.05f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f),
                Actions.delay(0.9f),
                Actions.scaleTo(1.05f, 1.05f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f),

                Actions.scaleTo(1.05f, 1.05f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f),

                Actions.delay(0.9f)))));

        btnMoreGames.addAction(Actions.sequence(Actions.delay(1), Actions.forever(Actions.sequence(
                Actions.scaleTo(1.05f, 1.05f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f),
                Actions.delay(0.9f),
                Actions.scaleTo(1.05f, 1.05f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f),

                Actions.scaleTo(1.05f, 1.05f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f),

                Actions.delay(0.9f)))));

        Gdx.app.log("TIME", "Main menu finish loading");
    }

    private void createEffects() {
        notesEffect = new NotesEffect(ParticleFactory.particleNotesMenu);
        // The notes are placed at 80% of the screen height and the bubbles at 90%. btnEffect gets
        // no position here because touchDown sets one for each touch.
        notesEffect.getEffect().setPosition(Config.screenWidth / 2, Config.screenHeight * 0.8f);
        btnEffect = new NotesEffect(ParticleFactory.particleButtonPressed);
        menuBubbles = new NotesEffect(ParticleFactory.particleBubbles);
        menuBubbles.getEffect().setPosition(Config.screenWidth / 2, Config.screenHeight * 0.9f);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back and Escape go to the base screen's handling.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            return super.keyDown(keycode);
        } else {
            // On desktop every other key counts as handled, S also opens settings; on other
            // platforms these keys are left unhandled.
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {


                if (keycode == Input.Keys.S)
                    MyGame.instance.goToScreen(MyGame.Screens.SETTINGS);

                return true;
            } else
                return false;
        }

    }


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // Screen coordinates have y pointing down, and the conversion puts the burst under the
        // pointer in stage space.
        Vector2 vec = new Vector2(screenX, screenY);
        stage.screenToStageCoordinates(vec);

        btnEffect.getEffect().setPosition(vec.x, vec.y);
        btnEffect.getEffect().start();
        // The burst has already started, so it plays even when the touch hits no button.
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
    public void reset() {
        super.reset();
        // Each reset hides the banner and shows the plus-one control.
        game.activityHandler.showBanner(false);
        game.activityHandler.showPlusOne();
    }

    @Override
    protected void reinitTextures() {
        // Music restarts only when it is not already playing and sound is enabled, so a playing
        // track is not restarted.
        if (!Assets.mscGame.isPlaying() && Config.player.isSoundEnabled()) Assets.playMusic(Assets.mscGame, 0.3f, true);

        // The texture is fetched again and wrapped in a new drawable, so the background uses the
        // manager's current instance.
        bgTexture = Assets.manager.get(txtBg, Texture.class);
        imgBackground.setDrawable(new SpriteDrawable(new Sprite(bgTexture)));

        // The old effect actors are removed before createEffects replaces the references;
        // otherwise they would stay on the stage unreachable.
        notesEffect.remove();
        btnEffect.remove();
        menuBubbles.remove();

        createEffects();


        // Notes go just above the background and bubbles just above the notes, restoring the
        // constructor's depth. btnEffect returns to the top.
        stage.getRoot().addActorAfter(imgBackground, notesEffect);
        stage.getRoot().addActorAfter(notesEffect, menuBubbles);
        stage.addActor(btnEffect);
    }

    @Override
    public void dispose() {

    }

    /**
     * Returning false leaves typed characters, key releases, mouse moves and scrolls unhandled by
     * this screen.
     */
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

    @Override
    public void popupOkPressed() {

    }

    public void setNotificationsAmount(int amount) {

    }
}
