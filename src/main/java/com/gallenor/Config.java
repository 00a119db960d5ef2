/*
 * Holds game-wide constants, enums and mutable static state, and reads and writes settings in a
 * libGDX Preferences store. LoadConfig(prefName) must run first. It opens the store, writes
 * defaults for any missing graphics, language, language-flag, level, sensitivity and vibrate keys,
 * then builds the Player from the same store. Typed getters and setters go through the String
 * overloads, and each setter flushes at once, so every change is persisted immediately.
 */
package com.gallenor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.gallenor.game.data.classicmode.SongInfo;

public class Config {
	public final static boolean AdsEnabled = true;

	public static int maxCombo;

	public final static int MAX_STRINGS = 3;

	public static int circleRadius;

	/**
	 * Reciprocal of PIXEL_PER_METER: 1/64 = 0.015625, so 64 pixels times this gives one meter.
	 */
	public final static float METER_PER_PIXEL = 0.015625f;

	public final static float PIXEL_PER_METER = 64;

	public static int screenHeight = 0;
	public static int screenWidth = 0;

	public static float bannerHeightTop;
	public static float bannerHeightBottom;
	public static float bannerHeightMenus;

	public final static float OneKilometerInPixels = 10000f;

	/**
	 * Static counters shared across the game; nothing in this class resets them.
	 */
	public static int perfectHits = 0;

	public static int goodHits = 0;

	public static int badHits = 0;

	public static int niceHits = 0;

	public static int missHits = 0;

	public static int hitRate = 0;

	public final static int PERFECT_HIT_VALUE = 100;

	public final static int GOOD_HIT_VALUE = 25;

	public final static int GREAT_HIT_VALUE = 50;

	public final static int BAD_HIT_VALUE = 8;

	public final static int ORANGE_HIT_VALUE = 15;

	public enum NOTES {
		RED, GREEN, BLUE, ORANGE, VIOLET, STAR, STARGOLD, STARVIOLET, PICK, LARGERED, LARGEGREEN, LARGEBLUE
	};

	public enum PRESSDOWN {
		/**
		 * Each value equals the constant's ordinal, 0 to 4, so it fits arrays sized by
		 * PRESSDOWN_TYPES.
		 */
		RED(0), GREEN(1), BLUE(2), ORANGE(3), VIOLET(4);

		public final int value;

		private PRESSDOWN(int value) {
			this.value = value;
		}
	}

	public final static int CONNECTED_NOTE_PRESS_VALUE = 1;

	public final static int LARGE_NOTE_PRESS_VALUE = 1;

	public static float STAR_HIT_VALUE = 0.2f;

	public final static float MAX_STARS_BAR = 1f;

	public final static float MAX_MANIA_BAR = 1f;

	public final static float MAX_RAYS_BAR = 1f;

	public static float MANIA_HIT_VALUE = 0.05f;

	public static float MANIA_MISS_VALUE = 0.1f;

	public static float mania;

	/**
	 * Computed once at class load from the initial values: 0.2 / 3 ≈ 0.0667. Later changes to
	 * STAR_HIT_VALUE do not update it. MAX_STARS is a compile-time constant, so the forward
	 * reference is allowed.
	 */
	public static float RAY_PER_STAR_HIT_VALUE = STAR_HIT_VALUE / Config.MAX_STARS;

	public static float timeToPutLineEasy = 0.2f;

	public static float timeToPutLineMedium = .15f;

	public static float timeToPutLineHard = -.05f;

	public static SongInfo actualSong;

	public static String usedLanguage = "";

	public final static int MAX_LENGHT_NAME = 16;

	public static int availableBackgrounds = 2;

	/**
	 * Derived from the enum sizes: 4 here and 5 for PRESSDOWN_TYPES; adding constants changes
	 * them.
	 */
	public static int availableFretboards = enumGuitarStyle.values().length;

	public static int PRESSDOWN_TYPES = PRESSDOWN.values().length;

	public static float timeBetwenScreens = 0.5f;

	public static float songDuration = 0f;

	public static Array<Float> notesToPut = new Array<Float>();

	public static float actualTime = 0f;

	public static float musicVolume = 0.55f;

	public static float musicVolumeUp = 1f;

	public static float soundsVolume = 1f;

	public final static int MAX_STARS = 3;

	public static int maxStarNotes = 20;

	public static boolean isLangChangedByUser;

	public static Preferences preferences;

	public static boolean playerFemale = false;

	public static boolean hasRate;

