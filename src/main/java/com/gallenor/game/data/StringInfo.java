/*
 * Plain data holder for one string position and its notes; the note list starts empty and
 * setArrNotes swaps in the given list by reference.
 */
package com.gallenor.game.data;

import java.util.ArrayList;

public class StringInfo {
	private int stringPos;
	private ArrayList<NoteInfo> arrNotes = new ArrayList<NoteInfo>();
	public int getStringPos() {
		return stringPos;
	}
	public void setStringPos(int stringPos) {
		this.stringPos = stringPos;
	}
	public ArrayList<NoteInfo> getArrNotes() {
		return arrNotes;
	}
	public void setArrNotes(ArrayList<NoteInfo> arrNotes) {
		this.arrNotes = arrNotes;
	}
	
}
