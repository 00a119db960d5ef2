/*
 * Hands out reusable game objects (small and large notes, frets, held-note lines and connecting
 * dots), with one static pool per colour or kind. Each anonymous pool's newObject builds an object
 * with its sprite and, for most note pools, swaps in the orange sprite and sets isOrange when the
 * game's showOrangeBalls is on; that choice is fixed when the object is built. setGame must run
 * before the first obtain: it clears every pool and hands the Game to the pools whose factories
 * read it. Callers get objects through the type-based getNote, getLargeNote and getConnectDot
 * switches and return them through freeNote, freeLargeNote and freeConnectDot, which route by the
 * same type.
 */
package com.gallenor.game.pools;

import com.gallenor.Assets;
import com.gallenor.Config.NOTES;
import com.gallenor.game.Fret;
import com.gallenor.game.LargeNote;
import com.gallenor.game.LargeNoteLine;
import com.gallenor.game.LargeNoteLineBlue;
import com.gallenor.game.LargeNoteLineGreen;
import com.gallenor.game.LargeNoteLineOrange;
import com.gallenor.game.LargeNoteLineRed;
import com.gallenor.game.LinkDot;
import com.gallenor.game.Note;
import com.gallenor.game.info.NoteInfo;
import com.gallenor.screens.Game;

public class PoolManager {

    /**
     * Shared Game that the pick-note constructors read directly; it is null until setGame assigns
     * it, and the pools built below receive that null value during static initialisation.
     */
    public static Game game;

    /**
     * Swaps the active Game for all pools. Call it before any obtain, since the note, fret and
     * line factories dereference game when building an object.
     */
    public static void setGame(Game game2) {
        // Clearing first drops objects built for the previous Game, whose sprite choice and game
        // reference may no longer fit, so the next obtain builds fresh ones from game2.
        freeAll();
        poolNoteStar.game = game2;
        poolNoteRed.game = game2;
        poolNoteBlue.game = game2;
        poolNoteGreen.game = game2;
        poolNoteViolet.game = game2;
        poolNoteStarViolet.game = game2;
        poolNoteStarGold.game = game2;
        poolLargeNoteStar.game = game2;
        poolLargeNoteBlue.game = game2;
        poolLargeNoteGreen.game = game2;
        poolLargeNoteRed.game = game2;
        poolLargeNoteViolet.game = game2;
        poolFrets.game = game2;
        poolLineRed.game = game2;
        poolLineGreen.game = game2;
        poolLineBlue.game = game2;
        poolLineOrange.game = game2;
        // Assigned last; getNotePick and the PICK branch of getLargeNote use this field rather
        // than a pool's copy.
        game = game2;
    }

    /**
     * Empties each of the twenty-two pools, including the five connecting-dot pools, so later
     * obtains must build new objects through newObject.
     */
    public static void freeAll() {
        poolNoteStar.clear();
        poolNoteRed.clear();
        poolNoteBlue.clear();
        poolNoteGreen.clear();
        poolNoteViolet.clear();
        poolNoteStarGold.clear();
        poolNoteStarViolet.clear();
        poolLargeNoteStar.clear();
        poolLargeNoteBlue.clear();
        poolLargeNoteGreen.clear();
        poolLargeNoteRed.clear();
        poolLargeNoteViolet.clear();
        poolFrets.clear();
        poolLineRed.clear();
        poolLineBlue.clear();
        poolLineGreen.clear();
        poolLineOrange.clear();
        poolNoteRedDots.clear();
        poolNoteGreenDots.clear();
        poolNoteBlueDots.clear();
        poolNoteVioletDots.clear();
        poolNoteOrangeDots.clear();
    }

