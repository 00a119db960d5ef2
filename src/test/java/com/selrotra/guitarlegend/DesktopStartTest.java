package com.selrotra.guitarlegend;

import static com.gallenor.GameHarness.clickAndWait;
import static com.gallenor.GameHarness.waitForScreen;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.gallenor.Config;
import com.gallenor.GameHarness;
import com.gallenor.MyGame;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * The desktop start: loading, then the main menu; Play opens the modes, Esc goes back, and Esc on
 * the main menu saves the progress and ends the program.
 */
public class DesktopStartTest {

	@Test
	public void startReachesMainMenuAndEscSavesAndExits() throws Exception {
		GameHarness.start();
		clickAndWait("btnPlay", MyGame.Screens.MODE_SELECTION);
		GameHarness.run(() -> Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE));
		waitForScreen(MyGame.Screens.MENU);

		int picks = GameHarness.onRender(() -> {
			Config.player.addPicks(7);
			Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE);
			return Config.player.getActualPicks();
		});
		File saved = new File("prefs", DesktopLauncher.PREFERENCES);
		Properties prefs = new Properties();
		try (FileInputStream in = new FileInputStream(saved)) {
			prefs.loadFromXML(in);
		}
		assertEquals(String.valueOf(picks), prefs.getProperty(Config.enumIntegerSettings.PICKS.name()));
		GameHarness.sleep(1000);
		assertEquals(null, MyGame.instance);
	}
}
