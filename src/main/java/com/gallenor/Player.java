/*
 * Holds one player's profile for the game: settings, names, scores, play counts and times, picks
 * currency, and career map progress. The constructor reads saved values from libGDX Preferences,
 * then starts two background threads: one loads map data and unlocked locations, the other merges
 * song-editor tracks into the classic and career song libraries and sums the total score. Gameplay
 * screens then report results through levelWon, levelLoose, addTimePlayed and addTimesPlayed,
 * which update counters, unlock map locations and fire achievements. savePreferences writes
 * everything back: the preference keys first, then the location and song files. Observers are
 * notified whenever the pick balance changes.
 */
package com.gallenor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.gallenor.Config.SONGS;
import com.gallenor.Config.enumBooleanSettings;
import com.gallenor.Config.enumChars;
import com.gallenor.Config.enumDifficultySettings;
import com.gallenor.Config.enumFloatSettings;
import com.gallenor.Config.enumGuitarStyle;
import com.gallenor.Config.enumIntegerSettings;
import com.gallenor.Config.enumModes;
import com.gallenor.Config.enumPowerUps;
import com.gallenor.Config.enumStringSettings;
import com.gallenor.engine.Rnd;
import com.gallenor.game.data.classicmode.SongDataLoader;
import com.gallenor.game.data.classicmode.SongInfo;
import com.gallenor.game.data.classicmode.SongLibrary;
import com.gallenor.game.data.map.JSonHandler;
import com.gallenor.game.data.map.LocationMapUserData;
import com.gallenor.game.data.map.LocationMapUserPreferences;
import com.gallenor.game.data.map.LocationMapUserPreferencesDataLoader;
import com.gallenor.game.data.map.MapData;
import com.gallenor.game.data.map.MapLevelInfo;
import com.gallenor.game.data.shop.ShopItem;
import com.gallenor.game.data.shop.ShopItemConsumable;
import com.gallenor.game.data.songeditor.ModeSongFilter;
import com.gallenor.game.data.songeditor.SongEditorJsonLoader;
import com.gallenor.game.data.songeditor.TrackInfo;
import com.gallenor.game.data.songeditor.TracksData;
import com.gallenor.screens.Map.locationStates;
import com.gallenor.shop.ShopLogicLayer;

import java.util.ArrayList;
import java.util.Observable;

public class Player extends Observable
{
	private enumDifficultySettings difficultyPrefference;
	private enumGuitarStyle guitarSelected;
	private Preferences preferences;

	private int totalScore;
	private int actualScore;
	private int careerTotalScore = 0;

	/**
	 * Time played per game mode, indexed by enumModes ordinal and stored under each mode's name as
	 * the preference key.
	 */
	private long[] playTime = new long[enumModes.values().length];

	private int level;
	private String maleName, femaleName;
	private int careerWinsCount = 0, careerLooseCount = 0, careerLevel = 1;
	/**
	 * timesPlayed is summed once in the constructor; addTimesPlayed updates only the three
	 * per-mode counters.
	 */
	private int timesPlayed = 0, timesPlayedClassic = 0, timesPlayedPhone = 0, timesPlayedCareer = 0;
	private boolean soundOn;
	private Config.enumModes actualMode;
	private float careerModeStatus;

	private enumChars charSelected;
	private boolean actualSongCompleted = false;
	private int actualPicks = 0;

	private boolean careerFinished;
	/**
	 * These two flags are not read here; power-up availability comes from the shop item quantities
	 * instead.
	 */
	private boolean slowmoPowerupAvailable = false, explodePowerupAvailable = true;

	private static final int MAX_LENGHT_NAME = 8;
	private static final long HOUR = 3600;

	/**
	 * Completion fraction per difficulty, from 0 to 1, recomputed by updateSongStatus.
	 */
	private float songsModeEasyStatus, songsModeMediumStatus, songsModeHardStatus, songsModeLegendStatus;

	/**
	 * After loadSongConfiguration, songsCareer refers to the same library object as songsInfo.
	 */
	private SongLibrary songsInfo, songsCareer, localSongs;
	private JSonHandler mapData;

	private SongEditorJsonLoader songEditorLoader;

	private int lastTipId = 0;
	private LocationMapUserPreferencesDataLoader locationsMapLoader;
	private SongDataLoader songClassicLoader, songStoryLoader, localSongsLoader;
	private LocationMapUserPreferences locationsMapPrefs;

