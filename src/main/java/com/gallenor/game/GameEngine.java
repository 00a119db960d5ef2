/*
 * Runs one play-through of a three-string rhythm track. The constructor places the string tracks
 * and pressdown button images on game.stage and fills each string's note list, either by spreading
 * the times in Config.notesToPut over the strings at random or by loading the player's stored
 * track for the song. Each frame, act() advances timePlaying from the music position (after a
 * lead-in of Config.timeToArriveNote seconds for stored tracks), spawns pooled Note actors as
 * their arrival time comes into range, and ends the run on game over or when the music stops.
 * Touch handlers match touches against arrNotes and feed the shared score, combo, mania, star and
 * ray counters, which act() copies into Config when the song completes. Slow motion and ray mode
 * are timed with libGDX Timer tasks.
 */
package com.gallenor.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.engine.MyMusic;
import com.gallenor.engine.Rnd;
import com.gallenor.engine.Scr;
import com.gallenor.game.info.NoteInfo;
import com.gallenor.game.info.StringNotes;
import com.gallenor.game.pools.PoolManager;
import com.gallenor.screens.Game;

import java.util.ArrayList;
import java.util.Comparator;

public class GameEngine {

	public boolean putBackground1;
	public boolean putBackground2;
	/**
	 * Set by activateSlowmo and cleared by the slowmo timer task or suspendSlowmo; while it is
	 * true, a second activateSlowmo call is ignored.
	 */
	public boolean inSlowmo;
	/**
	 * Set by startRayMode; while it is true, setAnimationForHit tags every hit note with the Ray
	 * special.
	 */
	public boolean inRayMode;
	public int maxComboHits;
	public int comboHits;
	/**
	 * When true, act() plays the music at Config.musicVolumeUp instead of Config.musicVolume; the
	 * constructor, explodeNotes and setAnimationForHit all set it to true.
	 */
	public boolean volumeUp = false;

	/**
	 * Static, and reused by checkConnectedNoteCollision for every probe, so its radius is
	 * overwritten per note and it is shared by all GameEngine instances.
	 */
	private static Circle touchHit   = new Circle();
	/**
	 * Held-time units for a long note; it grows by delta * 5 and is paid into score each time it
	 * passes 0.2.
	 */
	private float acumulatedLongPress = 0;
	/**
	 * Held-time units on a connected note. Unlike the long-note counter it keeps growing until
	 * resetConnectedNotePress, and acumulatedConnectedScore is recomputed from its whole value.
	 */
	private float acumulatedConnectedPress = 0;
	int acumulatedLongNoteScore;
	/**
	 * Pending connected-note points. getScore shows them, but only addConnectedNoteScore moves
	 * them into score.
	 */
	int acumulatedConnectedScore;
	/**
	 * Set when the parent of a connected pair is touched in checkCollision.
	 */
	boolean PressingConnectedNote = false;
	private long startNotePressTime = 0;
	private long endNotePressTime = 0;
	/**
	 * Spawned linked notes still waiting for their partner. All three strings share this list in
	 * spawnNotes, so a link can join notes on different strings.
	 */
	ArrayList<Note> pendingConnection = new ArrayList<Note>();

	Game game;
	private Config.enumModes actualMode;

    boolean isGameOver;
	public int noteHits;
	public int totalNotes;
	public int perfectHits;
	public int niceHits;
	public int goodHits;
	public int badHits;
	/**
	 * Star bar fill; each star hit adds Config.STAR_HIT_VALUE, which is 1 / totalStars for stored
	 * tracks.
	 */
	public float starBarValue;
	public float rayBarValue;
	public int score;
	/**
	 * Starts at 1, grows by Config.MANIA_HIT_VALUE per hit and is capped at Config.MAX_MANIA_BAR
	 * in act(); its level drives the hand and ball visuals.
	 */
	public float mania;
	/**
	 * Percent of the song played, recomputed each frame and clamped at 0 only.
	 */
	public int progress;
	public int starBarsFilled;
	/**
	 * Becomes true once act() has started the music. The end-of-song check relies on it, so the
	 * lead-in, when nothing is playing yet, is not taken for the end of the song.
	 */
	public boolean playSong;

	/**
	 * Indexed by the Config.PRESSDOWN value for RED, GREEN and BLUE; each Cuerda carries its note
	 * list in info.
	 */
	public Cuerda[] string;
	private Image[] imgPressdown;
	/**
	 * Orange variants drawn over the regular buttons at alpha 0 until switchPressdownsToOrange
	 * fades them in.
	 */
	public Image[] imgOrangePressdown;
    /**
     * Notes currently on screen, in spawn order; the collision checks scan it from the newest end.
     */
    public Array<Note> arrNotes;
	/**
	 * Song clock in seconds. It starts at -Config.timeToArriveNote so that notes due at time 0 can
	 * travel in before the music starts.
	 */
	public float timePlaying;
	private float songDuration;
	/**
	 * Wall-clock start in milliseconds, used to report Config.actualTime in whole seconds.
	 */
	private long startPlaytime;

	public int totalStars;
	/**
	 * The latest-timed note across all strings of a stored track; spawnNotes may turn it into a
	 * PICK.
	 */
	private NoteInfo lastNote;

