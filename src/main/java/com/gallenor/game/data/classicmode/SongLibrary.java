/*
 * Keeps the song list that SongDataLoader reads and writes as JSON. It offers a filter by style
 * and an in-place update of a stored song's results.
 */
package com.gallenor.game.data.classicmode;

import java.util.ArrayList;
import java.util.Vector;

public class SongLibrary {
	public ArrayList<SongInfo> songs;

	public SongLibrary(){
		songs = new ArrayList<SongInfo>();
	}
	
	public ArrayList<SongInfo> getSongs() {
		return songs;
	}


	public void setSongs(ArrayList<SongInfo> songs) {
		this.songs = songs;
	}


	public void addSong(SongInfo song){
		songs.add(song);
	}

	public Vector<SongInfo> getSongsByStyle(String style) {
		Vector<SongInfo> vecSongs = new Vector<SongInfo>();
		for (SongInfo song : songs) {
			// The identity test covers two null styles, and equals covers matching non-null ones,
			// so a null style matches only songs whose style is null.
			if (song.style == style || (song.style != null && song.style.equals(style))) {
				vecSongs.add(song);
			}
		}
		return vecSongs;
	}

	public ArrayList<SongInfo> getSongsList() {
		return songs;
	}
	
	
	/**
	 * indexOf finds the stored entry equal to song, matching on code and path. Hits, scores and
	 * easy stars are then copied onto it. If no entry matches, index is -1 and get throws.
	 */
	public void updateSong(SongInfo song) {
		int index = songs.indexOf(song);
		SongInfo updated = songs.get(index);
		updated.hitsModeEasy=song.hitsModeEasy;
		updated.hitsModeMedium=song.hitsModeMedium;
		updated.hitsModeHard=song.hitsModeHard;
		updated.starsModeEasy=song.starsModeEasy;
		updated.scoreModeEasy=song.scoreModeEasy;
		updated.scoreModeMedium=song.scoreModeMedium;
		updated.scoreModeHard=song.scoreModeHard;
	}
}
