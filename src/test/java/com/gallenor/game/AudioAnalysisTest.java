/*
 * Tests AudioAnalysis on the bundled peaks.mp3 inside a headless app. It checks peak detection
 * against the known tone times, the conversion of 16-bit PCM bytes in both byte orders, the song
 * loader's analysis thread, and how many times each audio device is released when a second
 * playback replaces the first. The class setup gives both tests a temporary home folder,
 * preferences and EASY difficulty.
 */
package com.gallenor.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudioDevice;
import com.badlogic.gdx.utils.Array;
import com.gallenor.Config;
import com.gallenor.DifficultyConfiguration;
import com.gallenor.MyGame;
import com.gallenor.game.data.classicmode.SongInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class AudioAnalysisTest {
	@BeforeClass
	public static void startApp() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		new HeadlessApplication(new ApplicationAdapter() {
		});
		// The analysis and the loader both read Config, so preferences and a difficulty must be in
		// place before either test runs.
		Config.preferences = Gdx.app.getPreferences("test");
		MyGame.setDifficulty(new DifficultyConfiguration(Config.enumDifficultySettings.EASY));
	}

	private String peaks() throws Exception {
		// The resource must be a plain file on the class path; going through toURI turns escaped
		// characters in the URL back into a usable path.
		return new File(getClass().getResource("/peaks.mp3").toURI()).getPath();
	}

	/**
	 * peaks.mp3: 4 s of silence with 40 ms loud tones at 0.25, 1.25, 1.75 and 2.75 s. The mp3
	 * encoder delays them by about 0.1 s.
	 */
	@Test
	public void notesAtTheLoudPeaks() throws Exception {
		AudioAnalysis analysis = new AudioAnalysis();
		Array<Float> times = analysis.analyzeMP3FilePerParts(peaks());
		assertEquals(4, times.size);
		// The 0.15 s tolerance covers the encoder delay of about 0.1 s.
		assertEquals(0.25f, times.get(0), 0.15f);
		assertEquals(1.25f, times.get(1), 0.15f);
		assertEquals(1.75f, times.get(2), 0.15f);
		assertEquals(2.75f, times.get(3), 0.15f);
		assertEquals(4f, analysis.songLenght, 0.15f);

		// 16-bit PCM: the low byte unsigned, the high byte signed, in either order.
		byte[] pcm = { (byte) 0xFE, (byte) 0xFF, 0x34, 0x12 };
		// Little-endian: FE FF gives high byte -1 times 256 plus low byte 254, which is -2, and 34
		// 12 gives 0x1234. With true the first byte is the high one: FE FF gives -2 times 256 plus
		// 255, which is -257.
		assertArrayEquals(new double[] { -2, 0x1234 }, analysis.convertByteToDouble(pcm, false, 2), 0);
		assertArrayEquals(new double[] { -257, 0x3412 }, analysis.convertByteToDouble(pcm, true, 2), 0);

		// The song loader waits for the analysis thread it started.
		Config.actualSong = new SongInfo();
		LoadingSelectedSong loading = new LoadingSelectedSong();
		loading.AnalyzeFile(peaks());
		loading.getThread().join();
		assertTrue(loading.analyzed);
		assertEquals(4, Config.notesToPut.size);
	}

	/** A second file played at once stops the first; each playback releases its own device once. */
	@Test
	public void playingASecondFileReleasesEachDeviceOnce() throws Exception {
		List<int[]> disposals = new ArrayList<>();
		Gdx.audio = new MockAudio() {
			@Override
			public AudioDevice newAudioDevice(int samplingRate, boolean isMono) {
				// Each device gets its own dispose counter, added in creation order, so index 0
				// belongs to the first playback and index 1 to the second.
				int[] count = new int[1];
				disposals.add(count);
				return new MockAudioDevice() {
					@Override
					public void dispose() {
						count[0]++;
					}
				};
			}
		};
		AudioAnalysis.playDecodedFile(peaks());
		AudioAnalysis.playDecodedFile(peaks());
		// This waits up to 20 s for the second, 4 s playback to release its device, then 200 ms
		// more so that a late second release of either device would still be counted.
		long end = System.currentTimeMillis() + 20000;
		while (disposals.get(1)[0] == 0 && System.currentTimeMillis() < end)
			Thread.sleep(50);
		Thread.sleep(200);
		assertEquals(1, disposals.get(0)[0]);
		assertEquals(1, disposals.get(1)[0]);
	}
}