	/**
	 * Nothing here waits for the two loader threads. Fields they set (songsInfo, songsCareer,
	 * localSongs, mapData, locationsMapPrefs, songEditorLoader) stay null until the matching
	 * thread finishes.
	 */
	public Player(Preferences prefs)
	{
		Gdx.app.log("Player", "loading player data");

		songClassicLoader = new SongDataLoader(Assets.pathSongsDataFile);
		songStoryLoader = new SongDataLoader(Assets.pathSongsCareerDataFile);
		localSongsLoader = new SongDataLoader(Assets.pathLocalSongsDataFile, false);

		level = 1;
		actualScore = 0;
		careerModeStatus = 0;

		this.preferences = prefs;
		// load player preferences
		difficultyPrefference = enumDifficultySettings.valueOf(Config.preferences.getString(enumStringSettings.DIFFICULTY.toString(), enumDifficultySettings.NORMAL.toString()));

		soundOn = this.preferences.getBoolean(enumBooleanSettings.SOUND.toString(), true);

		maleName = this.preferences.getString(enumStringSettings.PLAYER_NAME.toString(), MyGame.instance.langMan.getString("defaultMaleName"));
		femaleName = this.preferences.getString(enumStringSettings.PLAYER_NAME_FEMALE.toString(), MyGame.instance.langMan.getString("defaultFemaleName"));

		level = this.preferences.getInteger(enumIntegerSettings.MAX_LEVEL_REACHED.toString(), 1);

		lastTipId = this.preferences.getInteger(enumIntegerSettings.LAST_TIP.toString(), 0);

		careerLevel = this.preferences.getInteger(enumIntegerSettings.CAREER_LEVEL.toString(), 1);
		careerWinsCount = this.preferences.getInteger(enumIntegerSettings.CAREER_WINS.toString(), 0);
		careerLooseCount = this.preferences.getInteger(enumIntegerSettings.CAREER_LOOSES.toString(), 0);
		careerFinished = this.preferences.getBoolean(enumBooleanSettings.CAREER_FINISHED.toString(), false);
		careerModeStatus = this.preferences.getFloat(enumFloatSettings.CAREER_COMPLETATION.toString(), 0);

		for(int i = 0; i < enumModes.values().length; i++)
			playTime[i] = this.preferences.getLong(enumModes.values()[i].name(), 0);

		careerTotalScore = this.preferences.getInteger(enumIntegerSettings.CAREER_TOTALSCORE.toString(), 0);

		// When no pick balance is stored, debug builds start with 100 picks and other builds with
		// 0.
		actualPicks = prefs.getInteger(enumIntegerSettings.PICKS.toString(), Config.DEBUG ? 100 : 0);

		timesPlayedClassic = this.preferences.getInteger(enumIntegerSettings.CLASSIC_PLAYEDTIMES.toString(), 0);
		timesPlayedPhone = this.preferences.getInteger(enumIntegerSettings.PHONE_PLAYEDTIMES.toString(), 0);
		timesPlayedCareer = this.preferences.getInteger(enumIntegerSettings.CAREER_PLAYEDTIMES.toString(), 0);
		timesPlayed = timesPlayedClassic + timesPlayedPhone + timesPlayedCareer;

		// A stored character name must match an enumChars constant exactly, or valueOf throws. No
		// stored value means no character is selected yet.
		String aux = this.preferences.getString(Config.enumStringSettings.CHAR_SELECTED.name(), null);
		if(aux != null)
			charSelected = enumChars.valueOf(enumChars.class, aux);
		else
			charSelected = null;

		// This thread only touches map fields, so it can run alongside the song thread below.
		Thread mapThread = new Thread()
		{
			@Override
			public void run()
			{
				loadMapSettings();
				Gdx.app.log("TIME", "map settings loaded");
			}
		};
		mapThread.start();

		Thread configThread = new Thread()
		{
			@Override
			public void run()
			{
				// These steps run in order: loadLocalSongs and updateScore need the libraries that
				// loadSongConfiguration has just built.
				loadSongConfiguration();
				loadLocalSongs();
				updateScore();
				Gdx.app.log("TIME", "song data loaded!");
			}
		};
		configThread.start();
	}

	/**
	 * A power-up is available only when the shop item's quantity is exactly 1. Any other quantity,
	 * including 2, reads as unavailable.
	 */
	public boolean isPowerupAvailable(enumPowerUps powerupType)
	{
		switch(powerupType)
		{
			case SLOWDOWN:
				return ShopLogicLayer.getInstace().getSlowDownItem().quantity == 1;

			case EXPLOTION:
				return ShopLogicLayer.getInstace().getBombItem().quantity == 1;
				
			default:
				return false;
		}
	}

	/**
	 * Returns true when external storage is missing. Otherwise it returns true unless this is a
	 * debug build or the current mode is CAREER. A null mode also counts as not CAREER.
	 */
	public boolean arePowerUpsUnavalaible()
	{
		if(!Gdx.files.isExternalStorageAvailable())
			return true;
		return !Config.DEBUG && getActualMode() != enumModes.CAREER;
	}

