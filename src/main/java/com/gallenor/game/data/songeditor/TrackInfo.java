package com.gallenor.game.data.songeditor;

import com.gallenor.game.data.DifficultyInfo;

import java.util.ArrayList;

/**
 * A track exported by the song editor: the audio base name (song), its length in seconds, the modes
 * it belongs to ("Classic", "Career") and one chart per difficulty (EASY, NORMAL, HARD, LEGEND).
 */
public class TrackInfo {
	private String name, code, style, song;
	private float duration;
	private ArrayList<String> arrModes = new ArrayList<String>();
	private ArrayList<DifficultyInfo> arrDifficulties = new ArrayList<DifficultyInfo>();

	public String getName() {
		return name;
	}
	public String getCode() {
		return code;
	}
	public String getStyle() {
		return style;
	}
	public String getSong() {
		return song;
	}
	public float getDuration() {
		return duration;
	}
	public ArrayList<String> getArrModes() {
		return arrModes;
	}
	public ArrayList<DifficultyInfo> getArrDifficulties() {
		return arrDifficulties;
	}
}
