/*
 * Holds one playable note: its string, type, special attribute, timing and link data. A linked
 * pair is recorded twice, as ids (id and linkTo) and as direct linkedParent and linkedChild
 * references, with isLinked as a separate flag that StringNotes.loadFrom can set without the
 * references. setString also registers the note in that string's own note list, and swapLinkedNote
 * exchanges timing and link target between two notes.
 */
package com.gallenor.game.info;

import com.gallenor.Config;

public class NoteInfo {

    private Config.NOTES stringType;
    private Config.NOTES type;
    private Config.enumNoteSpecial special;
    private int id;
    private int linkTo;
    private boolean isStar = false;

    private float time;
    private float duration;

    private NoteInfo linkedChild;
    private NoteInfo linkedParent;
    private boolean isLinked;

    private StringInfo string;

    public NoteInfo() {
        super();
    }


    public void setLinkedParent(NoteInfo linkedParent) {
        this.linkedParent = linkedParent;
    }

    public NoteInfo getLinkedParent() {
        return linkedParent;
    }


    public NoteInfo getLinkedChild() {
        return linkedChild;
    }

    public void setLinkedChild(NoteInfo linkedChild) {
        this.linkedChild = linkedChild;
    }

    public int getLinkTo() {
        return linkTo;
    }

    public void setLinkTo(int linkTo) {
        this.linkTo = linkTo;
    }

    public Config.NOTES getType() {
        return type;
    }

    public void setType(Config.NOTES type) {
        this.type = type;
    }

    public Config.enumNoteSpecial getSpecial() {
        return special;
    }

    public void setSpecial(Config.enumNoteSpecial special) {
        this.special = special;
    }

    public boolean isStar() {
        return isStar;
    }

    public boolean isLinked() {
        return isLinked;
    }

    public void setLinked(boolean linked) {
        this.isLinked = linked;
    }

    public void setStar(boolean isStar) {
        this.isStar = isStar;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public StringInfo getString() {
        return string;
    }

    public void setStringType(Config.NOTES string) {
        this.stringType = string;
    }

    public Config.NOTES getStringType() {
        return stringType;
    }

    /**
     * The string must be non-null, since it is dereferenced to register this note; each call
     * appends again and leaves an earlier string's list untouched, so calling it twice lists the
     * note twice.
     */
    public void setString(StringInfo string) {
        this.string = string;
        this.string.getArrNotes().add(this);
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * Swaps the time and the link target between the two notes.
     */
    public static void swapLinkedNote(NoteInfo parent, NoteInfo thisNote) {
        // thisNote's target is saved first because it is overwritten before parent receives it;
        // id, duration and string stay put. Example: parent at 1.0 linking to 5 and thisNote at
        // 2.0 linking to 0 end as parent 2.0 to 0 and thisNote 1.0 to 5.
        int thisNoteLinkTo = thisNote.getLinkTo();

        float thisNoteTime = thisNote.getTime();
        thisNote.setTime(parent.getTime());
        parent.setTime(thisNoteTime);

        thisNote.setLinkTo(parent.getLinkTo());
        parent.setLinkTo(thisNoteLinkTo);
    }
}