	/**
	 * Zeroes the matching shop item, fires its achievement and saves the shop data. An unmatched
	 * type skips both cases but still saves.
	 */
	public void consumePowerup(enumPowerUps powerupType)
	{
		switch(powerupType)
		{
			case SLOWDOWN:
				ShopLogicLayer.getInstace().getSlowDownItem().quantity = 0;
				MyGame.instance.achievementsHandler.onSlowdownUsed();
				break;

			case EXPLOTION:
				ShopLogicLayer.getInstace().getBombItem().quantity = 0;
				MyGame.instance.achievementsHandler.onExplotionUsed();
				break;
		}
		ShopLogicLayer.getInstace().saveData();
	}

	/**
	 * Order matters here. The classic file is loaded first so the merge can skip songs it already
	 * has. Classic and career tracks are then filtered from one TracksData. Status is computed
	 * last, over the merged classic library.
	 */
	public void loadSongConfiguration()
	{
		songClassicLoader.load();
		songsInfo = songClassicLoader.getSongs();

		songEditorLoader = new SongEditorJsonLoader();
		songEditorLoader.load();

		TracksData aux = songEditorLoader.getArrTracks();

		loadClassicSongs(aux);
		loadStorySongs(aux);

		// This makes songsCareer point at the classic library, replacing the object that
		// loadStorySongs just built.
		songsCareer = songsInfo;

		updateSongStatus();
	}

	/**
	 * If the saved location list is empty, as on a first run, every level with no dependencies is
	 * seeded as NEW.
	 */
	public void loadMapSettings()
	{
		mapData = new JSonHandler();
		mapData.load();

		locationsMapLoader = new LocationMapUserPreferencesDataLoader(Assets.PathLocationMapPreferences);
		locationsMapLoader.load();

		locationsMapPrefs = locationsMapLoader.getUserLocationsMapData();

		if(locationsMapPrefs.getUserLocations().isEmpty())
			resetDefaultMapLocations();
	}

	/**
	 * Appends one NEW location per dependency-free map level. It does not clear the list first, so
	 * callers clear it when a full reset is wanted.
	 */
	private void resetDefaultMapLocations()
	{

		for(MapLevelInfo item : mapData.getMapData().getArrLevels())
			if(item.getArrDependencies().isEmpty())
			{
				LocationMapUserData aux = new LocationMapUserData();
				aux.setCode(item.getCode());
				aux.setPlaceCode(item.getLocation());
				aux.setState(locationStates.NEW);
				locationsMapPrefs.getUserLocations().add(aux);
			}

	}

	/**
	 * Only the first location whose level code matches is updated. An unknown code changes
	 * nothing.
	 */
	public void updateLocationStatus(String code, locationStates state)
	{

		for(LocationMapUserData item : locationsMapPrefs.getUserLocations())
			if(item.getLevelCode().equals(code))
			{
				item.setState(state);
				break;
			}
	}

	/**
	 * Each dependency must appear in the user's location list, whatever its state. An empty
	 * dependency list returns true.
	 */
	public boolean canPlayLocation(ArrayList<String> arrDepends)
	{

		for(String item : arrDepends)
		{
			boolean isDone = false;

			for(LocationMapUserData item2 : locationsMapPrefs.getUserLocations())
				if(item.equals(item2.getLevelCode()))
				{
					isDone = true;
					break;
				}

			if(!isDone)
				return false;
		}
		return true;
	}

	/**
	 * When the loader yields no library, an empty one is created and handed back, so later saves
	 * write a valid file.
	 */
	public void loadLocalSongs()
	{
		localSongsLoader.load();
		localSongs = localSongsLoader.getSongs();

		if(localSongs == null)
		{
			localSongs = new SongLibrary();
			localSongsLoader.setSongs(localSongs);
		}
	}

	/**
	 * With an existing non-empty library, only tracks whose code is not present are appended. For
	 * example, songs A and B plus tracks A and C leave A, B and C. Otherwise a new or empty
	 * library is filled with every filtered track. The file is saved in both branches.
	 */
	public void loadClassicSongs(TracksData aux)
	{
		ModeSongFilter songFilter = new ModeSongFilter("Classic");

		ArrayList<TrackInfo> arrTemp = songFilter.filter(aux.getArrTracks());

		if(songsInfo != null && songsInfo.getSongs() != null && !songsInfo.getSongs().isEmpty())
		{
			boolean songExists = false;

			// The inner scan is linear in the library size, so the merge costs tracks times songs.
			for(TrackInfo item : arrTemp)
			{
				songExists = false;

				for(SongInfo song : songsInfo.getSongs())

					if(item.getCode().equals(song.code))
					{
						songExists = true;
						break;
					}

				if(!songExists)
					songsInfo.addSong(createSongFromTrack(item));
			}

			songClassicLoader.save();

		}
		else
		{

			if(songsInfo == null)
				songsInfo = new SongLibrary();

			for(TrackInfo iterator : arrTemp)
				songsInfo.addSong(createSongFromTrack(iterator));

			songClassicLoader.setSongs(songsInfo);
			songClassicLoader.save();
		}
	}

