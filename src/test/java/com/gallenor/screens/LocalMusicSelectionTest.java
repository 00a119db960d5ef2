package com.gallenor.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.gallenor.Config;
import com.gallenor.DifficultyConfiguration;
import com.gallenor.GameHarness;
import com.gallenor.MyGame;
import com.gallenor.game.windows.elements.AbstractTrackInfoTable;
import com.gallenor.localsongs.SearchLocalSongsThread;
import com.gallenor.screens.popup.SimplePopup;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.Test;

/** From my phone: Search looks through the home folder (the desktop's external storage). */
public class LocalMusicSelectionTest {
	@Test
	public void searchCountsTheNewMp3FilesAndEachPlaysWithItsOwnNotes() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		// peaks.mp3 has four loud peaks, its first half three.
		byte[] mp3 = Files.readAllBytes(Paths.get(getClass().getResource("/peaks.mp3").toURI()));
		write(home, "a/one.mp3", mp3);
		write(home, "a/b/two.mp3", Arrays.copyOf(mp3, mp3.length / 2));
		write(home, "a/notes.txt", mp3);
		write(home, "tmp/test.mp3", mp3);
		// More folders than the search has threads: finished threads make way for new ones.
		for (int i = 0; i < 10; i++)
			new File(home, "empty" + i).mkdirs();
		MyGame game = GameHarness.start();
		// Low graphics gave the search no threads to run on.
		Config.graphicsConf = Config.GRAPHIC_QUALITY.LOW;
		GameHarness.run(() -> game.goToScreen(MyGame.Screens.LOCAL_MUSIC_SELECTION));
		GameHarness.waitForScreen(MyGame.Screens.LOCAL_MUSIC_SELECTION);
		assertEquals("Search done: 2 songs", search(game));

		// A second search counts only what it adds.
		write(home, "a/b/three.mp3", mp3);
		assertEquals("Search done: 1 songs", search(game));

		// Closing the popup stops the search: the scan that is at a song adds it and goes no further.
		write(home, "four.mp3", mp3);
		write(home, "five.mp3", mp3);
		LocalMusicSelection screen = (LocalMusicSelection) game.refToScreenActual;
		int songs = screen.songsList.size();
		Thread render = GameHarness.onRender(Thread::currentThread);
		// The list is rebuilt on the frame after the popup closes, before the scan is held.
		GameHarness.run(screen::hidePopup);
		GameHarness.run(() -> {});
		Thread scan;
		synchronized (screen.songsList) {
			GameHarness.click(GameHarness.field(screen, "btnSearch"));
			scan = waitingForTheList(t -> t instanceof SearchLocalSongsThread);
			GameHarness.run(screen::hidePopup);
			// The rebuild this close starts waits for the list, as the scan does.
			waitingForTheList(render::equals);
		}
		scan.join(10000);
		assertEquals(songs + 1, screen.songsList.size());

		assertEquals(4, play(game, "one"));
		assertEquals(3, play(game, "two"));
	}

	private static void write(File home, String name, byte[] bytes) throws Exception {
		new File(home, name).getParentFile().mkdirs();
		Files.write(new File(home, name).toPath(), bytes);
	}

	private static String search(MyGame game) throws Exception {
		LocalMusicSelection screen = (LocalMusicSelection) game.refToScreenActual;
		GameHarness.run(screen::hidePopup);
		Field button = LocalMusicSelection.class.getDeclaredField("btnSearch");
		button.setAccessible(true);
		GameHarness.click((TextButton) button.get(screen));
		GameHarness.waitFor(() -> !message(screen).startsWith("Searching"), 30);
		return message(screen);
	}

	private static Thread waitingForTheList(Predicate<Thread> which) {
		for (int i = 0; i < 100; i++, GameHarness.sleep(100))
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (which.test(t) && t.getState() == Thread.State.BLOCKED)
					return t;
		throw new AssertionError("no such thread waits for the song list");
	}

	private static String message(LocalMusicSelection screen) {
		try {
			Field msg = SimplePopup.class.getDeclaredField("msg");
			msg.setAccessible(true);
			return (String) msg.get(screen.popup);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The song's entry on the list that shows (the list keeps the entries it has replaced). */
	private static AbstractTrackInfoTable track(LocalMusicSelection screen, String name) {
		return screen.uiElements.stream().filter(t -> t.getStage() != null && t.getSongInfo().name.equals(name)).findFirst().orElse(null);
	}

	/** Picks the found song, plays it on Easy to its end and returns how many notes it had. */
	private static int play(MyGame game, String name) {
		GameHarness.run(() -> game.goToScreen(MyGame.Screens.LOCAL_MUSIC_SELECTION));
		GameHarness.waitForScreen(MyGame.Screens.LOCAL_MUSIC_SELECTION);
		LocalMusicSelection screen = (LocalMusicSelection) game.refToScreenActual;
		GameHarness.run(screen::hidePopup);
		GameHarness.waitFor(() -> track(screen, name) != null, 10);
		GameHarness.click(track(screen, name));
		GameHarness.waitForScreen(MyGame.Screens.DIFFICULTY_SELECT_FROM_PHONE);
		GameHarness.run(() -> {
			MyGame.setDifficulty(new DifficultyConfiguration(Config.enumDifficultySettings.EASY));
			game.NextScreen();
		});
		GameHarness.waitFor(() -> game.refToActualMyMusic != null && game.refToActualMyMusic.isPlaying(), 60);
		int notes = GameHarness.onRender(() -> ((Game) game.refToScreenActual).gameEngine.totalNotes);
		GameHarness.waitForScreen(MyGame.Screens.LEVELCOMPLETED);
		return notes;
	}
}
