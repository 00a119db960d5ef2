package com.gallenor.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudioDevice;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.nio.file.Files;

import org.junit.Test;

/**
 * MyMusic on a 4 s mp3 (16 kHz mono), played through a device that takes samples in real time;
 * a file of another kind is refused.
 */
public class MyMusicTest {
	@Test
	public void positionFollowsPlaybackHalvesAtTempoHalfAndRestartsAfterTheEnd() throws Exception {
		// The home folder (the external one on desktop) is a temporary one.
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

		// Played to its end, the song plays again from the start, also after another copy of it
		// came and went.
		music.setTempo(1f);
		while (music.isPlaying())
			Thread.sleep(50);
		new MyMusic(Gdx.files.classpath("peaks.mp3")).dispose();
		music.play();
		start = started(music);
		assertTrue(start < 0.5f);
		Thread.sleep(500);
		assertEquals(0.5f, music.getPosition() - start, 0.2f);
		// Disposed while playing, its playback thread has ended first.
		music.dispose();
		assertFalse(music.playbackThread.isAlive());

		// A file that is neither mp3 nor ogg is refused.
		FileHandle wav = Gdx.files.absolute(Files.createTempDirectory("wav") + "/peaks.wav");
		Gdx.files.classpath("peaks.mp3").copyTo(wav);
		try {
			new MyMusic(wav);
			fail();
		} catch (GdxRuntimeException e) {
		}
	}

	/** Waits until the playback thread has written its first samples, and gives the position then. */
	private static float started(MyMusic music) throws InterruptedException {
		for (int i = 0; i < 250 && music.getPosition() == 0; i++)
			Thread.sleep(20);
		return music.getPosition();
	}
}