	/**
	 * Uses the same merge-by-code rule as loadClassicSongs, but over tracks filtered for the
	 * "Career" mode. The result is saved through the story loader.
	 */
	public void loadStorySongs(TracksData aux)
	{
		boolean songExists = false;

		ModeSongFilter songFilter = new ModeSongFilter("Career");
		ArrayList<TrackInfo> arrTemp = songFilter.filter(aux.getArrTracks());

		if(songsCareer != null && songsCareer.getSongs() != null && !songsCareer.getSongs().isEmpty())
		{
			for(TrackInfo item : arrTemp)
			{
				songExists = false;

				for(SongInfo song : songsCareer.getSongs())
					if(item.getCode().equals(song.code))
					{
						songExists = true;
						break;
					}

				if(!songExists)
					songsCareer.addSong(createSongFromTrack(item));
			}

			songStoryLoader.save();
		}
		else
		{
			songsCareer = new SongLibrary();

			for(TrackInfo iterator : arrTemp)
				songsCareer.addSong(createSongFromTrack(iterator));

			songStoryLoader.setSongs(songsCareer);
			songStoryLoader.save();
		}
	}

	/**
	 * Builds the audio path from the track's song name. For example, "intro" becomes
	 * "data/sounds/intro.mp3". Every song created here gets the GAMESONG id.
	 */
	private SongInfo createSongFromTrack(TrackInfo track)
	{
		SongInfo temp = new SongInfo();

		temp.style = track.getStyle();
		temp.name = track.getName();
		temp.code = track.getCode();
		temp.lenght = track.getDuration();
		temp.id = SONGS.GAMESONG;
		temp.path = "data/sounds/" + track.getSong() + ".mp3";

		return temp;
	}

	/**
	 * Each song that has a score in a mode adds stars/MAX_STARS to that mode's sum, and the sum is
	 * divided by the song count. For example, with two songs, one scored with 3 stars and one
	 * unscored, the status is (1 + 0) / 2 = 0.5. An empty library gives 0/0, which is NaN, so no
	 * achievement fires.
	 */
	public void updateSongStatus()
	{
		float numSongs = songsInfo.getSongs().size();
		float easyStatus = 0.0f, mediumStatus = 0.0f, hardStatus = 0.0f, legendStatus = 0.0f;

		for(SongInfo item : songsInfo.getSongs())
		{
			// MAX_STARS is a float, so this division keeps fractions even when the star count is
			// an integer.
			if(item.scoreModeEasy > 0)
				easyStatus = easyStatus + item.starsModeEasy / MAX_STARS;
			if(item.scoreModeMedium > 0)
				mediumStatus = mediumStatus + item.starsModeMedium / MAX_STARS;
			if(item.scoreModeHard > 0)
				hardStatus = hardStatus + item.starsModeHard / MAX_STARS;
			if(item.scoreModeLegend > 0)
				legendStatus = legendStatus + item.starsModeLegend / MAX_STARS;
		}

		this.songsModeEasyStatus = easyStatus / numSongs;
		this.songsModeMediumStatus = mediumStatus / numSongs;
		this.songsModeHardStatus = hardStatus / numSongs;
		this.songsModeLegendStatus = legendStatus / numSongs;

		// These achievement callbacks run on every recalculation in which a mode is still
		// complete, not only the first time.
		if(isModeCompleted(songsModeEasyStatus))
			MyGame.instance.achievementsHandler.onRookieDifficultyCompleted();

		if(isModeCompleted(songsModeMediumStatus))
			MyGame.instance.achievementsHandler.onNormalDifficultyCompleted();

		if(isModeCompleted(songsModeHardStatus))
			MyGame.instance.achievementsHandler.onProfessionalDifficultyCompleted();

		if(isModeCompleted(songsModeLegendStatus))
			MyGame.instance.achievementsHandler.onLegendDifficultyCompleted();

		// The classic-mode achievement needs all four difficulties at exactly 1.
		if(isModeCompleted(songsModeEasyStatus))
			if(isModeCompleted(songsModeMediumStatus))
				if(isModeCompleted(songsModeHardStatus))
					if(isModeCompleted(songsModeLegendStatus))
						MyGame.instance.achievementsHandler.onCompletedClassicMode();
	}

