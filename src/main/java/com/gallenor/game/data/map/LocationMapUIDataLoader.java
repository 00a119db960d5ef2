/*
 * Holds one LocationMapUIData parsed from the JSON file whose path is passed in. The inherited
 * loader supplies the parser, the file handle and the readOnly, useCompression and useEncryption
 * flags. normalLoad parses the given text into the held object, and defaultActionFileNotFound
 * substitutes an empty one.
 */
package com.gallenor.game.data.map;

import com.badlogic.gdx.Gdx;
import com.gallenor.game.data.JsonDataLoader;

public class LocationMapUIDataLoader extends JsonDataLoader {

	private LocationMapUIData uiLocations;
	
	public LocationMapUIDataLoader(String p) {
		super(p);
		// Starts read-only, so save writes nothing unless readOnly is cleared later.
		this.readOnly = true;
	}
	public LocationMapUIDataLoader(String p, boolean usesCompression) {
		// Delegates first, so the read-only default is applied before the compression flag is
		// stored.
		this(p);
		this.useCompression = usesCompression;
	}
	
	public void defaultActionFileNotFound(){
		uiLocations = new LocationMapUIData();
	}
	
	@Override
	public void save() {
		if(readOnly) return;
		Gdx.app.debug(getClass().getName(), "Saving songs data...");
		if (uiLocations== null) {
			Gdx.app.debug(getClass().getName(), "Nothing to save.");
            return;
        }
		json.toJson(uiLocations);
        Gdx.app.debug(getClass().getName(), json.prettyPrint(uiLocations));
        if(useEncryption){
        	// Overwrites the file (append false) with pretty-printed JSON, Base64-encoded when
        	// useEncryption is set.
        	file.writeString(encodeString(json.prettyPrint(uiLocations)), false);
        }else{
        	file.writeString(json.prettyPrint(uiLocations), false);
        }
	}

	public LocationMapUIData getUserLocationsMapData() {
		return uiLocations;
	}
	public void setUserLocationsMapData(LocationMapUIData uiLocations) {
		this.uiLocations = uiLocations;
	}
	
	@Override
	public void normalLoad(String text) {
		uiLocations  = json.fromJson(LocationMapUIData.class, text);
	}
}
