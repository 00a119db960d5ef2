/*
 * Runs the game as a libGDX application listener and as a state machine over the screens in
 * Screens. The constructor records screen size, handlers and language and publishes the object in
 * the static instance. create then builds the assets and an InitialLoading screen, which render
 * draws until a screen becomes current. setActualScreen disposes the current screen and shows a
 * Loading screen for the target, while goToScreen builds or reuses a screen, resets it and gives
 * it input. NextScreen and BackScreen map each screen to its next or previous one, falling back on
 * a stack of earlier screens, and achievement callbacks pass straight to an injected handler.
 */
package com.gallenor;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.gallenor.engine.IAchievementsHandler;
import com.gallenor.engine.IActivityHandler;
import com.gallenor.engine.LanguageManager;
import com.gallenor.engine.MyMusic;
import com.gallenor.engine.Scr;
import com.gallenor.game.data.classicmode.SongInfo;
import com.gallenor.game.windows.GameOver;
import com.gallenor.game.windows.LevelWon;
import com.gallenor.screens.AdjustMusicOffset;
import com.gallenor.screens.CharacterSelection;
import com.gallenor.screens.DifficultySelection;
import com.gallenor.screens.DifficultySelectionFromPhone;
import com.gallenor.screens.Game;
import com.gallenor.screens.InitialLoading;
import com.gallenor.screens.Loading;
import com.gallenor.screens.LocalMusicSelection;
import com.gallenor.screens.MainMenu;
import com.gallenor.screens.Map;
import com.gallenor.screens.ModeSelection;
import com.gallenor.screens.MusicSelection;
import com.gallenor.screens.MyCareer;
import com.gallenor.screens.Screen;
import com.gallenor.screens.Settings;
import com.gallenor.screens.Shop;

import java.util.Stack;

/**
 * The Class MyGame.
 */