	/**
	 * Returns null until the local songs thread has finished.
	 */
	public ArrayList<SongInfo> getLocalSongs()
	{
		if(localSongs != null)
			return localSongs.getSongs();

		return null;
	}

	public float getSongsModeEasyStatus()
	{
		return songsModeEasyStatus;
	}

	public float getSongsModeMediumStatus()
	{
		return songsModeMediumStatus;
	}

	public float getSongsModeHardStatus()
	{
		return songsModeHardStatus;
	}

	public float getSongsModeLegendStatus()
	{
		return songsModeLegendStatus;
	}

	/**
	 * Rebuilds totalScore from scratch as the sum of every classic song's total score. If the
	 * library is not loaded yet, it first runs the full song loading on the calling thread.
	 */
	private void updateScore()
	{
		if(songsInfo == null)
			loadSongConfiguration();

		totalScore = 0;

		for(SongInfo item : songsInfo.getSongsList())
			totalScore = totalScore + item.getTotalScore();
	}

	public int getUpdatedScore()
	{
		updateScore();
		return getTotalScore();
	}

	public int getTotalScore()
	{
		return totalScore;
	}

	/**
	 * Every preference key is written before a single flush. The location and song files are then
	 * saved separately. The elapsed time in milliseconds is logged. This needs the map thread to
	 * have finished, because locationsMapLoader is used.
	 */
	public void savePreferences()
	{
		long initialTime = System.currentTimeMillis();

		preferences.putString(enumStringSettings.DIFFICULTY.name(), difficultyPrefference.toString());

		preferences.putString(enumStringSettings.PLAYER_NAME.name(), maleName);
		preferences.putString(enumStringSettings.PLAYER_NAME_FEMALE.toString(), femaleName);
		preferences.putBoolean(enumBooleanSettings.SOUND.name(), soundOn);
		preferences.putInteger(enumIntegerSettings.MAX_LEVEL_REACHED.name(), level);

		preferences.putInteger(enumIntegerSettings.LAST_TIP.name(), lastTipId);

		preferences.putInteger(enumIntegerSettings.PICKS.name(), actualPicks);

		preferences.putInteger(enumIntegerSettings.CAREER_LEVEL.toString(), careerLevel);
		preferences.putInteger(enumIntegerSettings.CAREER_WINS.toString(), careerWinsCount);
		preferences.putInteger(enumIntegerSettings.CAREER_LOOSES.toString(), careerLooseCount);
		preferences.putBoolean(enumBooleanSettings.CAREER_FINISHED.toString(), careerFinished);
		preferences.putFloat(enumFloatSettings.CAREER_COMPLETATION.toString(), careerModeStatus);

		for(int i = 0; i < enumModes.values().length; i++)
			preferences.putLong(enumModes.values()[i].name(), playTime[i]);

		preferences.putInteger(enumIntegerSettings.CAREER_TOTALSCORE.toString(), careerTotalScore);

		preferences.putInteger(enumIntegerSettings.CLASSIC_PLAYEDTIMES.name(), timesPlayedClassic);
		preferences.putInteger(enumIntegerSettings.PHONE_PLAYEDTIMES.name(), timesPlayedPhone);
		preferences.putInteger(enumIntegerSettings.CAREER_PLAYEDTIMES.name(), timesPlayedCareer);

		locationsMapLoader.save();

		preferences.putInteger(enumIntegerSettings.CAREER_LEVEL.name(), careerLevel);

		// Removing the key when no character is selected makes the next load restore a null
		// selection.
		if(charSelected != null)
			preferences.putString(Config.enumStringSettings.CHAR_SELECTED.name(), charSelected.name());
		else
			preferences.remove(Config.enumStringSettings.CHAR_SELECTED.name());

		preferences.flush();

		songClassicLoader.save();
		songStoryLoader.save();
		localSongsLoader.save();

		long finishTime = System.currentTimeMillis();
		long timeTaken = finishTime - initialTime;

		Gdx.app.log("Los settings tardaron en guardarse:", timeTaken + " ms");
	}

	public boolean isSoundEnabled()
	{
		return soundOn;
	}

	/**
	 * actualScore holds only the latest game's score, while totalScore accumulates until the next
	 * updateScore recomputes it from the songs.
	 */
	public void addScore(int score)
	{
		actualScore = score;
		totalScore = totalScore + score;
	}

	public int getActualScore()
	{
		return actualScore;
	}

	public int getCareerTotalScore()
	{
		return careerTotalScore;
	}

	public ArrayList<SongInfo> getSongsList()
	{
		return songsInfo.getSongs();
	}

