package com.gallenor.game.data.map;

import java.util.ArrayList;

/**
 * A career level: the place it is shown at (a LocationMapData code), its track code, its difficulty
 * (easy, normal, hard, legend) and the level codes that must be won before it opens.
 */
public class MapLevelInfo {
	private String code, location, codeSong, difficulty;
	private ArrayList<String> arrDependencies = new ArrayList<String>();

	public String getCode() {
		return code;
	}
	public String getLocation() {
		return location;
	}
	public String getCodeSong() {
		return codeSong;
	}
	public String getDifficulty() {
		return difficulty;
	}
	public ArrayList<String> getArrDependencies() {
		return arrDependencies;
	}
}
