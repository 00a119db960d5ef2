/*
 * Keeps the game's textures, atlas sprites, nine-patches, fonts, label and button skins, sounds
 * and music in static fields, loaded through the AssetManager `manager` and the `resolver`
 * inherited from BaseAssets. load() queues start-up assets, creates the loading-screen textures
 * directly and starts a thread for the tips; LoadMenu or LoadGame then queue one scene's assets.
 * Once the manager's progress reaches 1, setResourcesMainMenu or setResourcesGame copies them into
 * the static fields once per load, guarded by the two instance flags, and UnloadMenu, UnloadGame
 * and unLoad release them again. Several static fields, such as atlas, sprBtnBack and sprBtnPause,
 * are written by both scenes, so they hold whichever scene was set last. The menu label styles
 * read the colour fields that setFontsAndSounds assigns, so those colours are null unless that
 * method ran first.
 */
package com.gallenor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.engine.ExternalMusicLoader;
import com.gallenor.engine.ExternalMyMusicLoader;
import com.gallenor.engine.MyMusic;
import com.gallenor.game.LoadingSelectedSong;
import com.gallenor.game.data.TipsDataLoader;
import com.gallenor.shop.ShopLogicLayer;

/**
 * Screens draw from the public static fields, so any class can read a sprite, font or sound
 * without a reference to this object; the instance fields only track per-scene load state for the
 * manager owned by BaseAssets.
 */
public class Assets extends BaseAssets {

    // dirs

    public static final String PathFntCommon = "data/fonts/ReklameScript-Bold-27.fnt";
    /**
     * Each path string is the key in manager: the exact same string must be passed to load, get,
     * isLoaded and unload, or the manager treats it as a different asset.
     */
    public static final String PathFntCommonTitles = "data/fonts/ReklameScript-Bold-34.fnt";
    public static final String PathFntBtn = "data/fonts/ReklameScript-Bold-34-Shadow.fnt";
    public static final String PathFntReklameBold48 = "data/fonts/ReklameScript-Bold-48.fnt";
    public static final String PathFntReklameBoldProgress = "data/fonts/ReklameScript-Bold-17-Progress.fnt";
    public static final String PathFntReklameBlack34 = "data/fonts/ReklameBlack34.fnt";
    /**
     * Unlike the font and sound paths these are not final, so assigning one changes the key that
     * any later load or get uses.
     */
    public static String PathUIMapData = "data/mapLocationsPositions.json";
    public static String PathLocationMapPreferences = "data/mapSongUserPreferences.json";
    /**
     * Queued in load(), read in setFontsAndSounds and unloaded in unLoad; being a Music asset, it
     * goes through the ExternalMusicLoader registered in setLoaders.
     */
    public static String PathMscGame = "data/sounds/musicMenu.ogg";
    public static final String PathSndButtonTouched = "data/sounds/button1.ogg";
    public static final String PathSndButton = "data/sounds/button2.ogg";
    /**
     * Only a prefix: load() and setFontsAndSounds append the index plus one and ".ogg", so i = 0
     * gives "data/sounds/star1.ogg" and i = 2 gives "data/sounds/star3.ogg".
     */
    public static final String PathSndStars = "data/sounds/star";
    /**
     * The three guitar-purchase sounds go into sndBuyGuitar in order, so PathSndGuitar2 ends up at
     * index 0 and PathSndGuitar4 at index 2.
     */
    public static final String PathSndGuitar2 = "data/sounds/buyGuitar2.ogg";
    public static final String PathSndGuitar3 = "data/sounds/buyGuitar3.ogg";
    public static final String PathSndGuitar4 = "data/sounds/buyGuitar4.ogg";
    public static final String PathSndPowerUp = "data/sounds/buyPowerUp.ogg";
    /**
     * The five background paths are queued in LoadMenu with linear filtering, read into the
     * bgTexture fields by setResourcesMainMenu and released one by one in UnloadMenu; pathBgCommon
     * is also queued in load() without parameters.
     */
    public static String pathBgCareer = "data/backgrounds/career-bg.jpg";
    public static String pathBgCharSelection = "data/backgrounds/bg-charselect.jpg";
    public static String pathBgCommon = "data/backgrounds/bg-common.jpg";
    public static String pathBgMap = "data/backgrounds/mode-bg.jpg";
    public static String pathBgMenu = "data/backgrounds/bg-menu.jpg";
    public static final String PathFntQuatroSlabWhite60 = "data/fonts/ReklameWhite60.fnt";
    public static final String PathFntQuatroSlabWhite30Out = "data/fonts/ReklameWhite30Out.fnt";
    public static final String PathFntReklameCombo = "data/fonts/ReklameCombo.fnt";
    public static String pathSongsExported = "data/exportedSongs.json";
    public static final String PathFntReklameBold12 = "data/fonts/ReklameScript-Bold-12.fnt";
    public static String pathMapDataFile = "data/jsonMap.json", pathLocalSongsDataFile = "data/localSongs.json",
            pathSongsDataFile = "data/songs.json", pathTipsDataFile = "data/tips.json",
            pathSongsCareerDataFile = "data/songsCareer.json", pathShopDataFile = "data/shop.json";
    // atlas
    public static String PathAtlasMenus;
    /**
     * Both atlas paths stay null until load() assigns them, so LoadMenu, LoadGame and the unload
     * methods rely on load() having run first.
     */
    public static String PathAtlasGame;
    private static Thread animationsLoader;
    /**
     * Filled only from manager in setResourcesMainMenu; the manager owns these textures, so after
     * UnloadMenu unloads a path the field still points at the released texture until the menu is
     * set again.
     */
    public static Texture bgTextureMenu, bgTextureMap, bgTextureCareer, bgTextureCharSelection, bgTextureCommon;
    /**
     * Shared by both scenes: setResourcesMainMenu stores the menu atlas here and setResourcesGame
     * the game atlas, so it always holds whichever was set last; unLoad disposes it directly when
     * it is not null.
     */
    public static TextureAtlas atlas;
    /**
     * Built with new Texture in load() instead of through manager, so they can be drawn at once
     * while the queue is still loading, and only unloadLoading frees them.
     */
    public static Texture bgTxt, barBg, barFg, tipBg;
    public static Image imgLoading;
    public static Image imgBarGreen;
    public static Image imgBarRed;
    public static Sprite sprLogo;
    public static Sprite sprCharacters;
    public static Sprite sprBtnPlay;
    public static Sprite sprBtnPlayPressed;
    public static Sprite sprBtnMoreGames;
    public static Sprite sprBtnRate;
    public static Sprite sprBakcLights;
    public static Sprite sprPickMenu;
    public static Sprite sprBgTransparency;
    public static Sprite sprTrackListBg;
    /**
     * Written by both scenes: setResourcesGame takes it from the game atlas and copies it into
     * sprBtnPlayGame, while the menu branch creates it from, or later re-points it to, the menu
     * atlas.
     */
    public static Sprite sprBtnBack;
    public static Sprite sprLangSound;
    public static Sprite sprSettingPopUp;
    public static Sprite sprLangVibration;
    public static Sprite sprLangLowGraphics;
    public static Sprite sprTitleSettings;
    public static Sprite sprBtnGraphicsLow;
    public static Sprite sprBtnGraphicsMed;
    public static Sprite sprBtnGraphicsHigh;
    public static Sprite sprBgHudTop;
    public static Sprite sprModeSelectBg;
    public static Sprite sprBtnSettingBg;
    public static Sprite sprBtnSetting;
    public static Sprite sprBtnFromMyPhone;
    public static Sprite sprBtnNew;
    public static Sprite sprMenuBackground;
    public static Sprite sprMainMenuBackground;
    public static Sprite sprCharSelectBg;
    public static Sprite sprCharSelectBoyName;
    public static Sprite sprCharSelectGirlName;
    public static Sprite sprCharSelectedFrameGirl;
    public static Sprite sprCharSelectedFrameBoy;
    public static Sprite sprFgCharSelect;
    public static Sprite sprBtnTxtGrey;
    private static Sprite sprBtnTxtGreySmall;
    public static Sprite btnSelect;
    public static Sprite sprCursor;
    public static Sprite sprBgYourName;
    public static Sprite sprBtnBuy;
    public static Sprite sprBtnAchievements;
    public static Sprite sprBtnLeaderBoards;
    public static Sprite sprBgStats;
    public static Sprite sprCharBgBlue;

    public static Sprite sprLvlNmbrBg;
    public static Sprite sprDifficultBg;
    public static Sprite sprDifficultyStarFg;
    public static Sprite sprDifficultyStarBg;
    public static Sprite sprDifficultyBarForeground;
    public static Sprite sprDifficultyBarBackground;
    public static Sprite sprBgPopupMap;
    public static Sprite sprDotEnabled;
    public static Sprite sprDotActive;
    public static Sprite sprDotDisabled;
    public static Sprite sprDotNew;
    public static Sprite sprAvalaibleSign;
    public static Sprite sprBtnPlayGreenSmall;
    public static Sprite sprMapFg;
    public static Sprite sprCharBgGrey;
    public static Sprite sprDifficultyGuitar;
    public static Sprite sprDifficultyGuitarOn;
    public static Sprite sprArrowMap;
    public static Sprite sprBtnSnailMapOn;
    public static Sprite sprBtnSnailMapOff;
    public static Sprite sprBtnBombMapOn;
    public static Sprite sprBtnBombMapOff;
    public static Sprite sprGuitarBg;
    public static Sprite sprPick;
    public static Sprite sprGuitar1;
    public static Sprite sprGuitar2;
    public static Sprite sprGuitar3;
    public static Sprite sprGuitar4;
    public static Sprite sprGuitarLock;

    public static Sprite sprShopSelectorBg;
    public static Sprite sprShopSelectorSelected;

