/*
 * A Music that plays an ogg or mp3 at a changeable tempo. A background thread decodes samples,
 * passes them through SoundTouch and writes them to an AudioDevice. The thread and the caller
 * share the songPlaying and songPaused flags: clearing songPlaying ends the thread, and songPaused
 * holds it in a sleep loop. stop joins the thread, frees the native objects and rebuilds them
 * through init, so the next play starts at the beginning.
 */
package com.gallenor.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.io.Decoder;
import com.badlogic.gdx.audio.io.Mpg123Decoder;
import com.badlogic.gdx.audio.io.VorbisDecoder;
import com.badlogic.gdx.audio.transform.SoundTouch;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;

public class MyMusic implements Music {
	AudioDevice device;
	Decoder decoder;
	SoundTouch soundTouch;
	private int maxSamples;
	private float duration;
	private float tempo = 1f;
	/**
	 * Seconds of the song played so far, scaled by tempo.
	 */
	private float actualPosition;
	private boolean songPaused;
	private boolean songPlaying;
	Thread playbackThread;
	String extension;
	private final static String FILE = "data/sounds/A_Fresh_Start.mp3";
	FileHandle file;
	FileHandle externalFile;

	public MyMusic(FileHandle file) {
		this.file = file;
		// The source is copied to a temporary file of this instance's own and decoded from that
		// copy; dispose deletes it.
		externalFile = FileHandle.tempFile("test");
		file.copyTo(externalFile);
		try {
			init();
		} catch (IOException ex) {
			throw new GdxRuntimeException(ex);
		}
	}

	private void init() throws IOException {
		maxSamples = 0;
		duration = 0;
		actualPosition = 0;
		tempo = 1f;
		songPaused = false;
		songPlaying = false;
		if (externalFile.exists()) {
			// Only ogg and mp3 are decoded. Anything else throws, and so does the constructor.
			if (file.extension().equalsIgnoreCase("ogg")) {
				decoder = new VorbisDecoder(externalFile);
			} else if (file.extension().equalsIgnoreCase("mp3")) {
				decoder = new Mpg123Decoder(externalFile);
			} else {
				throw new IOException("File not Supported");
			}
		}
		Gdx.app.log("SoundTouchTest", "channels: " + decoder.getChannels() + ", rate: " + decoder.getRate() + ", length: " + decoder.getLength());
		// The device uses the decoder's rate and is opened as mono when the file has one channel.
		device = Gdx.audio.newAudioDevice(decoder.getRate(), decoder.getChannels() == 1);
		soundTouch = new SoundTouch();
		soundTouch.setChannels(decoder.getChannels());
		soundTouch.setSampleRate(decoder.getRate());
		duration = decoder.getLength();
		Gdx.app.log("MyMusic", "TotalSeconds: " + duration);
		maxSamples = soundTouch.numSamples();
	}

	@Override
	public void dispose() {
		Gdx.app.log("MyMusic", "Song disposed!!");
		// With songPlaying cleared, the thread's next check returns true and it leaves run; with
		// songPaused cleared, it leaves its sleep loop.
		songPlaying = false;
		songPaused = false;
		try {
			// The playback thread ends before the native objects it uses are freed.
			if (playbackThread != null)
				playbackThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		device.dispose();
		decoder.dispose();
		soundTouch.dispose();
		externalFile.delete();
	}

	public float getDuration() {
		return duration;
	}

	@Override
	public float getPosition() {
		return actualPosition;
	}

	@Override
	public boolean isLooping() {
		return false;
	}

	@Override
	public boolean isPlaying() {
		return (songPlaying && !songPaused);
	}

	@Override
	public void pause() {
		if (songPlaying) {
			// This toggles, so a second pause call resumes the song; a song that is not playing
			// ignores it.
			songPaused ^= true;
		}
	}

	@Override
	public void play() {
		if (songPlaying) {
			// Play on a song that is already playing only resumes it if paused.
			if (songPaused) {
				songPaused = false;
			}
		} else {
			if (playbackThread != null) {
				// A song that played to its end is reopened, so it plays again from the start.
				stop();
			}
			songPaused = false;
			playbackThread = new Thread(new Runnable() {
				long millis = 0;
				float delta = 0;

				// Returns true only when the song has stopped; while paused it sleeps in 150 ms
				// steps until the pause ends.
				boolean checkPause() {
					if (!songPlaying) {
						return true;
					}
					while (songPaused) {
						try {
							if (!Thread.interrupted()) {
								Thread.sleep(150);
							}
							delta += 150;
						} catch (InterruptedException exce) {
						}
						millis = System.currentTimeMillis() + 150;
					}
					return false;
				}

				@Override
				public void run() {
					decoder.skipSamples((int) actualPosition);
					// The buffer holds interleaved samples, so with stereo its 2048 shorts are
					// 1024 frames, and the counts given to SoundTouch are divided by the channel
					// count.
					short readBuffer[] = new short[2048];
					int processedSamples = 0;
					actualPosition = 0;
					millis = System.currentTimeMillis();
					delta = 0f;

					while ((processedSamples = decoder.readSamples(readBuffer, 0, readBuffer.length)) > 0) {

						if (checkPause()) {
							return;
						}

						// input into sound touch
						soundTouch.putSamples(readBuffer, 0, processedSamples / decoder.getChannels());

						// receive back into the read buffer
						while ((processedSamples = soundTouch.receiveSamples(readBuffer, 0, readBuffer.length / decoder.getChannels())) > 0) {

							if (checkPause()) {
								return;
							}

							// SoundTouch returns frames, so the count is multiplied back by the
							// channels for the device.
							device.writeSamples(readBuffer, 0, processedSamples * decoder.getChannels());

							// 1024 frames at 44100 Hz and tempo 1 add about 0.023 s; at tempo 2
							// the same frames cover twice as much of the song.
							actualPosition += (float) processedSamples / (float) decoder.getRate() * tempo;
						}
					}
					// Reached when the decoder is empty; the thread object is kept so the next
					// play knows to reopen the song.
					songPlaying = false;
					Gdx.app.log(getClass().getName(), "Music Thread ended!");
				}
			});

			// start the thread
			playbackThread.setName("MyMusic");
			// A daemon thread, so a paused song does not keep the JVM alive once the app has quit.
			playbackThread.setDaemon(true);
			// Set before the start, so the thread's first check sees the song playing.
			songPlaying = true;
			playbackThread.start();
		}
	}

	@Override
	public void setLooping(boolean looping) {
	}

	@Override
	public void setVolume(float volume) {
		device.setVolume(volume);
	}

	@Override
	public float getVolume() {
		return 0;
	}

	@Override
	public void stop() {
		songPlaying = false;
		songPaused = false;
		try {
			if (playbackThread != null) {
				playbackThread.join();
				// Cleared so a later play starts a new thread without stopping again.
				playbackThread = null;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		decoder.dispose();
		device.dispose();
		soundTouch.dispose();
		try {
			// init also sets the tempo back to 1 on a new SoundTouch, so a tempo set earlier is
			// lost after stop.
			init();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void setTempo(float t) {
		tempo = t;
		// Pitch and tempo get the same factor, so 1.5 plays half again as fast and higher.
		soundTouch.setPitch(t);
		soundTouch.setTempo(t);
	}

	public float getTempo() {
		return tempo;
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
	}

	@Override
	public void setPan(float pan, float volume) {
	}

	@Override
	public void setPosition(float position) {
	}
}
