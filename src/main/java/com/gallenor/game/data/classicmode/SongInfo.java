/*
 * Holds one song's metadata and its best stars, score and hits for each difficulty, and reads and
 * writes itself to JSON by hand. write saves the enum as its ordinal under "id"; read maps that
 * ordinal back to the enum and parses every field from its string form. The star, score and hits
 * setters keep the larger of the stored and new value, so recorded results never go down. equals
 * compares code and path, which is what list lookups in SongLibrary match on.
 */
package com.gallenor.game.data.classicmode;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.gallenor.Config;

public class SongInfo implements Json.Serializable{
	/**
	 * Not serialised directly; it is saved and restored through idOrdinal.
	 */
	public transient Config.SONGS id;
	public int idOrdinal;
	public String name;
	public String path;
	public float lenght = 0;
	
	public int starsModeEasy = 0;
	public int starsModeMedium = 0;
	public int starsModeHard = 0;
	public int starsModeLegend = 0;	
	public String style = "";
	public int scoreModeEasy = 0;
	public int scoreModeMedium = 0;
	public int scoreModeHard =0;
	public int scoreModeLegend =0;
	public int hitsModeEasy = 0;
	public int hitsModeMedium = 0;
	public int hitsModeHard = 0;
	public int hitsModeLegend = 0;
	public String code;
	
	public SongInfo() {
	}
	/**
	 * idOrdinal is taken from id here, so id must be non-null. Stars, scores and hits not assigned
	 * here start at zero.
	 */
	public SongInfo(Config.SONGS id,String name,String path,float lenght,int starsModeEasy,String style,int scoreModeMedium,String code) {
		this.id = id;
		idOrdinal = id.ordinal();
		this.name = name;
		this.path = path;
		this.lenght = lenght;
		this.starsModeEasy = starsModeEasy;
		this.style = style;
		this.code = code;
		
	}
	
	/**
	 * Adds the easy, medium and hard scores; the legend score is not included.
	 */
	public int getTotalScore(){
		return scoreModeEasy+scoreModeHard+scoreModeMedium;
	}
	@Override
	public void write(Json json) {
		// idOrdinal is refreshed from id before writing, so the saved "id" always follows the
		// current enum value; id must be set or this throws.
		idOrdinal = id.ordinal();
		json.writeValue("id",idOrdinal, int.class);
		json.writeValue("name", name);
		json.writeValue("code", code);
		json.writeValue("path", path);
		json.writeValue("lenght",lenght,float.class);
		json.writeValue("starsModeEasy",starsModeEasy,int.class);
		json.writeValue("starsModeMedium",starsModeMedium,int.class);
		json.writeValue("starsModeHard",starsModeHard,int.class);
		json.writeValue("starsModeLegend",starsModeLegend,int.class);
		json.writeValue("style",style,String.class);
		json.writeValue("scoreModeEasy",scoreModeEasy,int.class);
		json.writeValue("scoreModeMedium",scoreModeMedium,int.class);
		json.writeValue("scoreModeHard",scoreModeHard,int.class);
		json.writeValue("scoreModeLegend",scoreModeLegend,int.class);
		json.writeValue("hitsModeEasy",hitsModeEasy,int.class);
		json.writeValue("hitsModeMedium",hitsModeMedium,int.class);
		json.writeValue("hitsModeHard",hitsModeHard,int.class);
		json.writeValue("hitsModeLegend",hitsModeLegend,int.class);	
	
	}
	