    public static Sprite sprShopGuitarSelected;
    public static Sprite sprShopGuitarBlocked;
    public static Sprite sprShopGuitarUnlocked;
    public static Sprite sprBtnPlus;
    public static Sprite sprBtnLess;
    public static Sprite sprBgSelectedTrack;
    public static Sprite sprBgTrackName;
    /**
     * Indexed by each PRESSDOWN constant's value field, not its ordinal, and sized by the number
     * of PRESSDOWN constants.
     */
    public static Sprite[] sprBtn;
    /**
     * Sized by Config.PRESSDOWN_TYPES; the violet slot holds the same Sprite object as the blue
     * one.
     */
    public static Sprite[] sprBtnPressed;
    public static Sprite sprSeparatorLine;
    public static Sprite sprClose;

    public static Sprite sprPopUpConfirmBg;
    public static Sprite btnSearchBg;
    private static Sprite btnAdd;
    public static Sprite sprBtnTxtSearch;
    public static Sprite sprBtnTxtBlue;
    public static Sprite sprBtnTxtGreen;
    public static Sprite sprBtnTxtOrange;
    public static Sprite sprBtnTxtRed;
    /**
     * Unlike the sprites, the nine-patches are created again with createPatch every time the menu
     * is set, so each pass replaces these objects.
     */
    public static NinePatch btnBlue9;
    public static NinePatch sprBtnTxtGreenPatch;
    public static NinePatch sprBtnTxtRedPatch;
    public static NinePatch sprKnob9, sprScrollbar9;
    public static Sprite sprCompletedScore;
    public static Sprite sprPopUpScore;
    public static Sprite sprPopSmall;
    public static Sprite sprStarsBack;
    public static Sprite sprFireBack;
    public static Sprite sprLightStar;
    /**
     * The three fretboard arrays are indexed by Config.enumGuitarStyle ordinal and have
     * Config.availableFretboards slots; any slot not assigned in setResourcesGame stays null.
     */
    public static Sprite[] sprFretboards;
    public static Sprite[] sprFretboardEnds;
    public static Sprite[] sprFretboardFrets;
    public static Sprite sprFretboardLines;
    public static Sprite sprGameBaseBackground;
    /**
     * Has Config.availableBackgrounds slots, of which setResourcesGame fills indices 0 and 1; slot
     * 0 uses the same region as sprGameBaseBackground but is a separate Sprite.
     */
    public static Sprite sprGameBackground[];
    public static Sprite sprGameFretboardEnd;
    public static Sprite sprTopHudBack;
    public static Sprite sprScoreBack;
    public static Sprite sprHeart;
    public static Sprite sprRay;
    public static Sprite sprRayBarBack;
    public static Sprite sprRayBarFore;
    public static Sprite sprBlackCover;
    public static Sprite sprLevelCompletedWindow;
    public static Sprite sprGameOverWindow;
    public static Sprite sprPauseBackground;
    public static Sprite sprPauseWindow;
    public static Sprite sprBtnReplay;
    public static Sprite sprBtnMenu;
    public static Sprite sprBtnPlayTracks;
    /**
     * Both scenes write this field: the game takes the "btnPause" region, the menu the
     * "track-btn-pause" region, so it reflects the scene set last.
     */
    public static Sprite sprBtnPause;
    public static Sprite sprBtnAccept;
    public static Sprite sprBtnCancel;
    /**
     * Sized by the number of PRESSDOWN constants but filled using NOTES ordinals; the red, green,
     * blue and orange entries are the same objects as the four single-colour fields below.
     */
    public static Sprite[] sprLargeNoteLine;
    public static Sprite sprStar;
    public static Sprite sprStarBarFill;
    public static Sprite sprStarBarFrame;
    /**
     * Indexed by Config.NOTES ordinal; the LARGERED, LARGEGREEN and LARGEBLUE slots hold the same
     * Sprite objects as RED, GREEN and BLUE, so changing the position, colour or size of one
     * changes the other.
     */
    public static Sprite sprNote[];
    public static Sprite sprStringGreen;
    public static Sprite sprStringRed;
    public static Sprite sprStringBlue;
    /**
     * Indexed by NOTES ordinal like sprNote; STAR shares ORANGE's sprite, and every NOTES slot not
     * assigned in setResourcesGame is null.
     */
    public static Sprite[] sprConnectingDots;
    public static Sprite sprFret1;
    public static Sprite sprFret2;
    public static Sprite sprBtnPlayGame;
    public static Sprite sprBtnExplodeEnabled;
    public static Sprite sprBtnExplodeDisabled;
    public static Sprite sprManiaBarBack;
    public static Sprite sprBtnSlowdownEnabled;
    public static Sprite sprBtnSlowdownDisabled;
    public static Sprite sprManiaBarFore;
    /**
     * Three sprites where index 0 holds region "imgNumber1", index 1 "imgNumber2" and index 2
     * "imgNumber3".
     */
    public static Sprite[] sprNumber;
    public static Sprite sprLblPerfect;
    public static Sprite sprLblGood;
    public static Sprite sprLblNice;
    public static Sprite sprLblMiss;
    public static Sprite sprLblCombo;
    public static Sprite sprLblBad;
    public static Sprite sprLblHitBackground;
    public static Sprite sprLangMaxCombo;
    public static Sprite sprLangScore;
    public static Sprite sprLangHitRate;
    public static Sprite sprBtnMenuGreen;
    public static Sprite sprBtnMenuRed;
    public static Sprite sprStar1;
    public static Sprite sprStar2;
    public static Sprite sprStar3;
    public static Sprite sprLargeNoteLineRed;
    public static Sprite sprLargeNoteLineGreen;
    public static Sprite sprLargeNoteLineBlue;
    public static Sprite sprLargeNoteLineOrange;
    public static Sprite sprLangSettings;
    /**
     * These label styles are created by setResourcesGame; styleCommonTxt and styleCommonTitle
     * below are created by both scene setters.
     */
    public static Label.LabelStyle styleReklameBold48;
    public static Label.LabelStyle styleReklameProgress;
    public static Label.LabelStyle styleReklameBlack34;
    public static Label.LabelStyle styleReklameBold22;
    public static Label.LabelStyle styleReklameCombo;
    public static Label.LabelStyle styleQuatroSlabWhite30Out;
    public static Sprite sprBtnSettings;
    public static Sprite sprShorcutBarBgSmall;
    public static Sprite sprShorcutBarBgLarge;

    public static Sprite sprShorcutBarBtnStats;
    public static Sprite sprShorcutBarBtnMap;
    public static Sprite sprShorcutBarBtnShop;
    public static Sprite sprShorcutBarSeparator;
    public static Sprite sprShorcutBarBtnSettings;
    public static Sprite sprLangSubmitScore;
    public static Label.LabelStyle styleCommonTxt;
    public static Label.LabelStyle styleCommonTitle;
    // fnt
    public static BitmapFont fontBtn30, fontReklameBold48, fontReklameProgress,
            fontQuatroSlabWhite30Out, fontCommon, fontCommonTitle, fontReklameBlack34, fontReklameBold22,
            fontReklameCombo;
    /**
     * Both skins are replaced with a new Skin on every menu pass; skinBtns holds TextButtonStyles
     * keyed by BUTTONSTYLES names and skinTable holds LabelStyles keyed by TEXTSTYLES names, each
     * with an extra "default" entry.
     */
    public static Skin skinBtns, skinTable;

    /**
     * Assigned in setFontsAndSounds and read by the skinTable label styles in
     * setResourcesMainMenu.
     */
    public static Color fontBlueColor;
    public static Color fontGreenColor;
    public static Color fontRedColor;
    public static Color fontGreyColor;
    public static Color fontPinkColor;
    public static Sound sndButton;
    public static Sound sndButtonTouched;
    /**
     * The array is allocated only in the first-menu branch; later menu passes write into the
     * existing three slots.
     */
    public static Sound[] sndBuyGuitar;
    public static Sound sndBuyPowerUp;
    /**
     * Three star sounds filled by setFontsAndSounds, index 0 from star1.ogg through index 2 from
     * star3.ogg.
     */
    public static Sound[] sndStar;
    public static Music mscGame;
    /**
     * Created in load() around the same manager, then asked by LoadMenu, LoadGame and the unload
     * methods to queue or release the particle effects of each scene.
     */
    public static ParticleFactory particleFactory;
    /**
     * Assigned on tipThread, not on the calling thread, and set back to null by unloadLoading;
     * tipThread is a public field so a caller can join it before reading tips.
     */
    public static TipsDataLoader tips;
    /**
     * Used only in setResourcesGame, when the current song is the user-selected one, to analyse
     * its file.
     */
    LoadingSelectedSong songAnalyzer = new LoadingSelectedSong();
    /**
     * LoadMenu and LoadGame reset their flag to false; the matching setter turns it true once it
     * has pulled the assets, so further calls do nothing until the next load.
     */
    boolean GameResourcesSetted, MenuResourcesSetted;
    public Thread tipThread;
    /**
     * firstLoadMenu picks between creating the menu sprites and re-pointing the ones already
     * created at the newly loaded atlas.
     */
    private boolean firstLoadMenu = true, firstLoadGame = true;
    /**
     * One parameter object shared by every font load in this class, so changing it affects all
     * fonts queued afterwards.
     */
    private BitmapFontLoader.BitmapFontParameter fontParam = new BitmapFontLoader.BitmapFontParameter();

    /**
     * Sets linear magnification and minification for fonts, so glyphs scaled with setScale in
     * setResourcesGame are smoothed rather than blocky.
     */
    public Assets() {
        fontParam.magFilter = Texture.TextureFilter.Linear;
        fontParam.minFilter = Texture.TextureFilter.Linear;
    }