	public static int noteRateEasy = 2;
	public static int noteRateMedium = 4;
	public static int noteRateHard = 5;

	public static boolean vibrate;

	public static long timeNoteToVibrate = 10L;

	public final static int RAY_MODE_SECONDS = 12;

	public final static int ORANGE_MODE_SECONDS = 6;

	public final static int SLOW_MODE_SECONDS = 12;

	public static int getTotalScore() {
		// Only valid after LoadConfig, which creates player; before that player is null.
		return player.getCareerTotalScore();
	}

	public static enum enumIntegerSettings {
		PLAYEDTIMES, MAX_LEVEL_REACHED, SENSITIVITY, GRAPHICS, LAST_TIP, CAREER_LEVEL, PICKS, CAREER_WINS, CAREER_LOOSES, CAREER_TIMEPLAYED, CAREER_TOTALSCORE, CLASSIC_PLAYEDTIMES, PHONE_PLAYEDTIMES, CAREER_PLAYEDTIMES, PHONE_TIMEPLAYED, CLASSIC_TIMEPLAYED
	}

	public static enum enumStringSettings {
		SAVE_DATA, LANGUAGE, DIFFICULTY, PLAYER_NAME, CHAR_SELECTED, PLAYER_NAME_FEMALE
	}

	public static enum enumBooleanSettings {
		MUSIC, SOUND, VIBRATE, HASRATE, IS_LANG_CHANGED_BY_USER, CAREER_FINISHED
	}

	public static enum enumFloatSettings {
		CAREER_COMPLETATION
	}

	public enum enumModes {
		CAREER, CLASSIC, LEGEND, FROMPHONE
	}

	public enum enumChars {
		BOY, GIRL
	}

	public static enum GRAPHIC_QUALITY {
		LOW, MEDIUM, HIGH
	}

	/**
	 * Set by LoadConfig from the stored GRAPHICS ordinal.
	 */
	public static GRAPHIC_QUALITY graphicsConf;

	public static enum enumDifficultySettings {
		EASY, NORMAL, HARD, LEGEND
	}

	public static Player player;

	public static enum enumPowerUps {
		SLOWDOWN, EXPLOTION
	}

	public static boolean DEBUG;

	public static boolean DEBUG_EFFECTS;

	public static int DEBUG_EFFECT;

	public enum enumGuitarStyle {
		DEFAULT, STYLE, FLAMES, VRAY
	}

	public enum enumNoteType {
		Large, Normal, Star
	}

	public enum enumNoteSpecial {
		None, Drum, Splash, Fire, Explotion, Redoblante, Ray, SuperRay
	}

	public enum SONGS {
		SONG1TECHNO, SONG2TECHNO, SONG3TECHNO, SONG1ROCK, SONG2ROCK, SONG3ROCK, SONG1METAL, SONG2METAL, SONG3METAL, SELECTEDSONG, GAMESONG
	};

	public static String actualLocation;

	public static float timeToArriveNote;

	public static boolean showNoteTime = false;

	public static void LoadConfig(String prefName) {
		preferences = Gdx.app.getPreferences(prefName);
		// Each block below either writes a default and uses it, or reads the stored value.
		// Graphics is stored as the enum ordinal, e.g. HIGH as 2, and read back as an index into
		// GRAPHIC_QUALITY.values().
		if (!preferences.contains(enumIntegerSettings.GRAPHICS.toString())) {
			// single-core devices default to medium quality, others to high
			graphicsConf = GRAPHIC_QUALITY.values()[MyGame.instance.activityHandler
					.getCores() > 1 ? 2 : 1];

			setIntegerSetting(enumIntegerSettings.GRAPHICS,
					graphicsConf.ordinal());
		} else
			graphicsConf = GRAPHIC_QUALITY.values()[getIntegerSetting(enumIntegerSettings.GRAPHICS)];

		if (!preferences.contains(enumStringSettings.LANGUAGE.toString())) {
			setStringSetting(enumStringSettings.LANGUAGE, "en");
			usedLanguage = "en";
		} else
			usedLanguage = getStringSetting(enumStringSettings.LANGUAGE);

		if (!preferences.contains(enumBooleanSettings.IS_LANG_CHANGED_BY_USER
				.toString())) {
			setBooleanSetting(enumBooleanSettings.IS_LANG_CHANGED_BY_USER,
					false);
			isLangChangedByUser = false;
		} else
			isLangChangedByUser = getBooleanSetting(enumBooleanSettings.IS_LANG_CHANGED_BY_USER);

		// These two only store defaults when absent, level 1 and sensitivity 5; no static field is
		// set from them here.
		if (!preferences.contains(enumIntegerSettings.MAX_LEVEL_REACHED
				.toString()))
			setIntegerSetting(enumIntegerSettings.MAX_LEVEL_REACHED, 1);
		if (!preferences.contains(enumIntegerSettings.SENSITIVITY.toString()))
			setIntegerSetting(enumIntegerSettings.SENSITIVITY, 5);
		if (!preferences.contains(enumBooleanSettings.VIBRATE.toString())) {
			setBooleanSetting(enumBooleanSettings.VIBRATE, true);
			vibrate = true;
		} else
			vibrate = getBooleanSetting(enumBooleanSettings.VIBRATE);
		// Built last, after the defaults above are written, from the same preferences object.
		player = new Player(preferences);
	}

