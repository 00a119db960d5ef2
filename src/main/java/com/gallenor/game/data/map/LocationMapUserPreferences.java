package com.gallenor.game.data.map;

import java.util.ArrayList;

/**
 * The player's map state: the levels reached and their state.
 */
public class LocationMapUserPreferences {
	private ArrayList<LocationMapUserData> userLocations = new ArrayList<LocationMapUserData>();

	public ArrayList<LocationMapUserData> getUserLocations() {
		return userLocations;
	}
}
