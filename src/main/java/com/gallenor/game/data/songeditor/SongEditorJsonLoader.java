/*
 * Holds the song editor's TracksData and writes it to the exported-songs path through the
 * inherited loader. normalLoad parses the given text into the field, and save writes it back
 * Base64-encoded.
 */
package com.gallenor.game.data.songeditor;

import com.badlogic.gdx.Gdx;
import com.gallenor.Assets;
import com.gallenor.game.data.JsonDataLoader;

public class SongEditorJsonLoader extends JsonDataLoader {
	private TracksData arrTracks;
	public SongEditorJsonLoader() {
		super(Assets.pathSongsExported);
	}
	
	@Override
	public void save() {
		Gdx.app.log("DEBUG", "Saving songs data...");
		if (this.arrTracks == null) {
            Gdx.app.log("DEBUG", "Nothing to save.");
            return;
        }
        json.toJson(this.arrTracks);
        Gdx.app.debug(getClass().getName(), json.prettyPrint(arrTracks));
        // Always encodes, whatever useEncryption holds, and overwrites any existing file content.
        file.writeString(encodeString(json.prettyPrint(arrTracks)), false);
	}
	
	public void normalLoad(String text) {
		arrTracks  = json.fromJson(TracksData.class, text);
	}

	public TracksData getArrTracks() {
		return arrTracks;
	}
	
}
