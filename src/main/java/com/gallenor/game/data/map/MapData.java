package com.gallenor.game.data.map;

import java.util.ArrayList;

/**
 * Root of jsonMap.json: the career levels.
 */
public class MapData {
	private ArrayList<MapLevelInfo> arrLevels = new ArrayList<MapLevelInfo>();

	public ArrayList<MapLevelInfo> getArrLevels() {
		return arrLevels;
	}
}
