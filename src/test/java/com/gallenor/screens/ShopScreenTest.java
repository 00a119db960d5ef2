/*
 * Gives the player 60 picks, opens the shop from the top bar's pick counter and tries a guitar
 * that costs too much and one that can be bought. It then equips the bought guitar and checks the
 * result on the career screen. The items come from the ShopLogicLayer singleton, and the test uses
 * the same index for an item and its table row. Each step reads and changes the shared
 * Config.player state, so the picks arithmetic depends on the order of the clicks.
 */
package com.gallenor.screens;

import static com.gallenor.screens.ScreenAccess.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.Skeleton;
import com.gallenor.Config;
import com.gallenor.GameHarness;
import com.gallenor.MyGame;
import com.gallenor.SpineAnimationActor;
import com.gallenor.game.data.shop.ShopItemEntitled;
import com.gallenor.game.windows.elements.ScreenTopBar;
import com.gallenor.game.windows.elements.ShopGuitarTable;
import com.gallenor.shop.ShopLogicLayer;


import org.junit.Test;

/** Shop: guitars bought with picks, one equipped, and the character plays it. */
public class ShopScreenTest {
	@Test
	public void buysAndEquipsAGuitarThatTheCharacterThenShows() {
		MyGame game = GameHarness.start();
		ScreenAccess.recordLog();
		// 60 picks lie between the prices of the two guitars tried below, 50 and 100.
		GameHarness.run(() -> Config.player.addPicks(60));
		GameHarness.click(field(game.refToScreenActual, "btnPlay"));
		GameHarness.waitForScreen(MyGame.Screens.MODE_SELECTION);
		GameHarness.click(field(((AbstractEntitledScreen) game.refToScreenActual).topBar, "pick"));
		GameHarness.waitForScreen(MyGame.Screens.SHOP);
		Shop shop = (Shop) game.refToScreenActual;
		ShopItemEntitled style = ShopLogicLayer.getInstace().getGuitarItems().get(1);
		ShopItemEntitled flames = ShopLogicLayer.getInstace().getGuitarItems().get(2);

		// Flames costs 100 picks: refused with a notice, nothing taken.
		GameHarness.click(shop.shopTableItem.get(2));
		// A refused purchase opens popupOk, a notice with a single submit button, rather than the
		// confirming popup used for Style below.
		Object notice = field(shop, "popupOk");
		assertNotNull(notice);
		GameHarness.click(field(notice, "btnSubmit"));
		assertEquals(60, Config.player.getActualPicks());
		assertFalse(flames.purchased);
		// Its row, brought up to date while still locked, stays locked: lock and dark overlay.
		GameHarness.run(() -> ((ShopGuitarTable) shop.shopTableItem.get(2)).updateItemButton(flames));
		assertTrue(((Actor) field(shop.shopTableItem.get(2), "imgLock")).hasParent());
		assertTrue(((Actor) field(shop.shopTableItem.get(2), "imgSelectorBlocked")).isVisible());

		// Style costs 50: confirmed, bought, then equipped by a second touch.
		GameHarness.click(shop.shopTableItem.get(1));
		// The first touch on an affordable item that has not been bought only asks for
		// confirmation; the purchase happens on the popup's btnSubmit.
		GameHarness.click(field(field(shop, "popup"), "btnSubmit"));
		// 60 - 50 = 10 picks remain.
		assertEquals(10, Config.player.getActualPicks());
		assertTrue(style.purchased);
		assertFalse(style.asigned);
		// The purchase also reaches the platform's achievement hook, which the desktop launcher
		// prints.
		assertTrue(ScreenAccess.logged.contains("Achievement: onGuitarBuyed"));
		GameHarness.click(shop.shopTableItem.get(1));
		assertTrue(style.asigned);
		// Equipping item 1 takes the equipped flag off item 0.
		assertFalse(ShopLogicLayer.getInstace().getGuitarItems().get(0).asigned);
		assertEquals(Config.enumGuitarStyle.STYLE, ShopLogicLayer.getInstace().getAssignedGuitar());

		// The character on my career holds the second guitar.
		ScreenTopBar bar = shop.topBar;
		GameHarness.click(field(bar, "btnShortcutsBar"));
		GameHarness.click(field(field(bar, "shortcutsBar"), "btnStats"));
		GameHarness.waitForScreen(MyGame.Screens.MY_CAREER);
		Skeleton skeleton = ((SpineAnimationActor) field(game.refToScreenActual, "anim")).getSkeleton();
		// Item 1, STYLE, appears as the attachment named guitar2 in the skeleton's guitar slot,
		// read through onRender after the career screen has built its animation.
		assertEquals("guitar2", GameHarness.onRender(() -> skeleton.findSlot("guitar").getAttachment().getName()));
	}
}
