package com.gallenor.game.data.map;

import java.util.ArrayList;

/**
 * Root of mapLocationsPositions.json: where each place is drawn on the map.
 */
public class LocationMapUIData {
	private ArrayList<LocationMapData> userLocations = new ArrayList<LocationMapData>();

	public ArrayList<LocationMapData> getUserLocations() {
		return userLocations;
	}
}