    /**
     * Must run before LoadMenu or LoadGame, since it assigns the atlas paths and creates
     * particleFactory that they use.
     */
    @Override
    public void load() {
        // Lets BaseAssets set up first; manager is used right below.
        super.load();
        PathAtlasMenus = "data/Atlas/Menus/atlasMenu.atlas";
        PathAtlasGame = "data/Atlas/Game/atlasGame.atlas";
        MyGame.instance.langMan.getLenguage();

        // Built before any scene load because LoadMenu and LoadGame call into it.
        particleFactory = new ParticleFactory(manager);
        // These calls only queue the assets; nothing here can be read with manager.get until the
        // queue is processed, which setFontsAndSounds relies on.
        manager.load(PathFntCommon, BitmapFont.class, fontParam);
        manager.load(PathMscGame, Music.class);
        manager.load(PathSndButtonTouched, Sound.class);
        manager.load(PathSndButton, Sound.class);
        // Queues star1.ogg, star2.ogg and star3.ogg, matching the three slots read back into
        // sndStar.
        for (int i = 0; i < 3; i++) {
            manager.load(PathSndStars + (i + 1) + ".ogg", Sound.class);
        }
        // The same key is queued again by LoadMenu, there with the linear texture parameters.
        manager.load(pathBgCommon, Texture.class);
        // The tips are loaded on a separate thread so the calling thread can go on to build the
        // loading-screen textures below.
        tipThread = new Thread() {
            @Override
            public void run() {
                // Thread.run with no Runnable does nothing, so only the two lines after it do
                // work.
                super.run();
                tips = new TipsDataLoader();
                tips.load();
            }
        };
        tipThread.start();

        // setFilter takes the minification filter first, so these textures are smoothed when
        // shrunk and use nearest sampling when enlarged.
        bgTxt = new Texture(Gdx.files.internal("data/Atlas/GameLoading/loadingGame-bg.jpg"));
        bgTxt.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
        barBg = new Texture(Gdx.files.internal("data/Atlas/GameLoading/progressBack.png"));
        barBg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
        barFg = new Texture(Gdx.files.internal("data/Atlas/GameLoading/progressFore.png"));
        barFg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
        tipBg = new Texture(Gdx.files.internal("data/Atlas/GameLoading/loading-bg-txt.png"));
        tipBg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
    }

    /**
     * Frees the four loading-screen textures created in load() and drops the tips; it needs load()
     * to have run, since it dereferences those fields without null checks.
     */
    public static void unloadLoading() {
        bgTxt.dispose();
        barFg.dispose();
        barBg.dispose();
        tipBg.dispose();
        tips = null;
    }

    /**
     * Resetting the flag first makes the next setResourcesMainMenu call pull the newly queued
     * assets once the manager finishes.
     */
    public void LoadMenu() {
        MenuResourcesSetted = false;
        manager.load(PathAtlasMenus, TextureAtlas.class);
        manager.load(PathFntQuatroSlabWhite60, BitmapFont.class, fontParam);
        manager.load(PathFntBtn, BitmapFont.class, fontParam);
        // This font is also queued by load() and LoadGame, so the same key can be requested from
        // several places.
        manager.load(PathFntCommon, BitmapFont.class, fontParam);
        manager.load(PathFntCommonTitles, BitmapFont.class, fontParam);

        // One parameter object applies linear filtering both ways to all five menu backgrounds
        // queued below.
        TextureLoader.TextureParameter texParam = new TextureLoader.TextureParameter();
        texParam.magFilter = Texture.TextureFilter.Linear;
        texParam.minFilter = Texture.TextureFilter.Linear;
        manager.load(pathBgMenu, Texture.class, texParam);
        manager.load(pathBgMap, Texture.class, texParam);
        manager.load(pathBgCommon, Texture.class, texParam);
        manager.load(pathBgCareer, Texture.class, texParam);
        manager.load(pathBgCharSelection, Texture.class, texParam);
        particleFactory.loadParticlesMenu();
        manager.load(PathSndGuitar2, Sound.class);
        manager.load(PathSndGuitar3, Sound.class);
        manager.load(PathSndGuitar4, Sound.class);
        manager.load(PathSndPowerUp, Sound.class);
        // setResourcesMainMenu waits on Animator's finishLoading, so the animations queued here
        // must be done before the menu is ready.
        Animator.getInstance().load();
    }

    /**
     * Each release is guarded by isLoaded, so a path that is not currently loaded is skipped
     * instead of being passed to manager.unload.
     */
    public void UnloadMenu() {
        if (manager.isLoaded(PathFntQuatroSlabWhite60)) {
            manager.unload(PathFntQuatroSlabWhite60);
        }
        if (manager.isLoaded(PathFntBtn))
            manager.unload(PathFntBtn);
        if (manager.isLoaded(PathFntCommon))
            manager.unload(PathFntCommon);
        if (manager.isLoaded(PathFntCommonTitles))
            manager.unload(PathFntCommonTitles);

        if (manager.isLoaded(PathAtlasMenus))
            manager.unload(PathAtlasMenus);
        if (manager.isLoaded(pathBgMenu)) {
            manager.unload(pathBgMenu);
        }
        if (manager.isLoaded(pathBgMap)) {
            manager.unload(pathBgMap);
        }
        if (manager.isLoaded(pathBgCommon)) {
            manager.unload(pathBgCommon);
        }

        if (manager.isLoaded(pathBgCareer)) {
            manager.unload(pathBgCareer);
        }
        if (manager.isLoaded(pathBgCharSelection)) {
            manager.unload(pathBgCharSelection);
        }

        particleFactory.unloadParticlesMenu();
        // Pairs with the Animator load in LoadMenu.
        Animator.getInstance().dispose();
        Gdx.app.log("UnloadMenu", "");
    }

    /**
     * Resetting the flag first makes the next setResourcesGame call pull these fonts and the game
     * atlas once the queue is finished.
     */
    public void LoadGame() {
        GameResourcesSetted = false;
        manager.load(PathFntBtn, BitmapFont.class, fontParam);
        manager.load(PathFntCommon, BitmapFont.class, fontParam);
        manager.load(PathFntCommonTitles, BitmapFont.class, fontParam);
        manager.load(PathFntReklameBold48, BitmapFont.class, fontParam);
        manager.load(PathFntReklameBoldProgress, BitmapFont.class, fontParam);
        manager.load(PathFntReklameBold12, BitmapFont.class, fontParam);
        manager.load(PathFntQuatroSlabWhite30Out, BitmapFont.class, fontParam);

        manager.load(PathFntReklameBlack34, BitmapFont.class, fontParam);
        manager.load(PathFntReklameCombo, BitmapFont.class, fontParam);
        manager.load(PathAtlasGame, TextureAtlas.class);
        particleFactory.loadParticlesGame();
    }

    /**
     * Releases the two scaled fonts, the current song, the game atlas and the game particles; the
     * two font unloads and the atlas unload are guarded by isLoaded.
     */
    public void UnloadGame() {
        if (manager.isLoaded(PathFntQuatroSlabWhite30Out)) {
            manager.unload(PathFntQuatroSlabWhite30Out);
        }
        if (manager.isLoaded(PathFntReklameCombo)) {
            manager.unload(PathFntReklameCombo);
        }

        // The song is released through MusicLoader rather than by a path in this class.
        MusicLoader.getInstance().unloadSong();
        if (manager.isLoaded(PathAtlasGame))
            manager.unload(PathAtlasGame);

        particleFactory.unloadParticlesGame();
        Gdx.app.log("UnloadGame", "");
    }

    /**
     * Keeps BaseAssets' loaders, then makes Music and MyMusic load through the external loaders
     * using the inherited resolver, which affects mscGame and the song assets.
     */
    @Override
    public void setLoaders() {
        super.setLoaders();
        manager.setLoader(Music.class, new ExternalMusicLoader(resolver));
        manager.setLoader(MyMusic.class, new ExternalMyMusicLoader(resolver));
    }

    /**
     * Can be called repeatedly: until manager progress reaches 1, or after one pass has set
     * GameResourcesSetted, it only runs super.setResources(). With nothing queued the progress
     * already reads 1.
     */
    public void setResourcesGame() {
        super.setResources();
        if (!GameResourcesSetted && manager.getProgress() >= 1f) {
            Gdx.app.log("setResourcesGame", "Respurces Setted");
            GameResourcesSetted = true;
            // Replaces the shared atlas field with the game atlas; every sprite below is cut from
            // it.
            atlas = manager.get(PathAtlasGame, TextureAtlas.class);

            sprPopSmall = atlas.createSprite("popUpSmall");
            sprCompletedScore = atlas.createSprite("completedScore");
            // The filter is set on the atlas page texture, which all sprites on that page share,
            // so this changes filtering for every one of them, not only this sprite.
            sprCompletedScore.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.MipMapLinearLinear);
            sprStarsBack = atlas.createSprite("Stars");
            sprFireBack = atlas.createSprite("fretboardEffectFlames");
            sprLightStar = atlas.createSprite("luzFondo");
            sprMenuBackground = atlas.createSprite("menuBackground");
            // Slots follow enumGuitarStyle ordinals; DEFAULT gets "fretboard0", STYLE
            // "fretboard2", FLAMES "fretboard3" and VRAY "fretboard4".
            sprFretboards = new Sprite[Config.availableFretboards];
            sprFretboards[Config.enumGuitarStyle.DEFAULT.ordinal()] = atlas.createSprite("fretboard0");
            sprFretboards[Config.enumGuitarStyle.STYLE.ordinal()] = atlas.createSprite("fretboard2");
            sprFretboards[Config.enumGuitarStyle.FLAMES.ordinal()] = atlas.createSprite("fretboard3");
            sprFretboards[Config.enumGuitarStyle.VRAY.ordinal()] = atlas.createSprite("fretboard4");
            sprFretboardEnds = new Sprite[Config.availableFretboards];
            sprFretboardEnds[Config.enumGuitarStyle.DEFAULT.ordinal()] = atlas.createSprite("fretboardEnd0");
            sprFretboardEnds[Config.enumGuitarStyle.STYLE.ordinal()] = atlas.createSprite("fretboardEnd2");
            sprFretboardEnds[Config.enumGuitarStyle.FLAMES.ordinal()] = atlas.createSprite("fretboardEnd3");
            sprFretboardEnds[Config.enumGuitarStyle.VRAY.ordinal()] = atlas.createSprite("fretboardEnd4");
            // Loops over every enumGuitarStyle value and skips null slots; createSprite returns
            // null when the atlas has no region of that name.
            for (int i = 0; i < Config.enumGuitarStyle.values().length; i++) {
                if (sprFretboards[i] != null)
                    sprFretboards[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.MipMapLinearLinear);
            }

            sprFretboardLines = atlas.createSprite("guitarStrings");
            sprFretboardLines.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.MipMapLinearLinear);
            sprLblGood = atlas.createSprite("lblGood");
            sprLblNice = atlas.createSprite("lblGreat");
            sprLblBad = atlas.createSprite("lblBad");
            sprLblMiss = atlas.createSprite("lblMiss");
            sprLblPerfect = atlas.createSprite("lblPerfect");
            sprLblCombo = atlas.createSprite("lblCombo");
            sprLblHitBackground = atlas.createSprite("lblHitBackground");
            sprNumber = new Sprite[3];
            sprNumber[0] = atlas.createSprite("imgNumber1");
            sprNumber[1] = atlas.createSprite("imgNumber2");
            sprNumber[2] = atlas.createSprite("imgNumber3");