	/**
	 * Save the config.
	 */
	public static void save() {
		// Only the language and its user-changed flag are saved here; other settings are persisted
		// by their own setters as they change.
		setStringSetting(enumStringSettings.LANGUAGE, usedLanguage);
		setBooleanSetting(enumBooleanSettings.IS_LANG_CHANGED_BY_USER,
				isLangChangedByUser);
	}

	public static void setDifficultySetting(enumDifficultySettings difficulty,
			String value) {
		setDifficultySetting(difficulty.toString(), value);
	}

	/**
	 * Writes under whatever key is given; the enum overload uses the constant's name, e.g. "EASY".
	 */
	public static void setDifficultySetting(String difficulty, String value) {
		preferences.putString(difficulty, value);
		preferences.flush();
	}

	public static String getStringSetting(String settingname) {
		// A missing key is created with an empty value and flushed, so contains() is true for it
		// after the first read; getBooleanSetting does the same with false.
		String settingValue = "";
		if (preferences.contains(settingname))
			settingValue = preferences.getString(settingname);
		else
			setStringSetting(settingname, "");

		return settingValue;
	}

	public static String getStringSetting(enumStringSettings settingname) {
		return getStringSetting(settingname.toString());
	}

	public static void setStringSetting(enumStringSettings settingname,
			String value) {
		setStringSetting(settingname.toString(), value);
	}

	public static void setStringSetting(String settingname, String value) {
		preferences.putString(settingname, value);
		preferences.flush();
	}

	public static boolean getBooleanSetting(String settingname) {
		boolean settingValue = false;
		if (preferences.contains(settingname))
			settingValue = preferences.getBoolean(settingname);
		else
			setBooleanSetting(settingname, false);
		return settingValue;
	}

	public static boolean getBooleanSetting(enumBooleanSettings settingname) {
		return getBooleanSetting(settingname.toString());
	}

	public static void setBooleanSetting(enumBooleanSettings settingname,
			boolean value) {
		setBooleanSetting(settingname.toString(), value);
	}

	public static void setBooleanSetting(String settingname, boolean value) {
		preferences.putBoolean(settingname, value);
		preferences.flush();
	}

	public static int getIntegerSetting(enumIntegerSettings settingname) {
		return getIntegerSetting(settingname.toString());
	}

	/**
	 * Mirrors getStringSetting: a missing key is stored as 0 and 0 is returned, e.g. a fresh
	 * LAST_TIP reads 0.
	 */
	public static int getIntegerSetting(String settingname) {
		int settingValue = 0;
		if (preferences.contains(settingname.toString()))
			settingValue = preferences.getInteger(settingname);
		else
			setIntegerSetting(settingname, 0);
		return settingValue;
	}

	public static void setIntegerSetting(enumIntegerSettings settingname,
			int value) {
		setIntegerSetting(settingname.toString(), value);
	}

	public static void setIntegerSetting(String settingname, int value) {
		preferences.putInteger(settingname, value);
		preferences.flush();
	}

	public static String capitalize(String text) {
		// Upper-cases the first character and lower-cases the rest, e.g. "hELLO" becomes "Hello";
		// text needs at least one character, since charAt(0) is read.
		return String.valueOf(text.charAt(0)).toUpperCase()
				+ text.substring(1).toLowerCase();
	}

	public static int getStarsCant(float actualPercentage) {
		// Maps a percentage to 0 to 3 stars: 0 or below gives 0, 50 gives 1, 85 gives 2, and 100
		// or more gives 3.
		int cant = 0;
		if (actualPercentage > 0) {
			if (actualPercentage < 70)
				cant = 1;
			else if (actualPercentage < 100)
				cant = 2;
			else
				cant = 3;
		}

		return cant;
	}
}
