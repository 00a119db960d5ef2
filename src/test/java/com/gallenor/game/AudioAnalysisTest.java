package com.gallenor.game;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.utils.Array;
import com.gallenor.Config;
import com.gallenor.DifficultyConfiguration;
import com.gallenor.MyGame;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class AudioAnalysisTest {
	/**
	 * peaks.mp3: 4 s of silence with 40 ms loud tones at 0.25, 1.25, 1.75 and 2.75 s. The mp3
	 * encoder delays them by about 0.1 s.
	 */
	@Test
	public void notesAtTheLoudPeaks() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		new HeadlessApplication(new ApplicationAdapter() {
		});
		Config.preferences = Gdx.app.getPreferences("test");
		MyGame.setDifficulty(new DifficultyConfiguration(Config.enumDifficultySettings.EASY));
		AudioAnalysis analysis = new AudioAnalysis();
		Array<Float> times = analysis.analyzeMP3FilePerParts(new File(getClass().getResource("/peaks.mp3").toURI()).getPath());
		assertEquals(4, times.size);
		assertEquals(0.25f, times.get(0), 0.15f);
		assertEquals(1.25f, times.get(1), 0.15f);
		assertEquals(1.75f, times.get(2), 0.15f);
		assertEquals(2.75f, times.get(3), 0.15f);
		assertEquals(4f, analysis.songLenght, 0.15f);
	}
}
