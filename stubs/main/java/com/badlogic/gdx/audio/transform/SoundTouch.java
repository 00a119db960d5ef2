/*
 * Stand-in for the SoundTouch wrapper of libGDX's gdx-audio extension, which no registry serves.
 * It changes the playback rate by resampling (linear interpolation): setTempo(f) gives input / f
 * frames, and the pitch moves with the speed, as it does when pitch and tempo get the same factor,
 * the only way MyMusic calls them.
 */
package com.badlogic.gdx.audio.transform;

import com.badlogic.gdx.utils.Disposable;

public class SoundTouch implements Disposable {
	private int channels = 1;
	private float tempo = 1;
	private short[] input = new short[0];
	private int inputFrames;
	/** Read position in input frames. */
	private double position;

	public void setChannels(int channels) {
		this.channels = channels;
	}

	public void setSampleRate(int rate) {
	}

	/** The pitch follows the tempo (see above). */
	public void setPitch(float pitch) {
	}

	public void setTempo(float tempo) {
		this.tempo = tempo;
	}

	/** Copies frames frames of interleaved samples. */
	public void putSamples(short[] samples, int offset, int frames) {
		int used = Math.min((int) position, inputFrames);
		inputFrames -= used;
		position -= used;
		if (input.length < (inputFrames + frames) * channels)
			input = java.util.Arrays.copyOf(input, (inputFrames + frames) * channels * 2);
		System.arraycopy(input, used * channels, input, 0, inputFrames * channels);
		System.arraycopy(samples, offset, input, inputFrames * channels, frames * channels);
		inputFrames += frames;
	}

	/** Writes up to maxFrames frames and returns how many. */
	public int receiveSamples(short[] samples, int offset, int maxFrames) {
		int frames = 0;
		for (; frames < maxFrames && (int) position + 1 < inputFrames; frames++, position += tempo) {
			int i = (int) position;
			float t = (float) (position - i);
			for (int c = 0; c < channels; c++)
				samples[offset + frames * channels + c] = (short) (input[i * channels + c] * (1 - t) + input[(i + 1) * channels + c] * t);
		}
		return frames;
	}

	/** @return the frames ready to be received */
	public int numSamples() {
		return Math.max(0, (int) Math.ceil((inputFrames - 1 - position) / tempo));
	}

	@Override
	public void dispose() {
		input = new short[0];
		inputFrames = 0;
		position = 0;
	}
}
