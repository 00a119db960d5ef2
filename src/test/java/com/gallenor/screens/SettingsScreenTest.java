/*
 * Drives the running desktop game from the main menu to settings through the top bar's shortcuts
 * bar. It toggles sound and vibration, steps the graphics level, opens the privacy policy and
 * leaves with Esc. Controls are reached by their private field names through ScreenAccess.field.
 * Platform calls are checked in the launcher lines that ScreenAccess.recordLog collects, so
 * recordLog has to run before the clicks that cause them. It ends by entering and leaving the
 * music offset screen and checking that the shared background texture still has a GL handle.
 */
package com.gallenor.screens;

import static com.gallenor.screens.ScreenAccess.field;
import static com.gallenor.screens.ScreenAccess.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.GameHarness;
import com.gallenor.MyGame;
import com.gallenor.game.windows.elements.ScreenTopBar;

import org.junit.Test;

/** Settings, opened from the shortcuts bar: sound, vibration, graphics level, privacy policy. */
public class SettingsScreenTest {
	@Test
	public void changesSettingsAndOpensThePrivacyPolicy() {
		MyGame game = GameHarness.start();
		// Only lines printed after this call reach logged, so it has to come before the privacy
		// policy click checked below.
		ScreenAccess.recordLog();
		GameHarness.click(field(game.refToScreenActual, "btnPlay"));
		GameHarness.waitForScreen(MyGame.Screens.MODE_SELECTION);
		ScreenTopBar bar = ((AbstractEntitledScreen) game.refToScreenActual).topBar;
		GameHarness.click(field(bar, "btnShortcutsBar"));
		// btnSettings is a field of the shortcuts bar object held by the top bar, so field is
		// applied twice.
		GameHarness.click(field(field(bar, "shortcutsBar"), "btnSettings"));
		GameHarness.waitForScreen(MyGame.Screens.SETTINGS);
		Settings settings = (Settings) game.refToScreenActual;

		GameHarness.click(field(settings, "checkSound"));
		// Unchecking sound both stores the player setting and stops the game music, which is read
		// through GameHarness.onRender.
		assertFalse(Config.player.isSoundEnabled());
		assertFalse(GameHarness.onRender(Assets.mscGame::isPlaying));

		GameHarness.click(field(settings, "checkVibration"));
		assertFalse(Config.vibrate);
		// Both the in-memory flag and the stored setting are checked, so the click has to write
		// through to the settings store.
		assertFalse(Config.getBooleanSetting(Config.enumBooleanSettings.VIBRATE));

		// The desktop starts on high; the middle of the button is medium.
		assertEquals(Config.GRAPHIC_QUALITY.HIGH, Config.graphicsConf);
		GameHarness.click(field(settings, "btnConfigGraphics"));
		assertEquals(Config.GRAPHIC_QUALITY.MEDIUM, Config.graphicsConf);
		// Medium is stored as the integer 1.
		assertEquals(1, Config.getIntegerSetting(Config.enumIntegerSettings.GRAPHICS));

		GameHarness.click(field(settings, "btnPrivacyPolicy"));
		assertTrue(logged.contains("Privacy policy"));
		// The desktop asks for no review consent button.
		assertNull(((Actor) field(settings, "btnReviewConsent")).getStage());

		// Esc goes straight to the current input processor, as a key press would, and closes
		// settings back to the mode selection screen it was opened from.
		GameHarness.run(() -> Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE));
		GameHarness.waitForScreen(MyGame.Screens.MODE_SELECTION);

		// The music offset screen, left again (as its back button does), leaves the shared
		// background usable.
		GameHarness.run(() -> {
			game.goToScreen(MyGame.Screens.ADJ_MUSIC_OFFSET);
			game.BackScreen();
		});
		// Leaving the offset screen lands on settings, not on the mode selection screen the game
		// was showing before.
		GameHarness.waitForScreen(MyGame.Screens.SETTINGS);
		// A libGDX texture reports handle 0 once disposed, so a non-zero handle shows the
		// background was not unloaded.
		assertTrue(GameHarness.onRender(() -> Assets.manager.get(Assets.pathBgCommon, Texture.class).getTextureObjectHandle() != 0));
	}
}
