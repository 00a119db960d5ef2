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

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.gallenor.game.Combo;
import com.gallenor.game.Note;
import com.gallenor.screens.Game;

import org.junit.Test;

import java.util.List;

/**
 * Main menu -> classic -> difficulty -> song list -> a whole song, hit note by note as a player
 * would, -> level won with its buttons; then the song list again.
 */
public class ClassicPlayTest {

	@Test
	public void classicSongIsPlayedAndWon() {
		MyGame game = GameHarness.start();
		clickAndWait("btnPlay", MyGame.Screens.MODE_SELECTION);
		clickAndWait("btnClassic", MyGame.Screens.DIFFICULTY_SELECT_CLASSIC);
		clickAndWait("btnEasy", MyGame.Screens.MUSIC_SELECT);
		List<?> tracks = onRender(() -> field(game.refToScreenActual, "uiElements"));
		assertEquals(5, tracks.size());
		click((com.badlogic.gdx.scenes.scene2d.Actor) tracks.get(0));
		waitForScreen(MyGame.Screens.GAME);
		Game play = (Game) game.refToScreenActual;

		// The lanes' touch circles are built from the radius of this screen size in the first game.
		assertEquals(Config.screenWidth * 30 / 800 + 10, play.ui.touchCircle[0].radius, 0.01f);

		int[] touches = new int[1];
		long end = System.currentTimeMillis() + 60000;
		while (game.actualScreen == MyGame.Screens.GAME && System.currentTimeMillis() < end) {
			GameHarness.run(() -> {
				if (play.isPause || game.actualScreen != MyGame.Screens.GAME)
					return;
				for (Note note : play.gameEngine.arrNotes)
					for (int i = 0; i < 3; i++)
						if (note.canBeTouched && !note.hitted && Intersector.overlaps(play.ui.touchCircle[i], note.getCircle())
								&& note.getCircle().y - play.ui.touchCircle[i].y < 10) {
							click(play.ui.imgPressdown[i]);
							touches[0]++;
						}
			});
			if (touches[0] == 4) {
				// Several hits in a row: the combo shows the timing of the last one on top.
				Combo combo = play.ui.getGroupCombo();
				assertSame(combo.imgTiming[combo.actualLabel], onRender(() -> combo.getChildren().first()));
				// Esc pauses the song; Esc again resumes it after the countdown.
				GameHarness.run(() -> play.keyDown(Keys.ESCAPE));
				assertTrue(play.isPause && ((com.badlogic.gdx.scenes.scene2d.Actor) field(play.ui, "btnRestart")).hasParent());
				GameHarness.run(() -> play.keyDown(Keys.ESCAPE));
				waitFor(() -> !play.isPause, 10);
			}
			GameHarness.sleep(10);
		}
		waitForScreen(MyGame.Screens.LEVELCOMPLETED);
		assertTrue(touches[0] > 10 && play.gameEngine.score > 0);
		// The launcher's level-won call shows the buttons.
		waitFor(() -> ((ImageButton) field(game.refToScreenActual, "btnMenu")).isVisible(), 10);
	}
}