    /**
     * Star notes: the sprite is picked when the pool has to create a note, so a note freed and
     * obtained again keeps whichever sprite it was built with, even if showOrangeBalls has changed
     * since.
     */
    public static BasePool<Note> poolNoteStar = new BasePool<Note>(game) {
        @Override
        protected Note newObject() {
            // game must be non-null here; with showOrangeBalls off the note gets its own colour
            // sprite, otherwise the shared ORANGE sprite.
            if (!game.showOrangeBalls)
                return new Note(Assets.sprNote[NOTES.STAR.ordinal()], game);
            else {
                Note note = new Note(Assets.sprNote[NOTES.ORANGE.ordinal()], game);
                // Marks the note as drawn with the orange sprite so its users can tell it apart
                // from a normally coloured note of the same pool.
                note.isOrange = true;
                return note;
            }

        }
    };

    public static Note getNoteStar() {
        return poolNoteStar.obtain();
    }

    public static void freeNoteStar(Note note) {
        poolNoteStar.free(note);
    }

    /**
     * Red note pool; same orange substitution rule as the star pool, with the RED sprite
     * otherwise.
     */
    public static BasePool<Note> poolNoteRed = new BasePool<Note>(game) {
        @Override
        protected Note newObject() {
            if (!game.showOrangeBalls)
                return new Note(Assets.sprNote[NOTES.RED.ordinal()], game);
            else {
                Note note = new Note(Assets.sprNote[NOTES.ORANGE.ordinal()], game);
                note.isOrange = true;
                return note;
            }
        }
    };

    public static Note getNoteRed() {
        return poolNoteRed.obtain();
    }

    public static void freeNoteRed(Note note) {
        poolNoteRed.free(note);
    }

    /**
     * Blue note pool; uses the BLUE sprite unless showOrangeBalls is on.
     */
    public static BasePool<Note> poolNoteBlue = new BasePool<Note>(game) {
        @Override
        protected Note newObject() {
            if (!game.showOrangeBalls)
                return new Note(Assets.sprNote[NOTES.BLUE.ordinal()], game);
            else {
                Note note = new Note(Assets.sprNote[NOTES.ORANGE.ordinal()], game);
                note.isOrange = true;
                return note;
            }
        }
    };

    public static Note getNoteBlue() {
        return poolNoteBlue.obtain();
    }

    public static void freeNoteBlue(Note note) {
        poolNoteBlue.free(note);
    }

    /**
     * Green note pool; uses the GREEN sprite unless showOrangeBalls is on.
     */
    public static BasePool<Note> poolNoteGreen = new BasePool<Note>(game) {
        @Override
        protected Note newObject() {
            if (!game.showOrangeBalls)
                return new Note(Assets.sprNote[NOTES.GREEN.ordinal()], game);
            else {
                Note note = new Note(Assets.sprNote[NOTES.ORANGE.ordinal()], game);
                note.isOrange = true;
                return note;
            }
        }
    };

    public static Note getNoteGreen() {
        return poolNoteGreen.obtain();
    }

    public static void freeNoteGreen(Note note) {
        poolNoteGreen.free(note);
    }

    /**
     * Large star notes have no orange branch: they always use the STAR sprite and never set
     * isOrange, whatever showOrangeBalls says.
     */
    public static BasePool<LargeNote> poolLargeNoteStar = new BasePool<LargeNote>(game) {
        @Override
        protected LargeNote newObject() {
            return new LargeNote(Assets.sprNote[NOTES.STAR.ordinal()], game);
        }
    };

    public static LargeNote getLargeNoteStar() {
        return poolLargeNoteStar.obtain();
    }

    public static void freeLargeNoteStar(LargeNote note) {
        poolLargeNoteStar.free(note);
    }

    /**
     * Large blue notes use the dedicated LARGEBLUE sprite rather than BLUE when orange mode is
     * off.
     */
    public static BasePool<LargeNote> poolLargeNoteBlue = new BasePool<LargeNote>(game) {
        @Override
        protected LargeNote newObject() {
            if (!game.showOrangeBalls)
                return new LargeNote(Assets.sprNote[NOTES.LARGEBLUE.ordinal()], game);
            else {
                LargeNote note = new LargeNote(Assets.sprNote[NOTES.ORANGE.ordinal()], game);
                note.isOrange = true;
                return note;
            }
        }
    };

