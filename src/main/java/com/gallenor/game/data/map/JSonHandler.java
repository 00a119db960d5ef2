/*
 * Loads the map's MapData from JSON when load is called. It prefers a Base64-encoded copy in local
 * storage and falls back to the plain JSON bundled as an internal asset. The constructor only
 * prepares the parser and both file handles, so getMapData returns null until load has run.
 */
package com.gallenor.game.data.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.gallenor.Assets;

public class JSonHandler {
	
	private Json json;
	private MapData mapData;
	private FileHandle file, initialFile;
	private String mapDataFilePath = Assets.pathMapDataFile;
	
	public JSonHandler(){
		json = new Json();
    	// Sets the writer to standard JSON output rather than libGDX's minimal format.
    	json.setOutputType(JsonWriter.OutputType.json);
    	this.initialFile = Gdx.files.internal(mapDataFilePath);
        // The same relative path is resolved twice: once as the read-only internal asset and once
        // as a writable local copy.
        this.file = Gdx.files.local(mapDataFilePath);
	}
	
	public void load(){
		Gdx.app.log("DEBUG", "Loading songs data...");
		if (this.file != null && this.file.exists()) {
            // The local copy is stored as Base64 text, so it must be decoded before parsing; the
            // internal fallback below is parsed as-is.
            String text = decodeString(file.readString());
            mapData  = json.fromJson(MapData.class, text);
        } else {
        	String text = initialFile.readString();
        	this.mapData  = json.fromJson(MapData.class, text);
        	Gdx.app.log("DEBUG", "File not found "+file.path());
        }
	}
	
	public String encodeString(String toEncrypt){
		return Base64Coder.encodeString(toEncrypt);
	}
	public String decodeString(String toDecrypt){
		return Base64Coder.decodeString(toDecrypt);
	}
	
	public MapData getMapData() {
		return mapData;
	}
}
