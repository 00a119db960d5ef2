package com.gallenor.game.data;

/**
 * One note of a chart as exported by the song editor. duration 0 is a tap note, noteIdTo "0" means no
 * link, type names a Config.enumNoteType and attribute a Config.enumNoteSpecial (or is empty).
 */
public class NoteInfo {
	private int id;
	private float time;
	private float duration;
	private String type = "";
	private String attribute = "";
	private String noteIdTo = "0";
	private boolean star;

	public int getId() {
		return id;
	}
	public float getTime() {
		return time;
	}
	public float getDuration() {
		return duration;
	}
	public String getType() {
		return type;
	}
	public String getAttribute() {
		return attribute;
	}
	public String getNoteIdTo() {
		return noteIdTo;
	}
	public boolean isStar() {
		return star;
	}
	public void setStar(boolean star) {
		this.star = star;
	}
}
