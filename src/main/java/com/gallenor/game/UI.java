/*
 * Builds and drives the in-game HUD stage: three touch buttons with their hit particles, score and
 * progress labels, the mania and star bars, power-up buttons, a pause window and a 3-2-1 resume
 * countdown. The constructor lays everything out in stage units of Config.screenWidth by
 * Config.screenHeight and ends by starting the countdown, so play begins paused. Each frame act()
 * runs scene2d actions, then, only while unpaused, pushes engine values into the bars, advances
 * the star/orange and ray modes and ticks particles. Button listeners, act() and the overridden
 * button draw() share state through the engine's and Game's flags (isPause, showOrangeBalls,
 * PressingConnectedNote) and the per-button boolean arrays.
 */
package com.gallenor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.GroupImage;
import com.gallenor.MyGame;
import com.gallenor.ParticleFactory;
import com.gallenor.engine.MyMusic;
import com.gallenor.engine.ParticleActor;
import com.gallenor.engine.Scr;
import com.gallenor.game.windows.elements.PercentBarUp;
import com.gallenor.game.windows.elements.ProgressBarOfDeath;
import com.gallenor.game.windows.elements.VerticalFillBar;
import com.gallenor.screens.Game;

/**
 * A scene2d Stage draws and hit-tests its actors in the order they were added, later ones on top,
 * so the order of addActor calls in the constructor and setup methods sets the layering.
 */
public class UI extends Stage {

    /**
     * Number of touch buttons; every per-button array is this long and is indexed by
     * Config.PRESSDOWN values, which must therefore stay below 3.
     */
    public static final int MAX_PRESSDOWNS = 3;
    /**
     * Fraction of screen height used as every button's starting y; at a height of 480 it puts the
     * buttons at 3.84 units.
     */
    public static final float BUTTON_Y_OFFSET = 0.008f;

    /**
     * Alpha of a power-up button once its power-up is used or unavailable; the 0.8 below is the
     * alpha while it can be used.
     */
    private static final float btnDisabledAlpha = 0.5f;
    private static final float btnEnabledAlpha = 0.8f;

    /**
     * Scratch vector reused by act() to convert the raw touch point, so no object is allocated
     * each frame.
     */
    Vector3 touchPosition = new Vector3();


    // Reference to the game screen.
    Game game;

    /*
    Pressdown buttons, their pressed images and the hit particles drawn over them.
     */
    public Image[] imgPressdown;
    /**
     * Overlay shown while a button is held, one per button, centred over its imgPressdown.
     */
    public Image[] imgButtonPressed;
    private Label lblProgress;
    /**
     * Per-button flags for the one-shot normal or orange hit sparks; this class only ever clears
     * them, in updateEffects() once the effect completes.
     */
    public boolean[] showHit;
    /**
     * Per-button flags for the one-shot star burst, cleared and reset by updateEffects() when it
     * completes.
     */
    public boolean[] showStarHit;
    /**
     * Per-button flags for the continuous star effect, kept only while the same button's
     * hittingLargeNote is true.
     */
    public boolean[] showStarHitCont;
    /**
     * Normal hit sparks built from noteHitPath; created at every graphics level.
     */
    public ParticleEffect[] noteHit;

    /**
     * True from setPause() until the countdown's final action runs; blocks a second countdown from
     * starting while one is playing.
     */
    public boolean showingCounter;

    public ParticleEffect[] noteStarHit;
    public ParticleEffect[] noteOrangeHit;
    public ParticleEffect[] noteHitRay;
    public ParticleEffect[] noteHitRayFlipped;
    public ParticleEffect[] largeNoteStarHitting;
    /**
     * Gates whether updateEffects() shows the large-note actors for that button.
     */
    public boolean[] showEffect;
    /**
     * True while a button holds a large note; clearHittingLargeNote(i) turns it off and fades that
     * button's large-note effects.
     */
    public boolean[] hittingLargeNote;
    public boolean[] isNoteHitRayFlipped;
    /**
     * While set, the button's ray is updated and drawn; nothing in this class clears it.
     */
    public boolean[] showRay;
    /**
     * Scene2d actors rather than bare effects, so clearHittingLargeNote() can fade them out with
     * actions.
     */
    ParticleActor[] largeNoteHitEffect;
    ParticleActor[] largeNoteOrangeHitEffect;
    /**
     * One collision circle per button, passed to the engine on each touch.
     */
    public Circle touchCircle[];

    // Image for the counting 3 2 1 before the song continues.
    private Image imgTimeToPauseOff;
    /**
     * Set to 3 when a countdown starts; this class does not decrement it.
     */
    public float timeToPauseOff;

    // last pressed image, hidden when the touch is released
    Actor lastTouched=null;
    /**
     * Large-note particle file per button; only needed while putPressdown runs and set to null at
     * the end of putPressdowns().
     */
    String[] largeNoteHitPath = new String[MAX_PRESSDOWNS];
    /**
     * Normal hit particle file per button, read by putPressdown.
     */
    String[] noteHitPath = new String[MAX_PRESSDOWNS];

    /**
     * Starting lower-left corner of each button; filled and then set to null by putPressdowns().
     */
    Vector2[] btnPosition = new Vector2[MAX_PRESSDOWNS];
    /**
     * True until the first countdown finishes; that first countdown only unpauses and leaves the
     * music alone.
     */
    private boolean firstTime=true;

    /*
    putting also the whole element in the UI: combo, timing and effects, will be easy to control
    their children.
     */
    private Combo groupCombo;
    /**
     * Holds the second black cover built in the constructor; the first one stays on the stage
     * without a field.
     */
    public GroupImage imgBackBlack;
    public GroupImage imgTopHudBack;
    // mania bar in the top hud
    private ProgressBarOfDeath maniaBar;
    /**
     * False when the song has no stars or is played from the phone, and set false again once every
     * star has spawned without the bar filling; checkModes() and updateBarValues() skip the star
     * bar while it is false, and starBar stays null when it starts false.
     */
    private boolean starBarEnabled;
    /**
     * Becomes true only after the fade-in finishes and false after the fade-out finishes.
     */
    private boolean starBarVisible;
    /**
     * True while the star bar drains during orange mode; it blocks both the orange trigger and the
     * disable check in checkModes().
     */
    boolean isGettingDownBar;
    /**
     * Pending timer that calls game.endOrange(); pauseOrangeMode() cancels it.
     */
    private Timer.Task orangeModeTask;
    /**
     * Wall-clock milliseconds when a full-length orange run would have begun; see
     * startOrangeMode().
     */
    private long orangeModeStartTime;
    /**
     * Whole seconds of orange mode left, saved at pause; resumeOrangeMode() restarts orange mode
     * only when this is positive.
     */
    private long orangeModeRemainingTime;

    //star bar (vertical)
    public VerticalFillBar starBar;
    /**
     * Anchor for the score labels, the pause button and the progress label.
     */
    private Image imgScoreBack;
    private Label lblScoreTitle;
    private Label lblScore;
    public ImageButton btnPause;
    public ImageButton btnExplode;
    public ImageButton btnSlowmo;