	/**
	 * BOY returns the male name and GIRL the female name. Any other value, or no selection, falls
	 * back to the localized default user name.
	 */
	public String getName()
	{
		if(charSelected != null)
			if(charSelected == enumChars.BOY)
				return maleName;
			else if(charSelected == enumChars.GIRL)
				return femaleName;

		return MyGame.instance.langMan.getString("defaultUserName");
	}

	public String getMaleName()
	{
		return maleName;
	}

	public String getFemaleName()
	{
		return femaleName;
	}

	/**
	 * The achievement fires when the new name differs ignoring case. The stored name is then cut
	 * to MAX_LENGHT_NAME characters. For example, "Alexander1" becomes "Alexande".
	 */
	public void setMaleName(String maleName)
	{
		if(!this.maleName.equalsIgnoreCase(maleName))
			MyGame.instance.achievementsHandler.onCharacterNameChange();

		this.maleName = maleName;

		if(this.maleName != null && this.maleName.length() > MAX_LENGHT_NAME)
			this.maleName = this.maleName.substring(0, MAX_LENGHT_NAME);
	}

	/**
	 * Uses the same change check and 8-character cut as setMaleName.
	 */
	public void setFemaleName(String femaleName)
	{
		if(!this.femaleName.equalsIgnoreCase(femaleName))
			MyGame.instance.achievementsHandler.onCharacterNameChange();

		this.femaleName = femaleName;

		if(this.femaleName != null && this.femaleName.length() > MAX_LENGHT_NAME)
			this.femaleName = this.femaleName.substring(0, MAX_LENGHT_NAME);
	}

	public int getLevel()
	{
		return level;
	}

	public void setSoundConfiguration(boolean value)
	{
		this.soundOn = value;
	}

	public float getCareerCompletation()
	{
		return careerModeStatus;
	}

	public float getCareerModeStatus()
	{
		return careerModeStatus;
	}

	/**
	 * Sums the play time of every mode.
	 */
	public long getTimePlayed()
	{
		long totalTime = 0;

		for(int i = 0; i < enumModes.values().length; i++)
			totalTime = totalTime + playTime[i];

		return totalTime;
	}

	public int getCareerWinsCount()
	{
		return careerWinsCount;
	}

	public int getCareerLooseCount()
	{
		return careerLooseCount;
	}

	public int getActualPicks()
	{
		return actualPicks;
	}

	public void setCharacter(enumChars charSelected)
	{
		this.charSelected = charSelected;
	}

	public enumChars getSelectedCharacter()
	{
		return charSelected;
	}

	public void setActualGameMode(Config.enumModes mode)
	{
		setActualMode(mode);
	}

	/**
	 * The sound plays and observers are notified only when the balance covers the price. The price
	 * is cast to int after subtracting. For example, 30 picks and a price of 12 leave 18 picks.
	 */
	public boolean buy(ShopItem item)
	{
		if(actualPicks >= item.price)
		{
			playBuySound(item);
			this.actualPicks = (int)(actualPicks - item.price);

			setChanged();
			notifyObservers();

			return true;
		}

		return false;
	}

	/**
	 * Linear search by code in the classic library. Returns null when no song matches.
	 */
	public SongInfo getSongWithCode(String code)
	{
		for(SongInfo item : songsInfo.getSongs())
		{
			if(item.code.equals(code))
				return item;
		}

		return null;
	}

	/**
	 * Resolves a map level code to its song code, then to the classic library entry. Returns null
	 * if the level is unknown.
	 */
	public SongInfo getSongAtMapLevel(String code)
	{
		for(MapLevelInfo item : mapData.getMapData().getArrLevels())
			if(item.getCode().equals(code))
				return getSongWithCode(item.getCodeSong());
		return null;
	}

	public int getLastTipId()
	{
		return lastTipId;
	}

	public void setNextTipToShow(int lastTip)
	{
		this.lastTipId = lastTip;
	}

	public boolean isCharacterSelected()
	{
		return charSelected != null;
	}

	/**
	 * Clears career progress, names, level and all mode play times, then reseeds the starting map
	 * locations and saves at once. Picks, tips, play counts and song scores are kept.
	 */
	public void resetStory()
	{
		charSelected = null;
		careerLooseCount = 0;
		careerModeStatus = 0;
		playTime = new long[enumModes.values().length];
		careerWinsCount = 0;
		careerLevel = 1;
		careerFinished = false;
		careerTotalScore = 0;
		maleName = MyGame.instance.langMan.getString("defaultMaleName");
		femaleName = MyGame.instance.langMan.getString("defaultFemaleName");
		level = 1;

		locationsMapPrefs.getUserLocations().clear();
		resetDefaultMapLocations();

		savePreferences();
	}

