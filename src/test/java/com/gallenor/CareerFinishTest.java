/*
 * Wins four career levels one after another and checks, after each win, whether
 * onCompletedCareerMode has been reported. The check is tied to the player's win count reaching
 * the map's level count.
 */
package com.gallenor;

import static org.junit.Assert.assertEquals;

import com.gallenor.engine.IAchievementsHandler;

import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The career is finished by the win of its last level, not before.
 */
public class CareerFinishTest {

	@BeforeClass
	public static void startPlayer() throws Exception {
		DataLayerTest.startPlayer();
	}

	@Test
	public void careerIsFinishedByTheLastWin() {
		List<String> events = new ArrayList<String>();
		// The proxy records the name of every achievement call. The lambda returns null whatever
		// add returns, which a void method needs.
		MyGame.instance.achievementsHandler = (IAchievementsHandler) Proxy.newProxyInstance(
				IAchievementsHandler.class.getClassLoader(), new Class<?>[] { IAchievementsHandler.class },
				(proxy, method, args) -> events.add(method.getName()) ? null : null);
		Player player = Config.player;
		player.setActualGameMode(Config.enumModes.CAREER);
		int levels = player.getMapData().getArrLevels().size();
		// The wins do not follow the level codes' numeric order, so the event must follow the
		// number of wins rather than one particular level.
		for (String level : new String[] { "L1", "L4", "L2", "L3" }) {
			Config.actualLocation = level;
			player.levelWon(player.getSongAtMapLevel(level));
			// For example, with four levels the count must be 0 after each of the first three wins
			// and exactly 1 after the fourth, so the event firing twice also fails.
			assertEquals(player.getCareerWinsCount() == levels ? 1 : 0, events.stream().filter("onCompletedCareerMode"::equals).count());
		}
	}
}
