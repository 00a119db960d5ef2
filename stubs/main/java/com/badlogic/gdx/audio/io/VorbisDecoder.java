/*
 * Stand-in for the ogg decoder of libGDX's gdx-audio extension, which no registry serves. The
 * decoding is the OggInputStream (jorbis) of libGDX's desktop backend.
 */
package com.badlogic.gdx.audio.io;

import com.badlogic.gdx.backends.lwjgl3.audio.OggInputStream;
import com.badlogic.gdx.files.FileHandle;

public class VorbisDecoder extends Decoder {
	public VorbisDecoder(FileHandle file) {
		// Vorbis headers hold no length: a first pass counts the samples.
		OggInputStream ogg = new OggInputStream(file.read());
		byte[] bytes = new byte[65536];
		long total = 0;
		for (int n; (n = ogg.read(bytes)) > 0; total += n)
			;
		ogg.close();
		channels = ogg.getChannels();
		rate = ogg.getSampleRate();
		length = total / 2f / channels / rate;
		pcm = new OggInputStream(file.read());
	}
}