    public static LargeNote getLargeNoteBlue() {
        return poolLargeNoteBlue.obtain();
    }

    public static void freeLargeNoteBlue(LargeNote note) {
        poolLargeNoteBlue.free(note);
    }

    /**
     * Large green notes use the LARGEGREEN sprite unless orange mode is on.
     */
    public static BasePool<LargeNote> poolLargeNoteGreen = new BasePool<LargeNote>(game) {
        @Override
        protected LargeNote newObject() {
            if (!game.showOrangeBalls)
                return new LargeNote(Assets.sprNote[NOTES.LARGEGREEN.ordinal()], game);
            else {
                LargeNote note = new LargeNote(Assets.sprNote[NOTES.ORANGE.ordinal()], game);
                note.isOrange = true;
                return note;
            }
        }
    };

    public static LargeNote getLargeNoteGreen() {
        return poolLargeNoteGreen.obtain();
    }

    public static void freeLargeNoteGreen(LargeNote note) {
        poolLargeNoteGreen.free(note);
    }

    /**
     * Large red notes use the LARGERED sprite unless orange mode is on.
     */
    public static BasePool<LargeNote> poolLargeNoteRed = new BasePool<LargeNote>(game) {
        @Override
        protected LargeNote newObject() {
            if (!game.showOrangeBalls)
                return new LargeNote(Assets.sprNote[NOTES.LARGERED.ordinal()], game);
            else {
                LargeNote note = new LargeNote(Assets.sprNote[NOTES.ORANGE.ordinal()], game);
                note.isOrange = true;
                return note;
            }
        }
    };

    public static LargeNote getLargeNoteRed() {
        return poolLargeNoteRed.obtain();
    }

    public static void freeLargeNoteRed(LargeNote note) {
        poolLargeNoteRed.free(note);
    }

    /**
     * Frets have no colour variants, so one pool serves them all; each fret is built only from the
     * game.
     */
    public static BasePool<Fret> poolFrets = new BasePool<Fret>(game) {
        @Override
        protected Fret newObject() {
            return new Fret(game);
        }
    };

    public static Fret getFret() {
        return poolFrets.obtain();
    }

    public static void freeFret(Fret fret) {
        poolFrets.free(fret);
    }

    /**
     * Line pools are typed as the base LargeNoteLine, so free accepts any line; the caller must
     * return a line to the pool of the subclass it came from or later obtains get the wrong
     * colour.
     */
    public static BasePool<LargeNoteLine> poolLineRed = new BasePool<LargeNoteLine>(game) {
        @Override
        protected LargeNoteLine newObject() {
            return new LargeNoteLineRed(game);
        }
    };

    public static LargeNoteLine getLineRed() {
        return poolLineRed.obtain();
    }

    public static void freeLineRed(LargeNoteLine line) {
        poolLineRed.free(line);
    }

    public static BasePool<LargeNoteLine> poolLineBlue = new BasePool<LargeNoteLine>(game) {
        @Override
        protected LargeNoteLine newObject() {
            return new LargeNoteLineBlue(game);
        }
    };

    public static LargeNoteLine getLineBlue() {
        return poolLineBlue.obtain();
    }

    public static void freeLineBlue(LargeNoteLine line) {
        poolLineBlue.free(line);
    }

    /**
     * Orange lines are a subclass of their own and are not tied to showOrangeBalls.
     */
    public static BasePool<LargeNoteLine> poolLineOrange = new BasePool<LargeNoteLine>(game) {
        @Override
        protected LargeNoteLine newObject() {
            LargeNoteLineOrange line = new LargeNoteLineOrange(game);
            // Unlike the note pools, the orange line is always flagged, because orange is its real
            // colour here rather than a substitution.
            line.isOrange = true;
            return line;
        }
    };

