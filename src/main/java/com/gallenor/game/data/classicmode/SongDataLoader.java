package com.gallenor.game.data.classicmode;

import com.badlogic.gdx.Gdx;
import com.gallenor.game.data.JsonDataLoader;

/**
 * Loads and saves the song library as JSON.
 * @see {@link JsonDataLoader}
 */
public class SongDataLoader extends JsonDataLoader{
	private SongLibrary songs;


	/**
	 * This constructor turns encryption on; compression stays off.
	 */
	public SongDataLoader(String path) {
		super(path);
		useEncryption=true;
	}
	/**
	 * @param path : The relative path of the data file
	 * @param encryption : The desired bool encryption state
	 */
	public SongDataLoader(String path,boolean encryption) {
		super(path);
		useEncryption=encryption;
	}
	@Override
	public void save() {
		Gdx.app.debug(this.getClass().getName(), "Saving songs data...");
		if(songs==null){
			Gdx.app.debug(this.getClass().getName(), "Nothing to save.");
			return;
		}
		// The text written is the prettyPrint output, Base64-encoded when encryption is on. It
		// replaces the whole local file (append is false).
		json.toJson(songs);
		Gdx.app.debug(this.getClass().getName(),json.prettyPrint(songs));
		if(useEncryption)
			file.writeString(encodeString(json.prettyPrint(songs)), false);
		else
			file.writeString(json.prettyPrint(songs), false);			
	}
	@Override
	protected void defaultActionFileNotFound() {
		super.defaultActionFileNotFound();
		songs = new SongLibrary();
	}
	public SongLibrary getSongs() {
		return songs;
	}
	public void setSongs(SongLibrary songs) {
		this.songs = songs;
	}
	@Override
	public void normalLoad(String text) {
		songs = json.fromJson(SongLibrary.class, text);		
	}
	
}
