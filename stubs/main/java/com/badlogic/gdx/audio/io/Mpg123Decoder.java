/*
 * Stand-in for the mp3 decoder of libGDX's gdx-audio extension, which no registry serves. The
 * decoding is jlayer's (libGDX's build of it, which its desktop backend brings).
 */
package com.badlogic.gdx.audio.io;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.MP3Decoder;
import javazoom.jl.decoder.OutputBuffer;

public class Mpg123Decoder extends Decoder {
	public Mpg123Decoder(FileHandle file) {
		try {
			// A first pass over the frame headers gives the format and the length.
			Bitstream frames = new Bitstream(file.read());
			for (Header header; (header = frames.readFrame()) != null; frames.closeFrame()) {
				channels = header.mode() == Header.SINGLE_CHANNEL ? 1 : 2;
				rate = header.frequency();
				length += (header.version() == Header.MPEG1 ? 1152f : 576f) / rate;
			}
			frames.close();
		} catch (JavaLayerException e) {
			throw new GdxRuntimeException("Couldn't read " + file, e);
		}
		final Bitstream bitstream = new Bitstream(file.read());
		final MP3Decoder decoder = new MP3Decoder();
		final OutputBuffer output = new OutputBuffer(channels, false);
		decoder.setOutputBuffer(output);
		pcm = new InputStream() {
			int start, end;

			@Override
			public int read(byte[] bytes, int offset, int count) throws IOException {
				try {
					while (start == end) {
						Header header = bitstream.readFrame();
						if (header == null) return -1;
						decoder.decodeFrame(header, bitstream);
						bitstream.closeFrame();
						start = 0;
						end = output.reset();
					}
				} catch (JavaLayerException e) {
					throw new IOException(e);
				}
				int n = Math.min(count, end - start);
				System.arraycopy(output.getBuffer(), start, bytes, offset, n);
				start += n;
				return n;
			}

			@Override
			public int read() throws IOException {
				byte[] one = new byte[1];
				return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
			}

			@Override
			public void close() throws IOException {
				try {
					bitstream.close();
				} catch (JavaLayerException e) {
					throw new IOException(e);
				}
			}
		};
	}
}