            sprTopHudBack = atlas.createSprite("hudTopFrame");
            sprScoreBack = atlas.createSprite("gameHud");
            sprBlackCover = atlas.createSprite("blackCover");
            sprBtnReplay = atlas.createSprite("btnReplay");
            sprBtnMenu = atlas.createSprite("btnMenu");
            sprBtnBack = atlas.createSprite("btnBack");
            // A new Sprite copied from the back button and mirrored, so flipping it leaves
            // sprBtnBack unchanged.
            sprBtnPlayGame = new Sprite(sprBtnBack);
            sprBtnPlayGame.flip(true, false);
            sprBtnPause = atlas.createSprite("btnPause");
            sprGameOverWindow = atlas.createSprite("gameOverWindow");
            sprLevelCompletedWindow = atlas.createSprite("gameCompletedWindow");

            sprGameBaseBackground = atlas.createSprite("background1");

            // Index 0 and sprGameBaseBackground come from the same "background1" region but are
            // separate Sprite objects.
            sprGameBackground = new Sprite[Config.availableBackgrounds];
            sprGameBackground[0] = atlas.createSprite("background1");
            sprGameBackground[1] = atlas.createSprite("background2");

            sprGameFretboardEnd = atlas.createSprite("hudBottomFrame");
            sprPauseBackground = atlas.createSprite("pauseBackground");
            sprBtnAccept = atlas.createSprite("btnAccept");
            sprBtnCancel = atlas.createSprite("btnCancel");
            // Uses the same "popUpSmall" region as sprPopSmall, as a separate Sprite.
            sprPauseWindow = atlas.createSprite("popUpSmall");


            sprHeart = atlas.createSprite("heart");
            sprManiaBarBack = atlas.createSprite("maniaBarBorder");
            sprManiaBarFore = atlas.createSprite("maniaBarRed");
            sprRay = atlas.createSprite("ray");
            sprRayBarBack = atlas.createSprite("rayBarBack");
            sprRayBarFore = atlas.createSprite("rayBarFore");


