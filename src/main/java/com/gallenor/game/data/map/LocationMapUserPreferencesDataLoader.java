/*
 * Holds a LocationMapUserPreferences object that is read from and written to a JSON file through
 * the inherited loader's parser and file handle. normalLoad parses text into the field,
 * defaultActionFileNotFound supplies an empty object, and save writes it back.
 */
package com.gallenor.game.data.map;

import com.badlogic.gdx.Gdx;
import com.gallenor.game.data.JsonDataLoader;

public class LocationMapUserPreferencesDataLoader extends JsonDataLoader {

	private LocationMapUserPreferences userLocations;

	
	public LocationMapUserPreferencesDataLoader(String p) {
		super(p);
		// Turns encoding on, so save stores the JSON as Base64 text instead of readable JSON.
		this.useEncryption = true;
	}
	public void defaultActionFileNotFound(){
		userLocations = new LocationMapUserPreferences();
	}
	@Override
	public void save() {
		// Unlike the UI loader, this save has no readOnly check, so every call with a non-null
		// object overwrites the file.
		Gdx.app.debug(getClass().getName(), "Saving songs data...");
		if (this.userLocations == null) {
            Gdx.app.log("DEBUG", "Nothing to save.");
            return;
        }
		json.toJson(this.userLocations);
        Gdx.app.debug(getClass().getName(), json.prettyPrint(this.userLocations));
        if(useEncryption){
        	file.writeString(encodeString(json.prettyPrint(this.userLocations)), false);
        }else{
        	file.writeString(json.prettyPrint(this.userLocations), false);
        }
	}

	public LocationMapUserPreferences getUserLocationsMapData() {
		return userLocations;
	}
	public void setUserLocationsMapData(LocationMapUserPreferences userLocations) {
		this.userLocations = userLocations;
	}
	@Override
	public void normalLoad(String text) {
		userLocations  = json.fromJson(LocationMapUserPreferences.class, text);
	}
}
