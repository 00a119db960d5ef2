/*
 * Loads and saves the shop's item list as JSON. load reads the writable local copy when it exists
 * and otherwise the bundled internal file. save writes the current list back to the local copy, so
 * later loads pick up the saved version. Both files hold plain JSON with no Base64 step. The
 * nested enums name guitar kinds, power-up kinds, guitar ownership states and the two item
 * categories.
 */
package com.gallenor.game.data.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.gallenor.Assets;

import java.util.ArrayList;

public class ShopDataLoader {
	private Json json;
	/**
	 * Stays null until load runs; until then save does nothing and getShopItems returns null.
	 */
	private ArrayList< ShopItem > merchandise;
	private FileHandle file, initialFile;
	private String shopDataFilePath = Assets.pathShopDataFile;

	public enum guitarTypes{
		GUITAR1,
		GUITAR2,
		GUITAR3
	}
	
	public enum powerUpTypes{
		SLOWDOWN,
		EXPLOTION
	}
	
	public enum guitarStatus{
		EQUIPED,
		LOCKED,
		BUYED
	}
	public enum shopItemType{
		GUITAR, POWERUP
	}
	public ShopDataLoader() {
		super();
		json = new Json();
		json.setOutputType(JsonWriter.OutputType.json);
		this.initialFile = Gdx.files.internal(shopDataFilePath);
		this.file = Gdx.files.local(shopDataFilePath);
	}

	public void load(){
		Gdx.app.log("DEBUG", "Loading tips data...");
		String text = null;
		if (file != null && file.exists()) {
            text = file.readString();
            // Only ArrayList is given to the parser, with no element type, so what each entry
            // becomes depends on the JSON text itself.
            this.merchandise  = json.fromJson(ArrayList.class, text);
        } else {
        	text = initialFile.readString();
        	this.merchandise  = json.fromJson(ArrayList.class, text);
        	Gdx.app.debug(getClass().getName(), "Local File not found "+file.path());
        }
	}
	public void save(){
		Gdx.app.log("DEBUG", "Saving tips data...");
		if (this.merchandise == null) {
            Gdx.app.log("DEBUG", "Nothing to save.");
            return;
        }
		json.toJson(this.merchandise);
        Gdx.app.debug(getClass().getName(), json.prettyPrint(this.merchandise));
        // Replaces the local file's contents rather than appending; the internal file is never
        // written.
        file.writeString(json.prettyPrint(this.merchandise), false);

	}
	
	/**
	 * Returns the held list itself, so changes made by callers are what the next save writes.
	 */
	public ArrayList<ShopItem> getShopItems() {
		return merchandise;
	}
}