            sprStar = atlas.createSprite("star");
            sprStarBarFrame = atlas.createSprite("starBarFrame");
            sprStarBarFill = atlas.createSprite("starBarFill");
            sprStarBarFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.MipMapLinearLinear);
            sprStarBarFill.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.MipMapLinearLinear);
            // One slot per NOTES constant; STARVIOLET, STARGOLD and the three large notes must
            // exist in that enum for the lines below.
            sprNote = new Sprite[Config.NOTES.values().length];

            sprNote[Config.NOTES.STAR.ordinal()] = atlas.createSprite("noteStar");
            sprNote[Config.NOTES.PICK.ordinal()] = atlas.createSprite("notePick");
            sprNote[Config.NOTES.RED.ordinal()] = atlas.createSprite("noteRed");
            sprNote[Config.NOTES.GREEN.ordinal()] = atlas.createSprite("noteGreen");
            sprNote[Config.NOTES.BLUE.ordinal()] = atlas.createSprite("noteBlue");
            sprNote[Config.NOTES.ORANGE.ordinal()] = atlas.createSprite("noteOrange");
            sprNote[Config.NOTES.VIOLET.ordinal()] = atlas.createSprite("noteViolet");
            sprNote[Config.NOTES.STARVIOLET.ordinal()] = atlas.createSprite("noteStarViolet");
            sprNote[Config.NOTES.STARGOLD.ordinal()] = atlas.createSprite("noteStarGold");
            // No new sprite is created for the large notes; these three slots share the plain
            // colour sprites.
            sprNote[Config.NOTES.LARGERED.ordinal()] = sprNote[Config.NOTES.RED.ordinal()];
            sprNote[Config.NOTES.LARGEGREEN.ordinal()] = sprNote[Config.NOTES.GREEN.ordinal()];
            sprNote[Config.NOTES.LARGEBLUE.ordinal()] = sprNote[Config.NOTES.BLUE.ordinal()];

            // Sets the filter on the atlas page texture of every non-null note; shared slots just
            // set it again.
            for (int i = 0; i < sprNote.length; i++) {
                if (sprNote[i] != null)
                    sprNote[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.MipMapLinearLinear);
            }

            sprConnectingDots = new Sprite[Config.NOTES.values().length];

            sprConnectingDots[Config.NOTES.RED.ordinal()] = atlas.createSprite("noteConnectDotRed");
            sprConnectingDots[Config.NOTES.GREEN.ordinal()] = atlas.createSprite("noteConnectDotGreen");
            sprConnectingDots[Config.NOTES.BLUE.ordinal()] = atlas.createSprite("noteConnectDotBlue");
            sprConnectingDots[Config.NOTES.VIOLET.ordinal()] = atlas.createSprite("noteConnectDotViolet");
            sprConnectingDots[Config.NOTES.ORANGE.ordinal()] = atlas.createSprite("noteConnectOrange");
            // The STAR slot shares the orange dot sprite.
            sprConnectingDots[Config.NOTES.STAR.ordinal()] = sprConnectingDots[Config.NOTES.ORANGE.ordinal()];

            sprFret1 = atlas.createSprite("fret1");
            sprFret2 = atlas.createSprite("fret2");

            sprBtnExplodeEnabled = atlas.createSprite("btnExplodeEnabled");
            sprBtnExplodeDisabled = atlas.createSprite("btnExplodeDisabled");


            // Slot positions come from each constant's value field, so the values must stay below
            // the number of PRESSDOWN constants.
            sprBtn = new Sprite[Config.PRESSDOWN.values().length];
            sprBtn[Config.PRESSDOWN.RED.value] = atlas.createSprite("btnRed");
            sprBtn[Config.PRESSDOWN.GREEN.value] = atlas.createSprite("btnGreen");
            sprBtn[Config.PRESSDOWN.BLUE.value] = atlas.createSprite("btnBlue");
            sprBtn[Config.PRESSDOWN.ORANGE.value] = atlas.createSprite("btnOrange");
            sprBtn[Config.PRESSDOWN.VIOLET.value] = atlas.createSprite("btnViolet");


            sprBtnPressed = new Sprite[Config.PRESSDOWN_TYPES];
            sprBtnPressed[Config.PRESSDOWN.RED.value] = atlas.createSprite("redButtonPressed");
            sprBtnPressed[Config.PRESSDOWN.GREEN.value] = atlas.createSprite("greenButtonPressed");
            sprBtnPressed[Config.PRESSDOWN.BLUE.value] = atlas.createSprite("blueButtonPressed");
            // violet reuses the blue pressed sprite
            sprBtnPressed[Config.PRESSDOWN.VIOLET.value] = sprBtnPressed[Config.PRESSDOWN.BLUE.value];

            // Only sprBtn is filtered here; the pressed sprites rely on sharing a page texture
            // filtered elsewhere.
            for (int i = 0; i < Config.PRESSDOWN.values().length; i++) {
                if (sprBtn[i] != null)
                    sprBtn[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.MipMapLinearLinear);
            }

            sprBtnSlowdownEnabled = atlas.createSprite("btnSlowmoEnabled");
            sprBtnSlowdownDisabled = atlas.createSprite("btnSlowmoDisabled");


            // The chained assignments also fill the single-colour fields; violet has no single
            // field and only exists in the array.
            sprLargeNoteLine = new Sprite[Config.PRESSDOWN.values().length];
            sprLargeNoteLine[Config.NOTES.RED.ordinal()] = sprLargeNoteLineRed = atlas.createSprite("largeNoteLineRed");
            sprLargeNoteLine[Config.NOTES.GREEN.ordinal()] = sprLargeNoteLineGreen = atlas.createSprite("largeNoteLineGreen");
            sprLargeNoteLine[Config.NOTES.BLUE.ordinal()] = sprLargeNoteLineBlue = atlas.createSprite("largeNoteLineBlue");
            sprLargeNoteLine[Config.NOTES.VIOLET.ordinal()] = atlas.createSprite("largeNoteLineViolet");
            sprLargeNoteLine[Config.NOTES.ORANGE.ordinal()] = sprLargeNoteLineOrange = atlas.createSprite("largeNoteLineOrange");


            sprStar1 = atlas.createSprite("bigStar1");
            sprStar2 = atlas.createSprite("bigStar2");
            sprStar3 = atlas.createSprite("bigStar3");

            // Same regions as the red and green fretboard buttons, as separate Sprite objects.
            sprBtnMenuGreen = atlas.createSprite("btnGreen");
            sprBtnMenuRed = atlas.createSprite("btnRed");

            // setSong prepares the song, then MyGame keeps a reference to it; the MyMusic
            // reference is set only when MusicLoader reports a MyMusic song and is cleared
            // otherwise.
            MusicLoader.getInstance().setSong();
            MyGame.instance.refToActualMusic = MusicLoader.getInstance().getActualSong();
            boolean loadMyMusic = MusicLoader.getInstance().isMyMusicReference();
            if (loadMyMusic == true) {
                MyGame.instance.refToActualMyMusic = (MyMusic) MusicLoader.getInstance().getActualSong();
            } else {
                MyGame.instance.refToActualMyMusic = null;
            }

            // The warning check runs first, so if both would apply only the cannot-access toast is
            // shown; setLastMessage records which toast was shown.
            if (MusicLoader.getInstance().showPopUpWarning()) {
                MyGame.instance.activityHandler.showToast(MyGame.instance.langMan.getString("cantAccessStorageInfo"));
                MusicLoader.getInstance().setLastMessage(MusicLoader.lastMessageShowed.cannotAccess);
            } else if (MusicLoader.getInstance().showPopUpOk()) {
                MyGame.instance.activityHandler.showToast(MyGame.instance.langMan.getString("canAccessStorageInfo"));
                MusicLoader.getInstance().setLastMessage(MusicLoader.lastMessageShowed.canAccess);
            }
            // For the user-selected song, the file is analysed and this thread polls every 150 ms
            // until songAnalyzer.analyzed becomes true, so setResourcesGame does not return before
            // analysis ends; an interrupt is printed and polling goes on.
            if (Config.actualSong.id == Config.SONGS.SELECTEDSONG) {
                Gdx.app.log("Cancion seleccionada analizada", "Cancion seleccionada analizada");
                songAnalyzer.AnalyzeFile(Config.actualSong.path);
                // block until the user's song has been analyzed
                while (!songAnalyzer.analyzed) {
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // These three fonts are also read by the menu pass; each scene overwrites them with
            // the manager's current instance.
            fontBtn30 = manager.get(PathFntBtn, BitmapFont.class);
            fontCommon = manager.get(PathFntCommon, BitmapFont.class);
            fontCommonTitle = manager.get(PathFntCommonTitles, BitmapFont.class);

            styleCommonTitle = new Label.LabelStyle();
            styleCommonTitle.font = fontCommonTitle;

            styleCommonTxt = new Label.LabelStyle();
            styleCommonTxt.font = fontCommon;

            fontReklameCombo = manager.get(PathFntReklameCombo, BitmapFont.class);
            fontReklameBlack34 = manager.get(PathFntReklameBlack34, BitmapFont.class);

            styleReklameBlack34 = new Label.LabelStyle();
            styleReklameBlack34.font = fontReklameBlack34;

            fontReklameBold48 = manager.get(PathFntReklameBold48, BitmapFont.class);
            fontReklameBold22 = manager.get(PathFntReklameBold12, BitmapFont.class);
            fontReklameProgress = manager.get(PathFntReklameBoldProgress, BitmapFont.class);

            styleReklameBold48 = new Label.LabelStyle();
            styleReklameBold22 = new Label.LabelStyle();
            styleReklameProgress = new Label.LabelStyle();

            styleReklameBold48.font = fontReklameBold48;
            styleReklameBold22.font = fontReklameBold22;
            styleReklameProgress.font = fontReklameProgress;

            fontQuatroSlabWhite30Out = manager.get(PathFntQuatroSlabWhite30Out, BitmapFont.class);

            styleQuatroSlabWhite30Out = new Label.LabelStyle();
            styleReklameCombo = new Label.LabelStyle();

            styleReklameCombo.font = fontReklameCombo;
            styleQuatroSlabWhite30Out.font = fontQuatroSlabWhite30Out;

            // Both scaled fonts are first set to 2.4. A screen height of 1920 returns here and
            // keeps 2.4; 1024 rescales to 1.1, 800 to 1, and any other height reapplies 2.4 below.
            float resize = 2.4f;
            fontQuatroSlabWhite30Out.getData().setScale(resize);
            fontReklameCombo.getData().setScale(resize);
            // Returning here skips only the rescale, since every field above has already been
            // assigned.
            if (Config.screenHeight == 1920)
                return;
            if (Config.screenHeight == 1024) {
                resize = 1.1f;
            } else if (Config.screenHeight == 800) {
                resize = 1f;
            }
            fontReklameCombo.getData().setScale(resize);
            fontQuatroSlabWhite30Out.getData().setScale(resize);
        }
    }

    /**
     * Like setResourcesGame, it does nothing beyond super.setResources() until manager progress
     * reaches 1 and MenuResourcesSetted is false, then runs once.
     */
    public void setResourcesMainMenu() {

        super.setResources();
        if (!MenuResourcesSetted && manager.getProgress() >= 1f) {
            Gdx.app.log("setResourcesMainMenu", "Resources Setted");
            MenuResourcesSetted = true;
            // Replaces the shared atlas field with the menu atlas; both branches below read
            // regions from it.
            atlas = manager.get(PathAtlasMenus, TextureAtlas.class);
            // The first pass creates the Sprite objects; later passes keep the same objects and
            // call setRegion, so anything still holding a reference to a sprite sees the newly
            // loaded atlas.
            if (firstLoadMenu) {
                firstLoadMenu = false;
                sprPopUpScore = atlas.createSprite("popUpScore");
                sprBtnPlay = atlas.createSprite("btnPlay");
                sprBtnPlayPressed = atlas.createSprite("btnPlay-pressed");
                sprBtnMoreGames = atlas.createSprite("btnMoreGames");

                sprBgTransparency = atlas.createSprite("bg-transparency");
                sprBakcLights = atlas.createSprite("backLights");
                sprLogo = atlas.createSprite("menuLogo");
                sprCharacters = atlas.createSprite("menuCharacters");
                sprTrackListBg = atlas.createSprite("track-list-bg");
                // Overwrites the back button that setResourcesGame may have taken from the game
                // atlas.
                sprBtnBack = atlas.createSprite("btnBack");
                sprLangSound = atlas.createSprite("settings-txt-sound");
                sprLangVibration = atlas.createSprite("settings-txt-vibration");
                sprLangLowGraphics = atlas.createSprite("settings-txt-graphics");
                sprTitleSettings = atlas.createSprite("settings-title-bg");
                sprBtnGraphicsLow = atlas.createSprite("settings-graphic-switch-low");
                sprBtnGraphicsMed = atlas.createSprite("settings-graphic-switch-med");
                sprBtnGraphicsHigh = atlas.createSprite("settings-graphic-switch-hi");
                sprSettingPopUp = atlas.createSprite("settings-popup-bg");
                sprBtnSettingBg = atlas.createSprite("settings-switch-on");
                sprBtnSetting = atlas.createSprite("settings-switch-off");
                sprBtnTxtGrey = atlas.createSprite("mode-btn-grey");
                sprBtnFromMyPhone = atlas.createSprite("btn-from-device");
                sprBtnTxtGreen = atlas.createSprite("btn-green-large");
                sprBtnTxtOrange = atlas.createSprite("mode-btn-orange");
                sprBtnTxtRed = atlas.createSprite("btn-red-large");
                sprBtnTxtBlue = atlas.createSprite("settings-btn-blue");
                sprBgHudTop = atlas.createSprite("bg-hud-top");
                sprPickMenu = atlas.createSprite("titlebar-pick");
                sprModeSelectBg = atlas.createSprite("mode-popup-bg");
                sprBtnNew = atlas.createSprite("mode-new-ico");
                sprCharSelectBg = atlas.createSprite("char-select-bg");
                sprCharSelectBoyName = atlas.createSprite("boy-name-bg");
                sprCharSelectGirlName = atlas.createSprite("girl-name-bg");
                sprCharSelectedFrameGirl = atlas.createSprite("girl-selected-frame");
                sprCharSelectedFrameBoy = atlas.createSprite("boy-selected-frame");
                sprFgCharSelect = atlas.createSprite("char-select-fg-bg");
                btnSelect = atlas.createSprite("track-btn-select-blue");
                sprCursor = atlas.createSprite("cursor");
                sprBgYourName = atlas.createSprite("career-txt-input-bg");
                sprBtnBuy = atlas.createSprite("career-btn-buy");
                sprBtnAchievements = atlas.createSprite("btn-achievements");
                sprBtnLeaderBoards = atlas.createSprite("btn-leaderboards");
                sprBgStats = atlas.createSprite("career-stats-bg");
                sprCharBgBlue = atlas.createSprite("career-char-bg");
                sprLvlNmbrBg = atlas.createSprite("career-level-number-bg");
                sprDifficultBg = atlas.createSprite("difficulty-bg");
                sprDifficultyStarFg = atlas.createSprite("track-star");
                sprDifficultyStarBg = atlas.createSprite("track-star-bg");
                sprDifficultyBarForeground = atlas.createSprite("difficultyBarForeground");
                sprDifficultyBarBackground = atlas.createSprite("difficultyBarBackground");
                sprBgPopupMap = atlas.createSprite("map-popup-bg");
                sprDotEnabled = atlas.createSprite("location-unlocked");
                sprDotActive = atlas.createSprite("location-selected");
                sprDotDisabled = atlas.createSprite("location-unlock");
                sprDotNew = atlas.createSprite("location-available");
                sprAvalaibleSign = atlas.createSprite("map-available-sign");
                sprBtnPlayGreenSmall = atlas.createSprite("map-btn-play");
                sprMapFg = atlas.createSprite("map-fg");
                sprCharBgGrey = atlas.createSprite("map-char-bg");
                sprDifficultyGuitar = atlas.createSprite("difficulty-guitar-ico");
                sprDifficultyGuitarOn = atlas.createSprite("map-difficulty-guitar-on");
                sprArrowMap = atlas.createSprite("map-popup-aim");
                sprBtnSnailMapOn = atlas.createSprite("map-btn-buy-snail");
                sprBtnSnailMapOff = atlas.createSprite("map-btn-snail-buyed");
                sprBtnBombMapOn = atlas.createSprite("map-btn-buy-bomb");
                sprBtnBombMapOff = atlas.createSprite("map-bomb-buyed");
                sprGuitarBg = atlas.createSprite("shop-guitar-bg");
                sprPick = atlas.createSprite("shop-pick-coin");
                sprGuitar1 = atlas.createSprite("shop-guitar1");
                sprGuitar2 = atlas.createSprite("shop-guitar2");
                sprGuitar3 = atlas.createSprite("shop-guitar3");
                sprGuitar4 = atlas.createSprite("shop-guitar4");
                sprGuitarLock = atlas.createSprite("shop-lock-bg");
                sprBtnTxtSearch = atlas.createSprite("btn-search");

                // Nine-patches are created with createPatch, which reads the split data stored
                // with these atlas regions.
                btnBlue9 = atlas.createPatch("btn-blue9");
                sprPopUpConfirmBg = atlas.createSprite("confirm-popup-bg");
                sprBtnTxtGreenPatch = atlas.createPatch("btn-green9");
                sprBtnTxtRedPatch = atlas.createPatch("btn-red9");

                sprShopSelectorBg = atlas.createSprite("shop-selector-bg");
                sprShopSelectorSelected = atlas.createSprite("shop-selector-selected");

                sprShopGuitarSelected = atlas.createSprite("shop-guitar-selected-unlocked");
                sprShopGuitarBlocked = atlas.createSprite("shop-guitar-selected-unlocked");
                sprShopGuitarUnlocked = atlas.createSprite("shop-guitar-selected-unlocked");
                // Mirrored copy of the back-button region, so this sprite faces the other way from
                // sprBtnBack.
                sprBtnPlayTracks = atlas.createSprite("btnBack");
                sprBtnPlayTracks.flip(true, false);

                sprBtnPlus = atlas.createSprite("btn-plus-track");
                sprBtnLess = atlas.createSprite("btn-less-track");
                // Overwrites sprBtnPause with the menu atlas region.
                sprBtnPause = atlas.createSprite("track-btn-pause");


                sprScrollbar9 = atlas.createPatch("scrollBg9patch");
                sprKnob9 = atlas.createPatch("scrollKnob9patch");

                sprBgSelectedTrack = atlas.createSprite("selected-track-bg");
                sprBgTrackName = atlas.createSprite("tooltip-title-bg");
                sprSeparatorLine = atlas.createSprite("track-item-separator");
                btnSearchBg = atlas.createSprite("track-item-bg");
                btnAdd = atlas.createSprite("btn-add");
                sprClose = atlas.createSprite("close");
                sprBtnSettings = atlas.createSprite("btnSettings");

                sprShorcutBarBgSmall = atlas.createSprite("settingsPopupBgSmall");
                sprShorcutBarBgLarge = atlas.createSprite("settingsPopupBackLarge");

                sprShorcutBarBtnStats = atlas.createSprite("settingsPopupStats");
                sprShorcutBarBtnMap = atlas.createSprite("settingsPopupMap");
                sprShorcutBarBtnShop = atlas.createSprite("settingsPopupShop");
                sprShorcutBarSeparator = atlas.createSprite("settingsPopupShadow");
                sprShorcutBarBtnSettings = atlas.createSprite("settingsPopupGear");

                fontBtn30 = manager.get(PathFntBtn, BitmapFont.class);
                fontCommon = manager.get(PathFntCommon, BitmapFont.class);
                fontCommonTitle = manager.get(PathFntCommonTitles, BitmapFont.class);

                styleCommonTitle = new Label.LabelStyle();
                styleCommonTitle.font = fontCommonTitle;

                styleCommonTxt = new Label.LabelStyle();
                styleCommonTxt.font = fontCommon;


                // Every button style is built by createButtonStyle, so all share fontBtn30 and the
                // same offsets; "default" uses sprBtnTxtBlue.
                skinBtns = new Skin();

                skinBtns.add("default", createButtonStyle(new SpriteDrawable(sprBtnTxtBlue)));
                skinBtns.add(BUTTONSTYLES.bluePatch.name(), createButtonStyle(new NinePatchDrawable(btnBlue9)));
                skinBtns.add(BUTTONSTYLES.blueSmall.name(), createButtonStyle(new SpriteDrawable(btnSelect)));
                skinBtns.add(BUTTONSTYLES.blueAdd.name(), createButtonStyle(new SpriteDrawable(btnAdd)));
                skinBtns.add(BUTTONSTYLES.green.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtGreen)));
                skinBtns.add(BUTTONSTYLES.greenSmall.name(), createButtonStyle(new SpriteDrawable(sprBtnPlayGreenSmall)));
                skinBtns.add(BUTTONSTYLES.greenPatch.name(), createButtonStyle(new NinePatchDrawable(sprBtnTxtGreenPatch)));
                skinBtns.add(BUTTONSTYLES.redPatch.name(), createButtonStyle(new NinePatchDrawable(sprBtnTxtRedPatch)));
                skinBtns.add(BUTTONSTYLES.orange.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtOrange)));
                skinBtns.add(BUTTONSTYLES.red.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtRed)));
                skinBtns.add(BUTTONSTYLES.orangeSearch.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtSearch)));
                skinBtns.add(BUTTONSTYLES.grey.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtGrey)));
                skinBtns.add(BUTTONSTYLES.fromphone.name(), createButtonStyle(new SpriteDrawable(sprBtnFromMyPhone)));


                // Label styles keyed by TEXTSTYLES names, plus "default", which uses the common
                // title font in fontGreyColor.
                skinTable = new Skin();
                Label.LabelStyle ls, ls2, ls3, ls4, ls5, ls6, ls7, ls8, ls9, ls10;
                ls = new Label.LabelStyle(fontBtn30, Color.WHITE);
                ls2 = new Label.LabelStyle(fontBtn30, Color.GRAY);
                ls3 = new Label.LabelStyle(fontCommonTitle, fontGreyColor);
                ls4 = new Label.LabelStyle(fontCommon, fontGreyColor);
                ls5 = new Label.LabelStyle(fontCommon, Color.WHITE);
                ls6 = new Label.LabelStyle(fontCommon, fontPinkColor);
                ls7 = new Label.LabelStyle(fontCommonTitle, fontGreenColor);
                ls8 = new Label.LabelStyle(fontCommonTitle, fontRedColor);
                ls9 = new Label.LabelStyle(fontCommonTitle, Color.WHITE);

                // BLUE TEXTS
                ls10 = new Label.LabelStyle(styleCommonTitle);
                // Each channel is divided by 255 to map the 0 to 255 value onto libGDX's 0 to 1
                // colour range; ls10 and ls11 copy the common styles and only change their colour.
                ls10.fontColor = new Color(68f / 255f, 140f / 255f, 203f / 255f, 1);
                Label.LabelStyle ls11 = new Label.LabelStyle(styleCommonTxt);
                ls11.fontColor = new Color(12f / 255f, 166f / 255f, 241f / 255f, 1);

                skinTable.add(TEXTSTYLES.blueText.name(), ls10);
                skinTable.add(TEXTSTYLES.blueTextSmall.name(), ls11);
                skinTable.add(TEXTSTYLES.green.name(), ls7);
                skinTable.add(TEXTSTYLES.txtRed.name(), ls8);
                skinTable.add(TEXTSTYLES.title.name(), ls);
                skinTable.add(TEXTSTYLES.titleGrey.name(), ls2);
                skinTable.add("default", ls3);
                skinTable.add(TEXTSTYLES.txt.name(), ls9);
                skinTable.add(TEXTSTYLES.txtGreySmall.name(), ls4);
                skinTable.add(TEXTSTYLES.txtWhiteSmall.name(), ls5);
                skinTable.add(TEXTSTYLES.pink.name(), ls6);

                // The guitar sounds were queued by LoadMenu; index 0 is PathSndGuitar2.
                sndBuyGuitar = new Sound[3];
                sndBuyGuitar[0] = manager.get(PathSndGuitar2, Sound.class);
                sndBuyGuitar[1] = manager.get(PathSndGuitar3, Sound.class);
                sndBuyGuitar[2] = manager.get(PathSndGuitar4, Sound.class);
                sndBuyPowerUp = manager.get(PathSndPowerUp, Sound.class);

                // Each path must have been queued in LoadMenu.
                bgTextureMenu = manager.get(pathBgMenu);
                // The untyped get returns whatever the manager stored under the key, so the field
                // assignment only works if that asset is a Texture.
                bgTextureMap = manager.get(pathBgMap);
                bgTextureCareer = manager.get(pathBgCareer);
                bgTextureCommon = manager.get(pathBgCommon);
                bgTextureCharSelection = manager.get(pathBgCharSelection);

                // wait for the animations to finish loading
                while (!Animator.getInstance().finishLoading()) {
                    // Polls every 5 ms, so the calling thread stays here until Animator's
                    // finishLoading returns true; an interrupt is printed and polling goes on.
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Later passes reuse the arrays and sprites from the first pass and only re-read
                // the sounds and regions from the manager and the new atlas.
                sndBuyGuitar[0] = manager.get(PathSndGuitar2, Sound.class);
                sndBuyGuitar[1] = manager.get(PathSndGuitar3, Sound.class);
                sndBuyGuitar[2] = manager.get(PathSndGuitar4, Sound.class);
                sndBuyPowerUp = manager.get(PathSndPowerUp, Sound.class);
                // setRegion points the existing sprite at the new atlas page, keeping the object
                // that other code may hold.
                sprPopUpScore.setRegion(atlas.findRegion("popUpScore"));
                sprBtnPlay.setRegion(atlas.findRegion("btnPlay"));
                sprBtnPlayPressed.setRegion(atlas.findRegion("btnPlay-pressed"));
                sprBtnMoreGames.setRegion(atlas.findRegion("btnMoreGames"));

                sprLogo.setRegion(atlas.findRegion("menuLogo"));
                sprCharacters.setRegion(atlas.findRegion("menuCharacters"));
                sprBakcLights.setRegion(atlas.findRegion("backLights"));
                sprBgTransparency.setRegion(atlas.findRegion("bg-transparency"));
                sprTrackListBg.setRegion(atlas.findRegion("track-list-bg"));

                sprBtnBack.setRegion(atlas.findRegion("btnBack"));

                sprLangSound.setRegion(atlas.findRegion("settings-txt-sound"));

                sprLangVibration.setRegion(atlas.findRegion("settings-txt-vibration"));
                sprLangLowGraphics.setRegion(atlas.findRegion("settings-txt-graphics"));
                sprTitleSettings.setRegion(atlas.findRegion("settings-title-bg"));
                sprBtnGraphicsLow.setRegion(atlas.findRegion("settings-graphic-switch-low"));
                sprBtnGraphicsMed.setRegion(atlas.findRegion("settings-graphic-switch-med"));
                sprBtnGraphicsHigh.setRegion(atlas.findRegion("settings-graphic-switch-hi"));
                sprBtnBack.setRegion(atlas.findRegion("btnBack"));

                sprBtnBack.setRegion(atlas.findRegion("btnBack"));

                sprSettingPopUp.setRegion(atlas.findRegion("settings-popup-bg"));
                sprBtnSettingBg.setRegion(atlas.findRegion("settings-switch-on"));
                sprBtnSetting.setRegion(atlas.findRegion("settings-switch-off"));
                sprBtnTxtGrey.setRegion(atlas.findRegion("mode-btn-grey"));
                sprBtnFromMyPhone.setRegion(atlas.findRegion("btn-from-device"));

                sprBtnTxtOrange.setRegion(atlas.findRegion("mode-btn-orange"));
                sprBtnTxtRed.setRegion(atlas.findRegion("btn-red-large"));
                sprBtnTxtBlue.setRegion(atlas.findRegion("settings-btn-blue"));
                sprBtnTxtGreen.setRegion(atlas.findRegion("btn-green-large"));
                sprBgHudTop.setRegion(atlas.findRegion("bg-hud-top"));
                sprPickMenu.setRegion(atlas.findRegion("titlebar-pick"));
                sprModeSelectBg.setRegion(atlas.findRegion("mode-popup-bg"));
                sprBtnNew.setRegion(atlas.findRegion("mode-new-ico"));
                sprCharSelectBg.setRegion(atlas.findRegion("char-select-bg"));
                sprCharSelectBoyName.setRegion(atlas.findRegion("boy-name-bg"));
                sprCharSelectGirlName.setRegion(atlas.findRegion("girl-name-bg"));
                sprCharSelectedFrameGirl.setRegion(atlas.findRegion("girl-selected-frame"));
                sprCharSelectedFrameBoy.setRegion(atlas.findRegion("boy-selected-frame"));
                sprFgCharSelect.setRegion(atlas.findRegion("char-select-fg-bg"));
                btnSelect.setRegion(atlas.findRegion("track-btn-select-blue"));
                sprCursor.setRegion(atlas.findRegion("cursor"));
                sprBgYourName.setRegion(atlas.findRegion("career-txt-input-bg"));
                sprBtnBuy.setRegion(atlas.findRegion("career-btn-buy"));
                sprBtnAchievements.setRegion(atlas.findRegion("btn-achievements"));
                sprBtnLeaderBoards.setRegion(atlas.findRegion("btn-leaderboards"));
                sprBgStats.setRegion(atlas.findRegion("career-stats-bg"));
                sprCharBgBlue.setRegion(atlas.findRegion("career-char-bg"));
                sprLvlNmbrBg.setRegion(atlas.findRegion("career-level-number-bg"));
                sprDifficultBg.setRegion(atlas.findRegion("difficulty-bg"));
                sprDifficultyStarFg.setRegion(atlas.findRegion("track-star"));
                sprDifficultyStarBg.setRegion(atlas.findRegion("track-star-bg"));
                sprDifficultyBarForeground.setRegion(atlas.findRegion("difficultyBarForeground"));
                sprDifficultyBarBackground.setRegion(atlas.findRegion("difficultyBarBackground"));
                sprBgPopupMap.setRegion(atlas.findRegion("map-popup-bg"));
                sprDotEnabled.setRegion(atlas.findRegion("location-unlocked"));
                sprDotActive.setRegion(atlas.findRegion("location-selected"));
                sprDotDisabled.setRegion(atlas.findRegion("location-unlock"));
                sprDotNew.setRegion(atlas.findRegion("location-available"));
                sprAvalaibleSign.setRegion(atlas.findRegion("map-available-sign"));
                sprBtnPlayGreenSmall.setRegion(atlas.findRegion("map-btn-play"));
                sprMapFg.setRegion(atlas.findRegion("map-fg"));
                sprCharBgGrey.setRegion(atlas.findRegion("map-char-bg"));
                sprDifficultyGuitar.setRegion(atlas.findRegion("difficulty-guitar-ico"));
                sprDifficultyGuitarOn.setRegion(atlas.findRegion("map-difficulty-guitar-on"));

                sprArrowMap.setRegion(atlas.findRegion("map-popup-aim"));
                sprBtnSnailMapOn.setRegion(atlas.findRegion("map-btn-buy-snail"));
                sprBtnSnailMapOff.setRegion(atlas.findRegion("map-btn-snail-buyed"));
                sprBtnBombMapOn.setRegion(atlas.findRegion("map-btn-buy-bomb"));
                sprBtnBombMapOff.setRegion(atlas.findRegion("map-bomb-buyed"));
                sprGuitarBg.setRegion(atlas.findRegion("shop-guitar-bg"));
                sprPick.setRegion(atlas.findRegion("shop-pick-coin"));
                sprGuitar1.setRegion(atlas.findRegion("shop-guitar1"));
                sprGuitar2.setRegion(atlas.findRegion("shop-guitar2"));
                sprGuitar3.setRegion(atlas.findRegion("shop-guitar3"));
                sprGuitar4.setRegion(atlas.findRegion("shop-guitar4"));
                sprGuitarLock.setRegion(atlas.findRegion("shop-lock-bg"));
                sprBtnTxtSearch.setRegion(atlas.findRegion("btn-search"));

                // These NinePatch fields get new objects instead of being updated; the skin
                // rebuilt below is made from the new ones.
                btnBlue9 = atlas.createPatch("btn-blue9");
                sprPopUpConfirmBg.setRegion(atlas.findRegion("confirm-popup-bg"));
                sprBtnTxtGreenPatch = atlas.createPatch("btn-green9");
                sprBtnTxtRedPatch = atlas.createPatch("btn-red9");

                sprShopSelectorBg.setRegion(atlas.findRegion("shop-selector-bg"));
                sprShopSelectorSelected.setRegion(atlas.findRegion("shop-selector-selected"));

                sprShopGuitarSelected.setRegion(atlas.findRegion("shop-guitar-selected-unlocked"));
                sprShopGuitarBlocked.setRegion(atlas.findRegion("shop-guitar-selected-unlocked"));
                sprShopGuitarUnlocked.setRegion(atlas.findRegion("shop-guitar-selected-unlocked"));
                sprBtnPlayTracks.setRegion(atlas.findRegion("btnBack"));
                // setRegion takes the region's unflipped coordinates, so the sprite is flipped
                // again to stay mirrored as in the first pass.
                sprBtnPlayTracks.flip(true, false);
                sprBtnPlus.setRegion(atlas.findRegion("btn-plus-track"));
                sprBtnLess.setRegion(atlas.findRegion("btn-less-track"));
                sprBtnPause.setRegion(atlas.findRegion("track-btn-pause"));

                sprScrollbar9 = atlas.createPatch("scrollBg9patch");
                sprKnob9 = atlas.createPatch("scrollKnob9patch");

                sprBgSelectedTrack.setRegion(atlas.findRegion("selected-track-bg"));
                sprBgTrackName.setRegion(atlas.findRegion("tooltip-title-bg"));
                sprSeparatorLine.setRegion(atlas.findRegion("track-item-separator"));
                btnSearchBg.setRegion(atlas.findRegion("track-item-bg"));
                btnAdd.setRegion(atlas.findRegion("btn-add"));
                sprClose.setRegion(atlas.findRegion("close"));
                sprBtnSettings.setRegion(atlas.findRegion("btnSettings"));

                sprShorcutBarBgSmall.setRegion(atlas.findRegion("settingsPopupBgSmall"));
                sprShorcutBarBgLarge.setRegion(atlas.findRegion("settingsPopupBackLarge"));

                sprShorcutBarBtnStats.setRegion(atlas.findRegion("settingsPopupStats"));
                sprShorcutBarBtnMap.setRegion(atlas.findRegion("settingsPopupMap"));
                sprShorcutBarBtnShop.setRegion(atlas.findRegion("settingsPopupShop"));
                sprShorcutBarSeparator.setRegion(atlas.findRegion("settingsPopupShadow"));
                sprShorcutBarBtnSettings.setRegion(atlas.findRegion("settingsPopupGear"));
                fontBtn30 = manager.get(PathFntBtn, BitmapFont.class);
                fontCommon = manager.get(PathFntCommon, BitmapFont.class);
                fontCommonTitle = manager.get(PathFntCommonTitles, BitmapFont.class);

                // The existing style objects are kept and only their font is swapped, so labels
                // already using these styles render with the reloaded font.
                styleCommonTitle.font = fontCommonTitle;
                styleCommonTxt.font = fontCommon;

                // A new button skin replaces the old one, built from the sprites re-pointed above.
                skinBtns = new Skin();

                skinBtns.add("default", createButtonStyle(new SpriteDrawable(sprBtnTxtBlue)));
                skinBtns.add(BUTTONSTYLES.bluePatch.name(), createButtonStyle(new NinePatchDrawable(btnBlue9)));
                skinBtns.add(BUTTONSTYLES.blueSmall.name(), createButtonStyle(new SpriteDrawable(btnSelect)));
                skinBtns.add(BUTTONSTYLES.blueAdd.name(), createButtonStyle(new SpriteDrawable(btnAdd)));
                skinBtns.add(BUTTONSTYLES.green.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtGreen)));
                skinBtns.add(BUTTONSTYLES.greenSmall.name(), createButtonStyle(new SpriteDrawable(sprBtnPlayGreenSmall)));
                skinBtns.add(BUTTONSTYLES.greenPatch.name(), createButtonStyle(new NinePatchDrawable(sprBtnTxtGreenPatch)));
                skinBtns.add(BUTTONSTYLES.redPatch.name(), createButtonStyle(new NinePatchDrawable(sprBtnTxtRedPatch)));
                skinBtns.add(BUTTONSTYLES.orange.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtOrange)));
                skinBtns.add(BUTTONSTYLES.red.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtRed)));
                skinBtns.add(BUTTONSTYLES.orangeSearch.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtSearch)));
                skinBtns.add(BUTTONSTYLES.grey.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtGrey)));
                skinBtns.add(BUTTONSTYLES.fromphone.name(), createButtonStyle(new SpriteDrawable(sprBtnFromMyPhone)));


                // A new label skin replaces the old one; its styles read the colour fields from
                // setFontsAndSounds.
                skinTable = new Skin();
                Label.LabelStyle ls, ls2, ls3, ls4, ls5, ls6, ls7, ls8, ls9, ls10;
                ls = new Label.LabelStyle(fontBtn30, Color.WHITE);
                ls2 = new Label.LabelStyle(fontBtn30, Color.GRAY);
                ls3 = new Label.LabelStyle(fontCommonTitle, fontGreyColor);
                ls4 = new Label.LabelStyle(fontCommon, fontGreyColor);
                ls5 = new Label.LabelStyle(fontCommon, Color.WHITE);
                ls6 = new Label.LabelStyle(fontCommon, fontPinkColor);
                ls7 = new Label.LabelStyle(fontCommonTitle, fontGreenColor);
                ls8 = new Label.LabelStyle(fontCommonTitle, fontRedColor);
                ls9 = new Label.LabelStyle(fontCommonTitle, Color.WHITE);

                // BLUE TEXTS
                ls10 = new Label.LabelStyle(styleCommonTitle);
                // Same channel-over-255 mapping as the first pass.
                ls10.fontColor = new Color(68f / 255f, 140f / 255f, 203f / 255f, 1);

                Label.LabelStyle ls11 = new Label.LabelStyle(styleCommonTxt);
                ls11.fontColor = new Color(12f / 255f, 166f / 255f, 241f / 255f, 1);

                skinTable.add(TEXTSTYLES.blueText.name(), ls10);
                skinTable.add(TEXTSTYLES.blueTextSmall.name(), ls11);
                skinTable.add(TEXTSTYLES.title.name(), ls);
                skinTable.add(TEXTSTYLES.titleGrey.name(), ls2);
                skinTable.add("default", ls3);
                skinTable.add(TEXTSTYLES.txt.name(), ls9);
                skinTable.add(TEXTSTYLES.txtGreySmall.name(), ls4);
                skinTable.add(TEXTSTYLES.txtWhiteSmall.name(), ls5);

                skinTable.add(TEXTSTYLES.green.name(), ls7);
                skinTable.add(TEXTSTYLES.txtRed.name(), ls8);
                skinTable.add(TEXTSTYLES.txtGreySmall.name(), ls4);

                skinTable.add(TEXTSTYLES.pink.name(), ls6);
                bgTextureMenu = manager.get(pathBgMenu);
                bgTextureMap = manager.get(pathBgMap);
                bgTextureCareer = manager.get(pathBgCareer);
                bgTextureCommon = manager.get(pathBgCommon);
                bgTextureCharSelection = manager.get(pathBgCharSelection);
                // wait for the animations to finish loading
                while (!Animator.getInstance().finishLoading()) {
                    // Same 5 ms polling on Animator as in the first pass.
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * The same drawable is passed for the up, down and checked states, so a press changes no
     * image; with both offsets at 10 the text sits 10 units higher in either state.
     */
    public TextButton.TextButtonStyle createButtonStyle(Drawable btnUp) {

        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(btnUp, btnUp, btnUp, fontBtn30);

        style.fontColor = Color.WHITE;
        style.unpressedOffsetY = 10f;
        style.pressedOffsetY = 10f;

        return style;
    }

    /**
     * Needs the assets queued in load() to be loaded, since manager.get fails for an asset that is
     * not loaded; it also sets the colours the menu skin uses.
     */
    public void setFontsAndSounds() {
        // Channels are divided by 255 to turn 0 to 255 values into libGDX's 0 to 1 range.
        fontGreyColor = new Color(82f / 255f, 82f / 255f, 84f / 255f, 1);
        fontBlueColor = new Color(12f / 255f, 166f / 255f, 241f / 255f, 1);
        fontPinkColor = new Color(219f / 255f, 46f / 255f, 180f / 255f, 1);
        fontGreenColor = new Color(90f / 255f, 157f / 255f, 4f / 255f, 1);
        fontRedColor = new Color(183f / 255f, 33f / 255f, 33f / 255f, 1);

        mscGame = manager.get(PathMscGame, Music.class);

        sndButtonTouched = manager.get(PathSndButtonTouched, Sound.class);
        sndButton = manager.get(PathSndButton, Sound.class);

        // Reads back the three sounds queued in load() with the same path rule, index i from
        // "star" plus i + 1 plus ".ogg".
        sndStar = new Sound[3];
        for (int i = 0; i < 3; i++) {
            sndStar[i] = manager.get(PathSndStars + (i + 1) + ".ogg", Sound.class);
        }
    }

    /**
     * A user-selected song is loaded from its own path with loadUserSong; any other song has
     * ".mp3" replaced by ".ogg" in Config.actualSong.path, so "a.mp3" becomes "a.ogg", and that
     * changed path is also what later code reads.
     */
    public void LoadSong() {
        if (Config.actualSong.id == Config.SONGS.SELECTEDSONG) {
            MusicLoader.getInstance().loadUserSong(manager, Config.actualSong.path);
            return;
        }

        // String.replace changes every occurrence, so a path containing ".mp3" in the middle
        // changes there as well.
        Config.actualSong.path = Config.actualSong.path.replace(".mp3", ".ogg");
        MusicLoader.getInstance().loadSong(manager, Config.actualSong.path);
    }

    /**
     * A null Music is ignored. Looping and volume are applied every call, but play() only starts a
     * track that is not already playing, so a second call adjusts a running track without
     * restarting it.
     */
    public static void playMusic(Music msc, float vol, boolean loop) {
        if (msc != null) {
            msc.setLooping(loop);
            msc.setVolume(vol);
            if (!msc.isPlaying())
                msc.play();
        }
    }

    /**
     * Plays only when the player's sound setting is on; any exception, for example from a null
     * sound or a null Config.player, is caught and ignored so the caller goes on.
     */
    public static void playSound(Sound snd, float vol) {
        try {
            if (Config.player.isSoundEnabled())
                snd.play(vol);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards to the platform handler only when Config.vibrate is true; millis is passed through
     * unchanged.
     */
    public static void vibrate(long millis) {
        if (Config.vibrate)
            MyGame.instance.activityHandler.vibrate(millis);
    }

    /**
     * Runs BaseAssets' unLoad first, then the menu and loading-screen releases, the shop and
     * MusicLoader, then disposes the atlas, menu music and touch sound, and finally unloads the
     * remaining start-up paths.
     */
    @Override
    public void unLoad() {
        super.unLoad();
        fontCommon = null;
        fontBtn30 = null;
        UnloadMenu();
        unloadLoading();
        ShopLogicLayer.getInstace().dispose();
        MusicLoader.getInstance().dispose();

        if (atlas != null)
            atlas.dispose();
        if (mscGame != null)
            mscGame.dispose();
        if (sndButtonTouched != null)
            sndButtonTouched.dispose();

        if (manager.isLoaded(pathBgCommon)) {
            manager.unload(pathBgCommon);
        }

        manager.unload(PathMscGame);
        manager.unload(PathSndButtonTouched);
        manager.unload(PathSndButton);


    }

    public static void dispose() {
    }

    /**
     * Each constant's name() is the key stored in skinBtns, so renaming a constant changes the key
     * looked up; every constant is registered in both menu branches.
     */
    public enum BUTTONSTYLES {
        bluePatch,
        blueSmall,
        blueAdd,
        green,
        greenSmall,
        orange,
        red,
        redPatch,
        orangeSearch,
        grey,
        fromphone,
        greenPatch
    }

    /**
     * Each constant's name() is a key in skinTable; both menu branches register all of them, so
     * renaming one changes the key callers must use.
     */
    public enum TEXTSTYLES {
        blueText,
        title,
        txt,
        blueTextSmall,
        txtGreySmall,
        pink,
        txtWhiteSmall,
        green,
        txtRed,
        titleGrey
    }


}
