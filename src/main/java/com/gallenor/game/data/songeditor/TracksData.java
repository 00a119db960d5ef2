package com.gallenor.game.data.songeditor;

import java.util.ArrayList;

/**
 * Root of the song editor export (exportedSongs.json).
 */
public class TracksData {
	private ArrayList<TrackInfo> arrTracks = new ArrayList<TrackInfo>();

	public ArrayList<TrackInfo> getArrTracks() {
		return arrTracks;
	}
}
