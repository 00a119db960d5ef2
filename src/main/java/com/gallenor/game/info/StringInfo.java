package com.gallenor.game.info;

import com.badlogic.gdx.utils.Array;

/**
 * Runtime notes of one string, in the order they are put on it.
 */
public class StringInfo {
	private Array<NoteInfo> arrNotes = new Array<NoteInfo>();

	public Array<NoteInfo> getArrNotes() {
		return arrNotes;
	}
}
