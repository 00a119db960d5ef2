/*
 * Builds a titled screen: a background image, an optional set of three backgrounds that cross-fade
 * forever, a full-stage table that subclasses fill with their content, and a top bar carrying the
 * title and a shortcuts bar. The constructor adds the actors in drawing order (background first,
 * top bar last) and starts the game music when it is silent and sound is on. Back or Escape first
 * closes an open shortcuts bar. Touches go to the stage, and the other pointer and key events are
 * left unhandled. reinitTextures rebuilds every image from the asset manager, and dispose frees
 * only a background that was read straight from its file.
 */
package com.gallenor.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.windows.elements.ScreenTopBar;

public class AbstractEntitledScreen extends ScreenPoppeable {

    /**
     * Comes from the asset manager when the path is already loaded there, otherwise from a texture
     * read from the file; dispose checks which case it is.
     */
    protected Texture bgTexture;

    protected String title;

    /**
     * Kept so reinitTextures can fetch the same background from the asset manager again.
     */
    protected String txtPath;

    protected ScreenTopBar topBar;

    /**
     * Fills the stage and aligns its content to the top; subclasses add their panels to it.
     */
    protected Table bgTable;

    /**
     * bg1 to bg3 stay null when the screen was built with the title "Character".
     */
    private Image bg, bg1, bg2, bg3;

    private float fadeDuration = 1.5f;

    public AbstractEntitledScreen(MyGame g, boolean fade, String title, String path, boolean smallShortcutsBar) {
        super(g, fade);

        this.title = title;

        this.txtPath = path;

        // Music is only started, never restarted, so a track already playing carries on across
        // screens.
        if (!Assets.mscGame.isPlaying() && Config.player.isSoundEnabled()) {
            Assets.mscGame.play();
        }

        // A loaded asset is shared with other screens; the file branch gives this screen a texture
        // of its own.
        if (Assets.manager.isLoaded(txtPath)) {
            bgTexture = Assets.manager.get(txtPath, Texture.class);
        } else {
            bgTexture = new Texture(Gdx.files.internal(txtPath));
        }

        topBar = new ScreenTopBar(title, smallShortcutsBar);
        // As an observer of the player, the top bar can react when the player's data changes.
        Config.player.addObserver(topBar);
        // Puts the bar's top edge on the stage's top edge, e.g. a 1280-high stage and a 100-high
        // bar give y = 1180.
        topBar.setPosition(0, stage.getHeight() - topBar.getHeight());

        bgTable = new Table(Assets.skinTable);
        bgTable.setFillParent(true);
        bgTable.top();

        bg = new Image(bgTexture);

        // Added first, so everything added later draws over it.
        stage.addActor(bg);

        // Tested against the title given to the constructor, so a later changeTitle does not
        // change which backgrounds exist.
        if (!this.title.equals("Character")) {
            bg1 = new Image(Assets.bgTextureCommon);
            bg2 = new Image(Assets.bgTextureCareer);
            bg3 = new Image(Assets.bgTextureMap);
            stage.addActor(bg1);
            stage.addActor(bg2);
            stage.addActor(bg3);

            // bg2 and bg3 are added after bg1, so they draw above it; they start transparent so
            // only bg1 shows. With fadeDuration 1.5 the loop below lasts 10 s. At 1 s bg1 fades out
            // as bg2 fades in. At 4.5 s bg2 fades out as bg3 fades in. At 8.5 s bg1 fades in as
            // bg3 fades out, finishing at 10 s.
            bg2.getColor().a = 0;
            bg3.getColor().a = 0;
            /**
             * Notas:
             *
             * bg1 = NormalBg, bg2 = ClassicBg
             *
             * bg3 = StoryBg
             *
             */

            bg1.addAction(
                    forever(
                            sequence(
                                    delay(1),
                                    parallel(
                                            fadeOut(fadeDuration),
                                            run(new Runnable() {

                                                // run finishes at once, so this parallel lasts only
                                                // as long as bg1's fade-out while bg2's fade-in runs
                                                // on bg2 alongside it.
                                                @Override
                                                public void run() {
                                                //Muestra backg --> CLASICO
                                                    bg2.addAction(
                                                            fadeIn(fadeDuration)
                                                    );

                                                }
                                            }

                                            )
                                    ),
                                    delay(2),
                                    parallel(
                                            run(new Runnable() {

                                                @Override
                                                public void run() {

                                                    // Both runs fire at the same instant, starting bg2's
                                                    // fade-out and bg3's fade-in together.
                                                    bg2.addAction(
                                                            fadeOut(fadeDuration)
                                                    );

                                                }
                                            }

                                            ), run(new Runnable() {

                                                @Override
                                                public void run() {
                                                //Muestra bg --> HISTORIA

                                                    bg3.addAction(
                                                            fadeIn(fadeDuration)
                                                    );

                                                }
                                            }

                                            )
                                    ),
                                    delay(4),
                                    parallel(
                                            fadeIn(fadeDuration),
                                            run(new Runnable() {

                                                // bg1 fades back in here, so when the forever loop
                                                // restarts bg1 is opaque again and the next cycle
                                                // begins from it.
                                                @Override
                                                public void run() {
                                                //Muestra bg --> NORMAL

                                                    bg3.addAction(
                                                            fadeOut(fadeDuration)
                                                    );

                                                }
                                            }

                                            )
                                    )
                            )
                    )
            );
        }

        // Added after the backgrounds, so the content and then the top bar draw above them.
        stage.addActor(bgTable);
        stage.addActor(topBar);

    }

    @Override
    public boolean keyDown(int keycode) {

        // Back and Escape are consumed only while the shortcuts bar is open; otherwise
        // ScreenPoppeable handles them.
        if ((Keys.BACK == keycode || Keys.ESCAPE == keycode) && topBar.isShortcutsBarVisible()) {
            topBar.closeShortcutBar(true);

            return true;
        } else {
            return super.keyDown(keycode);
        }

    }

    @Override
    public boolean keyUp(int keycode) {
        // Reports the key as unhandled.
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Touches go to the stage so its actors receive them; the result says whether any actor
        // handled the touch.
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

    public void showPicks(boolean show) {
        topBar.showPicks(show);
    }

    public void changeTitle(String title) {
        // Only the bar's text changes; the background set chosen from the first title stays as it
        // was.
        this.title = title;
        topBar.changeTitle(this.title);
    }

    @Override
    protected void reinitTextures() {

        // Reads the background from the asset manager by path, so txtPath has to be loaded there
        // when this runs.
        bg.setDrawable(new SpriteDrawable(new Sprite(Assets.manager.get(txtPath, Texture.class))));

        // the title may have been changed after construction, so check the images themselves
        if (bg1 != null) {
            bg1.setDrawable(new SpriteDrawable(new Sprite(Assets.bgTextureCommon)));
            bg2.setDrawable(new SpriteDrawable(new Sprite(Assets.bgTextureCareer)));
            bg3.setDrawable(new SpriteDrawable(new Sprite(Assets.bgTextureMap)));
        }

        topBar.reinitTextures();
    }

    @Override
    public void reset() {
        super.reset();
        game.activityHandler.showBanner(false);
        // The shortcuts bar is closed so that the screen shows again with the bar shut.
        topBar.closeShortcutBar(false);
    }

    @Override
    public void dispose() {
        // Only a background read straight from its file is this screen's own. reinitTextures
        // gives bg the manager's texture before the screen shows again.
        if (!Assets.manager.containsAsset(bgTexture))
            bgTexture.dispose();
    }

}
