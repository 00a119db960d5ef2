package com.gallenor;

import static com.gallenor.GameHarness.click;
import static com.gallenor.GameHarness.field;
import static com.gallenor.GameHarness.onRender;
import static com.gallenor.GameHarness.run;
import static com.gallenor.GameHarness.waitFor;
import static com.gallenor.GameHarness.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

/**
 * A song left unplayed fills the mania bar: game over, whose buttons come after the platform's
 * delay, its window's image stays with the window, and Replay starts the song again.
 */
public class GameOverTest {

	@Test
	public void missedNotesEndInGameOverAndReplay() {
		MyGame game = GameHarness.start();
		// A platform that keeps the buttons back for a second after the result (milliseconds).
		game.millisToShowBanner = 1000;
		GameHarness.playClassic("btnLegend", 1);
		waitForScreen(MyGame.Screens.GAMEOVER);
		// The window's image stays with its group when the group is placed again where it is.
		GroupImage window = onRender(() -> field(game.refToScreenActual, "imgTitle"));
		Image image = window.spriteArray.first();
		run(() -> window.setX(window.getX()));
		assertEquals(window.getX(), image.getX(), 0);
		run(() -> window.setPosition(window.getX() + 10, window.getY()));
		assertEquals(window.getX(), image.getX(), 0);
		assertEquals(window.getY(), image.getY(), 0);
		Actor replay = onRender(() -> field(game.refToScreenActual, "btnReplay"));
		assertFalse(replay.isVisible());
		waitFor(() -> replay.isVisible(), 10);
		click(replay);
		waitForScreen(MyGame.Screens.GAME);
	}
}
