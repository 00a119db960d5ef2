package com.gallenor.game.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

/**
 * JsonDataLoader.java, a lib to easely load and save JSON data.
 * May be compressed,encrypted, then saved as file.
 */
public abstract class JsonDataLoader {
	/**
	 * Bool to determine if {@link #unCompress(FileHandle)} is applied to the local file while loading.
	 */
	protected boolean useCompression = false;
	/**
	 * Bool to determine if data will be encoded from UTF8 format to BASE64 while
	 * saving and loading.
	 * @see {@link #encodeString(String)} {@link #decodeString(String)}
	 */
	protected boolean useEncryption = false;
	/**
	 * Bool to determine if load will come from local or internal file,
	 * If set to {@code true} data is always loaded from the internal file.
	 */
	protected boolean readOnly = false;
	
	/**
	 * The json object we'll use to parse the content
	 */
	protected Json json;
	
	/**
	 * The path of the file with song data
	 */
	protected String songDataFilePath;
	
	/**
	 * The file we have inside the application
	 */
	protected FileHandle initialFile;
	
	/**
	 * The file we have in user local directory
	 */
	protected FileHandle file;
	
		/**
		 * The internal file is the bundled default and the local file is the writable copy. Both
		 * use the same relative path.
		 */
		public JsonDataLoader (String path){
		songDataFilePath = path;
		json = new Json();
		json.setOutputType(JsonWriter.OutputType.json);
		initialFile = Gdx.files.internal(songDataFilePath);
		file = Gdx.files.local(songDataFilePath);
	}
	/**
	 * Create a JsonDataLoader object for the given path.
	 * @param path : The relative path of the data file
	 * @param compression : If it will use compression when loading
	 * @param encryption : If encryption is active
	 * @see {@link #JsonDataLoader(String)}
	 * @see {@link #useEncryption}
	 * @see {@link #useCompression}
	 * @see {@link JsonDataLoader}
	 */
	public JsonDataLoader(String path,boolean compression,boolean encryption) {
		// Flags are set after this(path), so they do not affect which files the base constructor
		// opens.
		this(path);
		useCompression = compression;
		useEncryption = encryption;
	}
	
	/**
	 * Loads all the JSON data into instance atributes, uses {@link #unCompress(FileHandle)} if {@link #useCompression} is {@code true}
	 */
	public void load(){
		Gdx.app.log("DEBUG", "Loading songs data...");
		// Uses the internal file when the local one is missing or readOnly is set. Internal text
		// is parsed without Base64 decoding or the uncompress hook, so bundled data must be plain
		// JSON. If neither file exists, only defaultActionFileNotFound runs and normalLoad is
		// skipped.
		if (file == null || !file.exists() || readOnly) {
			if (initialFile == null || !initialFile.exists()) {
				defaultActionFileNotFound();
			} else {
				String text = initialFile.readString();
				normalLoad(text);
			}
			// This is logged on every fallback, including readOnly when the local file does exist.
			Gdx.app.log("DEBUG", "File not found " + file.path());
		}
		else {
			// The order is: uncompress hook on the local file, read it, Base64-decode if
			// encryption is on, then parse.
			if(useCompression) unCompress(file);
			String encodedText = file.readString();
			String text = encodedText;
			if(useEncryption ){
				 text = decodeString(encodedText);
			}
			normalLoad(text);
		}
	}
	
	/**
	 * Save all JSON changes into the file.
	 */
	public abstract void save();
	/**
	 * Encode a the string from UTF8 to BASE64
	 * @return The encoded string
	 * @see #decodeString(String)
	 */
	public String encodeString(String encodedText) {		
		return Base64Coder.encodeString(encodedText);		
	}
	/**
	 * Method to decode from BASE64 to UTF8
	 * @param text : The text that we be decoded
	 * @return The text decoded from BASE64 to UTF8
	 */
	public String decodeString(String text){
		return Base64Coder.decodeString(text);
	}
	
	/**
	 * Called when neither file exists. The default does nothing, so subclass data stays unset
	 * unless overridden.
	 */
	protected void defaultActionFileNotFound() {
	}
	
	/**
	 * Hook to uncompress the local file before loading; does nothing by default.
	 * @param file : The file handle to the local file
	 */
	protected void unCompress(FileHandle file) {		
	}
	/**
	 * Hook to compress the local file; does nothing by default.
	 * @param file : The file handle to the local file
	 * @see {@link #useCompression}
	 */
	protected void compress(FileHandle file) {	
	}
	
	/**
	 * Method to parse the loaded (already decoded) text into the loader's data
	 * @param text : The text that be be proccessed
	 */
	protected abstract void normalLoad(String text);

}