    public static LargeNoteLine getLineOrange() {
        return poolLineOrange.obtain();
    }

    public static void freeLineOrange(LargeNoteLine line) {
        poolLineOrange.free(line);
    }

    public static BasePool<LargeNoteLine> poolLineGreen = new BasePool<LargeNoteLine>(game) {
        @Override
        protected LargeNoteLine newObject() {
            return new LargeNoteLineGreen(game);
        }
    };

    public static LargeNoteLine getLineGreen() {
        return poolLineGreen.obtain();
    }

    public static void freeLineGreen(LargeNoteLine line) {
        poolLineGreen.free(line);
    }

    /**
     * Violet note pool; uses the VIOLET sprite unless showOrangeBalls is on.
     */
    public static BasePool<Note> poolNoteViolet =
            new BasePool<Note>(game) {
                @Override
                protected Note newObject() {
                    if (!game.showOrangeBalls)
                        return new Note(Assets.sprNote[NOTES.VIOLET.ordinal()], game);
                    else {
                        Note note = new Note(Assets.sprNote[NOTES.ORANGE.ordinal()], game);
                        note.isOrange = true;
                        return note;
                    }
                }
            };

    /**
     * Routes a note back by its noteType. Only the seven pooled types have a case; any other type,
     * such as PICK notes made by getNotePick, falls through and is not returned to any pool.
     */
    public static void freeNote(Note note) {
        switch (note.noteType) {
            case RED:
                freeNoteRed(note);
                break;
            case BLUE:
                freeNoteBlue(note);
                break;
            case GREEN:
                freeNoteGreen(note);
                break;
            case VIOLET:
                freeNoteViolet(note);
                break;
            case STAR:
                freeNoteStar(note);
                break;
            case STARGOLD:
                freeNoteStarGold(note);
                break;
            case STARVIOLET:
                freeNoteStarViolet(note);
                break;
        }
    }

    public static void freeNoteViolet(Note note) {
        poolNoteViolet.free(note);
    }

    /**
     * Gold star note pool; uses the STARGOLD sprite unless showOrangeBalls is on.
     */
    public static BasePool<Note> poolNoteStarGold =
            new BasePool<Note>(game) {
                @Override
                protected Note newObject() {
                    if (!game.showOrangeBalls)
                        return new Note(Assets.sprNote[NOTES.STARGOLD.ordinal()], game);
                    else {
                        Note note = new Note(Assets.sprNote[NOTES.ORANGE.ordinal()], game);
                        note.isOrange = true;
                        return note;
                    }
                }
            };

    public static void freeNoteStarGold(Note note) {
        poolNoteStarGold.free(note);
    }

    /**
     * Violet star note pool; uses the STARVIOLET sprite unless showOrangeBalls is on.
     */
    public static BasePool<Note> poolNoteStarViolet =
            new BasePool<Note>(game) {
                @Override
                protected Note newObject() {
                    if (!game.showOrangeBalls)
                        return new Note(Assets.sprNote[NOTES.STARVIOLET.ordinal()], game);
                    else {
                        Note note = new Note(Assets.sprNote[NOTES.ORANGE.ordinal()], game);
                        note.isOrange = true;
                        return note;
                    }
                }
            };

    public static void freeNoteStarViolet(Note note) {
        poolNoteStarViolet.free(note);
    }

    /**
     * Large violet notes reuse the small VIOLET sprite, unlike the red, blue and green large
     * pools, which use their LARGE sprites.
     */
    public static BasePool<LargeNote> poolLargeNoteViolet =
            new BasePool<LargeNote>(game) {
                @Override
                protected LargeNote newObject() {
                    if (!game.showOrangeBalls)
                        return new LargeNote(Assets.sprNote[NOTES.VIOLET.ordinal()], game);
                    else {
                        LargeNote note = new LargeNote(Assets.sprNote[NOTES.ORANGE.ordinal()], game);
                        note.isOrange = true;
                        return note;
                    }
                }
            };

