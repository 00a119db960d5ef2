/*
 * Analyzes a song on a background thread and stores its notes and length in Config. analyzed turns
 * true only after both writes, so callers can poll it or join getThread.
 */
package com.gallenor.game;

import com.gallenor.Config;

public class LoadingSelectedSong {

	private Thread analyzeThread;
	public volatile boolean analyzed;

	public LoadingSelectedSong() {
		
	}

	public void AnalyzeFile(final String path) {
		analyzed = false;
		analyzeThread = new Thread(new Runnable() {

			@Override
			public void run() {

				AudioAnalysis analysis = new AudioAnalysis();
				Config.notesToPut = analysis.analyzeMP3FilePerParts(path);

				Config.actualSong.lenght = analysis.songLenght - 1;
				analyzed = true;
			}
		});
		analyzeThread.start();

	}

	public Thread getThread() {
		return this.analyzeThread;
	}
}