	/**
	 * Construye la barra de las cuerdas
	 * asi como las posibles posiciones de las notas
	 *  y precarga el arreglo de notas.
	 */
	public GameEngine (Game game) {

		this.game = game;
		// Config.timeToArriveNote is global and read by spawnNotes, act and the fret countdown, so
		// it must be set before anything below uses it.
		Config.timeToArriveNote = game.getDifficultySetting().getTimeToArriveNote();
		Config.playerFemale = Config.player.getSelectedCharacter() == Config.enumChars.GIRL;
		actualMode = Config.player.getActualMode();

		noteHits = 0;
		totalNotes = 0;
		perfectHits = 0;
		niceHits = 0;
		goodHits = 0;
		badHits = 0;
		starBarValue = 0;
		rayBarValue = 0;
		score = 0;
		mania = 1;
		progress = 0;
        starBarsFilled = 0;
		volumeUp = true;

		// Reset the song playing state
		playSong = false;
		// If there is a song playing, stop it!
		stopMusic();

		//	ESTABLECER LOS VALORES DONDE PUEDEN APARECER LAS NOTAS	//
		new Image().setSize(238, 281);
		// Each string gets a start point at Scr.getY(930) and an end point at 0.089 of the screen
		// height. Its noteType ties it to a note colour, whose ordinal setAnimationForHit later
		// uses as the string index.
		string = new Cuerda[Config.MAX_STRINGS];
		string[Config.PRESSDOWN.RED.value] = new Cuerda(game);
		string[Config.PRESSDOWN.RED.value].vecInitialPos.set(Config.screenWidth * 0.47f, Scr.getY(930));
		string[Config.PRESSDOWN.RED.value].vecFinalPos.set(Scr.getX(330), Config.screenHeight * 0.089f);
		string[Config.PRESSDOWN.RED.value].noteType = Config.NOTES.RED;
		game.stage.addActor(string[Config.PRESSDOWN.RED.value]);
		//=========================================================
		string[Config.PRESSDOWN.GREEN.value] = new Cuerda(game);
		string[Config.PRESSDOWN.GREEN.value].vecInitialPos.set(Scr.getX(942), Scr.getY(930));
		string[Config.PRESSDOWN.GREEN.value].vecFinalPos.set(Scr.getX(958), Config.screenHeight * 0.089f);
		string[Config.PRESSDOWN.GREEN.value].noteType = Config.NOTES.GREEN;
		game.stage.addActor(string[Config.PRESSDOWN.GREEN.value]);
		//=========================================================
		string[Config.PRESSDOWN.BLUE.value] = new Cuerda(game);
		string[Config.PRESSDOWN.BLUE.value].vecInitialPos.set(Config.screenWidth * 0.52f, Scr.getY(930));
		string[Config.PRESSDOWN.BLUE.value].vecFinalPos.set(Scr.getX(1620), Config.screenHeight * 0.089f);
		string[Config.PRESSDOWN.BLUE.value].noteType = Config.NOTES.BLUE;
		game.stage.addActor(string[Config.PRESSDOWN.BLUE.value]);

		//	ESTABLECER LOS VALORES DONDE PUEDEN APARECER LAS NOTAS	//
		imgPressdown = new Image[Config.PRESSDOWN.values().length];
		imgPressdown[Config.PRESSDOWN.RED.value] = new Image(Assets.sprBtn[Config.NOTES.RED.ordinal()]);
		imgPressdown[Config.PRESSDOWN.RED.value].setX(Config.screenWidth * 0.0003f);
		imgPressdown[Config.PRESSDOWN.RED.value].setY(Config.screenHeight * UI.BUTTON_Y_OFFSET);
		imgPressdown[Config.PRESSDOWN.RED.value].setTouchable(null);
		game.stage.addActor(imgPressdown[Config.PRESSDOWN.RED.value]);
		//=========================================================
		imgPressdown[Config.PRESSDOWN.GREEN.value] = new Image(Assets.sprBtn[Config.NOTES.GREEN.ordinal()]);
		imgPressdown[Config.PRESSDOWN.GREEN.value].setX(Config.screenWidth * 0.325f);
		imgPressdown[Config.PRESSDOWN.GREEN.value].setY(Config.screenHeight * UI.BUTTON_Y_OFFSET);
		imgPressdown[Config.PRESSDOWN.GREEN.value].setTouchable(null);
		game.stage.addActor(imgPressdown[Config.PRESSDOWN.GREEN.value]);
		//=========================================================
		imgPressdown[Config.PRESSDOWN.BLUE.value] = new Image(Assets.sprBtn[Config.NOTES.BLUE.ordinal()]);
		// The violet sprite is picked by its PRESSDOWN value, not by a NOTES ordinal as the other
		// three are.
		imgPressdown[Config.PRESSDOWN.VIOLET.value] = new Image(Assets.sprBtn[Config.PRESSDOWN.VIOLET.value]);

		imgPressdown[Config.PRESSDOWN.BLUE.value].setX(Config.screenWidth * 0.670f);
		imgPressdown[Config.PRESSDOWN.BLUE.value].setY(Config.screenHeight * UI.BUTTON_Y_OFFSET);

		// Violet sits exactly on the blue button, and only one of the two is added to the stage,
		// chosen by the player's character.
		imgPressdown[Config.PRESSDOWN.VIOLET.value].setPosition(
				imgPressdown[Config.PRESSDOWN.BLUE.value].getX(),
				imgPressdown[Config.PRESSDOWN.BLUE.value].getY());
		imgPressdown[Config.PRESSDOWN.VIOLET.value].setTouchable(null);
		imgPressdown[Config.PRESSDOWN.BLUE.value].setTouchable(null);

        if (Config.playerFemale){
            game.stage.addActor(imgPressdown[Config.PRESSDOWN.VIOLET.value]);
        } else{
            game.stage.addActor(imgPressdown[Config.PRESSDOWN.BLUE.value]);
        }

		//	Botones naranjas para cuando esta el modo caca en vactivo
		imgOrangePressdown = new Image[Config.PRESSDOWN.values().length];
		// All the orange buttons share the ORANGE sprite and start fully transparent, so they stay
		// hidden until a fade-in.
		imgOrangePressdown[Config.PRESSDOWN.RED.value]= new Image(Assets.sprBtn[Config.PRESSDOWN.ORANGE.value]);
		//=========================================================
		imgOrangePressdown[Config.PRESSDOWN.RED.value].setX(imgPressdown[Config.PRESSDOWN.RED.value].getX() - 5);
		imgOrangePressdown[Config.PRESSDOWN.RED.value].setY(imgPressdown[Config.PRESSDOWN.RED.value].getY());
		imgOrangePressdown[Config.PRESSDOWN.RED.value].getColor().a = 0;
		game.stage.addActor(imgOrangePressdown[Config.PRESSDOWN.RED.value]);

		//=========================================================
		imgOrangePressdown[Config.PRESSDOWN.GREEN.value] = new Image(Assets.sprBtn[Config.PRESSDOWN.ORANGE.value]);
		//=========================================================
		imgOrangePressdown[Config.PRESSDOWN.GREEN.value].setX(imgPressdown[Config.PRESSDOWN.GREEN.value].getX());
		imgOrangePressdown[Config.PRESSDOWN.GREEN.value].setY(imgPressdown[Config.PRESSDOWN.GREEN.value].getY());
		imgOrangePressdown[Config.PRESSDOWN.GREEN.value].getColor().a = 0;
		game.stage.addActor(imgOrangePressdown[Config.PRESSDOWN.GREEN.value]);

		//=========================================================
		imgOrangePressdown[Config.PRESSDOWN.BLUE.value] = new Image(Assets.sprBtn[Config.PRESSDOWN.ORANGE.value]);
		//=========================================================
		imgOrangePressdown[Config.PRESSDOWN.BLUE.value].setX(imgPressdown[Config.PRESSDOWN.BLUE.value].getX());
		imgOrangePressdown[Config.PRESSDOWN.BLUE.value].setY(imgPressdown[Config.PRESSDOWN.BLUE.value].getY());
		imgOrangePressdown[Config.PRESSDOWN.BLUE.value].getColor().a = 0;
		if (Config.playerFemale) {
            // For the female character the VIOLET slot holds the same Image object as BLUE, so
            // both indices move one actor and it is added to the stage once.
            imgOrangePressdown[Config.PRESSDOWN.VIOLET.value] = imgOrangePressdown[Config.PRESSDOWN.BLUE.value];
			game.stage.addActor(imgOrangePressdown[Config.PRESSDOWN.VIOLET.value]);
		} else {
			game.stage.addActor(imgOrangePressdown[Config.PRESSDOWN.BLUE.value]);
		}

		//	ESTABLECER EL ARREGLO DE NOTAS	//
        arrNotes = new Array<Note>();

        // A SELECTEDSONG builds its notes from bare times in Config.notesToPut; any other song
        // loads its stored per-string track.
        if (Config.actualSong.id == Config.SONGS.SELECTEDSONG){
            Array<Float> notesToPut = Config.notesToPut;
            for (float time : notesToPut) {
                NoteInfo note = new NoteInfo();

                // Pick a string in random order that has room for this note
                boolean found = false;
                // Rnd.GetInt(1, 3) picks one of three fixed orders (1: blue, green, red; 2: green,
                // red, blue; 3: red, blue, green). The first string that passes compareStringTime
                // takes the note. If none passes, found stays false and the note gets no time or
                // type.
                switch (Rnd.GetInt(1, 3)){
                    case 1:
                        if (compareStringTime(string[Config.PRESSDOWN.BLUE.value], time)) {
                            note.setString(string[Config.PRESSDOWN.BLUE.value].info);
                            note.setStringType(Config.NOTES.BLUE);
                            found = true;
                        } else if (compareStringTime(string[Config.PRESSDOWN.GREEN.value], time)) {
                            note.setString(string[Config.PRESSDOWN.GREEN.value].info);
                            note.setStringType(Config.NOTES.GREEN);
                            found = true;
                        } else if (compareStringTime(string[Config.PRESSDOWN.RED.value], time)) {
                            note.setString(string[Config.PRESSDOWN.RED.value].info);
                            note.setStringType(Config.NOTES.RED);
                            found = true;
                        }
                        break;
                    case 2:
                        if (compareStringTime(string[Config.PRESSDOWN.GREEN.value], time)) {
                            note.setString(string[Config.PRESSDOWN.GREEN.value].info);
                            note.setStringType(Config.NOTES.GREEN);
                            found = true;
                        } else if (compareStringTime(string[Config.PRESSDOWN.RED.value], time)) {
                            note.setString(string[Config.PRESSDOWN.RED.value].info);
                            note.setStringType(Config.NOTES.RED);
                            found = true;
                        } else if (compareStringTime(string[Config.PRESSDOWN.BLUE.value], time)) {
                            note.setString(string[Config.PRESSDOWN.BLUE.value].info);
                            note.setStringType(Config.NOTES.BLUE);
                            found = true;
                        }
                        break;
                    case 3:
                        if (compareStringTime(string[Config.PRESSDOWN.RED.value], time)) {
                            note.setString(string[Config.PRESSDOWN.RED.value].info);
                            note.setStringType(Config.NOTES.RED);
                            found = true;
                        } else if (compareStringTime(string[Config.PRESSDOWN.BLUE.value], time)) {
                            note.setString(string[Config.PRESSDOWN.BLUE.value].info);
                            note.setStringType(Config.NOTES.BLUE);
                            found = true;
                        } else if (compareStringTime(string[Config.PRESSDOWN.GREEN.value], time)) {
                            note.setString(string[Config.PRESSDOWN.GREEN.value].info);
                            note.setStringType(Config.NOTES.GREEN);
                            found = true;
                        }
                        break;
                }

				// Found notes are taps (duration 0) whose type follows their string.
				if (found){
					note.setTime(time);
					note.setDuration(0);
					note.setType(note.getStringType());
					// Blue becomes violet for the female character, matching the button shown in
					// the constructor.
					if (note.getType() == Config.NOTES.BLUE && Config.playerFemale) {
						note.setType(Config.NOTES.VIOLET);
					}
				}

            }
            // For this branch, act() overwrites the clock with the music position on the first
            // frame, so there is no lead-in here.
            timePlaying = -Config.timeToArriveNote;
            totalNotes = notesToPut.size;
			// When the current music is a MyMusic, its own duration is used; otherwise the song's
			// stored length is used.
			if (this.game.game.refToActualMusic instanceof MyMusic) {
            	songDuration = this.game.game.refToActualMyMusic.getDuration();
			} else {
            	songDuration = Config.actualSong.lenght;
			}
        } else {
            StringNotes stringNotes = new StringNotes();
            stringNotes.loadFrom(Config.player.getTrackInfoOfSong(Config.actualSong));
            totalStars = stringNotes.getStars();
            // Each star fills 1 / totalStars of the bar. For example, 4 stars give 0.25 per star,
            // and 0.0833 per star to the ray bar. With 0 stars the float division yields Infinity.
            setStarHitValue(1f/ ((float)totalStars));
            Array<NoteInfo> arrLink = new Array<NoteInfo>();
            NoteComparator noteComparator = new NoteComparator();
            // Sorting by time is needed because spawnNotes walks each list in order and stops at
            // the first note that is not yet due.
            for (int index = 0;index < Config.MAX_STRINGS;index++) {
                stringNotes.arrNotes.get(index).sort(noteComparator);
            }

            // Starts as a placeholder at time 0, so the first note at any non-negative time
            // replaces it.
            lastNote = new NoteInfo();
            lastNote.setTime(0);

            for (int s = 0; s < Config.MAX_STRINGS; s++) {
                for (NoteInfo note : stringNotes.arrNotes.get(s)) {
					// Using >= lets a note on a later-scanned string win a tie on time.
					if (note.getTime() >= lastNote.getTime()) {
						lastNote = note;
					}

                    note.setString(string[s].info);
                    if (note.getType() == null) {
						// The default type is the NOTES value at the string's index, so this
						// relies on NOTES and the string indices sharing the same order.
						note.setType(Config.NOTES.values()[s]);
                    }
                    if (note.getType() == Config.NOTES.BLUE && Config.playerFemale) {
                        note.setType(Config.NOTES.VIOLET);
                    }

                    // arrLink holds notes waiting for a child. When this note's id equals a
                    // waiting note's linkTo, the two are joined both ways and the waiting note
                    // leaves the list.
                    if (note.isLinked()) {
                        for (int i = 0; i < arrLink.size; i++) {
                            NoteInfo linked = arrLink.get(i);
                            if (linked.getLinkTo() == note.getId()) {
                                linked.setLinkedChild(note);
                                note.setLinkedParent(linked);
                                arrLink.removeIndex(i);
                            }
                        }

                        // A positive linkTo means this note points at a further note, so it waits
                        // in arrLink for it.
                        if (note.getLinkTo() > 0) {
                            arrLink.add(note);
                        }
                    }
                    // stringType always follows the string index, even when type was already set
                    // from the track data; for example, a STAR on string 1 keeps type STAR but
                    // gets stringType values()[1].
                    note.setStringType(Config.NOTES.values()[s]);
                }
            }

            // Links whose child was never found are dropped.
            arrLink.clear();

            timePlaying = -Config.timeToArriveNote;
            totalNotes = stringNotes.getTotalNotes();

			if (this.game.game.refToActualMusic instanceof MyMusic) {
				songDuration = this.game.game.refToActualMyMusic.getDuration();
			} else {
				songDuration = Config.actualSong.lenght;
			}

        }

        // Asks the JVM for a collection after the loading work; this is only a hint.
        System.gc();

		// The fret countdown starts at half the arrival time, the same value spawnFrets resets it
		// to.
		timeToPutFret = Config.timeToArriveNote/2;
	}