    public static void freeLargeNoteViolet(LargeNote note) {
        poolLargeNoteViolet.free(note);
    }

    public static Note getNoteViolet() {
        return poolNoteViolet.obtain();
    }

    public static Note getNoteStarGold() {
        return poolNoteStarGold.obtain();
    }

    public static Note getNoteStarViolet() {
        return poolNoteStarViolet.obtain();
    }

    public static LargeNote getLargeNoteViolet() {
        return poolLargeNoteViolet.obtain();
    }

    /**
     * Maps a note's type to its pool. For example, a STARGOLD entry comes from poolNoteStarGold,
     * while PICK builds a new unpooled note each call. Types with no case leave _note null, so
     * callers may receive null.
     */
    public static Note getNote(NoteInfo note) {
        Note _note = null;
        switch (note.getType()) {
            case RED:
                _note = getNoteRed();
                break;
            case BLUE:
                _note = getNoteBlue();
                break;
            case GREEN:
                _note = getNoteGreen();
                break;
            case VIOLET:
                _note = getNoteViolet();
                break;
            case STAR:
                _note = getNoteStar();
                break;
            case STARGOLD:
                _note = getNoteStarGold();
                break;
            case STARVIOLET:
                _note = getNoteStarViolet();
                break;
            case PICK:
                _note = getNotePick();
                break;
        }
        return _note;
    }

    /**
     * Both the plain colour and its LARGE type share one pool, so RED and LARGERED both yield a
     * large red note. STARGOLD, STARVIOLET and types without a case return null.
     */
    public static LargeNote getLargeNote(NoteInfo note) {

        LargeNote _note = null;
        switch (note.getType()) {
            case RED:
                _note = getLargeNoteRed();
                break;
            case LARGERED:
                _note = getLargeNoteRed();
                break;
            case BLUE:
                _note = getLargeNoteBlue();
                break;
            case LARGEBLUE:
                _note = getLargeNoteBlue();
                break;
            case GREEN:
                _note = getLargeNoteGreen();
                break;
            case LARGEGREEN:
                _note = getLargeNoteGreen();
                break;
            case VIOLET:
                _note = getLargeNoteViolet();
                break;
            case STAR:
                _note = getLargeNoteStar();
                break;
            case PICK:
                // Pick large notes are built new on every call with the static game, and
                // freeLargeNote has no PICK case, so they are never pooled.
                _note = new LargeNote(Assets.sprNote[NOTES.PICK.ordinal()], game);
                break;
        }
        return _note;
    }

    /**
     * Routes by note.info rather than a field of the note itself, so info must be set and carry a
     * type that maps to the pool the note came from. For example, LARGEBLUE and BLUE both go to
     * poolLargeNoteBlue, matching getLargeNote.
     */
    public static void freeLargeNote(LargeNote note) {
        switch (note.info.getType()) {
            case RED:
            case LARGERED:
                freeLargeNoteRed(note);
                break;
            case BLUE:
            case LARGEBLUE:
                freeLargeNoteBlue(note);
                break;
            case GREEN:
            case LARGEGREEN:
                freeLargeNoteGreen(note);
                break;
            case VIOLET:
                freeLargeNoteViolet(note);
                break;
            case STAR:
                freeLargeNoteStar(note);
                break;
        }
    }

    /**
     * Connecting-dot pools take their sprite from sprConnectingDots by the NOTES ordinal and,
     * unlike the note pools, never read game or showOrangeBalls.
     */
    public static BasePool<LinkDot> poolNoteRedDots =
            new BasePool<LinkDot>(game) {
                @Override
                protected LinkDot newObject() {
                    return new LinkDot(Assets.sprConnectingDots[NOTES.RED.ordinal()]);
                }
            };

    public static BasePool<LinkDot> poolNoteGreenDots =
            new BasePool<LinkDot>(game) {
                @Override
                protected LinkDot newObject() {
                    return new LinkDot(Assets.sprConnectingDots[NOTES.GREEN.ordinal()]);

                }
            };


