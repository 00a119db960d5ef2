/*
 * Stand-in for the Decoder of libGDX's gdx-audio extension, which no registry serves. The
 * subclasses hand the decoding to served packages and give this class their PCM stream.
 */
package com.badlogic.gdx.audio.io;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

/** Decodes a file to interleaved signed 16-bit samples. */
public abstract class Decoder implements Disposable {
	/** Signed 16-bit little-endian interleaved samples. */
	protected InputStream pcm;
	protected int channels;
	protected int rate;
	/** In seconds. */
	protected float length;
	private byte[] bytes = new byte[0];

	/** Fills up to count samples from offset, zeroes the rest of them and returns how many were read, 0 at the end. */
	public int readSamples(short[] samples, int offset, int count) {
		if (bytes.length < count * 2) bytes = new byte[count * 2];
		int read = 0;
		try {
			// A stream may return 0 bytes before its end.
			for (int n; read < count * 2 && (n = pcm.read(bytes, read, count * 2 - read)) >= 0; read += n)
				;
		} catch (IOException e) {
			throw new GdxRuntimeException(e);
		}
		int total = read / 2;
		for (int i = 0; i < total; i++)
			samples[offset + i] = (short) ((bytes[i * 2] & 0xff) | (bytes[i * 2 + 1] << 8));
		for (int i = total; i < count; i++)
			samples[offset + i] = 0;
		return total;
	}

	/** Skips count samples and returns how many were skipped. */
	public int skipSamples(int count) {
		short[] buffer = new short[4096];
		int skipped = 0;
		for (int n; skipped < count && (n = readSamples(buffer, 0, Math.min(buffer.length, count - skipped))) > 0; skipped += n)
			;
		return skipped;
	}

	public int getChannels() {
		return channels;
	}

	public int getRate() {
		return rate;
	}

	/** @return the length in seconds */
	public float getLength() {
		return length;
	}

	@Override
	public void dispose() {
		try {
			pcm.close();
		} catch (IOException e) {
		}
	}
}