	public enumModes getActualMode()
	{
		return actualMode;
	}

	public void setActualMode(enumModes actualMode)
	{
		this.actualMode = actualMode;
	}

	/**
	 * Modes without a counter report 0.
	 */
	public int getTimesPlayed(Config.enumModes mode)
	{
		switch(mode)
		{
			case FROMPHONE:
				return timesPlayedPhone;

			case CLASSIC:
				return timesPlayedClassic;

			case CAREER:
				return timesPlayedCareer;
		}

		return 0;
	}

	/**
	 * Adds the pending Config.actualTime to this mode's total. It then zeroes the pending time so
	 * a later call cannot count it twice.
	 */
	public void addTimePlayed(Config.enumModes currentMode)
	{
		this.playTime[currentMode.ordinal()] = (long)(this.playTime[currentMode.ordinal()] + Config.actualTime);

		Config.actualTime = 0;
	}

	public long getPlayTime(Config.enumModes mode)
	{
		return playTime[mode.ordinal()];
	}

	/**
	 * Each mode's achievement fires only on its first play, when its counter reaches 1.
	 */
	public void addTimesPlayed(Config.enumModes mode)
	{
		switch(mode)
		{
			case FROMPHONE:
				timesPlayedPhone++;

				if(timesPlayedPhone == 1)
					MyGame.instance.achievementsHandler.onPlayedPhoneMode();

				break;

			case CLASSIC:
				timesPlayedClassic++;

				if(timesPlayedClassic == 1)
					MyGame.instance.achievementsHandler.onPlayedClassicMode();

				break;

			case CAREER:
				timesPlayedCareer++;

				if(timesPlayedCareer == 1)
					MyGame.instance.achievementsHandler.onPlayedCareerMode();

				break;
		}
	}

	/**
	 * Looks up the editor track whose code matches the song. Returns null when none matches.
	 */
	public TrackInfo getTrackInfoOfSong(SongInfo song)
	{

		for(TrackInfo item : songEditorLoader.getArrTracks().getArrTracks())
			if(item.getCode().equals(song.code))
				return item;
		return null;
	}

	public boolean isActualSongCompleted()
	{
		return actualSongCompleted;
	}

	public void setActualSongCompleted(boolean actualSongCompleted)
	{
		this.actualSongCompleted = actualSongCompleted;
	}

	/**
	 * Resets the per-game state before a song starts; career and total counters are not touched.
	 */
	public void startNewGame()
	{
		this.actualSongCompleted = false;
		this.actualScore = 0;
	}

	public MapData getMapData()
	{
		return mapData.getMapData();
	}

	/**
	 * The level's difficulty string is upper-cased before being parsed, so "hard" matches HARD; a
	 * string with no matching constant throws. An unknown level code falls back to EASY.
	 */
	public enumDifficultySettings getMapDifficultyInfo(String levelCode)
	{
		for(MapLevelInfo item : mapData.getMapData().getArrLevels())
			if(item.getCode().equals(levelCode))
				return enumDifficultySettings.valueOf(item.getDifficulty().toUpperCase());

		return enumDifficultySettings.EASY;
	}

	/**
	 * Only CAREER records losses and play time; other modes leave the state unchanged.
	 */
	public void levelLoose(SongInfo actualSong, float songTime)
	{
		if(getActualMode().equals(Config.enumModes.CAREER))
		{
			careerLooseCount++;
			addTimePlayed(Config.enumModes.CAREER);
		}
	}

	/**
	 * The mode must be set before this call; a null mode makes the switch throw
	 * NullPointerException.
	 */
	public void levelWon(SongInfo actualSong)
	{
		switch(getActualMode())
		{
			case FROMPHONE:
				addTimePlayed(Config.enumModes.FROMPHONE);
				MyGame.instance.achievementsHandler.onPlayedPhoneMode();
				break;

			case CLASSIC:
				updateClassic(actualSong);
				addTimePlayed(Config.enumModes.CLASSIC);
				MyGame.instance.achievementsHandler.onPlayedClassicMode();
				break;

			case CAREER:
				updateCareer(actualSong);
				addTimePlayed(Config.enumModes.CAREER);
				MyGame.instance.achievementsHandler.onPlayedCareerMode();
				break;
		}

		// Also cleared here because modes that match no case never call addTimePlayed.
		Config.actualTime = 0;

		// The threshold is HOUR * 2 = 7200 units of the summed play time.
		if(getTimePlayed() >= HOUR * 2)
			MyGame.instance.achievementsHandler.onPlaytimeReachedTwoHours();
	}

	private void updateClassic(SongInfo actualSong)
	{
		songsInfo.updateSong(actualSong);
	}

