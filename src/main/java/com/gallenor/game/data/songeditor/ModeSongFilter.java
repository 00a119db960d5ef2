package com.gallenor.game.data.songeditor;

import java.util.ArrayList;

/**
 * Keeps the tracks that belong to one game mode ("Classic" or "Career").
 */
public class ModeSongFilter {
	private String mode;

	public ModeSongFilter(String mode) {
		this.mode = mode;
	}

	public ArrayList<TrackInfo> filter(ArrayList<TrackInfo> tracks) {
		ArrayList<TrackInfo> res = new ArrayList<TrackInfo>();
		for (TrackInfo track : tracks) {
			if (track.getArrModes().contains(mode))
				res.add(track);
		}
		return res;
	}
}