    /*
    activating the pause menu with this objects
     */
    public Image imgPauseWindow;
    public com.badlogic.gdx.scenes.scene2d.ui.Label lblPauseWindowTittle;
    public com.badlogic.gdx.scenes.scene2d.ui.Image imgPauseBackground;
    public com.badlogic.gdx.scenes.scene2d.ui.ImageButton btnMenu;
    public com.badlogic.gdx.scenes.scene2d.ui.ImageButton btnRestart;

    /**
     * UI initialization, contain all visible texture (buttons, panels, etc) and interaction.
     */
    public UI(final Game game) {
        // uses the proper resolution
        super(new StretchViewport(Config.screenWidth, Config.screenHeight));

        this.game = game;
        // start with the pause = true
        game.isPause = true;

        // load all pressdowns from the buttons: Red, Green, Blue. Their touch circles use
        // circleRadius: for a width of 800 this gives 30, for 1280 it gives 48.
        Config.circleRadius = Config.screenWidth * 30 / 800;
        // Must run after circleRadius is set, because each button's touch circle is sized from it.
        putPressdowns();

        // initialize the combo hits/timing group
        groupCombo = new Combo();
        // Combo group sits at 20% of the width and 65% of the height, lowered by the top banner
        // height.
        groupCombo.setX(Config.screenWidth * 0.2f);
        groupCombo.setY((Config.screenHeight * 0.65f)-Config.bannerHeightTop);
        // starts transparent
        groupCombo.getColor().a=0;
        // Adds the combo group and the countdown image now, so both draw beneath the HUD actors
        // added afterwards.
        putComboAndTiming();

        // Two black covers go at 91% of the height, one lowered by the banner height and one not.
        imgBackBlack = new GroupImage();
        imgBackBlack.addActor(Assets.sprBlackCover);
        imgBackBlack.setY((Config.screenHeight * 0.91f)-Config.bannerHeightTop);
        addActor(imgBackBlack);

        // Reassigns the field, so only this second cover stays reachable through imgBackBlack.
        imgBackBlack = new GroupImage();
        imgBackBlack.addActor(Assets.sprBlackCover);
        imgBackBlack.setY((Config.screenHeight * 0.91f));
        addActor(imgBackBlack);

        // The top HUD background sits at 83% of the height less the banner; the mania bar and star
        // bar are placed from it.
        imgTopHudBack = new GroupImage();
        imgTopHudBack.addActor(Assets.sprTopHudBack);
        imgTopHudBack.setY((Config.screenHeight * 0.83f)-Config.bannerHeightTop);
        addActor(imgTopHudBack);

        maniaBar = new ProgressBarOfDeath(Assets.sprManiaBarBack,Assets.sprManiaBarFore, Scr.getX (-11),Scr.getY(-8));
        // Centred horizontally and raised 15% of the HUD background's height above its bottom; the
        // starting changeValue with smooth mode lets the bar animate toward the engine's mania
        // value.
        maniaBar.setOrigin(maniaBar.getWidth()/2,maniaBar.getHeight()/2);
        maniaBar.setX ( (Config.screenWidth * 0.5f)-(maniaBar.getWidth() / 2));
        maniaBar.setY (imgTopHudBack.getY ()+(imgTopHudBack.getHeight()*0.15f) );
        maniaBar.changeValue( game.gameEngine.mania, ProgressBarOfDeath.TIME_ANIM );
        maniaBar.setSmoothMode(true);
        addActor(maniaBar);

        // the star bar is enabled only if the song has at least 1 star and isn't played from the phone
        if (game.gameEngine.getTotalStars() > 0 && Config.player.getActualMode() != Config.enumModes.FROMPHONE) {
            starBarEnabled=true;
            starBar = new VerticalFillBar(0, Assets.sprStarBarFrame,Assets.sprStarBarFill, 6, 16, 2);
            // Right-aligned to the mania bar's right edge plus 3 and one HUD height below the
            // HUD's bottom; it starts transparent so checkModes() can fade it in after the first
            // star.
            starBar.setPosition((maniaBar.getX()+maniaBar.getWidth()-starBar.getWidth ())+3, imgTopHudBack.getY()-imgTopHudBack.getHeight());
            starBar.getColor().a=0;
            addActor(starBar);
        }


        // Score Label
        imgScoreBack = new Image(Assets.sprScoreBack);
        // Score background is centred horizontally and overlaps the mania bar's top by 5 units.
        imgScoreBack.setOrigin(imgScoreBack.getWidth()/2,imgScoreBack.getHeight()/2);
        imgScoreBack.setX ((Config.screenWidth * 0.5f)-(imgScoreBack.getWidth()/2));
        imgScoreBack.setY (maniaBar.getY ()+maniaBar.getHeight()-5);
        addActor(imgScoreBack);

        lblScoreTitle = new Label("Score:", Assets.styleReklameBold22);
        lblScoreTitle.setOriginY(lblScoreTitle.getHeight()/2);
        lblScoreTitle.setAlignment(Align.left);
        // Title is 25 units in from the score background's left edge, vertically centred on it and
        // raised by 9.
        lblScoreTitle.setPosition ( imgScoreBack.getX()+25,((imgScoreBack.getY ()+(imgScoreBack.getHeight()/2))-(lblScoreTitle.getHeight()/2))+9);
        addActor(lblScoreTitle);

        lblScore = new Label ( "", Assets.styleReklameBold22);
        lblScore.setOriginY(lblScore.getHeight()/2);
        // Right-anchored about 100 units inside the background's right edge, using the label's
        // width at construction; act() fills the text every frame.
        lblScore.setX ((imgScoreBack.getX ()+imgScoreBack.getWidth())-lblScore.getWidth ()-100);
        lblScore.setAlignment ( Align.center);
        lblScore.setY (lblScoreTitle.getY ()+(lblScore.getHeight() / 2)+8);
        addActor(lblScore);

        /*
        Pause Button
         */
        btnPause = new ImageButton(new SpriteDrawable(Assets.sprBtnPause));
        // Pause button sits 10 units below the score background's top and 12 units left of the
        // mania bar's right edge.
        btnPause.setY(imgScoreBack.getY()+imgScoreBack.getHeight()-btnPause.getHeight()-10);
        btnPause.setX((maniaBar.getX()+maniaBar.getWidth()-btnPause.getWidth())-12);
        btnPause.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Calls the game screen's setPause(), not this class's.
                game.setPause();
                super.clicked(event, x, y);
            }
        });
        addActor(btnPause);

        /*
        progress label
         */
        lblProgress = new Label("", Assets.styleReklameProgress);
        // Progress label sits at 11% of the width, level with the middle of the score background.
        lblProgress.setX(Config.screenWidth * 0.11f);
        lblProgress.setY (imgScoreBack.getY()+(imgScoreBack.getHeight()/2));
        lblProgress.setAlignment(Align.center);
        addActor(lblProgress);

        /*
        Power-up buttons
         */
        btnExplode = new ImageButton(new SpriteDrawable(Assets.sprBtnExplodeEnabled),new SpriteDrawable(Assets.sprBtnExplodeDisabled));
        // Starts dimmed when no explosion power-up is available.
        btnExplode.getColor().a = (Config.player.isPowerupAvailable(Config.enumPowerUps.EXPLOTION))?btnEnabledAlpha:btnDisabledAlpha;
        // Both power-up buttons are hidden when the player's power-ups are unavailable.
        if (Config.player.arePowerUpsUnavalaible()) {
            btnExplode.setVisible(false);
        }
        btnExplode.setX(Config.screenWidth*0.83f);
        btnExplode.setY(Config.screenHeight * 0.4f);
        btnExplode.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Works only while unpaused and with the power-up available, or always in DEBUG;
                // otherwise the tap only passes through to ClickListener.
                if ( (Config.player.isPowerupAvailable( Config.enumPowerUps.EXPLOTION )||Config.DEBUG) && !game.isPause) {
                    game.gameEngine.explodeNotes();
                    Config.player.consumePowerup( Config.enumPowerUps.EXPLOTION );
                    // In DEBUG the button stays enabled and bright, so it can be used again and
                    // again.
                    if (!Config.DEBUG) {
                        btnExplode.getColor().a = btnDisabledAlpha;
                        btnExplode.setDisabled(true);
                    }
                }
                super.clicked(event, x, y);
            }
        });
        addActor(btnExplode);

        // Slow-motion button mirrors the explosion button, placed at the left edge at 40% of the
        // height.
        btnSlowmo = new ImageButton(new SpriteDrawable(Assets.sprBtnSlowdownEnabled),new SpriteDrawable(Assets.sprBtnSlowdownDisabled));
        btnSlowmo.getColor().a = (Config.player.isPowerupAvailable(Config.enumPowerUps.SLOWDOWN))?btnEnabledAlpha:btnDisabledAlpha;
        if (Config.player.arePowerUpsUnavalaible()) {
            btnSlowmo.setVisible(false);
        }
        btnSlowmo.setX(0);
        btnSlowmo.setY(Config.screenHeight * 0.4f);
        btnSlowmo.addListener(new ClickListener(){
             @Override
             public void clicked(InputEvent event, float x, float y) {
                 if ((Config.player.isPowerupAvailable(Config.enumPowerUps.SLOWDOWN)|| Config.DEBUG)&& !game.isPause){
                     // Slow motion lasts Config.SLOW_MODE_SECONDS and consumes the power-up.
                     game.gameEngine.activateSlowmo(Config.SLOW_MODE_SECONDS);
                     Config.player.consumePowerup( Config.enumPowerUps.SLOWDOWN);
                     if(!Config.DEBUG) {
                         btnSlowmo.getColor().a = btnDisabledAlpha;
                         btnSlowmo.setDisabled(true);
                     }
                 }
                 super.clicked(event, x, y);
             }
        });
        addActor(btnSlowmo);

        // The pause window must exist before setPause(), which removes its parts from the stage;
        // setPause() then starts the first countdown, so every song begins with 3-2-1.
        initializePauseWindow();
        setPause();
    }

    /**
     * Shows the pause window with its background, title, menu and restart buttons.
     */
    public void activatePauseWindow () {
        // addActor moves an actor already on a stage to the end of its children, so re-adding each
        // part draws the window above every HUD actor in this order: dim background, window,
        // title, buttons.
        imgPauseBackground.setVisible(true);
        addActor(imgPauseBackground);
        imgPauseWindow.setVisible(true);
        addActor(imgPauseWindow);
        lblPauseWindowTittle.setVisible(true);
        addActor(lblPauseWindowTittle);
        btnMenu.setVisible(true);
        addActor(btnMenu);
        btnRestart.setVisible(true);
        addActor(btnRestart);
    }

    /**
     * Removes the pause window elements from the stage.
     */
    private void deactivatePauseWindow () {
        // remove() takes each part off the stage so it neither draws nor takes touches;
        // activatePauseWindow() adds them back.
        imgPauseBackground.remove();
        imgPauseWindow.remove();
        lblPauseWindowTittle.remove();
        btnMenu.remove();
        btnRestart.remove();
    }

    /**
     * Builds the pause window parts hidden and off the stage; activatePauseWindow() is what adds
     * them.
     */
    private void initializePauseWindow() {

        imgPauseBackground = new Image(Assets.sprPauseBackground);
        // Half-transparent background that dims the game behind the window.
        imgPauseBackground.getColor().a = 0.5f;
        imgPauseBackground.setVisible(false);

        imgPauseWindow = new Image(Assets.sprPauseWindow);
        imgPauseWindow.setScale(0.9f);
        // Centred from the scaled size: a 500-unit-wide window scales to 450, so x is
        // screenWidth/2 minus 225.
        imgPauseWindow.setX((Config.screenWidth * 0.5f) - ((imgPauseWindow.getWidth()*imgPauseWindow.getScaleX()) / 2));
        imgPauseWindow.setY((Config.screenHeight * 0.5f) - ((imgPauseWindow.getHeight()*imgPauseWindow.getScaleY()) / 2));
        imgPauseWindow.setVisible(false);

        lblPauseWindowTittle = new Label ( MyGame.instance.langMan.getString( "pauseTitle" ), Assets.styleCommonTitle);
        lblPauseWindowTittle.setX(imgPauseWindow.getX() + (imgPauseWindow.getWidth()*imgPauseWindow.getScaleX()) / 2 - (lblPauseWindowTittle.getWidth() / 2));
        // Title sits near the window top, at 90% of its unscaled height less the label height.
        lblPauseWindowTittle.setY(imgPauseWindow.getY()+(imgPauseWindow.getHeight()*0.9f)-lblPauseWindowTittle.getHeight()  );
        lblPauseWindowTittle.setVisible(false);

        btnMenu = new ImageButton(new SpriteDrawable(Assets.sprBtnMenu));
        btnMenu.setScale(0.9f);
        btnMenu.setOrigin(btnMenu.getWidth()/2,btnMenu.getHeight()/2);
        // Menu button is 70 units left of the window centre and restart 70 units right; both sit
        // half a window height up, less their own height, plus 15.
        btnMenu.setX((imgPauseWindow.getX()+(imgPauseWindow.getWidth()*imgPauseWindow.getScaleX())/2)-(btnMenu.getWidth()/2)-70);
        btnMenu.setY(imgPauseWindow.getY()+(imgPauseWindow.getHeight()*0.5f)-btnMenu.getHeight()+15);
        btnMenu.setVisible(false);
        btnMenu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.sndButtonTouched, Config.soundsVolume);
                // Picks the screen to go back to by play mode: song list for CLASSIC, map for
                // CAREER, local music list for FROMPHONE; other modes call BackScreen() without
                // setting a target.
                switch (Config.player.getActualMode()){
                    case CLASSIC:
                        game.game.setActualScreen(MyGame.Screens.MUSIC_SELECT);
                    break;
                    case CAREER:
                        game.game.setActualScreen(MyGame.Screens.MAP);
                    break;
                    case FROMPHONE:
                        game.game.setActualScreen(MyGame.Screens.LOCAL_MUSIC_SELECTION);
                        break;
                }
                game.game.BackScreen();
                super.clicked(event, x, y);
            }});

        btnRestart = new ImageButton(new SpriteDrawable(Assets.sprBtnReplay));
        btnRestart.setScale(0.9f);
        btnRestart.setOrigin(btnRestart.getWidth()/2,btnRestart.getHeight()/2);
        btnRestart.setX((imgPauseWindow.getX()+(imgPauseWindow.getWidth()*imgPauseWindow.getScaleX())/2)-(btnRestart.getWidth()/2)+70);
        btnRestart.setY(imgPauseWindow.getY()+(imgPauseWindow.getHeight()*0.5f)-btnRestart.getHeight()+15);
        btnRestart.setVisible(false);
        btnRestart.addListener(new ClickListener() {
            @Override
            public void clicked( InputEvent event, float x, float y) {
                Assets.playSound(Assets.sndButtonTouched, Config.soundsVolume);
                // Stops the current music first, then asks for the GAME screen again to replay the
                // song.
                game.game.refToActualMusic.stop();
                game.game.setActualScreen(MyGame.Screens.GAME);
                game.game.BackScreen();
                super.clicked(event, x, y);
            }});
    }

    /**
     * Only logs in DEBUG; no visual effect is created here.
     */
    public void startStarComboEffect() {
        if (Config.DEBUG) Gdx.app.log(getClass().getName(), "Star Combo Effect!");
    }

    /**
     * Runs the star-bar and ray-mode rules each unpaused frame: first the fade decisions, then the
     * drain, then the orange trigger; ray mode is started or drained only while orange balls are
     * not showing.
     */
    private void checkModes(float delta) {
        //if the battery was filled, but is still below the max value
        //and theres no more stars, then diseable star bar.
        if (starBarEnabled) {
            // All stars have spawned, the bar never reached max and it is not draining, so it can
            // no longer fill: fade it out and disable it once the fade ends.
            if (game.gameEngine.getTotalSpawnedStars() >= game.gameEngine.getTotalStars () && game.gameEngine.starBarValue<Config.MAX_STARS_BAR && !isGettingDownBar) {
                starBar.addAction (Actions.sequence (Actions.fadeOut (0.5f), Actions.run (new Runnable () {
                    @Override
                    public void run () {
                        starBarEnabled=false;
                    }
                })));
            } else if (game.gameEngine.starBarValue<=0 ) {
                starBar.addAction (Actions.sequence (Actions.fadeOut (0.5f), Actions.run (new Runnable () {
                            @Override
                            public void run () {
                                starBarVisible=false;
                                isGettingDownBar=false;
                            }})));
            } else if (game.gameEngine.starBarValue>0 && !starBarVisible) { //show up after the first star
                starBar.addAction (Actions.sequence (Actions.fadeIn (0.5f), Actions.run (new Runnable () {
                            @Override
                            public void run () {
                                starBarVisible=true;
                            }})));
            }
            if (isGettingDownBar) {
                // Drains 1/ORANGE_MODE_SECONDS per second, so a bar at 1.0 empties in
                // ORANGE_MODE_SECONDS; with 6 seconds and a 0.016 s frame it drops about 0.0027
                // per frame.
                game.gameEngine.starBarValue -= 1f / Config.ORANGE_MODE_SECONDS * delta;
                if (game.gameEngine.starBarValue <= 0) {
                  game.gameEngine.starBarValue=0;
                  isGettingDownBar=false;
                }
            }
            // Orange mode starts when the engine value reaches max while not already draining and
            // the bar's own value reads zero or less; setting isGettingDownBar first keeps this
            // from firing again next frame.
            if(starBar.getValue()<=0 && game.gameEngine.starBarValue>=Config.MAX_STARS_BAR && !isGettingDownBar) {
                isGettingDownBar=true;
                game.gameEngine.consumeStarBar();
                startOrangeMode(Config.ORANGE_MODE_SECONDS);
            }
        }
        // Ray mode starts when the ray bar is full, only outside orange mode and only once until
        // it ends.
        if (!game.showOrangeBalls && game.gameEngine.rayBarValue>=Config.MAX_RAYS_BAR && !game.gameEngine.inRayMode) {
            game.gameEngine.startRayMode();
        }
        if (!game.showOrangeBalls && game.gameEngine.inRayMode) {
            // Same linear drain as the star bar, over RAY_MODE_SECONDS; reaching zero clamps the
            // value and leaves ray mode.
            game.gameEngine.rayBarValue -= 1f / Config.RAY_MODE_SECONDS * delta;
            if (game.gameEngine.rayBarValue <= 0f) {
                game.gameEngine.rayBarValue=0;
                game.gameEngine.inRayMode=false;
            }
        }
    }

    /**
     * Pushes engine values into the bars, shortening the animation time by the frame delta.
     */
    private void updateBarValues(float delta) {
        maniaBar.changeValue( game.gameEngine.mania, ProgressBarOfDeath.TIME_ANIM - delta );
        // Game over is decided from the mania bar's own value rather than directly from the
        // engine's mania.
        if (maniaBar.getValue()<=0){
            game.gameOver ();
        }

        // The flag also guards against starBar being null, since the bar is only built when the
        // flag started true.
        if (starBarEnabled) {
             starBar.changeValue(game.gameEngine.starBarValue, (PercentBarUp.TIME_ANIM-delta));
        }
    }

    /**
     * Advances the per-button particle effects on HIGH and MEDIUM; on LOW nothing here is updated.
     */
    private void updateEffects(float delta) {
        for (int i = 0; i< MAX_PRESSDOWNS; i ++) {

            switch (Config.graphicsConf) {
                case HIGH:
                case MEDIUM:
                    if (showEffect[i]) {
                        // The large-note actor is shown in the current mode's colour while
                        // hittingLargeNote holds.
                        if (game.showOrangeBalls) {
                            if (hittingLargeNote[i]) {
                                largeNoteOrangeHitEffect[i].setVisible(true);
                            } else clearHittingLargeNote(i);
                        } else
                        if (hittingLargeNote[i]) {
                            largeNoteHitEffect[i].setVisible(true);
                        } else clearHittingLargeNote(i);
                    }

                    if (showHit[i]) {
                        if (game.showOrangeBalls) {
                            // One-shot effect: once complete it is reset, ready for the next hit,
                            // and the flag is cleared; the orange or normal variant follows the
                            // current mode.
                            noteOrangeHit[i].update(delta);
                            if (noteOrangeHit[i].isComplete()) {
                                noteOrangeHit[i].reset();
                                showHit[i] = false;
                            }
                        } else {
                            noteHit[i].update(delta);
                            if (noteHit[i].isComplete()) {
                                noteHit[i].reset();
                                showHit[i] = false;
                            }
                        }
                    }
                    if (showStarHit[i]) {
                        noteStarHit[i].update(delta);
                        if (noteStarHit[i].isComplete()) {
                            showStarHit[i] = false;
                            noteStarHit[i].reset();
                        }
                    }
                    if (showStarHitCont[i]) {
                        // The continuous star effect runs while the large note is held and is
                        // reset, with its flag cleared, once released.
                        if (hittingLargeNote[i]) {
                            largeNoteStarHitting[i].update(delta);
                        } else {
                            largeNoteStarHitting[i].reset();
                            showStarHitCont[i] = false;
                        }
                    }
                    // The ray is only updated while showRay is set; it is not reset here.
                    if (showRay[i]) {
                        noteHitRay[i].update(delta);
                    }
                    break;
                case LOW:
                break;
             }
        }
    }

    /**
     * Updates bars, modes and effects while not paused, refreshes the labels and
     * checks touches on connected notes.
     */
    @Override
    public void act(float delta) {
        // Runs actor actions first, including the countdown, which must keep running while paused
        // because its last step is what clears isPause.
        super.act(delta);

        if (!game.isPause) {
           updateBarValues(delta);
           checkModes(delta);
           updateEffects(delta);
        }

        // Labels refresh every frame, paused or not.
        lblScore.setText(""+game.gameEngine.getScore());
        lblProgress.setText(""+ game.gameEngine.progress+"%");

        // handles the exception when the touchdown occurs on a connected note and the istouched/entered events won't occur
        if (!game.isPause && !game.isGameOver && Gdx.input.isTouched() && game.gameEngine.PressingConnectedNote) {

            // Gdx.input gives screen pixels with y pointing down; unproject turns them into stage
            // units with y up so they match fretboardEnd.
            float touchX = Gdx.input.getX();
            float touchY = Gdx.input.getY();

            touchPosition.x = touchX;
            touchPosition.y = touchY;
            getCamera().unproject(touchPosition);

            // if touches on the fretboard
            if (touchPosition.y > game.fretboardEnd.getY() && touchPosition.y < game.fretboardEnd.getY()+game.fretboardEnd.getHeight()) {
                // Only the vertical band of fretboardEnd is checked; x is not limited here.
                game.gameEngine.checkConnectedNoteCollision(touchPosition.x, touchPosition.y);
            }
        } else if (!Gdx.input.isTouched()) {
            // With no finger down, every large-note hold and pressed overlay is cleared each
            // frame; buttons already cleared are left as they are.
            clearHittingLargeNote();
            clearButtonPressed();
        }

    }

    /**
     * Shows the timing label and current combo count at full opacity, then fades the group over 2
     * seconds; clearing actions first cancels a previous fade so each new hit restarts it.
     */
    public void setTimingText(Combo.enumComboLbl lbl){
        groupCombo.getColor().a=1;
        groupCombo.getActions().clear();
        groupCombo.setTiming(lbl);
        groupCombo.lblComboHits.setText(""+game.gameEngine.comboHits);
        groupCombo.addAction(Actions.fadeOut(2f));
    }

    /**
     * Creates the pressdown buttons with their pressed images and particles.
     */
    public void putPressdowns() {
        // Every per-button array is allocated here before putPressdown fills it; on LOW the
        // entries built only for HIGH and MEDIUM stay null.
        imgPressdown = new Image[MAX_PRESSDOWNS];
        imgButtonPressed = new Image[MAX_PRESSDOWNS];
        // circles used by the engine to check collisions with the notes
        touchCircle = new Circle[MAX_PRESSDOWNS];
        noteStarHit = new ParticleEffect[MAX_PRESSDOWNS];
        noteHitRay = new ParticleEffect[MAX_PRESSDOWNS];
        largeNoteStarHitting  = new ParticleEffect[MAX_PRESSDOWNS];
        noteHit = new ParticleEffect[MAX_PRESSDOWNS];
        largeNoteOrangeHitEffect = new ParticleActor[MAX_PRESSDOWNS];
        noteOrangeHit = new ParticleEffect[MAX_PRESSDOWNS];
        showStarHit = new boolean[MAX_PRESSDOWNS];
        showStarHitCont = new boolean[MAX_PRESSDOWNS];
        showEffect = new boolean[MAX_PRESSDOWNS];
        showHit = new boolean[MAX_PRESSDOWNS];
        // Sized by the number of PRESSDOWN values instead of MAX_PRESSDOWNS.
        hittingLargeNote = new boolean[Config.PRESSDOWN.values().length];
        largeNoteHitEffect = new ParticleActor[MAX_PRESSDOWNS];

        // determines the starting points of the buttons
        btnPosition[Config.PRESSDOWN.RED.value] = new Vector2();
        // x positions are fractions of the width: at 800 they give about 0.24, 258.4 and 536.
        btnPosition[Config.PRESSDOWN.RED.value].x = (Config.screenWidth * 0.0003f);
        btnPosition[Config.PRESSDOWN.RED.value].y = (Config.screenHeight * BUTTON_Y_OFFSET);
        btnPosition[Config.PRESSDOWN.GREEN.value] = new Vector2();
        btnPosition[Config.PRESSDOWN.GREEN.value].x = (Config.screenWidth * 0.323f);
        btnPosition[Config.PRESSDOWN.GREEN.value].y = (Config.screenHeight * BUTTON_Y_OFFSET);
        btnPosition[Config.PRESSDOWN.BLUE.value] = new Vector2();
        btnPosition[Config.PRESSDOWN.BLUE.value].x = (Config.screenWidth *  0.670f);
        btnPosition[Config.PRESSDOWN.BLUE.value].y = (Config.screenHeight * BUTTON_Y_OFFSET);

        largeNoteHitPath[Config.PRESSDOWN.RED.value] = ParticleFactory.particleRedBtnLarge;
        largeNoteHitPath[Config.PRESSDOWN.GREEN.value] = ParticleFactory.particleGreenBtnLarge;
        noteHitPath[Config.PRESSDOWN.RED.value] =  ParticleFactory.particleRedBtnNormal;
        noteHitPath[Config.PRESSDOWN.GREEN.value] =  ParticleFactory.particleGreenBtnNormal;

        // Red and green are built first; the blue slot's paths and sprite depend on the player
        // setting below.
        putPressdown(Config.PRESSDOWN.RED.value, Assets.sprBtn[Config.PRESSDOWN.RED.value]);
        putPressdown(Config.PRESSDOWN.GREEN.value, Assets.sprBtn[Config.PRESSDOWN.GREEN.value]);

        // Female players get the violet sprite and particles in the blue slot; the slot index
        // stays BLUE.
        if (Config.playerFemale) {
            largeNoteHitPath[Config.PRESSDOWN.BLUE.value] = ParticleFactory.particleVioletBtnLarge;
            noteHitPath[Config.PRESSDOWN.BLUE.value] = ParticleFactory.particleVioletBtnNormal;
            putPressdown(Config.PRESSDOWN.BLUE.value,Assets.sprBtn[Config.PRESSDOWN.VIOLET.value]);
        } else {
            largeNoteHitPath[Config.PRESSDOWN.BLUE.value] = ParticleFactory.particleBlueBtnLarge;
            noteHitPath[Config.PRESSDOWN.BLUE.value] = ParticleFactory.particleBlueBtnNormal;
            putPressdown(Config.PRESSDOWN.BLUE.value, Assets.sprBtn[Config.PRESSDOWN.BLUE.value]);
        }

        // Rays are placed from the buttons' full-size bounds, so this must come before the bounds
        // are shrunk below.
        putParticles(); // adjustments here

        // Shrinks each button to 78% wide and 80% high and moves it: red shifts right 18, green's
        // x is scaled by 1.15 (258.4 to about 297 at width 800), blue's by 1.07, all up 15; the
        // listeners' hit area follows these bounds, while touch circles and particles keep the
        // earlier positions.
        imgPressdown[Config.PRESSDOWN.RED.value].setBounds(imgPressdown[Config.PRESSDOWN.RED.value].getX() + 18, imgPressdown[Config.PRESSDOWN.RED.value].getY() + 15, imgPressdown[Config.PRESSDOWN.RED.value].getWidth() * 0.78f, imgPressdown[Config.PRESSDOWN.RED.value].getHeight() * 0.8f);
        imgPressdown[Config.PRESSDOWN.GREEN.value].setBounds(imgPressdown[Config.PRESSDOWN.GREEN.value].getX() * 1.15f, imgPressdown[Config.PRESSDOWN.GREEN.value].getY() + 15, imgPressdown[Config.PRESSDOWN.GREEN.value].getWidth() * 0.78f, imgPressdown[Config.PRESSDOWN.GREEN.value].getHeight() * 0.8f);
        imgPressdown[Config.PRESSDOWN.BLUE.value].setBounds(imgPressdown[Config.PRESSDOWN.BLUE.value].getX() * 1.07f, imgPressdown[Config.PRESSDOWN.BLUE.value].getY() + 15, imgPressdown[Config.PRESSDOWN.BLUE.value].getWidth() * 0.78f, imgPressdown[Config.PRESSDOWN.BLUE.value].getHeight() * 0.8f);

        // Each pressed overlay is added right after its button so it draws on top of it; the
        // large-note actors added inside putPressdown sit beneath all of them.
        addActor(imgPressdown[Config.PRESSDOWN.RED.value]);
        addActor(imgButtonPressed[Config.PRESSDOWN.RED.value]);
        addActor(imgPressdown[Config.PRESSDOWN.GREEN.value]);
        addActor(imgButtonPressed[Config.PRESSDOWN.GREEN.value]);
        addActor(imgPressdown[Config.PRESSDOWN.BLUE.value]);
        addActor(imgButtonPressed[Config.PRESSDOWN.BLUE.value]);
        // Paths and positions are no longer needed after setup; noteHitPath is kept.
        largeNoteHitPath = null;
        btnPosition = null;
    }

    /**
     * putting a pressdown button with a listener to check collisions
     */
    private void putPressdown(final int index, Sprite sprite) {

        // draws the hit particles of this button before the image itself
        imgPressdown[index] = new Image(sprite ) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                switch (Config.graphicsConf) {
                    case HIGH:
                    case MEDIUM:

                        // Particles are drawn before super.draw, so they appear beneath the button
                        // image; LOW draws none.
                        if (game.showOrangeBalls) {
                            if (hittingLargeNote[index]){
                                // In orange mode the orange large-note actor is made visible here
                                // too, on each frame the note is held.
                                largeNoteOrangeHitEffect[index].setVisible(true);
                            }
                            noteOrangeHit[index].draw(batch);
                        }
                        else {
                            if (hittingLargeNote[index] && showStarHitCont[index]) {
                                largeNoteStarHitting[index].draw(batch);
                            }
                            noteStarHit[index].draw(batch);
                            //if already hit, then draw it, but not full loop
                            if(showHit[index] && !noteHit[index].isComplete()) {
                                noteHit[index].draw(batch);
                            }
                            if (showRay[index] && !noteHitRay[index].isComplete()) {
                                noteHitRay[index].draw(batch);
                            }
                        }
                        break;
                    case LOW:
                        break;
                }
                super.draw(batch, parentAlpha);
            }
        };

        // Reads btnPosition, so this must run before putPressdowns() releases it.
        imgPressdown[index].setPosition(btnPosition[index].x, btnPosition[index].y);

        // "enabled" images to be set on updating after a pressdown it is touched.
        imgButtonPressed[index] = new Image(Assets.sprBtnPressed[index]);
        // Overlay is centred on the button and raised 15 units.
        imgButtonPressed[index].setPosition(imgPressdown[index].getX()+(imgPressdown[index].getWidth()/2)-(imgButtonPressed[index].getWidth()/2),imgPressdown[index].getY()+(imgPressdown[index].getHeight()/2)-(imgButtonPressed[index].getHeight()/2)+15);
        imgButtonPressed[index].setVisible(false);
        // Any touchable value other than enabled makes Actor.hit skip the overlay, so touches
        // reach the button beneath it.
        imgButtonPressed[index].setTouchable(null);

        /*
        These are the particle effects when the note is pressed on top
         */
        switch(Config.graphicsConf) {
            case HIGH:
            case MEDIUM:
                /*
                particle for Large Note pressed
                 */
                largeNoteHitEffect[index] = new ParticleActor(Assets.particleFactory, largeNoteHitPath[index]);
                // Large-note effect sits at the overlay centre plus 15, hidden until a large note
                // is held.
                largeNoteHitEffect[index].setPosition(imgButtonPressed[index].getX()+(imgButtonPressed[index].getWidth()/2),imgButtonPressed[index].getY()+(imgButtonPressed[index].getHeight()/2)+15);
                largeNoteHitEffect[index].setVisible(false);
                addActor(largeNoteHitEffect[index]);
                /*
                explotion star effect, only 1 loop
                 */
                noteStarHit[index] = Assets.particleFactory.createParticle(ParticleFactory.particleStarEffect);
                noteStarHit[index].setPosition(imgButtonPressed[index].getX()+(imgButtonPressed[index].getWidth()/2),imgButtonPressed[index].getY()+(imgButtonPressed[index].getHeight()/2)+15);
                noteStarHit[index].start();
                /*
                Large note star effect, it continues while the large note is held.
                 */
                largeNoteStarHitting[index] = Assets.particleFactory.createParticle(ParticleFactory.particleStarEffectContinuos);
                largeNoteStarHitting[index].setPosition(imgButtonPressed[index].getX() + (imgButtonPressed[index].getWidth() / 2), imgButtonPressed[index].getY() + (imgButtonPressed[index].getHeight() / 2) + 15);
                largeNoteStarHitting[index].start();
                largeNoteOrangeHitEffect[index] = new ParticleActor(Assets.particleFactory, ParticleFactory.particleOrangeBtnLarge);
                largeNoteOrangeHitEffect[index].setPosition(imgButtonPressed[index].getX()+(imgButtonPressed[index].getWidth()/2),imgButtonPressed[index].getY()+(imgButtonPressed[index].getHeight()/2)+15);
                largeNoteOrangeHitEffect[index].setVisible(false);
                addActor(largeNoteOrangeHitEffect[index]);

            case LOW:
                /*
                Normal note press sparks when hitting a Note
                 */
                noteHit[index] = Assets.particleFactory.createParticle(noteHitPath[index]);
                // Hit sparks sit 11 units above the overlay centre instead of 15.
                noteHit[index].setPosition(imgButtonPressed[index].getX()+(imgButtonPressed[index].getWidth()/2),imgButtonPressed[index].getY()+(imgButtonPressed[index].getHeight()/2)+11);
                noteHit[index].start();
                noteOrangeHit[index] = Assets.particleFactory.createParticle(ParticleFactory.particleOrangeBtnNormal);
                noteOrangeHit[index].setPosition(imgButtonPressed[index].getX()+(imgButtonPressed[index].getWidth()/2),imgButtonPressed[index].getY()+(imgButtonPressed[index].getHeight()/2)+11);
                noteOrangeHit[index].start();
             break;
        }

        /*
        putting the circle in the pressdown buttons to handle collisions with the notes
         */
        touchCircle[index] = new Circle(imgPressdown[index].getX() + (imgPressdown[index].getWidth() / 2), imgPressdown[index].getY() + (imgPressdown[index].getHeight() / 2.2f), Config.circleRadius+10);

        // Listener that checks collisions between the circle and the notes
        imgPressdown[index].getColor().a=0;
        imgPressdown[index].addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                     int button) {
                // Collision is tested with the button's fixed circle, not the touch point; while
                // paused a touch only updates ClickListener state.
                Circle circle = touchCircle[index];
                if (!game.isPause) {
                    game.gameEngine.checkCollision(circle);
                    lastTouched=imgButtonPressed[index];
                }
                // A handled press returns true from ClickListener.touchDown, which makes this
                // actor receive the matching touchUp.
                return super.touchDown (event, x, y, pointer, button);

            }

            // shows the pressed image when the finger enters the button, also while dragging
            @Override
            public void enter (InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // Shows the overlay on any entry, including a finger dragged in from another
                // button, even while paused.
                imgButtonPressed[index].setVisible(true);
                lastTouched=imgButtonPressed[index];
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                // Lifting any button ends a connected-note press.
                game.gameEngine.PressingConnectedNote = false;
                imgButtonPressed[index].setVisible(false);
                // Also hides the overlay last shown by any button, in case the finger moved away
                // from where it started.
                if (lastTouched!=null) lastTouched.setVisible(false);
                super.touchUp(event, x, y, pointer, button);
            }

            // after a dragging, the touchUp event doesn't occur, so the exit will handle that behavior
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // Hides the last overlay and ends this button's large-note hold when the finger
                // leaves it.
                lastTouched.setVisible(false);
                clearHittingLargeNote(index);
                super.exit(event, x, y, pointer, toActor);
            }
        });
    }


    /**
     * Hides every overlay; act() calls it each frame while nothing is touched.
     */
    private void clearButtonPressed() {
        for (int i=0; i<MAX_PRESSDOWNS;i++) {
            imgButtonPressed[i].setVisible(false);
        }
    }

    /**
     * clears all collisions or interaction effects between the buttons and the large notes
     */
    private void clearHittingLargeNote() {
        for (int i = 0; i < MAX_PRESSDOWNS; i++) {
            clearHittingLargeNote( i );
        }
    }

    /**
     * clears certain collisions or interaction effects between a button and a large note
     */
    public void clearHittingLargeNote(int i){

        // Acts only on a held button, so repeated calls change nothing; it resets the engine's
        // long-note press and fades both large-note actors over 0.3 s before hiding them.
        if (hittingLargeNote[i]) {
            game.gameEngine.resetLongNotePress();
            largeNoteHitEffect[i].addAction( Actions.sequence( Actions.fadeOut( 0.3f ), Actions.visible( false ) ) );
            largeNoteOrangeHitEffect[i].addAction( Actions.sequence( Actions.fadeOut( 0.3f ), Actions.visible( false ) ) );
            hittingLargeNote[i] = false;
        }
    }

    /**
     * Light ray particles over the pressdown buttons
     */
    private void putParticles() {
        // Recreates the ray arrays and their flag arrays; on LOW the effects stay null.
        noteHitRay = new ParticleEffect[MAX_PRESSDOWNS];
        noteHitRayFlipped = new ParticleEffect[MAX_PRESSDOWNS];
        showRay = new boolean[MAX_PRESSDOWNS];
        isNoteHitRayFlipped = new boolean[MAX_PRESSDOWNS];

        switch (Config.graphicsConf) {
            case HIGH:
            case MEDIUM:
                // One ray effect per button, each started.
                for (int i=0; i< MAX_PRESSDOWNS; i++) {
                    noteHitRay[i] = Assets.particleFactory.createParticle(ParticleFactory.particleRay);
                    noteHitRay[i].start();
                }

                /*
                RAYS
                    each button has its own hardcoded offsets for the ray emitter
                */
                noteHitRay[Config.PRESSDOWN.RED.value].setPosition(imgPressdown[Config.PRESSDOWN.RED.value].getX()+(imgPressdown[Config.PRESSDOWN.RED.value].getWidth()/2),imgPressdown[Config.PRESSDOWN.RED.value].getY()+(imgPressdown[Config.PRESSDOWN.RED.value].getHeight()));
                // Red moves emitter 3 of its ray 40 units below the button top; green and blue
                // place it differently below.
                noteHitRay[Config.PRESSDOWN.RED.value].getEmitters().get(3).setPosition((imgPressdown[Config.PRESSDOWN.RED.value].getX()+(imgPressdown[Config.PRESSDOWN.RED.value].getWidth()/2)),imgPressdown[Config.PRESSDOWN.RED.value].getY()+(imgPressdown[Config.PRESSDOWN.RED.value].getHeight())-40);

                noteHitRay[Config.PRESSDOWN.GREEN.value].setPosition(imgPressdown[Config.PRESSDOWN.GREEN.value].getX()+(imgPressdown[Config.PRESSDOWN.GREEN.value].getWidth()/2),imgPressdown[Config.PRESSDOWN.GREEN.value].getY()+(imgPressdown[Config.PRESSDOWN.GREEN.value].getHeight())-40);
                // Green also gets a copy of its ray with emitter 3 moved 68 units left of the
                // button and mirrored horizontally, so the two rays point opposite ways.
                noteHitRayFlipped[Config.PRESSDOWN.GREEN.value] = new ParticleEffect(noteHitRay[Config.PRESSDOWN.GREEN.value]);
                noteHitRayFlipped[Config.PRESSDOWN.GREEN.value].setPosition(imgPressdown[Config.PRESSDOWN.GREEN.value].getX()+(imgPressdown[Config.PRESSDOWN.GREEN.value].getWidth()/2),imgPressdown[Config.PRESSDOWN.GREEN.value].getY()+(imgPressdown[Config.PRESSDOWN.GREEN.value].getHeight()));
                // flips the ray emitter horizontally
                noteHitRayFlipped[Config.PRESSDOWN.GREEN.value].getEmitters().get(3).setPosition(imgPressdown[Config.PRESSDOWN.GREEN.value].getX()-68,imgPressdown[Config.PRESSDOWN.GREEN.value].getY()+(imgPressdown[Config.PRESSDOWN.GREEN.value].getHeight())-40);
                noteHitRayFlipped[Config.PRESSDOWN.GREEN.value].getEmitters().get(3).setFlip(true, false);
                noteHitRayFlipped[Config.PRESSDOWN.GREEN.value].start();

                noteHitRay[Config.PRESSDOWN.BLUE.value].setPosition(imgPressdown[Config.PRESSDOWN.BLUE.value].getX()+(imgPressdown[Config.PRESSDOWN.BLUE.value].getWidth()/2),imgPressdown[Config.PRESSDOWN.BLUE.value].getY()+(imgPressdown[Config.PRESSDOWN.BLUE.value].getHeight()));
                // Blue mirrors its own emitter 3 in place and moves it left of the button by half
                // its width less 10.
                noteHitRay[Config.PRESSDOWN.BLUE.value].getEmitters().get(3).setPosition(imgPressdown[Config.PRESSDOWN.BLUE.value].getX()-(imgPressdown[Config.PRESSDOWN.BLUE.value].getWidth()/2)+10,imgPressdown[Config.PRESSDOWN.BLUE.value].getY()+(imgPressdown[Config.PRESSDOWN.BLUE.value].getHeight())-40);
                noteHitRay[Config.PRESSDOWN.BLUE.value].getEmitters().get(3).setFlip(true, false);
                break;
            case LOW:
            break;
        }
    }

    /**
     * putting the group that contains the image-labels of the combos, hits and timing
     */
    public void putComboAndTiming() {

        // Added first, so later HUD actors draw over the combo group.
        addActor(groupCombo);

        // image for the 3 2 1 countdown
        imgTimeToPauseOff = new Image(Assets.sprNumber[2]);
        imgTimeToPauseOff.setX( Config.screenWidth*0.39f);
        imgTimeToPauseOff.setY( Config.screenHeight*0.5f);
        imgTimeToPauseOff.setVisible(false);
        addActor(imgTimeToPauseOff);
        // Centred origin so the scale pulses grow and shrink around the digit's centre.
        imgTimeToPauseOff.setOrigin( imgTimeToPauseOff.getWidth()/2,imgTimeToPauseOff.getHeight()/2 );

    }

    public void resetEffects() {
        // Resets the normal and orange hit sparks of every button; both arrays are filled by
        // putPressdown at every graphics level.
        for (int i=0; i< MAX_PRESSDOWNS; i++) {
            noteHit[i].reset();
            noteOrangeHit[i].reset();
        }
        if (lastTouched!=null) lastTouched.setVisible(false);
    }

    /**
     * Starts the 3 2 1 countdown before leaving the pause
     */
    public void setPause() {


        // Ignored while a countdown is showing, so repeated calls do not restart it.
        if (!showingCounter) {
            deactivatePauseWindow();
            timeToPauseOff = 3.0f;
            showingCounter = true;

            // Starts transparent and drops leftover actions so the new sequence begins from a
            // known state.
            imgTimeToPauseOff.getColor().a = 0f;
            imgTimeToPauseOff.clearActions();
            imgTimeToPauseOff.setVisible(true);
            startPauseAnimation();
        }
    }

    /**
     * First digit: 0.5 s delay, 0.2 s fade-in with a 0.1 s grow to 1.1, 0.1 s settle to 1, 0.2 s
     * hold and 0.2 s fade-out, 1.2 s in all; each of the two repeats skips the delay and takes 0.7
     * s, so the game unpauses about 2.6 s after the call.
     */
    public void startPauseAnimation() {
        imgTimeToPauseOff.addAction(
                Actions.sequence(
                        Actions.delay(0.5f),
                        Actions.scaleTo(0.8f,0.8f),
                        Actions.parallel(
                        Actions.fadeIn(0.2f),
                        Actions.scaleTo(1.1f,1.1f, 0.1f)),
                        Actions.scaleTo(1f,1f,0.1f),
                        Actions.delay(0.2f),
                        Actions.parallel(
                                Actions.fadeOut(0.2f),
                                Actions.scaleTo(0.8f, 0.8f, 0.1f)),
                Actions.repeat(2,
                        Actions.sequence(
                                Actions.run(new Runnable(){

                                    // Field of a single Runnable that both repeats reuse, so it
                                    // steps 1 then 0; the check keeps the index from going below
                                    // 0.
                                    int numberIndex = 1;
                                    @Override
                                    public void run() {
                                        if (numberIndex >= 0) {
                                            imgTimeToPauseOff.setDrawable(new SpriteDrawable(Assets.sprNumber[numberIndex--]));
                                        }
                                        // Resets alpha so the following fade-in starts from
                                        // transparent.
                                        imgTimeToPauseOff.getColor().a = 0f;
                                    }
                                }),
                                Actions.scaleTo(0.8f,0.8f),
                                Actions.parallel(
                                Actions.fadeIn(0.2f),
                                Actions.scaleTo(1.1f,1.1f, 0.1f)),
                                Actions.scaleTo(1f,1f,0.1f),
                                Actions.delay(0.2f),
                                Actions.parallel(
                                        Actions.fadeOut(0.2f),
                                        Actions.scaleTo(0.8f, 0.8f, 0.1f))
        )),
                Actions.run(new Runnable(){
                    @Override
                    public void run() {
                        // Restores full alpha, hides the image and puts back the first digit, so
                        // the next countdown starts the same way.
                        game.isPause = false;
                        imgTimeToPauseOff.getColor().a = 1f;
                        imgTimeToPauseOff.setVisible(false);
                        imgTimeToPauseOff.setDrawable(new SpriteDrawable(Assets.sprNumber[2]));
                        // The first countdown of a song skips the music; later ones touch the
                        // music only if some time has been played.
                        if (!firstTime) {
                            if (game.gameEngine.timePlaying > 0) {
                                game.gameEngine.playSong = true;
                                if (game.game.refToActualMusic instanceof MyMusic) {
                                    game.game.refToActualMusic.pause();
                                } else game.game.refToActualMusic.play();
                                Gdx.app.log(getClass().getName(), "TimeSong after pause: " + game.game.refToActualMusic.getPosition());
                            }
                        }
                        firstTime = false;
                        showingCounter = false;
                        // Slow motion and orange mode resume only after the countdown; orange mode
                        // restarts with the seconds pauseOrangeMode() saved.
                        game.gameEngine.resumeSlowmo();
                        resumeOrangeMode();
                    }
                })
        ));
    }

    public void pauseOrangeMode() {
        // Long division truncates: 2500 ms into a 6-second run gives 6 - 2 = 4; with no run active
        // the start time is old or zero, the result is zero or less, and resumeOrangeMode() does
        // nothing.
        orangeModeRemainingTime=Config.ORANGE_MODE_SECONDS-((System.currentTimeMillis()-orangeModeStartTime)/1000);
        // Cancelling keeps endOrange() from firing while the game is paused.
        if (orangeModeTask!=null && orangeModeTask.isScheduled()) {
            orangeModeTask.cancel();
        }
    }

    private void startOrangeMode (long time) {
        game.startOrange();
        // Start time of a whole 6-second run that would have this much left, read by
        // pauseOrangeMode() to work out the time left.
        orangeModeStartTime=System.currentTimeMillis () - (Config.ORANGE_MODE_SECONDS - time) * 1000;
        orangeModeTask=new Timer.Task () {
            @Override
            public void run () {
                game.endOrange ();
            }
        };
        // Fires endOrange() after time seconds; resuming with 4 of 6 seconds left moves the start
        // 2000 ms back, so a pause one second later saves 6 - 3 = 3.
        Timer.schedule(orangeModeTask, time);
    }

    public void resumeOrangeMode() {
        // Restarts only when pauseOrangeMode() saved a positive number of seconds.
        if (orangeModeRemainingTime>0) {
            startOrangeMode(orangeModeRemainingTime);
            // Used up, so a later pause outside orange mode does not start it again.
            orangeModeRemainingTime=0;
        }
    }

    public Combo getGroupCombo() {
        return groupCombo;
    }
}
