package com.selrotra.guitarlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.gallenor.GameHarness;
import com.gallenor.MyGame;
import com.gallenor.game.Combo;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The desktop start and the libGDX 1.11 mends that its screens rest on.
 */
public class DesktopStartTest {
	private static MyGame game;

	@BeforeClass
	public static void start() {
		game = GameHarness.start();
	}

	@Test
	public void startReachesMainMenu() {
		assertEquals(MyGame.Screens.MENU, game.actualScreen);
	}

	@Test
	public void comboKeepsShowingTheTimingOfEachHit() {
		GameHarness.run(() -> {
			Combo combo = new Combo();
			int children = combo.getChildren().size;
			for (Combo.enumComboLbl lbl : new Combo.enumComboLbl[] { Combo.enumComboLbl.PERFECT,
					Combo.enumComboLbl.GOOD, Combo.enumComboLbl.PERFECT, Combo.enumComboLbl.BAD, Combo.enumComboLbl.GREAT }) {
				combo.setTiming(lbl);
				assertSame(combo.imgTiming[lbl.ordinal()], combo.getChildren().first());
				assertEquals(children, combo.getChildren().size);
			}
		});
	}
}