    public static BasePool<LinkDot> poolNoteBlueDots =
            new BasePool<LinkDot>(game) {
                @Override
                protected LinkDot newObject() {
                    return new LinkDot(Assets.sprConnectingDots[NOTES.BLUE.ordinal()]);

                }
            };

    public static BasePool<LinkDot> poolNoteVioletDots =
            new BasePool<LinkDot>(game) {
                @Override
                protected LinkDot newObject() {
                    return new LinkDot(Assets.sprConnectingDots[NOTES.VIOLET.ordinal()]);
                }
            };
    /**
     * Orange dots also serve STAR notes, as getConnectDot shows.
     */
    public static BasePool<LinkDot> poolNoteOrangeDots =
            new BasePool<LinkDot>(game) {
                @Override
                protected LinkDot newObject() {
                    return new LinkDot(Assets.sprConnectingDots[NOTES.ORANGE.ordinal()]);
                }
            };


    /**
     * Returns a dot to the pool for the given type. Only RED, BLUE, GREEN, VIOLET and ORANGE have
     * a case, so a dot obtained for STAR reaches the orange pool here only when it is freed with
     * ORANGE.
     */
    public static void freeConnectDot(NOTES noteType, LinkDot dot) {

        switch (noteType) {
            case RED:
                poolNoteRedDots.free(dot);
                break;
            case BLUE:
                poolNoteBlueDots.free(dot);
                break;
            case GREEN:
                poolNoteGreenDots.free(dot);
                break;
            case VIOLET:
                poolNoteVioletDots.free(dot);
                break;
            case ORANGE:
                poolNoteOrangeDots.free(dot);
                break;
        }
    }

    /**
     * STAR shares the orange dot pool; every type without a case returns null, which the NoteInfo
     * overload relies on to try a fallback.
     */
    public static LinkDot getConnectDot(NOTES note) {
        switch (note) {
            case RED:
                return poolNoteRedDots.obtain();
            case BLUE:
                return poolNoteBlueDots.obtain();
            case GREEN:
                return poolNoteGreenDots.obtain();
            case VIOLET:
                return poolNoteVioletDots.obtain();
            case ORANGE:
            case STAR:
                return poolNoteOrangeDots.obtain();
        }

        return null;
    }

    /**
     * Tries the note's own type first and, when that gives no dot, its string type. For example, a
     * STARGOLD note has no dot pool, so the string type picks the colour. The result is still null
     * if neither type has a pool.
     */
    public static LinkDot getConnectDot(NoteInfo noteInfo) {
        LinkDot dot = getConnectDot(noteInfo.getType());
        if(dot == null) return getConnectDot(noteInfo.getStringType());
        else return dot;
    }

    /**
     * Not pooled: each call allocates a new pick note from the static game, so setGame must have
     * run first.
     */
    public static Note getNotePick() {
        return new Note(Assets.sprNote[NOTES.PICK.ordinal()], game);
    }

    /**
     * Picks a small note by string colour; only RED, BLUE, GREEN and VIOLET are mapped, and any
     * other type returns null.
     */
    public static Note getStringNote(NOTES note) {
        switch (note) {
            case RED:
                return getNoteRed();
            case BLUE:
                return getNoteBlue();
            case GREEN:
                return getNoteGreen();
            case VIOLET:
                return getNoteViolet();
        }

        return null;
    }

    /**
     * Large counterpart of getStringNote with the same four colours; the red, blue and green large
     * pools use their LARGE sprites, while violet uses the plain VIOLET sprite.
     */
    public static LargeNote getStringLargeNote(NOTES note) {
        switch (note) {
            case RED:
                return getLargeNoteRed();
            case BLUE:
                return getLargeNoteBlue();
            case GREEN:
                return getLargeNoteGreen();
            case VIOLET:
                return getLargeNoteViolet();
        }

        return null;
    }
}
