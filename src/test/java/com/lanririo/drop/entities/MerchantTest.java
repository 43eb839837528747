/*
 * Plays through five levels to the merchant and checks its whole visit: the player held still
 * while it greets, two SPACE taps ending the chat, buying The Horns by stepping onto them, and the
 * merchant leaving with its parting line and sound.
 */
package com.lanririo.drop.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.HeadlessGame;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.items.Item;

import org.junit.Test;

public class MerchantTest {

	@Test
	public void afterLevelFiveTheMerchantGreetsSellsTheHornsAndFadesWithItsPartingLine() {
		RunGame game = HeadlessGame.land();
		for (int level = 1; level <= 5; level++) HeadlessGame.fallThrough(game);
		HeadlessGame.landOn(game);
		Merchant merchant = HeadlessGame.handler(game).getCurrentMerchant();
		Player player = HeadlessGame.player(game);

		assertTrue(player.isImmobile());
		HeadlessGame.tap(game, Keys.SPACE);
		HeadlessGame.tap(game, Keys.SPACE);
		assertTrue(merchant.getChat().isDone());
		assertFalse(player.isImmobile());

		Item horns = merchant.items.get(1);
		assertEquals("The Horns", horns.getName());
		// Standing 8 units inside the item's corner counts as touching it; the purchase empties
		// the merchant's stock and adds nothing to the inventory.
		player.setPosition(new Vector2(horns.getPosition().x + 8, horns.getPosition().y + 8));
		HeadlessGame.frames(game, 2);
		assertTrue(merchant.items.isEmpty());
		assertTrue(player.getAllItems().isEmpty());

		// Two seconds later the horns have raised max health to 15 and set the devil upgrade.
		HeadlessGame.frames(game, 120);
		assertEquals(15, player.getMaxHealth());
		assertTrue(player.upgrades[player.DEVIL_UPGRADE]);
		assertSame(merchant.exitChat, merchant.getChat());
		assertTrue(HeadlessGame.played.contains("merchant_vanish.ogg"));
	}
}
