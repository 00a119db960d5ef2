package com.gallenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.utils.Json;
import com.gallenor.engine.IAchievementsHandler;
import com.gallenor.engine.IActivityHandler;
import com.gallenor.engine.LanguageManager;
import com.gallenor.game.data.classicmode.SongDataLoader;
import com.gallenor.game.data.classicmode.SongInfo;
import com.gallenor.game.data.map.LocationMapUserData;
import com.gallenor.game.data.shop.ShopItemEntitled;
import com.gallenor.game.data.songeditor.ModeSongFilter;
import com.gallenor.game.data.songeditor.TrackInfo;
import com.gallenor.game.data.songeditor.TracksData;
import com.gallenor.game.info.NoteInfo;
import com.gallenor.game.info.StringNotes;
import com.gallenor.screens.Map.locationStates;
import com.gallenor.shop.ShopLogicLayer;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The data jobs on the bundled data (data/*.json on the class path): the player is loaded as
 * Config.LoadConfig does it, with local files and preferences in a temporary folder.
 */
public class DataLayerTest {
	static final String PREFS = "test-prefs";

	@BeforeClass
	public static void startPlayer() throws Exception {
		final File tmp = java.nio.file.Files.createTempDirectory("data").toFile();
		// The headless backend keeps preferences and external files under the home folder, so each
		// run starts from empty saves in the temporary folder.
		System.setProperty("user.home", tmp.getPath());
		// Creating the application fills Gdx.app, Gdx.files and the other globals; the empty
		// adapter gives it no frame work.
		new HeadlessApplication(new ApplicationAdapter() {
		});
		// Local files (the game's saves) go to the temporary folder too, and bundled ones come
		// from the class path only, not from saves other tests left in the working folder.
		final Files files = Gdx.files;
		// This must run after the application has set Gdx.files and before the player loads.
		// "local" paths become absolute files under tmp, "internal" paths are looked up on the
		// class path, and every other call goes to the original Files.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(proxy, method, args) -> method.getName().equals("local")
						? files.absolute(new File(tmp, (String) args[0]).getPath())
						: method.getName().equals("internal") ? files.classpath((String) args[0]) : method.invoke(files, args));
		MyGame game = new MyGame(PREFS, handler(IActivityHandler.class), "en", 600, 1024, 0,
				handler(IAchievementsHandler.class));
		game.langMan = new LanguageManager("en");
		// LoadConfig builds Config.player, whose songs and locations load on threads of their own,
		// so the setup waits for them before any test runs.
		Config.LoadConfig(PREFS);
		waitLoaded(Config.player);
	}

	/** A handler that does nothing and answers defaults (false, 0, null). */
	static <T> T handler(Class<T> type) {
		// A primitive non-void return type gets the first cell of a fresh one-element array, which
		// is that type's default (false for boolean, 0 for int); object and void returns get null.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> method.getReturnType().isPrimitive() && method.getReturnType() != void.class
						? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null));
	}

	/** Waits for the player's two loading threads. */
	static void waitLoaded(Player player) throws InterruptedException {
		// The check runs up to 200 times with 50 ms sleeps, so about 10 s in all.
		for (int i = 0; i < 200; i++) {
			try {
				// Loading is done once local songs exist and at least one location is known; a
				// NullPointerException means a getter's data is not built yet, and the check is
				// tried again.
				if (player.getLocalSongs() != null && !player.getLocationsPreferences().isEmpty())
					return;
			} catch (NullPointerException e) {
				// still loading
			}
			Thread.sleep(50);
		}
		throw new AssertionError("player data not loaded");
	}

	/**
	 * A linear search by level code that returns null when nothing matches; the tests read null as
	 * a level that is not unlocked yet.
	 */
	static LocationMapUserData location(Player player, String level) {
		for (LocationMapUserData item : player.getLocationsPreferences())
			if (item.getLevelCode().equals(level))
				return item;
		return null;
	}

	@Test
	public void chartBecomesRuntimeNotesOfTheChosenDifficulty() {
		// The difficulty is set first because loadFrom builds the notes of the current difficulty;
		// at HARD that gives 3 strings of 11 notes, which is 33.
		MyGame.setDifficulty(new DifficultyConfiguration(Config.enumDifficultySettings.HARD));
		TrackInfo track = Config.player.getTrackInfoOfSong(Config.player.getSongWithCode("T1"));
		StringNotes notes = new StringNotes();
		notes.loadFrom(track);

		// HARD has 11 notes a string (EASY 5, NORMAL 8, LEGEND 14), two of them stars.
		assertEquals(33, notes.getTotalNotes());
		assertEquals(2, notes.getStars());
		// The third note of the first string is a star that belongs to the red string.
		NoteInfo star = notes.arrNotes.get(0).get(2);
		assertEquals(Config.NOTES.STAR, star.getType());
		assertEquals(Config.NOTES.RED, star.getStringType());
		// Note 10 on the first string links forward to note 11 on the second.
		NoteInfo parent = notes.arrNotes.get(0).get(3);
		NoteInfo child = notes.arrNotes.get(1).get(3);
		assertEquals(10, parent.getId());
		assertEquals(11, parent.getLinkTo());
		assertTrue(parent.isLinked() && child.isLinked());
		assertEquals(11, child.getId());
		// The note after the linked one on the first string has no link.
		assertFalse(notes.arrNotes.get(0).get(4).isLinked());
		// The second note of the third string is a long note, so its duration is above zero.
		assertTrue(notes.arrNotes.get(2).get(1).getDuration() > 0);
	}

	@Test
	public void winningACareerLevelUnlocksTheLevelThatDependsOnIt() {
		Player player = Config.player;
		// Before any win, L1 is NEW and L2 is not in the list at all.
		assertEquals(locationStates.NEW, location(player, "L1").getState());
		assertNull(location(player, "L2"));
		int wins = player.getCareerWinsCount();

		// The mode and the current location are set before the win so that it counts as a career
		// win at L1.
		player.setActualGameMode(Config.enumModes.CAREER);
		Config.actualLocation = "L1";
		player.levelWon(player.getSongAtMapLevel("L1"));

		// Winning L1 closes it, and L2 appears as NEW at place P2; L3 still stays hidden.
		assertEquals(locationStates.DISABLED, location(player, "L1").getState());
		assertEquals(locationStates.NEW, location(player, "L2").getState());
		assertEquals("P2", location(player, "L2").getPlaceCode());
		assertNull(location(player, "L3"));
		assertEquals(wins + 1, player.getCareerWinsCount());
		// The career status is a fraction, 0.25 after this win.
		assertEquals(1f / 4, player.getCareerModeStatus(), 0.001f);
	}

	@Test
	public void classicLibraryHoldsTheClassicTracksOnly() {
		ArrayList<String> codes = new ArrayList<String>();
		for (SongInfo song : Config.player.getSongsList())
			codes.add(song.code);
		assertEquals("[T1, T2, T3, T4, T5]", codes.toString());
		assertEquals("data/sounds/song4.mp3", Config.player.getSongWithCode("T4").path);

		// libGDX's Json reads this minimal syntax without quotes: track A is career-only, and
		// track B is in both modes.
		TracksData tracks = new Json().fromJson(TracksData.class,
				"{arrTracks:[{code:A,arrModes:[Career]},{code:B,arrModes:[Classic,Career]}]}");
		// The filter keeps only the tracks whose modes include "Classic", so only B remains.
		ArrayList<TrackInfo> classic = new ModeSongFilter("Classic").filter(tracks.getArrTracks());
		assertEquals(1, classic.size());
		assertEquals("B", classic.get(0).getCode());
	}

	@Test
	public void purchaseTakesPicksAndATooExpensiveOneIsRefused() {
		ShopLogicLayer shop = ShopLogicLayer.getInstace();
		ArrayList<ShopItemEntitled> guitars = shop.getGuitarItems();
		assertEquals(4, guitars.size());
		assertEquals(Config.enumGuitarStyle.DEFAULT, shop.getAssignedGuitar());
		assertEquals(3f, shop.getSlowDownItem().price, 0);

		// The game loads these sounds with the menu; empty slots are skipped by Assets.playSound.
		Assets.sndBuyGuitar = new Sound[3];
		// This tops the picks up to exactly 60, whatever earlier tests left; with 7 picks, for
		// example, it adds 53.
		Config.player.addPicks(60 - Config.player.getActualPicks());
		// Buying the second guitar takes picks from 60 down to 10, so it costs 50.
		assertTrue(shop.buyItem(guitars.get(1)));
		assertEquals(10, Config.player.getActualPicks());
		// The third guitar costs more than the 10 picks left, so both the check and the purchase
		// refuse it and no picks are taken.
		assertFalse(shop.canBuyItem(guitars.get(2)));
		assertFalse(shop.buyItem(guitars.get(2)));
		assertEquals(10, Config.player.getActualPicks());
	}

	@Test
	public void progressIsSavedAndReadBack() throws Exception {
		Player player = Config.player;
		// Each value changed here is checked again on a player read from the saved preferences.
		player.addPicks(7);
		player.setCharacter(Config.enumChars.GIRL);
		player.setFemaleName("Ana");
		player.setActualGameMode(Config.enumModes.CAREER);
		Config.actualLocation = "L1";
		player.levelWon(player.getSongAtMapLevel("L1"));
		SongInfo song = player.getSongWithCode("T2");
		song.scoreModeEasy = 1234;
		// The total is summed afresh from the songs on each call.
		int total = 0;
		for (SongInfo item : player.getSongsList())
			total += item.getTotalScore();
		// Two calls in a row give the same fresh sum, so getUpdatedScore does not add to a kept
		// total.
		assertEquals(total, player.getUpdatedScore());
		assertEquals(total, player.getUpdatedScore());
		player.savePreferences();

		// A second player reads the same preferences file from the headless ".prefs/" folder under
		// the temporary home, and it loads on threads too, hence the wait.
		Player read = new Player(new HeadlessPreferences(PREFS, ".prefs/"));
		waitLoaded(read);
		assertEquals(player.getActualPicks(), read.getActualPicks());
		assertEquals(Config.enumChars.GIRL, read.getSelectedCharacter());
		assertEquals("Ana", read.getName());
		assertEquals(player.getCareerWinsCount(), read.getCareerWinsCount());
		assertEquals(player.getCareerLevel(), read.getCareerLevel());
		assertEquals(locationStates.DISABLED, location(read, "L1").getState());
		assertEquals(locationStates.NEW, location(read, "L2").getState());
		assertEquals(1234, read.getSongWithCode("T2").scoreModeEasy);
		// The career's songs are saved as the story library.
		SongDataLoader story = new SongDataLoader(Assets.pathSongsCareerDataFile);
		story.load();
		ArrayList<String> codes = new ArrayList<String>();
		for (SongInfo item : story.getSongs().getSongs())
			codes.add(item.code);
		// Only the first three songs, T1 to T3, are in the saved story library.
		assertEquals("[T1, T2, T3]", codes.toString());
	}
}