	/**
	 * Returns true when time is more than 0.4 s after the last note already on the string. For
	 * example, a last note at 10.0 rejects 10.3 (10.4 >= 10.3) and accepts 10.5. An empty list
	 * always accepts. Only the last entry is checked, so this expects times to be offered in
	 * ascending order.
	 */
	public boolean compareStringTime(Cuerda string, float time) {
        // Check if the note generated (time) does not overlaps any other notes in the same string
        if (string.info.getArrNotes().size != 0 ) {
            int i = string.info.getArrNotes().size - 1;
            if (string.info.getArrNotes().get(i).getTime() + 0.4f >= time) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only counts filled star bars; starBarValue is left as it is.
     */
    public void consumeStarBar() {
        starBarsFilled++;
    }

    /**
     * Per-frame step, in this order: advance the song clock, set volume and progress, spawn due
     * notes, update the mania-driven visuals, then check for game over and for the end of the
     * song.
     */
    public void act(float delta) {

        // Selected songs start the music on the first frame, with no lead-in.
        if (Config.actualSong.id == Config.SONGS.SELECTEDSONG){
            if (!playSong) {
                Assets.playMusic(game.game.refToActualMusic, Config.musicVolume, false);
                startPlaytime = System.currentTimeMillis();
                playSong = true;
            } else {
				if (!game.game.refToActualMusic.isPlaying()) {
				}
			}
            // The music position becomes the clock, so note spawning stays tied to the audio
            // rather than to summed frame deltas.
            timePlaying = game.game.refToActualMusic.getPosition();
        } else {

            //	AL INICIO DANDO TIEMPO PARA QUE LLEGUE LA PRIMER NOTA
            if (timePlaying < 0) {
                // Stored tracks count the lead-in from -timeToArriveNote up to 0 with frame
                // deltas, then hand the clock to the music position.
                timePlaying += delta;
            } else {
                if (!playSong) {
                    Assets.playMusic(game.game.refToActualMusic, Config.musicVolume, false);
                    startPlaytime = System.currentTimeMillis();
                    playSong = true;
                } else {
                    if (!game.game.refToActualMusic.isPlaying()) {
                    }
                }

                timePlaying = game.game.refToActualMusic.getPosition();
            }


        }

		// Update volumes
		if (volumeUp) {
			game.game.refToActualMusic.setVolume(Config.musicVolumeUp);
		} else {
			game.game.refToActualMusic.setVolume(Config.musicVolume);
		}

		// Counts down for spawnFrets, which places a fret once the value drops below 0.
		timeToPutFret -= delta;

        // Percent of the song played; for example, 45 s into a 180 s song gives 25. It is not
        // clamped above 100.
        progress = Math.round((game.game.refToActualMusic.getPosition() / songDuration) * 100);
        if (progress < 0) {
            progress = 0;
        }


        spawnNotes();


        // Mania above 0.35 moves the hands and above 0.45 shows the balls. The cap comes after
        // these checks, so for that frame the compared value may be above Config.MAX_MANIA_BAR.
        game.moveManos = mania > .35f;
		game.showBalls = mania > .45f;
        if (mania > Config.MAX_MANIA_BAR) {
            mania = Config.MAX_MANIA_BAR;
        }

		// In debug builds a miss never takes mania to 0 or below: if one more miss would,
		// MANIA_MISS_VALUE is added back first.
		if (Config.DEBUG && mania - Config.MANIA_MISS_VALUE <= 0) {
			mania += Config.MANIA_MISS_VALUE;
		}

        // Setting the local isGameOver here stops the end-of-song branch below from also firing,
        // since the stopped music would otherwise look like a finished song.
        if (!Config.DEBUG && game.isGameOver) {
            // Set the game as ended
            isGameOver = true;
			// Stop the music
            stopMusic();
			// Clear the game stage
            Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
			// Whole seconds since the music started, by integer division of the milliseconds.
			Config.actualTime = (System.currentTimeMillis() - startPlaytime) / 1000;
			game.game.setActualScreen(MyGame.Screens.GAMEOVER);
        }

        // The desktop-only Y key fakes a result and stops the music, which makes the end-of-song
        // branch below run in the same frame; noteHits is then recomputed there from the hit
        // counters.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop && Gdx.input.isKeyPressed(Keys.Y)) {
            score = 12345;
            Config.mania = 1;
            totalNotes = 100;
            noteHits = 80;

            game.game.refToActualMusic.stop();
        }

        // At the end of the song (not before it starts, in the lead-in)

        if (playSong && !game.game.refToActualMusic.isPlaying() && !isGameOver) {
            // The playSong check keeps the lead-in, when the music has not started and isPlaying
            // is already false, from counting as the end.
            stopMusic();
            Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

            // Add the score to the Player
            Config.player.addScore(score);
            Config.player.setActualSongCompleted(true);

            Config.mania = mania;
            // Rebuilt from the four grades, so it counts every graded hit, bad ones included.
            noteHits = perfectHits + goodHits + niceHits + badHits;
            if (totalNotes > 0) {

                // Integer percent; for example, 45 hits of 60 notes give 4500 / 60 = 75. With no
                // notes the rate is set to 1.
                Config.hitRate = noteHits*100 / totalNotes;
            } else {
				Config.hitRate = 1;
			}

            // Add the SongInfo to the Player
            Config.actualSong.setHits(game.getDifficultySetting().getDifficulty(), noteHits);

			// Store the hit statistics
			Config.perfectHits = perfectHits;
			Config.niceHits = niceHits;
			Config.goodHits = goodHits;
			Config.badHits = badHits;
			// Misses are the notes that were not graded.
			Config.missHits = totalNotes - noteHits;
			Config.maxCombo = maxComboHits;


            Config.actualTime = (System.currentTimeMillis() - startPlaytime) / 1000;
            game.game.setActualScreen(MyGame.Screens.LEVELCOMPLETED);
        }
    }

    /**
     * Only stops music that is playing, so the constructor and both end paths can call it.
     */
    public void stopMusic() {
        if (game.game.refToActualMusic.isPlaying()) {
            game.game.refToActualMusic.stop();
        }
    }

    /**
     * Clears every on-screen note as a perfect hit. Notes are taken from the front of arrNotes
     * until it is empty, skipping any already passed, hit or hidden.
     */
    public void explodeNotes() {
        volumeUp = true;
        Note note;
        while (arrNotes.size > 0) {
			note = arrNotes.first();
			arrNotes.removeIndex(0);
            if (note.hasPass || note.hitted || !note.isVisible()) {
                continue;
            }
            // Only the note taken from the list is checked for a star; chained children are not
            // star-checked.
            if (note.noteType == Config.NOTES.STAR) {
                addStarHit();
            }

            // An unlinked note adds mania, combo and a perfect once.
            if (!note.isLinked) {
                addMania();
                addComboHit();
                addPerfectHit();

				note.hit(true);
                note.onExplode();
                continue;
            }


            // A linked note walks its chain through linkedChild and scores each link as a perfect.
            // The child is read before hit and onExplode run on the current note.
            while (note != null) {
                addMania();
                addComboHit();
                addPerfectHit();

				Note nt = note.linkedChild;
				note.hit(true);
				note.onExplode();

				note = nt;
            }
        }
    }

    /**
     * The four grade methods share one pattern: set the timing label, count the grade, add its
     * Config value to score. GREAT is counted in niceHits.
     */
    public void addPerfectHit() {
        game.ui.setTimingText(Combo.enumComboLbl.PERFECT);
        perfectHits++;
        score += Config.PERFECT_HIT_VALUE;
    }

    public void addGreatHit() {
        game.ui.setTimingText(Combo.enumComboLbl.GREAT);
        niceHits++;
        score += Config.GREAT_HIT_VALUE;
    }

    public void addGoodHit() {
        game.ui.setTimingText(Combo.enumComboLbl.GOOD);
        goodHits++;
        score += Config.GOOD_HIT_VALUE;
    }

    public void addBadHit() {
        game.ui.setTimingText(Combo.enumComboLbl.BAD);
        badHits++;
        score += Config.BAD_HIT_VALUE;
    }

    /**
     * Adds only while the bar is at or below the max, so the last step can pass it: with a max of
     * 1 and 0.25 per star, a bar at 1.0 still grows to 1.25.
     */
    public void addStarHit() {
        if (starBarValue <= Config.MAX_STARS_BAR) {
			starBarValue += Config.STAR_HIT_VALUE;
			rayBarValue += Config.RAY_PER_STAR_HIT_VALUE;
        }
    }

	/**
	 * These are static Config values, so the step holds for every later star hit; the ray bar gets
	 * a third of the star step.
	 */
	public void setStarHitValue(float starHitValue) {
		Config.RAY_PER_STAR_HIT_VALUE = starHitValue / 3f;
		Config.STAR_HIT_VALUE = starHitValue;
	}

	/**
	 * Keeps maxComboHits at the peak of comboHits; checkCollision resets comboHits on a miss.
	 */
	public void addComboHit() {
        comboHits++;

        if (comboHits > maxComboHits) {
            maxComboHits = comboHits;
        }
    }

    /**
     * Skips the increment once mania is at the cap, but one increment can still pass it; act()
     * clamps it back.
     */
    public void addMania() {
        if (mania < Config.MAX_MANIA_BAR) {
            mania += Config.MANIA_HIT_VALUE;
        }
    }

	/**
	 * Held time is scaled by 5 and paid out once it is above 0.2, that is after just over 0.04 s
	 * of holding. For example, three 0.016 s frames give 0.24, and score += 0.24 * 10 * 2 = 4.8
	 * truncates to 4 through the compound assignment's int cast. With orange balls on, the factor
	 * is 1.
	 */
	public void addLongNotePress(float delta) {
		acumulatedLongPress += delta * 5;
		if (acumulatedLongPress > 0.2f) {
			acumulateLongNoteScore();
		}
	}

	/**
	 * Unlike long notes, this only recomputes the pending score; nothing reaches score until
	 * addConnectedNoteScore.
	 */
	public void addConnectedNotePress(float delta) {
		acumulatedConnectedPress += delta * 5;
		if (acumulatedConnectedPress > 0.2f) {
			acumulateConnectedNoteScore();
		}
	}

	public void addConnectedNoteScore() {
		score += acumulatedConnectedScore;
		resetConnectedNotePress();
	}

	private void acumulateConnectedNoteScore() {
		// Pending points are the whole held amount times 15, doubled when orange balls are off;
		// for example, 1.0 held units (0.2 s) give 30.
		acumulatedConnectedScore = (int)(acumulatedConnectedPress*15*(game.showOrangeBalls?1:2));
	}

	private void acumulateLongNoteScore() {
		score += acumulatedLongPress*10*(game.showOrangeBalls?1:2);
		resetLongNotePress();
	}

	public void resetConnectedNotePress() {
		acumulatedConnectedPress = 0;
		acumulatedConnectedScore = 0;
	}

	public void resetLongNotePress() {
		acumulatedLongPress = 0;
		acumulatedLongNoteScore = 0;
	}

	/**
	 * Adds the pending connected and long-note amounts for display, before they are committed to
	 * score.
	 */
	public int getScore(){
		return score + acumulatedConnectedScore + acumulatedLongNoteScore;
	}

	/**
	 * Marks the hit effect for the note's string; the index is the ordinal of the string's note
	 * type.
	 */
	private void setAnimationForHit(Note note) {
		//MOVER EL PRESSDOWN DE LA CUERDA
		volumeUp = true;
		int stringId = note.cuerda.noteType.ordinal();

		// Ray mode tags every hit note as a Ray special before the effect switch below reads it.
		if (inRayMode) {
			note.special = Config.enumNoteSpecial.Ray;
		}

		if (Config.DEBUG && Config.DEBUG_EFFECTS && Config.DEBUG_EFFECT >= 0) {
			note.special = Config.enumNoteSpecial.values()[Config.DEBUG_EFFECT];
		}

		// Hit effects are triggered only on HIGH and MEDIUM graphics; other settings skip them.
		switch (Config.graphicsConf) {
			case HIGH:
			case MEDIUM:
				if (note.special != null) {
					game.onSpecialEffect(note);
				}
				// Stars show the star-hit effect unless orange balls are on, in which case they
				// use the normal hit effect.
				if (note.noteType == Config.NOTES.STAR && !game.showOrangeBalls) {
					game.ui.showStarHitCont[stringId] = true;
					game.ui.showStarHit[stringId] = true;
					game.ui.noteStarHit[stringId].reset();
				} else {
					game.ui.showEffect[stringId] = true;
					game.ui.showHit[stringId] = true;
				}
				game.ui.noteHit[stringId].reset();

				break;
			default:
				// DO NOTHING
				break;
		}

		// Set on every graphics setting, so the long-note hold state does not depend on effects.
		game.ui.hittingLargeNote[stringId] = note.info.getDuration() > 0;
	}

	/**
	 * Grades by the vertical distance between the touch and note centres: under 5 is perfect,
	 * under 15 great, under 20 good, otherwise bad. For example, a touch 12 units off is great.
	 */
	public void addHit(Circle touch, Circle note) {
        // PERFECT HIT
        if (Math.abs(touch.y - note.y) < 5) {
            addPerfectHit();
        } else if (Math.abs(touch.y - note.y) < 15) {
            addGreatHit();
        } else if (Math.abs(touch.y - note.y) < 20) {
            addGoodHit();
        } else {
            addBadHit();
        }
    }

    /**
     * The same grading by elapsed time, with inclusive bounds; for example, 55 is great and 80 is
     * still good.
     */
    public void addTimedHit(long time) {
        if (time <= 50) {
            addPerfectHit();
        } else if (time <= 60) {
            addGreatHit();
        } else if (time <= 80) {
            addGoodHit();
        } else {
            addBadHit();
        }
    }

	/**
	 * Tests a drag point against connected notes, newest first. The probe takes each note's
	 * radius, so an overlap means the centres are closer than two radii. A note is accepted only
	 * if it is an unhit child whose parent is already hit; it gets combo and a perfect but no
	 * mania. Returns true on the first accepted note.
	 */
	public boolean checkConnectedNoteCollision(float x, float y) {
		touchHit.x = x;
		touchHit.y = y;
		for (int i = arrNotes.size - 1; i >= 0; i--) {
			Note touchedNote = arrNotes.get(i);
			Circle noteHit   = touchedNote.getCircle();
			touchHit.radius = noteHit.radius;
			// If the notes collide

			if (     touchedNote.isLinked
					&& Intersector.overlaps(noteHit, touchHit)
					&& !touchedNote.hitted
					&& Note.isChildOfLink(touchedNote)
					&& touchedNote.linkedParent.hitted
					){

				addComboHit();
				addPerfectHit();

				touchedNote.hit(true);

				// If the used touched a star
				if (touchedNote.info.getType() == Config.NOTES.STAR) {
					// Consume the star
					addStarHit();
				}

				setAnimationForHit(touchedNote);

				return true;
			}
		}
		return false;
	}

    /**
     * Finds the newest touchable, unhit note overlapping the touch; only that first note decides
     * the result.
     */
    public boolean checkCollision(Circle touch) {

		Note touchedNote;

        for (int i = arrNotes.size - 1; i >= 0; i--) {
            touchedNote = arrNotes.get(i);
            Config.NOTES stringType = touchedNote.noteType;
            Circle noteHit = touchedNote.getCircle();

            // If the notes collide
            if (touchedNote.canBeTouched && !touchedNote.hitted && Intersector.overlaps(touch, noteHit)) {
                // NOTA NORMAL // NOTA LARGA // NOTA FINAL

                // SINGLE NOTES AND LARGE NOTES
                if (!touchedNote.isLinked) {

                    // A plain tap or the head of a long note takes the full hit path: combo, grade
                    // by distance, orange bonus, mania, star and effects.
                    addComboHit();
                    addHit(touch, noteHit);

                    // SHOW HIT EFFECT IN WHEN
                    touchedNote.hit(true);

                    // Bonus while the orange balls are active
                    if (game.showOrangeBalls) {
                        score += Config.ORANGE_HIT_VALUE;
                    }

                    addMania();

                    // If the used touched a star
                    if (stringType == Config.NOTES.STAR) {
                        // Consume the star
                        addStarHit();
                    }


                    setAnimationForHit(touchedNote);

					// Returns true only for a long note, so the caller keeps tracking the hold; a
					// short-note hit returns false, as a miss does.
					if (touchedNote.info.getDuration() > 0) {
						// WAIT FOR THE FINISH OF THE NOTE!
						return true;
					} else {
						// KEEP DELETING NOTE ASAP
						return false;
					}

				// PARENT OF A CONNECTED NOTE
				} else if (Note.isParentOfLink(touchedNote)) {
					// The parent of a connected pair is only marked hit; it adds no combo, score
					// or mania here.
					touchedNote.hit(true);

					if (stringType == Config.NOTES.STAR) {
						// Consume the star
						addStarHit();
					}

					// KEEP WAITING FOR THE FINISH!
					PressingConnectedNote = true;
					setAnimationForHit(touchedNote);
					return false;
				}

				// A touched linked note that is not a parent ends the search as a miss
				break;
			}
        }

        // Reached on a miss, or when the first overlapping note is a linked non-parent: the combo
        // display fades out over 0.25 s and the streak resets.
        game.ui.getGroupCombo().imgCombo.addAction(Actions.fadeOut(0.25f));
        game.ui.getGroupCombo().lblComboHits.addAction(Actions.fadeOut(0.25f));
        comboHits = 0;

        return false;
    }

	/**
	 * Countdown in seconds, decremented in act() and reset to half the arrival time when a fret is
	 * placed.
	 */
	public float timeToPutFret;
	private Fret fret;

	/**
	 * Places one pooled fret once the countdown is below 0, at y 663 and at the blue string's
	 * z-index.
	 */
	public void spawnFrets() {
		if ( timeToPutFret < 0 ) {
			fret = PoolManager.getFret();
			fret.setActions();
			fret.setY(663);
			game.stage.addActor(fret);
			fret.setZIndex(string[Config.PRESSDOWN.BLUE.value].getZIndex());
			timeToPutFret = Config.timeToArriveNote/2;
		}
	}

    /**
     * Checks the three strings in turn, with one shared pendingConnection list.
     */
    public void spawnNotes() {
		spawnNotes(string[Config.PRESSDOWN.RED.value], pendingConnection);
        spawnNotes(string[Config.PRESSDOWN.GREEN.value], pendingConnection);
        spawnNotes(string[Config.PRESSDOWN.BLUE.value], pendingConnection);
    }

    private Note getNote(NoteInfo info) {
		return PoolManager.getNote(info);
    }

	private LargeNote getLargeNote(NoteInfo info) {
		return PoolManager.getLargeNote(info);
	}

	/**
	 * Counts the stars reported through addTotalSpawnedStarCount, to compare with totalStars from
	 * the track.
	 */
	private int totalSpawnedStars;
	public int getTotalSpawnedStars() {
		return totalSpawnedStars;
	}
	public void addTotalSpawnedStarCount() {
		totalSpawnedStars++;
	}
	public int getTotalStars() {
		return totalStars;
	}


	/**
     * Genera una nota en la cuerda indicada si
     * la siguiente nota cuenta con ella
     */
    public void spawnNotes(Cuerda string, ArrayList<Note> pendingConnection) {
        // Empezar a checar desde la última nota que puso
        for (int j = string.lastNotePut; j + 1 < string.info.getArrNotes().size; j++) {
            // lastNotePut is the index of the last note put on this string, so j + 1 is the next
            // candidate in the time-sorted list.
            NoteInfo info = string.info.getArrNotes().get(j + 1);

            // If the time the note will arrive is less than the time left for the actual note, put the note
            if (timePlaying + Config.timeToArriveNote >= info.getTime()) {
                // A note is due once its time is within timeToArriveNote of the clock; for
                // example, with 2 s arrival at timePlaying 8.5, a note at 10.4 spawns (10.5 >=
                // 10.4), and setData gets the remaining 1.9 s.
                Note note;

                // The song's last note becomes a PICK in career mode, or when the play count for
                // the mode is a multiple of 4 (including 0), and grants the player one pick.
                if (info == lastNote &&
						(
							actualMode == Config.enumModes.CAREER ||
							Config.player.getTimesPlayed(actualMode) % 4 == 0
						)
					){
                    info.setType(Config.NOTES.PICK);
                    Config.player.addPicks(1);
                }

				// Duration 0 means a tap note; anything else becomes a LargeNote. Both come from
				// pools.
				if (info.getDuration() == 0) {
					note = getNote(info);
				} else {
					note = getLargeNote(info);
				}

				// SET THE NOTE INFO WITH THE TIME FROM THE TIMEPLAYING
				note.setData(string, info.getTime()- timePlaying);
                note.setInfo(info);

				// Orange balls change only the note's displayed type; info keeps the original.
				if (game.showOrangeBalls) {
					note.noteType = Config.NOTES.ORANGE;
				}

                // CONNECTED NOTE: link it with its pending partner
                if (note.isLinked) {
                    // Matches the new note with a pending partner in either direction. The parent
                    // takes the child only if the parent is not already hit, and i-- keeps the
                    // scan aligned after a removal. The note then waits in the list when its
                    // linkTo is positive or below its own id.
                    for (int i = 0; i < pendingConnection.size(); i++) {
                        Note pending = pendingConnection.get(i);
                        if (note.info.getId() == pending.info.getLinkTo()) {
                            if (!pending.hitted) {
								pending.setLinkedChild(note);
							}
                            note.setLinkedParent(pending);
                            pendingConnection.remove(i--);
                        } else if (pending.info.getId() == note.info.getLinkTo()) {
                            if (!note.hitted) {
								note.setLinkedChild(pending);
							}
                            pending.setLinkedParent(note);
							pendingConnection.remove(i--);
                        }
                    }

                    // If the connected note is not the end of the connection
                    if ( note.info.getLinkTo() < note.info.getId() || note.info.getLinkTo() > 0) {
                        // Add to the pending list
                        pendingConnection.add(note);
                    }
                }

                // Add the Note to the stage and the Array
                game.stage.addActor(note);
                arrNotes.add(note);
                // And set the search mark in the pending NOTE of the string
                string.lastNotePut++;

                // Jumping j past the end stops the loop, so each string spawns at most one note
                // per frame; further due notes follow on later frames.
                j = string.info.getArrNotes().size;
            }
        }
    }

	/**
	 * Orders notes by ascending time using Float.compare.
	 */
	public class NoteComparator implements Comparator<NoteInfo> {

		@Override
		public int compare(NoteInfo o1, NoteInfo o2) {
			return Float.compare(o1.getTime(), o2.getTime());
		}
	}

	/**
	 * For the female character the blue index is swapped for violet; since this reassigns the loop
	 * counter itself, the loop carries on from the violet index.
	 */
	public void clearPressdownActions() {
		for (int i = 0; i < 3; i++) {
			if (Config.playerFemale && i == Config.PRESSDOWN.BLUE.value) {
				i = Config.PRESSDOWN.VIOLET.value;
			}
			imgPressdown[i].clearActions();
			imgOrangePressdown[i].clearActions();
		}
	}

	/**
	 * Clears running fades first, then fades each regular button out over 0.25 s and only then
	 * fades its orange twin in, so a full switch takes 0.5 s. index is a final copy of i for the
	 * Runnable.
	 */
	public void switchPressdownsToOrange() {
		clearPressdownActions();
		for (int i = 0; i < 3; i++) {
			if (Config.playerFemale && i == Config.PRESSDOWN.BLUE.value) {
				i = Config.PRESSDOWN.VIOLET.value;
			}
			final int index = i;
			imgPressdown[i].addAction(
					Actions.sequence(
							Actions.fadeOut(0.25f),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									imgOrangePressdown[index].addAction(Actions.fadeIn(0.25f));
								}
							})
					)
			);
		}
	}

	/**
	 * The reverse of switchPressdownsToOrange, with the same 0.25 s + 0.25 s sequence.
	 */
	public void switchPressdownsToOriginal() {
		clearPressdownActions();
		for (int i = 0; i < 3; i++) {
			if (Config.playerFemale && i == Config.PRESSDOWN.BLUE.value) {
				i = Config.PRESSDOWN.VIOLET.value;
			}
			final int index = i;
			imgOrangePressdown[i].addAction(
					Actions.sequence(
							Actions.fadeOut(0.25f),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									imgPressdown[index].addAction(Actions.fadeIn(0.25f));

								}
							})
					)
			);
		}
	}

	/**
	 * Slowmo seconds left, saved by suspendSlowmo for resumeSlowmo.
	 */
	private long remainingTime;
	private long slowmoStartingTime;
	private Timer.Task slowmoTask;
	private boolean slowmoSuspended;
	/**
	 * Ignored while slowmo is on. Halves the tempo of refToActualMyMusic and schedules a Timer
	 * task that restores tempo 1 after timeForSlowmo seconds, since Timer.schedule takes its delay
	 * in seconds.
	 */
	public void activateSlowmo(long timeForSlowmo) {
		if (!inSlowmo) {
			remainingTime = timeForSlowmo;
			slowmoStartingTime = System.currentTimeMillis();
			inSlowmo = true;
			this.game.game.refToActualMyMusic.setTempo(0.5f);
			slowmoTask = new Timer.Task() {
				@Override
				public void run() {
					game.game.refToActualMyMusic.setTempo(1f);
					remainingTime = 0;
					inSlowmo = false;
				}
			};
			Timer.schedule(slowmoTask, timeForSlowmo);
		}
	}

	/**
	 * Starts the ray effects on the three strings, and after Config.RAY_MODE_SECONDS checks
	 * whether to end ray mode.
	 */
	public void startRayMode() {
		float duration = Config.RAY_MODE_SECONDS; // seconds

		inRayMode = true;
		game.onRay(Config.NOTES.RED);
		game.onRay(Config.NOTES.GREEN);
		game.onRay(Config.NOTES.BLUE);
		Timer.schedule(
				new Timer.Task() {
					@Override
					public void run() {
						endRayMode();
					}
				},
				duration
		);

	}

	/**
	 * Ray mode ends only if rayBarValue is exactly 0 when the timer fires; otherwise inRayMode
	 * stays true.
	 */
	private void endRayMode() {
		if (rayBarValue == 0) {
			inRayMode = false;
		}
	}

	/**
	 * Needs activateSlowmo to have run at least once, since slowmoTask is dereferenced. The
	 * remaining time counts whole seconds off the time granted; 5.7 s into 12 it is 7.
	 */
	public void suspendSlowmo() {
		// Saving the remaining time
		remainingTime = (remainingTime - (System.currentTimeMillis() - slowmoStartingTime)/1000);
		inSlowmo = false;
		this.game.game.refToActualMyMusic.setTempo(1f);
		// Cancelling keeps the pending task from resetting tempo and state later.
		slowmoTask.cancel();
		slowmoSuspended = true;
	}

	public void resumeSlowmo() {
		// Resumes only after a suspend with time left. activateSlowmo passes its guard because
		// suspendSlowmo cleared inSlowmo, and it restarts the clock with the saved seconds.
		if (remainingTime > 0 && slowmoSuspended) {
			slowmoSuspended = false;
			activateSlowmo(remainingTime);
		}
	}
}
