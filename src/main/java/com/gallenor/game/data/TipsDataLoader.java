/*
 * Reads tips as a JSON array from the bundled internal file and hands them out in rotation, using
 * the player's stored tip id as the cursor.
 */
package com.gallenor.game.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.gallenor.Assets;
import com.gallenor.Config;

import java.util.ArrayList;

public class TipsDataLoader {

	private Json json;
	private String tipsDataFilePath;
	private FileHandle initialFile;
	/**
	 * Static, so the list is shared by all instances; it stays null if load finds no file, and
	 * getCurrentTip then cannot run.
	 */
	private static ArrayList<String> tipsArray;
	private static int currentTip;
	

	public TipsDataLoader() {
		json = new Json();
		tipsDataFilePath = Assets.pathTipsDataFile;
		json.setOutputType(JsonWriter.OutputType.json);
		initialFile = Gdx.files.internal(tipsDataFilePath);
	}
	public void load(){
		Gdx.app.log("DEBUG", "Loading tips data...");
		if (initialFile != null && initialFile.exists()) {
			String text = initialFile.readString();
			tipsArray = json.fromJson(ArrayList.class, text);
		}
	}
	public String getCurrentTip(){
		currentTip=Config.player.getLastTipId();
		// Returns the tip at the stored id, then advances and wraps. With 5 tips and stored id 4,
		// tip 4 is returned and 0 is saved as the next id.
		String tip = tipsArray.get(currentTip++);
		if(currentTip>=tipsArray.size()){
			currentTip=0;
		}
		Config.player.setNextTipToShow(currentTip);
		return tip;		
	}
}
