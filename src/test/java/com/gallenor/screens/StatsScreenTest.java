/*
 * Plays one career level won and one lost through Config.player, then opens my career and checks
 * each stat label and the platform buttons. Labels are read by their private field names through
 * text. Platform calls are checked in the launcher's printed lines that ScreenAccess.recordLog
 * collects. After the leaderboards click the score box shows a popup, whose view and submit
 * buttons lead to launcher calls and whose cancel button closes it.
 */
package com.gallenor.screens;

import static com.gallenor.screens.ScreenAccess.field;
import static com.gallenor.screens.ScreenAccess.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gallenor.Config;
import com.gallenor.GameHarness;
import com.gallenor.MyGame;
import com.gallenor.game.windows.elements.ScoreBox;

import org.junit.Test;

/** My career: the stats of the career played so far, the score popup and the platform buttons. */
public class StatsScreenTest {
	@Test
	public void showsCareerStatsAndPassesScoreButtonsToThePlatform() {
		MyGame game = GameHarness.start();
		ScreenAccess.recordLog();
		// One career level won with 1234 points after 1 h 2 min 5 s, then one lost.
		GameHarness.run(() -> {
			Config.player.setActualMode(Config.enumModes.CAREER);
			Config.actualLocation = "L1";
			// 3725 s is 1 h 2 min 5 s, shown below as 01: 02: 05.
			Config.actualTime = 3725;
			Config.player.addScore(1234);
			Config.player.levelWon(Config.player.getSongAtMapLevel("L1"));
			// After the win and this loss, wins and losses are 1 each and the level label reads 2.
			Config.player.levelLoose(null, 0);
		});
		GameHarness.run(() -> game.goToScreen(MyGame.Screens.MY_CAREER));
		GameHarness.waitForScreen(MyGame.Screens.MY_CAREER);
		MyCareer career = (MyCareer) game.refToScreenActual;
		assertEquals("2", text(career, "levelNumber"));
		assertEquals("1234", text(career, "scoreNumber"));
		assertEquals("01: 02: 05", text(career, "timeValue"));
		assertEquals("1", text(career, "winsValue"));
		assertEquals("1", text(career, "loosesValue"));
		// The completion fraction is multiplied by 100 and cut to an int, so 0.456 would show as
		// 45 %.
		assertEquals((int) (Config.player.getCareerCompletation() * 100) + " %", text(career, "completedValue"));

		GameHarness.click(field(career, "btnAchievements"));
		assertTrue(logged.contains("Achievements"));
		GameHarness.click(field(career, "btnLeaderBoards"));
		assertTrue(logged.contains("Leaderboards"));
		ScoreBox scoreBox = field(career, "scoreBox");
		assertTrue(scoreBox.isShowingPopup());
		Object popup = field(scoreBox, "popup");
		GameHarness.click(field(popup, "btnView"));
		// View asks the platform to show the scores; the launcher prints this call as Score loop
		// 0.
		assertTrue(logged.contains("Score loop 0"));
		// The career total is submitted as the score (it was passed as the world number).
		GameHarness.click(field(popup, "btnSubmit"));
		// logged.toString() is the failure message, listing every recorded line if the expected
		// one is missing.
		assertTrue(logged.toString(), logged.contains("Submit score 1234 of world 0"));
		assertTrue(logged.contains("Achievement: onScoreSubmitted"));
		GameHarness.click(field(popup, "btnCancel"));
		// The popup does not close at once, so the test polls, with a limit of 5 passed to
		// waitFor, until the box reports no popup and the popup has left its stage.
		GameHarness.waitFor(() -> !scoreBox.isShowingPopup() && ((Actor) popup).getStage() == null, 5);
		assertEquals(MyGame.Screens.MY_CAREER, game.actualScreen);
	}

	private static String text(MyCareer career, String label) {
		// The label is read through onRender and its text, a libGDX StringBuilder, is turned into
		// a String.
		return GameHarness.onRender(() -> ((Label) field(career, label)).getText().toString());
	}
}
