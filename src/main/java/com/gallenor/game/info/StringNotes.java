/*
 * Builds the playable note lists for one track: loadFrom picks the difficulty from the global
 * setting, turns each data note of it into a NoteInfo and appends it to arrNotes by string
 * position, pairing linked notes on the way. Notes awaiting a partner stay in a pending list with
 * their 1-based position, so a later note linking back can take the earlier slot. getStars and
 * getTotalNotes report the results.
 */
package com.gallenor.game.info;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.data.songeditor.TrackInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class StringNotes {

    /**
     * One list per string, indexed by string position, so loadFrom appends without checks.
     */
    public Array<Array<NoteInfo>> arrNotes;
    private int starQuantity;

    public StringNotes() {
        super();

        arrNotes = new Array<>();
        for (int i = 0; i < Config.MAX_STRINGS; i++) {
            arrNotes.add(new Array<NoteInfo>());
        }
    }

    public int getTotalNotes() {
        int totalNotes = 0;
        for (int i = 0; i < Config.MAX_STRINGS; i++) {
            totalNotes += arrNotes.get(i).size;
        }
        return totalNotes;
    }

    /**
     * Neither arrNotes nor starQuantity is reset, so each call on the same instance adds to the
     * earlier results.
     */
    public void loadFrom(TrackInfo trackInfo) {
        Gdx.app.log(getClass().getName(), "Track loaded: " + trackInfo.getName());

        //setup difficulty
        int difficulty = 0;
        // A setting matching none of the four falls back to index 0.
        if (MyGame.getDifficultySetting().getDifficulty().equals(Config.enumDifficultySettings.EASY)) {
            difficulty = 0;
        } else if (MyGame.getDifficultySetting().getDifficulty().equals(Config.enumDifficultySettings.NORMAL)) {
            difficulty = 1;
        } else if (MyGame.getDifficultySetting().getDifficulty().equals(Config.enumDifficultySettings.HARD)) {
            difficulty = 2;
        } else if (MyGame.getDifficultySetting().getDifficulty().equals(Config.enumDifficultySettings.LEGEND)) {
            difficulty = 3;
        }


        // Pending unclaimed notes and their 1-based positions; ids named as forward targets go in
        // linkedNotesChilds so they are flagged on arrival.
        Array<NoteInfo> linkedNotes = new Array<>();
        Map<NoteInfo, Integer> linkedNotesIndex = new HashMap<>();
        Set<Integer> linkedNotesChilds = new TreeSet<>();

        for (com.gallenor.game.data.StringInfo string : trackInfo.getArrDifficulties().get(difficulty)
                .getArrStrings()) {
            int index = 0;
            for (com.gallenor.game.data.NoteInfo info : string.getArrNotes()) {
                // Counted before use, so the first note of each string is 1 and index-1 is its
                // slot.
                index++;
                NoteInfo noteInfo = new NoteInfo();
                noteInfo.setStringType(Config.NOTES.values()[string.getStringPos()]);
                noteInfo.setTime(info.getTime());
                noteInfo.setDuration(info.getDuration());
                noteInfo.setId(info.getId());
                noteInfo.setSpecial(getSpecialFromType(info.getAttribute()));

                if (getNoteType(info.getType()) == Config.enumNoteType.Star) {
                    info.setStar(true);
                }

                //id of the note this one links to
                int linkedTo = Integer.parseInt(info.getNoteIdTo());
                // A non-numeric getNoteIdTo makes parseInt throw. A target above this id is a
                // forward link: a pending note with that id becomes this note's child, otherwise
                // the id is awaited.
                if (linkedTo > noteInfo.getId()) {
                    //register
                    noteInfo.setLinked(true);
                    noteInfo.setLinkTo(linkedTo);

                    //check if exists already
                    NoteInfo linkedGetInfo = getNoteInfo(linkedTo, linkedNotes);
                    if (linkedGetInfo != null) {
                        linkedGetInfo.setLinked(true);
                        linkedGetInfo.setLinkedParent(noteInfo);
                        noteInfo.setLinkedChild(linkedGetInfo);
                        linkedNotes.removeValue(linkedGetInfo, false);
                        linkedNotesIndex.remove(linkedGetInfo);
                    } else {
                        linkedNotesChilds.add(linkedTo);
                    }
                } else {
                    if (linkedNotesChilds.contains(noteInfo.getId())) {
                        noteInfo.setLinked(true);
                    } else {
                        // A positive target below this id links back to a pending note, and
                        // finding none leaves the note unlinked; a zero, negative or self target
                        // makes the note pending.
                        if (linkedTo > 0 && linkedTo < noteInfo.getId()) {
                            NoteInfo linkedGetInfo = getNoteInfo(linkedTo, linkedNotes);
                            if (linkedGetInfo != null) {
                                linkedGetInfo.setLinked(true);
                                noteInfo.setLinked(true);
                                // This points the pending note at its own id; the swap then gives
                                // that to the current note and hands the pending note the current
                                // link target, still 0.
                                linkedGetInfo.setLinkTo(linkedTo);

                                //switch this note with the parent;
                                NoteInfo.swapLinkedNote(linkedGetInfo, noteInfo);

                                //ensures that note is in correct pos in arrNotes ( after being swapped )
                                int indexOfWhereInArray = linkedNotesIndex.get(linkedGetInfo);
                                // Inserting at index puts the current note just after the pending
                                // one at index-1, and removing index-1 drops the pending note; for
                                // a pending note at position 3, the current note ends in slot 2.
                                arrNotes.get(linkedGetInfo.getStringType().ordinal()).insert(indexOfWhereInArray, noteInfo);
                                arrNotes.get(linkedGetInfo.getStringType().ordinal()).removeIndex(indexOfWhereInArray - 1);

                                linkedNotes.removeValue(linkedGetInfo, false);
                                linkedNotesIndex.remove(linkedGetInfo);
                                // The star check and append below now act on the pending note,
                                // which carries the current note's time.
                                noteInfo = linkedGetInfo;
                            }
                        } else {
                            //just get the note, and add to the array
                            linkedNotes.add(noteInfo);
                            linkedNotesIndex.put(noteInfo, index);
                        }
                    }
                }

                //star notes get the STAR type
                if (info.isStar()) {
                    noteInfo.setType(Config.NOTES.STAR);
                    starQuantity++;
                }

                arrNotes.get(string.getStringPos()).add(noteInfo);
            }
        }

        linkedNotesChilds.clear();
        linkedNotes.clear();
    }

    public int getStars() {
        return starQuantity;
    }

    private Config.enumNoteType getNoteType(String type) {
        if (type != null && !type.isEmpty()) {
            // Enum.valueOf throws on an unknown name; null or empty yields null, which never
            // equals Star.
            return Enum.valueOf(Config.enumNoteType.class, type);
        }
        return null;
    }

    private Config.enumNoteSpecial getSpecialFromType(String type) {
        if (type != null && !type.isEmpty()) {
            return Enum.valueOf(Config.enumNoteSpecial.class, type);
        }
        return null;
    }

    public NoteInfo getNoteInfo(int nToCheck, Array<NoteInfo> notesArray) {
        for (int i = 0; i < notesArray.size; i++) {
            NoteInfo n = notesArray.get(i);
            if (n.getId() == nToCheck)
                return n;
        }
        return null;
    }


}
