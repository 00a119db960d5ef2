package com.gallenor;

import static com.gallenor.GameHarness.click;
import static com.gallenor.GameHarness.clickAndWait;
import static com.gallenor.GameHarness.field;
import static com.gallenor.GameHarness.onRender;
import static com.gallenor.GameHarness.waitFor;
import static com.gallenor.GameHarness.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.gallenor.game.Combo;
import com.gallenor.game.LargeNote;
import com.gallenor.game.LargeNoteLine;
import com.gallenor.game.LargeNoteLineBlue;
import com.gallenor.game.LargeNoteLineRed;
import com.gallenor.game.Note;
import com.gallenor.game.info.NoteInfo;
import com.gallenor.game.windows.elements.PercentBarUp;
import com.gallenor.game.windows.elements.PreviewMusic;
import com.gallenor.game.windows.elements.VerticalFillBar;
import com.gallenor.screens.Game;

import org.junit.Test;

import java.util.List;

/**
 * Main menu -> classic -> difficulty -> song list -> a whole song, hit note by note as a player
 * would, -> level won with its buttons after the platform's delay; then the song list again, where
 * a preview plays.
 */
public class ClassicPlayTest {

	@Test
	public void classicSongIsPlayedAndWon() {
		MyGame game = GameHarness.start();
		// A platform that keeps the buttons back for a second after the result (milliseconds).
		game.millisToShowBanner = 1000;
		assertEquals(5, GameHarness.playClassic("btnEasy", 0).size());
		Game play = (Game) game.refToScreenActual;
		// The music waits for the notes' travel time, so the first notes start at the top.
		assertTrue(onRender(() -> play.gameEngine.timePlaying < 0 && !game.refToActualMusic.isPlaying()));

		// The lanes' touch circles are built from the radius of this screen size in the first game.
		assertEquals(Config.screenWidth * 30 / 800 + 10, play.ui.touchCircle[0].radius, 0.01f);
		// Notes of one string less than a second apart are put in time order.
		NoteInfo early = new NoteInfo(), late = new NoteInfo();
		early.setTime(2.3f);
		late.setTime(2.9f);
		assertTrue(play.gameEngine.new NoteComparator().compare(early, late) < 0);

		// The player: every frame, a lane is touched when a note reaches its circle. A long note is
		// touched again on each frame that it passes the button, after the touch has been released.
		int[] touches = new int[2];
		GameHarness.run(() -> Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (game.actualScreen != MyGame.Screens.GAME)
					return;
				for (Note note : play.gameEngine.arrNotes)
					for (int i = 0; i < 3; i++)
						if (!play.isPause && (note instanceof LargeNote || note.canBeTouched && !note.hitted)
								&& Intersector.overlaps(play.ui.touchCircle[i], note.getCircle())
								&& note.getCircle().y - play.ui.touchCircle[i].y < 10) {
							click(play.ui.imgPressdown[i]);
							touches[note instanceof LargeNote ? 1 : 0]++;
						}
				Gdx.app.postRunnable(this);
			}
		}));
		waitFor(() -> touches[0] >= 4, 30);
		GameHarness.run(() -> {
			// A held blue line lights cyan, a held red one red.
			LargeNoteLine blue = new LargeNoteLineBlue(play), red = new LargeNoteLineRed(play);
			blue.setLigth();
			red.setLigth();
			assertTrue(blue.getColor().b > blue.getColor().r && red.getColor().r > red.getColor().b);
			// A full star bar fills 2 px above its fill picture, the offset the game gives it.
			VerticalFillBar bar = new VerticalFillBar(0, Assets.sprStarBarFrame, Assets.sprStarBarFill, 6, 16, 2);
			bar.changeValue(1, 0);
			bar.act(0);
			bar.act(0);
			assertEquals(Assets.sprStarBarFill.getHeight() + 2, ((TextureRegion) field(bar, "textureFore")).getRegionHeight(), 0);
		});
		GameHarness.run(() -> {
			// Several hits in a row: the combo shows the timing of the last one on top.
			Combo combo = play.ui.getGroupCombo();
			assertSame(combo.imgTiming[combo.actualLabel], combo.getChildren().first());
			// Esc pauses the song and shows the pause menu; Esc again resumes it after the countdown.
			play.keyDown(Keys.ESCAPE);
			assertTrue(play.isPause && ((Actor) field(play.ui, "btnRestart")).hasParent());
			play.keyDown(Keys.ESCAPE);
		});
		waitFor(() -> !play.isPause, 10);
		waitForScreen(MyGame.Screens.LEVELCOMPLETED);
		assertTrue(touches[0] > 10 && play.gameEngine.score > 0);
		// The long note, pressed again after each release, is graded once: the hits stay within the notes.
		assertTrue(touches[1] > 1 && play.gameEngine.noteHits <= play.gameEngine.totalNotes && Config.missHits >= 0);
		// The launcher's level-won call shows the buttons.
		waitFor(() -> ((ImageButton) field(game.refToScreenActual, "btnMenu")).isVisible(), 10);

		// Back to the song list: each song is listed once.
		clickAndWait("btnMenu", MyGame.Screens.MUSIC_SELECT);
		assertEquals(5, (int) onRender(() -> ((List<?>) field(game.refToScreenActual, "uiElements")).size()));
		assertEquals(5, (int) onRender(() -> ((Table) field(game.refToScreenActual, "tracksContainer")).getChildren().size));

		// A song's preview, stopped and then started again, plays on.
		GameHarness.run(() -> {
			PreviewMusic preview = field(((List<?>) field(game.refToScreenActual, "uiElements")).get(0), "preview");
			for (int i = 0; i < 2; i++) {
				preview.stop();
				preview.setMusic(Gdx.audio.newMusic(Gdx.files.internal(Assets.PathMscGame)), null);
				preview.play();
			}
			assertTrue(preview.isPlaying());
			preview.stop();
		});

		// The difficulty's percent bar is as high as its background.
		GameHarness.run(() -> game.goToScreen(MyGame.Screens.DIFFICULTY_SELECT_CLASSIC));
		waitForScreen(MyGame.Screens.DIFFICULTY_SELECT_CLASSIC);
		PercentBarUp percent = onRender(() -> field(field(game.refToScreenActual, "btnEasy"), "percentBar"));
		assertEquals(Assets.sprDifficultyBarBackground.getHeight(), percent.getHeight(), 0);
	}
}