	/**
	 * Keeps the higher of the stored and new hit count for the chosen difficulty, with NORMAL
	 * stored in the Medium field. A stored 12 with new hits 9 stays 12; new hits 15 replaces it.
	 */
	public void setHits(Config.enumDifficultySettings settings,int hits){
		switch (settings) {
		case EASY:
			hitsModeEasy = hitsModeEasy >= hits ? hitsModeEasy : hits;
			break;
		case HARD:
			hitsModeHard = hitsModeHard >= hits ? hitsModeHard : hits;
			break;
		case LEGEND:
			hitsModeLegend = hitsModeLegend >= hits ? hitsModeLegend : hits;
			break;
		case NORMAL:
			hitsModeMedium = hitsModeMedium >= hits ? hitsModeMedium : hits;
			break;			
		default:
			break;
		}
	}
	/**
	 * Same keep-the-maximum rule as setHits, applied to scores. A stored 800 with a new 950
	 * becomes 950.
	 */
	public void setScore(Config.enumDifficultySettings settings,int score){
		switch (settings) {		
		case EASY:
			scoreModeEasy = scoreModeEasy  >= score ? scoreModeEasy : score;
			break;
		case NORMAL:
			scoreModeMedium = scoreModeMedium >= score ? scoreModeMedium : score;
			break;
		case HARD:
			scoreModeHard = scoreModeHard >= score ? scoreModeHard : score;
			break;

		case LEGEND:
			scoreModeLegend = scoreModeLegend >= score ? scoreModeLegend : score;
			break;
		default:
			break;
		}
	}	

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines the hash codes of id, code and path with the usual prime 31, using 0 for any
		// null field.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		 result = prime * result + ((path == null) ? 0 : path.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SongInfo other = (SongInfo) obj;
		// Null-safe comparison of code and then path. id is not compared, so two entries with the
		// same code and path are equal.
		if (code == null) {
			if (other.code != null)
				return false;
		} else if (!code.equals(other.code))
			return false;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		return true;
	}
	/**
	 * The raw star value is first turned into a whole star count by Config.getStarsCant. That
	 * count is then kept only if it beats the stored one for the difficulty.
	 */
	public void setStars(Config.enumDifficultySettings diff, float stars) {
		int starsCant = Config.getStarsCant(stars);
		switch (diff) {		
		case EASY:
			starsModeEasy =  starsModeEasy >= starsCant ? starsModeEasy : starsCant;
			break;
		case NORMAL:
			starsModeMedium = starsModeMedium >= starsCant ? starsModeMedium : starsCant;
			break;
		case HARD:
			starsModeHard = starsModeHard >= starsCant ? starsModeHard : starsCant;
			break;

		case LEGEND:
			starsModeLegend = starsModeLegend >= starsCant ? starsModeLegend : starsCant;
			break;
		default:
			break;
		}		
	}
	public int getStarForDifficulty(Config.enumDifficultySettings diff) {
		switch (diff) {
		case EASY:
			return starsModeEasy;
		case HARD:
			return starsModeHard;
		case LEGEND:
			return starsModeLegend;
		case NORMAL:
			return starsModeMedium;
		}
		// Reached only for a difficulty not listed in the switch, which falls back to the legend
		// star count.
		return starsModeLegend;
	}
	
	@Override
	public void read(Json json, JsonValue jv) {
		// The id is read as a string and parsed, then used as an index into Config.SONGS.values().
		// A saved ordinal outside the enum's range throws, and reordering the enum changes which
		// song a saved entry maps to.
		idOrdinal = Integer.valueOf(jv.getString("id"));
		id = Config.SONGS.values()[idOrdinal];
		code = jv.getString("code");
		name = jv.getString("name");
		path = jv.getString("path");
		// Every numeric field is parsed from its string form, so each key must be present and hold
		// a number or reading fails.
		lenght = Float.valueOf(jv.getString("lenght"));
		starsModeEasy = Integer.valueOf(jv.getString("starsModeEasy"));
		starsModeMedium = Integer.valueOf(jv.getString("starsModeMedium"));
		starsModeHard = Integer.valueOf(jv.getString("starsModeHard"));
		starsModeLegend = Integer.valueOf(jv.getString("starsModeLegend"));
		style = jv.getString("style").toString();
		scoreModeEasy = Integer.valueOf(jv.getString("scoreModeEasy"));
		scoreModeMedium = Integer.valueOf(jv.getString("scoreModeMedium"));
		scoreModeHard = Integer.valueOf(jv.getString("scoreModeHard"));
		scoreModeLegend = Integer.valueOf(jv.getString("scoreModeLegend"));
		hitsModeEasy = Integer.valueOf(jv.getString("hitsModeEasy"));
		hitsModeMedium = Integer.valueOf(jv.getString("hitsModeMedium"));
		hitsModeHard = Integer.valueOf(jv.getString("hitsModeHard"));
		hitsModeLegend = Integer.valueOf(jv.getString("hitsModeLegend"));
	
	}

	
	

}