public class MyGame implements ApplicationListener,
		IAchievementsHandler
{

	/**
	 * The Enum Screens.
	 */
	public enum Screens
	{

		/** The First load. */
		FIRST_LOAD,
		/** The Loading. */
		LOADING,
		/** The Menu. */
		MENU,
		/** The Game. */
		GAME,
		/** The Settings. */
		SETTINGS,
		/** The Music select. */
		MUSIC_SELECT,
		/** The Difficulty select from phone. */
		DIFFICULTY_SELECT_FROM_PHONE,
		/** The Difficulty select classic. */
		DIFFICULTY_SELECT_CLASSIC,
		/** The Help. */
		HELP,
		/** The Gameover. */
		GAMEOVER,
		/** The Levelcompleted. */
		LEVELCOMPLETED,
		/** The Mode selection. */
		MODE_SELECTION,
		/** The Adj music offset. */
		ADJ_MUSIC_OFFSET,

		/** The Character selection. */
		CHARACTER_SELECTION,
		/** The My career. */
		MY_CAREER,
		/** The Map. */
		MAP,
		/** The Local music selection. */
		LOCAL_MUSIC_SELECTION,
		/** The Shop. */
		SHOP
	}

	/** The universal difficulty setting. */
	static private DifficultyConfiguration difficultySetting = null;

	/**
	 * Sets the difficulty.
	 *
	 * @param dif
	 *            the new difficulty
	 */
	static public void setDifficulty(DifficultyConfiguration dif)
	{
		// Stored statically, so one difficulty is shared by every screen and survives screen
		// changes; it stays null until this is first called.
		difficultySetting = dif;
	}

	/**
	 * Gets the difficulty setting.
	 *
	 * @return the difficulty setting
	 */
	static public DifficultyConfiguration getDifficultySetting()
	{
		// Returns null if setDifficulty has not been called yet.
		return difficultySetting;
	}

	// -----------------------------------------------------------//
	/** The actual screen. */
	public Screens actualScreen;

	/** The music offset. */
	private AdjustMusicOffset adjMusicOffset;

	/** The assets. */
	public Assets assets;

	/** The career. */
	private MyCareer career;

	/** The character selection. */
	private CharacterSelection characterSelection;

	/** The difficulty select. */
	private DifficultySelection difficultySelect;

	/** The difficulty select classic. */
	private DifficultySelection difficultySelectClassic;

	/** The first load. */
	private InitialLoading firstLoad;

	/** The game. */
	private Game game;

	/** The game over. */
	private GameOver gameOver;

	/** The instance. */
	public static MyGame instance;

	/** The lang man. */
	public LanguageManager langMan;

	/** The level won. */
	private LevelWon levelWon;

	/** The loading. */
	private Loading loading;

	/** The local music selection. */
	private LocalMusicSelection localMusicSelection;

	/** The main menu. */
	private MainMenu mainMenu;

	/** The map. */
	private Map map;

	/** The mode selection. */
	private ModeSelection modeSelection;

	/** The millis to show banner. */
	public long millisToShowBanner;

	/** The music select. */
	private MusicSelection musicSelect;

	/** The ref to actual music. */
	public Music refToActualMusic;

	/** The ref to actual my music. */
	public MyMusic refToActualMyMusic;

	/** The ref to screen actual. */
	public Screen refToScreenActual;

	/** The settings. */
	private Settings settings;

	/** The shop. */
	private Screen shop;

	/** The lang. */
	private String lang;

	/** The preferences file name. */
	private String preferencesFileName;

	/** The states stack. */
	private Stack<Screens> statesStack;

	/** The activity handler. */
	public IActivityHandler activityHandler;
	
	/**
	 * Target of every achievement callback forwarded at the end of the class; it is set by the
	 * constructor, and those calls throw if null was passed there.
	 */
	public IAchievementsHandler achievementsHandler;

	/**
	 * Instantiates a new my game.
	 *
	 * @param preferencesFileName
	 *            the preferences file name
	 * @param activityHandler
	 *            the activity handler
	 * @param lang
	 *            the lang
	 * @param screenWidth
	 *            the width
	 * @param screenHeight
	 *            the height
	 * @param millisToShowBanner
	 *            the millis to show banner
	 */
	public MyGame(String preferencesFileName,
			IActivityHandler activityHandler, String lang, int screenWidth,
			int screenHeight, long millisToShowBanner, IAchievementsHandler achievementsHandler)
	{

		// Screen size goes into both Config and Scr before create runs, so assets and screens
		// built later can read it; the static instance is also set here, before any libGDX
		// callback.
		this.millisToShowBanner = millisToShowBanner;
		Config.screenWidth = screenWidth;
		Config.screenHeight = screenHeight;
		Scr.realHeigth = Config.screenHeight;
		Scr.realWidth = Config.screenWidth;
		instance = this;
		this.activityHandler = activityHandler;
		this.achievementsHandler = achievementsHandler;
		this.preferencesFileName = preferencesFileName;
		this.lang = lang;
		// The back stack starts empty; NextScreen and goToScreen push onto it, while BackScreen
		// and setActualScreen pop from it.
		statesStack = new Stack<MyGame.Screens>();
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.ApplicationListener#create()
	 */
	@Override
	public void create()
	{

		// Cargado Idioma
		langMan = new LanguageManager(lang);

		// Preferences are loaded only once: getPref makes the same null check, so whichever of the
		// two runs first does the loading.
		if (Config.preferences == null)
			Config.LoadConfig(preferencesFileName);

		if (Config.DEBUG)
			Gdx.app.log(getClass().getName(), lang);

		assets = new Assets();

		actualScreen = Screens.FIRST_LOAD;
		// The initial loading screen shares the asset manager that assets.load fills and is given
		// MENU as its target.
		firstLoad = new InitialLoading(Assets.manager, Screens.MENU);

		// Cargado Assets necesarios para la carga correctamente
		assets.load();

		firstLoad.create();

		// actualScreen becomes LOADING while refToScreenActual stays null, so render keeps drawing
		// firstLoad and the first goToScreen pushes no stack entry.
		actualScreen = Screens.LOADING;
		refToScreenActual = null;

		// Estado debug (para LibGDX)
		if (Config.DEBUG)
			Gdx.app.setLogLevel(Application.LOG_INFO);
		else
			Gdx.app.setLogLevel(Application.LOG_NONE);
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.ApplicationListener#dispose()
	 */
	@Override
	public void dispose()
	{

		// Clears to opaque black before releasing the back stack and all assets; instance is
		// nulled last, so MyGame.instance is null after dispose.
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		statesStack.clear();
		assets.unLoad();

		instance = null;

	}

	/**
	 * Exit.
	 */
	public void exit()
	{
		// Preferences are saved before the platform handler hears of the exit; only on desktop
		// does the app also end itself, other platforms leave that to activityHandler.
		Config.player.savePreferences();
		activityHandler.onExit();
		if (Gdx.app.getType() == Application.ApplicationType.Desktop)
		{
			Gdx.app.exit();
		}
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.ApplicationListener#render()
	 */
	@Override
	public void render()
	{

		// Limpiar la pantalla
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// refToScreenActual is null only between create and the first screen change, and until
		// then the initial loading screen is drawn.
		if (refToScreenActual != null)
		{
			refToScreenActual.render();
		}
		else
		{
			
			firstLoad.render();
		}

	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.ApplicationListener#resize(int, int)
	 */
	@Override
	public void resize(int width, int height)
	{
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.ApplicationListener#pause()
	 */
	@Override
	public void pause()
	{
		if (actualScreen == Screens.GAME)
		{
			// Only a running game reacts: it is paused unless the counter is showing or it is
			// already paused, so a pause while the counter shows is ignored.
			if (!game.ui.showingCounter && !game.isPause)
				game.setPause();
		}

	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.ApplicationListener#resume()
	 */
	@Override
	public void resume()
	{
		if (actualScreen == Screens.GAME)
		{
			// The same setPause call is used here with the opposite guard, so only a paused game
			// with no counter showing is changed.
			if (!game.ui.showingCounter && game.isPause)
				game.setPause();
		}
	}

	/**
	 * Next screen.
	 */
	public void NextScreen()
	{
		// de forma normal las pop-ups no entran

		if (actualScreen != Screens.LOADING && actualScreen != Screens.GAMEOVER
				&& actualScreen != Screens.GAME
				&& actualScreen != Screens.LEVELCOMPLETED)
		{

			// Every screen except loading, game, game-over and level-won is pushed before leaving.
			// For example, from MENU the stack gains MENU and the target becomes MODE_SELECTION;
			// setActualScreen then passes through LOADING, so goToScreen adds no second entry.
			statesStack.push(actualScreen);

		}

		switch (actualScreen) {
		case LOADING:
			this.setActualScreen(Screens.MENU);
			break;
		case MENU:

			this.setActualScreen(Screens.MODE_SELECTION);

			break;
		case LOCAL_MUSIC_SELECTION:
			this.setActualScreen(Screens.DIFFICULTY_SELECT_FROM_PHONE);
			break;
		case CHARACTER_SELECTION:
			this.setActualScreen(Screens.MAP);
			break;
		case MY_CAREER:
			this.setActualScreen(Screens.MAP);
			break;
		case MAP:
			this.setActualScreen(Screens.GAME);
			break;
		// The GAME, GAMEOVER and LEVELCOMPLETED cases clear the game field first, so the outgoing
		// Game is reached in setActualScreen only through refToScreenActual.
		case GAME:
			game = null;
			this.setActualScreen(Screens.GAMEOVER);
			break;
		case GAMEOVER:
			game = null;
			this.setActualScreen(Screens.GAME);
			break;
		case LEVELCOMPLETED:
			game = null;
			this.setActualScreen(Screens.GAME);
			break;
		case DIFFICULTY_SELECT_FROM_PHONE:
			this.setActualScreen(Screens.GAME);
			break;
		case MUSIC_SELECT:
			this.setActualScreen(Screens.GAME);
			break;
		case HELP:
			this.setActualScreen(Screens.MENU);
			break;
		case DIFFICULTY_SELECT_CLASSIC:
			this.setActualScreen(Screens.MUSIC_SELECT);
			break;
		default:
			break;
		}

	}

	/**
	 * Back screen.
	 */
	public void BackScreen()
	{
		// SETTINGS, SHOP, MAP and MY_CAREER return to whatever screen was pushed last, and every
		// other screen goes to a fixed parent in the switch.
		if ((actualScreen != Screens.SETTINGS) && (actualScreen != Screens.SHOP)
				&& (actualScreen != Screens.MAP) && (actualScreen != Screens.MY_CAREER))
		{
			switch (actualScreen) {
			case CHARACTER_SELECTION:
				game = null;
				setActualScreen(Screens.MODE_SELECTION);
				break;
			case DIFFICULTY_SELECT_CLASSIC:
				setActualScreen(Screens.MODE_SELECTION);
				break;
			case DIFFICULTY_SELECT_FROM_PHONE:
				setActualScreen(Screens.LOCAL_MUSIC_SELECTION);
				break;
			case GAME:

				game = null;
				setActualScreen(Screens.MENU);
				break;
			case GAMEOVER:

				game = null;

				// After a lost game the target depends on the player's current mode: CAREER goes
				// to MAP, CLASSIC to MUSIC_SELECT and FROMPHONE to LOCAL_MUSIC_SELECTION.
				switch (Config.player.getActualMode()) {
				case CAREER:
					setActualScreen(Screens.MAP);
					break;
				case CLASSIC:
					setActualScreen(Screens.MUSIC_SELECT);
					break;
				case FROMPHONE:
					setActualScreen(Screens.LOCAL_MUSIC_SELECTION);
					break;
				default:
					break;
				}
				break;
			case HELP:
				setActualScreen(Screens.MENU);
				break;
			case LEVELCOMPLETED:

				game = null;
				// After a won level, preferences are saved before leaving, and then the same
				// mode-based choice as for GAMEOVER is made.
				Config.player.savePreferences();
				switch (Config.player.getActualMode()) {
				case CAREER:
					setActualScreen(Screens.MAP);
					break;
				case CLASSIC:
					setActualScreen(Screens.MUSIC_SELECT);
					break;
				case FROMPHONE:
					setActualScreen(Screens.LOCAL_MUSIC_SELECTION);
					break;
				default:
					break;
				}
				break;
			case LOADING:
				break;
			case LOCAL_MUSIC_SELECTION:
				setActualScreen(Screens.MODE_SELECTION);
				break;
			case MENU:
				// Going back from the main menu ends the app through exit.
				exit();
				break;
			case MODE_SELECTION:
				setActualScreen(Screens.MENU);
				break;
			case MUSIC_SELECT:
				setActualScreen(Screens.MODE_SELECTION);
				break;
			case MY_CAREER:
				game = null;
				setActualScreen(Screens.MODE_SELECTION);
				break;
			case SETTINGS:
				setActualScreen(Screens.MENU);
				break;
			case SHOP:
				setActualScreen(Screens.MY_CAREER);
				break;
			case MAP:
				setActualScreen(Screens.MODE_SELECTION);
				break;
			case ADJ_MUSIC_OFFSET:
				setActualScreen(Screens.SETTINGS);
				break;
			default:
				break;
			}
		}
		else
		{

			// Stack.pop throws EmptyStackException on an empty stack, so these four screens must
			// be reached after at least one push.
			setActualScreen(statesStack.pop());
		}
	}

	/**
	 * Go to screen.
	 *
	 * @param screen
	 *            the screen
	 */
	public void goToScreen(Screens screen)
	{
		// Asking for the screen already shown does nothing, not even a reset.
		if (screen == actualScreen) return;
		// The initial loading screen is disposed on the first screen change and is never
		// recreated.
		if (firstLoad != null)
		{
			firstLoad.dispose();
			firstLoad = null;
		}

		// The previous screen is pushed unless it was LOADING or the target is a gameplay or
		// result screen. Screens reached through setActualScreen always arrive from LOADING, so
		// only direct calls such as showMainMenu push here.
		if (actualScreen != Screens.LOADING && screen != Screens.GAMEOVER
				&& screen != Screens.GAME
				&& screen != Screens.LEVELCOMPLETED)
		{
			statesStack.push(actualScreen);
		}

		actualScreen = screen;

		switch (actualScreen) {
		case CHARACTER_SELECTION:
			if (characterSelection == null)
			{
				characterSelection = new CharacterSelection(this, true);
			}
			refToScreenActual = characterSelection;
			break;
		case DIFFICULTY_SELECT_CLASSIC:
			if (difficultySelectClassic == null)
			{
				difficultySelectClassic = new DifficultySelection(this, true,
						Config.actualSong);
			}

			refToScreenActual = difficultySelectClassic;
			break;
		case DIFFICULTY_SELECT_FROM_PHONE:
			if (difficultySelect == null)
			{
				difficultySelect = new DifficultySelectionFromPhone(this,
						true, Config.actualSong);
			}

			refToScreenActual = difficultySelect;
			break;

		case GAME:

			// A new Game is built on every entry, after the player state has been started anew.
			Config.player.startNewGame();

			game = new Game(this, true);
			refToScreenActual = game;

			break;

		case GAMEOVER:

			// Game-over, level-won and loading screens are rebuilt each time they are entered,
			// while the other screens are created once and then reused.
			gameOver = new GameOver(this, true);

			refToScreenActual = gameOver;
			break;
		case HELP:
			break;
		case LOADING:
			loading = new Loading(this, null, true);
			refToScreenActual = loading;
			break;

		case LEVELCOMPLETED:
			game = null;
			levelWon = new LevelWon(this, true);

			refToScreenActual = levelWon;
			break;
		case MENU:
			if (mainMenu == null)
			{
				mainMenu = new MainMenu(this, true);
			}

			refToScreenActual = mainMenu;
			break;
		case MODE_SELECTION:
			if (modeSelection == null)
			{
				modeSelection = new ModeSelection(this, true);
			}

			refToScreenActual = modeSelection;

			break;
		case MUSIC_SELECT:
			if (musicSelect == null)
			{
				musicSelect = new MusicSelection(this, true);
			}

			refToScreenActual = musicSelect;
			break;
		case MY_CAREER:
			if (career == null)
			{
				career = new MyCareer(this, true);
			}

			refToScreenActual = career;
			break;
		case SETTINGS:
			if (settings == null)
			{
				settings = new Settings(this, true);
			}

			refToScreenActual = settings;
			break;
		case SHOP:
			if (shop == null)
			{
				shop = new Shop(this, true);
			}
			refToScreenActual = shop;
			break;
		case LOCAL_MUSIC_SELECTION:
			if (localMusicSelection == null)
			{
				localMusicSelection = new LocalMusicSelection(this, true);
			}

			refToScreenActual = localMusicSelection;
			break;
		case MAP:

			if (map == null)
			{
				map = new Map(this, true);
			}
			refToScreenActual = map;
			break;
		case ADJ_MUSIC_OFFSET:
			if (adjMusicOffset == null)
			{
				adjMusicOffset = new AdjustMusicOffset(this, true);
			}
			refToScreenActual = adjMusicOffset;
			break;
		default:
			break;
		}

		// reset runs on each entry, for reused screens as well as new ones.
		refToScreenActual.reset();

		// The screen itself becomes the input processor, so touches and keys go to the same screen
		// that render draws.
		Gdx.input.setInputProcessor(refToScreenActual);

	}

	/**
	 * Sets the actual screen.
	 *
	 * @param screen
	 *            the new actual screen
	 */
	public void setActualScreen(Screens screen)
	{

		// Moving from GAME, GAMEOVER or LEVELCOMPLETED to MAP drops the top back-stack entry. This
		// throws if the stack is empty.
		if ((actualScreen == Screens.LEVELCOMPLETED && screen == Screens.MAP)
				|| (actualScreen == Screens.GAMEOVER && screen == Screens.MAP)
				|| (actualScreen == Screens.GAME && screen == Screens.MAP))
		{
			statesStack.pop();
		}

		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Stays true when there is no current screen to ask, and is passed to the Loading screen
		// below.
		boolean unloaded = true;
		if (refToScreenActual != null)
		{
			refToScreenActual.dispose();
		}

		// Leaving the game also frees the textures behind each pair of trail regions, one pair per
		// PRESSDOWN value, and a pair is freed only when both regions exist.
		if (actualScreen == Screens.GAME)
		{
			// The game field may already be cleared, so use the current screen
			Game gameScreen = (Game) refToScreenActual;
			for (int i = 0; i < Config.PRESSDOWN.values().length; i++)
			{
				if (gameScreen.tRegEstela[i] != null
						&& gameScreen.tRegEstelaNaranja[i] != null)
				{
					gameScreen.tRegEstela[i].getTexture().dispose();
					gameScreen.tRegEstelaNaranja[i].getTexture().dispose();
				}
			}

		}

		// activityHandler hides its plus-one control whenever the main menu is left.
		if (actualScreen == Screens.MENU && screen != Screens.MENU)
			activityHandler.hidePlusOne();
		
		if (refToScreenActual != null)
		{
			// The outgoing screen is told both the old and the new screen and reports whether it
			// unloaded; this runs after its dispose.
			unloaded = refToScreenActual.Unload(actualScreen, screen);
		}

		// Every change passes through a fresh Loading screen aimed at the target and given the old
		// and new screen. It becomes current with input, and actualScreen reads LOADING until the
		// target is shown.
		loading = new Loading(this, screen, unloaded);
		loading.Load(actualScreen, screen);

		actualScreen = Screens.LOADING;
		Gdx.input.setInputProcessor(loading);
		refToScreenActual = loading;

	}

	/**
	 * Play music.
	 */
	public void playMusic()
	{

		// Game music starts only when sound is enabled and it is not already playing, so repeated
		// calls don't restart it.
		if (!Assets.mscGame.isPlaying() && Config.player.isSoundEnabled())
		{
			Assets.playMusic(Assets.mscGame, 0.3f, true);
		}
	}

	/**
	 * Gets the pref.
	 *
	 * @return the pref
	 */
	public Preferences getPref()
	{
		// Loads preferences on first use, so this works even before create.
		if (Config.preferences == null)
			Config.LoadConfig(preferencesFileName);
		return Config.preferences;
	}

	/**
	 * Show buttons.
	 *
	 * @return true, if successful
	 */
	public boolean showButtons()
	{
		// Only the game-over and level-won screens take this call, and the return value tells the
		// caller whether it was delivered.
		if (actualScreen == Screens.GAMEOVER
				|| actualScreen == Screens.LEVELCOMPLETED)
		{
			refToScreenActual.showButtons();
			return true;
		}
		else
			return false;
	}

	/**
	 * Checks if is during gameplay.
	 *
	 * @return true, if is during gameplay
	 */
	public boolean isDuringGameplay()
	{
		return actualScreen == Screens.GAME;
	}

	/**
	 * Reset story.
	 */
	public void resetStory()
	{
		Config.player.resetStory();
	}

	/**
	 * On like song.
	 *
	 * @param song
	 *            the song
	 */
	public void onLikeSong(SongInfo song)
	{
		Gdx.app.log("DEBUG", "btn like song clicked!");
		// Both votes show the same localized thank-you toast.
		activityHandler.showToast(langMan.getString("msgTanksForVoting"));
	}

	/**
	 * On dont like song.
	 *
	 * @param song
	 *            the song
	 */
	public void onDontLikeSong(SongInfo song)
	{
		Gdx.app.log("DEBUG", "btn dont like song clicked..");
		activityHandler.showToast(langMan.getString("msgTanksForVoting"));

	}

	public void itemBuyed(String itemCode)
	{
	}
	/**
	 * Show main menu.
	 */
	public void showMainMenu()
	{
		// Calls goToScreen directly without a Loading screen, so the current screen is pushed but
		// not disposed.
		goToScreen(Screens.MENU);
	}
	/**
	 * Each callback from here to the end is forwarded unchanged to achievementsHandler.
	 */
	@Override
	public void onPlayedCareerMode()
	{
		achievementsHandler.onPlayedCareerMode();
		
	}

	@Override
	public void onPlayedClassicMode()
	{
		achievementsHandler.onPlayedClassicMode();
	}

	@Override
	public void onPlayedPhoneMode()
	{
		achievementsHandler.onPlayedPhoneMode();
	}

	@Override
	public void onSlowdownUsed()
	{
		achievementsHandler.onSlowdownUsed();
	}

	@Override
	public void onExplotionUsed()
	{
		achievementsHandler.onExplotionUsed();
	}

	@Override
	public void onAchievedThreeStars()
	{
		achievementsHandler.onAchievedThreeStars();
	}

	@Override
	public void onCharacterNameChange()
	{
		achievementsHandler.onCharacterNameChange();
	}

	@Override
	public void onRookieDifficultyCompleted()
	{
		achievementsHandler.onRookieDifficultyCompleted();
	}

	@Override
	public void onNormalDifficultyCompleted()
	{
		achievementsHandler.onNormalDifficultyCompleted();
	}

	@Override
	public void onProfessionalDifficultyCompleted()
	{
		achievementsHandler.onProfessionalDifficultyCompleted();
	}

	@Override
	public void onLegendDifficultyCompleted()
	{
		achievementsHandler.onLegendDifficultyCompleted();
	}

	@Override
	public void onCompletedClassicMode()
	{
		achievementsHandler.onCompletedClassicMode();
	}

	@Override
	public void onCompletedCareerMode()
	{
		achievementsHandler.onCompletedCareerMode();
	}

	@Override
	public void onCompletedCareerModeAlive()
	{
		achievementsHandler.onCompletedCareerModeAlive();
	}

	@Override
	public void onPlaytimeReachedTwoHours()
	{
		achievementsHandler.onPlaytimeReachedTwoHours();
	}

	@Override
	public void onGuitarBuyed()
	{
		achievementsHandler.onGuitarBuyed();		
	}

	@Override
	public void onAllGuitarsBuyed()
	{
		achievementsHandler.onAllGuitarsBuyed();		
	}

	@Override
	public void onScoreSubmitted()
	{
		achievementsHandler.onScoreSubmitted();
		
	}

}