	/**
	 * Marks the current location DISABLED, which isPlaceDone treats as finished. It then adds a
	 * NEW entry for each map level whose dependencies are all finished and that contains() does
	 * not already find. Progress is computed before careerLevel goes up. For example, with 10
	 * levels and careerLevel 3, the status becomes 0.3 and the level then becomes 4.
	 */
	private void updateCareer(SongInfo actualSong)
	{
		songsCareer.updateSong(actualSong);

		for(LocationMapUserData item : locationsMapPrefs.getUserLocations())
			if(item.getLevelCode().equals(Config.actualLocation))
			{
				item.setState(locationStates.DISABLED);
				break;
			}

		boolean canBeDone;

		for(MapLevelInfo item : mapData.getMapData().getArrLevels())
		{
			canBeDone = true;

			for(String depend : item.getArrDependencies())
				if(!isPlaceDone(depend))
				{
					canBeDone = false;
					break;
				}

			if(canBeDone)
			{
				// This probe only feeds contains(), so whether a level counts as present depends
				// on LocationMapUserData's equals.
				LocationMapUserData temp = new LocationMapUserData(item.getLocation(), item.getCode(), locationStates.DISABLED);

				if(!locationsMapPrefs.getUserLocations().contains(temp))
				{
					LocationMapUserData aux = new LocationMapUserData();
					aux.setPlaceCode(item.getLocation());
					aux.setCode(item.getCode());
					aux.setState(locationStates.NEW);
					locationsMapPrefs.getUserLocations().add(aux);
				}
			}
		}

		careerModeStatus = (float)careerLevel / mapData.getMapData().getArrLevels().size();

		careerWinsCount++;
		careerLevel++;

		careerTotalScore += actualScore;

		// Counting from 1, ten wins on a 10-level map bring careerLevel to 11 and mark the career
		// finished.
		if(careerLevel == mapData.getMapData().getArrLevels().size() + 1)
		{
			careerFinished = true;
			MyGame.instance.achievementsHandler.onCompletedCareerMode();

			if(Config.player.careerLooseCount == 0)
				MyGame.instance.achievementsHandler.onCompletedCareerModeAlive();
		}
	}

	/**
	 * Looks the level code up with a probe entry. It returns true only when an entry is found and
	 * its state is DISABLED.
	 */
	private boolean isPlaceDone(String item)
	{
		int index = locationsMapPrefs.getUserLocations().indexOf(new LocationMapUserData("", item, locationStates.DISABLED));
		LocationMapUserData state;

		if(index >= 0)
		{
			state = locationsMapPrefs.getUserLocations().get(index);
			if(state != null && state.getState().equals(locationStates.DISABLED))
				return true;
		}

		return false;
	}

	public void addPicks(int pickAmount)
	{
		actualPicks = actualPicks + pickAmount;

		setChanged();
		notifyObservers();
	}

	/**
	 * A removal that would make the balance negative is ignored without notifying observers. For
	 * example, 5 picks minus 7 stays at 5.
	 */
	public void removePicks(int amount)
	{

		if(actualPicks - amount >= 0)
		{
			actualPicks = actualPicks - amount;

			setChanged();
			notifyObservers();
		}
	}

	public int getCareerLevel()
	{
		return careerLevel;
	}

	public void setGuitar(enumGuitarStyle guitar)
	{
		this.guitarSelected = guitar;
	}

	/**
	 * A guitar that was never chosen becomes DEFAULT on first read, and that value is kept.
	 */
	public enumGuitarStyle getGuitar()
	{

		if(guitarSelected == null)
			guitarSelected = enumGuitarStyle.DEFAULT;

		return guitarSelected;
	}

	/**
	 * Consumable items play the power-up sound. Any other item plays a guitar-buy sound picked by
	 * Rnd.GetInt(0, 2).
	 */
	public void playBuySound(ShopItem item)
	{
		if(item instanceof ShopItemConsumable)
			Assets.playSound(Assets.sndBuyPowerUp, 0.5f);

		else
		{
			int rand = Rnd.GetInt(0, 2);
			Assets.playSound(Assets.sndBuyGuitar[rand], 0.5f);
		}
	}

	public ArrayList<LocationMapUserData> getLocationsPreferences()
	{
		return locationsMapPrefs.getUserLocations();
	}

	/**
	 * Exact float equality, so a fraction such as 0.9999 does not count as complete.
	 */
	private boolean isModeCompleted(float progress)
	{
		return progress == 1;
	}

	/**
	 * A float, so star divisions in updateSongStatus give fractions.
	 */
	private static float MAX_STARS = 3;

	public int getMaxCharacterName()
	{
		return MAX_LENGHT_NAME;
	}
}
