package com.gallenor.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudioDevice;

import java.nio.file.Files;

import org.junit.Test;

/**
 * MyMusic on a 4 s mp3 (16 kHz mono), played through a device that takes samples in real time.
 */
public class MyMusicTest {
	@Test
	public void positionFollowsPlaybackHalvesAtTempoHalfAndRestartsAfterTheEnd() throws Exception {
		// MyMusic copies its file to the external folder, the home folder on desktop.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		new HeadlessApplication(new ApplicationAdapter() {
		});
		Gdx.audio = new MockAudio() {
			@Override
			public AudioDevice newAudioDevice(final int rate, final boolean mono) {
				return new MockAudioDevice() {
					long frames, start;

					@Override
					public void writeSamples(short[] samples, int offset, int count) {
						if (frames == 0)
							start = System.nanoTime();
						frames += mono ? count : count / 2;
						long wait = start + frames * 1000000000L / rate - System.nanoTime();
						try {
							Thread.sleep(Math.max(0, wait / 1000000));
						} catch (InterruptedException e) {
						}
					}
				};
			}
		};
		MyMusic music = new MyMusic(Gdx.files.classpath("peaks.mp3"));
		assertEquals(4f, music.getDuration(), 0.15f);

		music.play();
		float start = started(music);
		Thread.sleep(1000);
		float position = music.getPosition();
		assertEquals(1f, position - start, 0.2f);
		music.setTempo(0.5f);
		Thread.sleep(1000);
		assertEquals(0.5f, music.getPosition() - position, 0.2f);

		// Played to its end, the song plays again from the start.
		music.setTempo(1f);
		while (music.isPlaying())
			Thread.sleep(50);
		music.play();
		start = started(music);
		assertTrue(start < 0.5f);
		Thread.sleep(500);
		assertEquals(0.5f, music.getPosition() - start, 0.2f);
		music.stop();
		music.dispose();
	}

	/** Waits until the playback thread has written its first samples, and gives the position then. */
	private static float started(MyMusic music) throws InterruptedException {
		for (int i = 0; i < 250 && music.getPosition() == 0; i++)
			Thread.sleep(20);
		return music.getPosition();
	}
}
