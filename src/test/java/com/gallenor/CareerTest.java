package com.gallenor;

import static com.gallenor.GameHarness.click;
import static com.gallenor.GameHarness.clickAndWait;
import static com.gallenor.GameHarness.field;
import static com.gallenor.GameHarness.onRender;
import static com.gallenor.GameHarness.run;
import static com.gallenor.GameHarness.waitFor;
import static com.gallenor.GameHarness.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.gallenor.game.data.map.LocationMapUserData;
import com.gallenor.game.windows.elements.LocationButtonListener;
import com.gallenor.game.windows.elements.LocationMapPopUp;
import com.gallenor.screens.Map.locationStates;
import com.gallenor.screens.ScreenPoppeable;
import com.gallenor.screens.popup.SimplePopup;
import com.gallenor.shop.ShopLogicLayer;

import org.junit.Test;

import java.util.List;

/**
 * Career: the character is chosen and named, the map shows the open level, its popup names the
 * song, sells a power-up for picks, and Esc closes the buy popup only; a marker left for another
 * one keeps its new state; back from a lost level's game over, the map leaves to the mode screen.
 */
public class CareerTest {

	private static LocationMapUserData level(String code) {
		for (LocationMapUserData item : Config.player.getLocationsPreferences())
			if (item.getLevelCode().equals(code))
				return item;
		return null;
	}

	private static LocationMapPopUp openLevel(MyGame game, Actor marker) {
		click(marker);
		waitFor(() -> field(game.refToScreenActual, "popup") != null, 10);
		return onRender(() -> field(game.refToScreenActual, "popup"));
	}

	@Test
	public void characterMapAndLevelPopup() {
		MyGame game = GameHarness.start();
		clickAndWait("btnPlay", MyGame.Screens.MODE_SELECTION);

		// The storage note of the mode screen has a button that closes it.
		ScreenPoppeable modes = (ScreenPoppeable) game.refToScreenActual;
		run(() -> modes.showPopUpInfo("note"));
		SimplePopup note = onRender(() -> field(modes, "popup"));
		Actor ok = onRender(() -> field(note, "btnSubmit"));
		assertTrue(ok.isVisible() && ok.hasParent());
		click(ok);
		assertFalse(onRender(() -> note.hasParent()));

		clickAndWait("btnStory", MyGame.Screens.CHARACTER_SELECTION);
		Group girl = onRender(() -> field(game.refToScreenActual, "girlSelector"));
		click(girl);
		run(() -> ((TextField) field(girl, "input")).setText("Ana"));
		click(girl);
		waitForScreen(MyGame.Screens.MAP);
		assertEquals(Config.enumChars.GIRL, Config.player.getSelectedCharacter());
		assertEquals("Ana", Config.player.getName());

		List<Group> markers = onRender(() -> field(game.refToScreenActual, "locationsGroups"));
		assertEquals(1, markers.size());
		LocationMapPopUp popup = openLevel(game, markers.get(0));
		assertEquals("First Riff", onRender(() -> field(popup, "trackName")));
		assertEquals(Config.enumDifficultySettings.EASY, onRender(() -> field(popup, "difficulty")));
		assertEquals(30, (int) onRender(() -> field(popup, "time")));

		// Buying the slow-down: Esc closes the buy popup and leaves the level's popup open.
		int picks = onRender(() -> {
			Config.player.addPicks(10);
			return Config.player.getActualPicks();
		});
		click(onRender(() -> field(popup, "btnSnail")));
		assertTrue(onRender(() -> field(popup, "isPopUp")));
		run(() -> Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE));
		assertFalse(onRender(() -> field(popup, "isPopUp")));
		assertTrue(onRender(() -> popup.hasParent()));
		click(onRender(() -> field(popup, "btnSnail")));
		click(onRender(() -> field(field(popup, "popup"), "btnSubmit")));
		waitFor(() -> Config.player.getActualPicks() == picks - 3, 5);
		assertEquals(1, ShopLogicLayer.getInstace().getSlowDownItem().quantity);

		// Winning the first level opens two; the one left for the other keeps its visited state.
		run(() -> {
			Config.player.setActualGameMode(Config.enumModes.CAREER);
			Config.actualLocation = "L1";
			Config.player.levelWon(Config.player.getSongAtMapLevel("L1"));
			// The first Esc closes the level's popup, the next leaves the map.
			Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE);
		});
		waitFor(() -> field(game.refToScreenActual, "popup") == null, 5);
		run(() -> Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE));
		waitForScreen(MyGame.Screens.CHARACTER_SELECTION);
		run(() -> Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE));
		waitForScreen(MyGame.Screens.MODE_SELECTION);
		clickAndWait("btnStory", MyGame.Screens.MAP);
		List<Group> open = onRender(() -> field(game.refToScreenActual, "locationsGroups"));
		String left = onRender(() -> ((LocationButtonListener) open.get(0).getListeners().first()).getLevelCode());
		openLevel(game, open.get(0));
		LocationMapPopUp other = openLevel(game, open.get(1));
		assertEquals(locationStates.ENABLED, onRender(() -> level(left).getState()));

		// A lost level: Menu on game over goes back to the map, and Esc there leaves the map.
		click(onRender(() -> field(other, "btnPlay")));
		waitForScreen(MyGame.Screens.GAME);
		run(() -> ((com.gallenor.screens.Game) game.refToScreenActual).gameOver());
		waitForScreen(MyGame.Screens.GAMEOVER);
		clickAndWait("btnMenu", MyGame.Screens.MAP);
		waitFor(() -> field(game.refToScreenActual, "popup") == null, 5);
		run(() -> Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE));
		waitFor(() -> game.actualScreen != MyGame.Screens.LOADING, 60);
		assertEquals(MyGame.Screens.MODE_SELECTION, game.actualScreen);
	}
}
