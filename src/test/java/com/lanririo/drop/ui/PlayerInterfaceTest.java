/*
 * Checks which heart sprites the HUD draws for the player's health. The counts fit one empty heart
 * per two points of max health, rounded up, with a full or half heart drawn over it.
 */
package com.lanririo.drop.ui;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lanririo.drop.HeadlessGame;
import com.lanririo.drop.entities.Player;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class PlayerInterfaceTest {

	@Test
	public void heartsShowFullHalfAndEmpty() {
		Player player = HeadlessGame.player(HeadlessGame.play());
		player.takeDamage(3, player.getPosition());
		PlayerInterface hud = new PlayerInterface();
		HeadlessGame.RecordingBatch batch = new HeadlessGame.RecordingBatch();

		batch.begin();
		hud.render(batch, player);
		batch.end();

		List<TextureRegion> drawn = batch.drawn;
		// 10 − 3 = 7 health: three full hearts and one half, over five empty slots for max 10.
		assertEquals(3, Collections.frequency(drawn, hud.heart_full));
		assertEquals(1, Collections.frequency(drawn, hud.heart_half));
		assertEquals(5, Collections.frequency(drawn, hud.heart_empty));

		// The horns (upgrade 0) raise health and max health by 5, to 12 of 15: eight slots.
		player.enableUpgrade(0);
		drawn.clear();
		batch.begin();
		hud.render(batch, player);
		batch.end();

		// 12 health is six full hearts and no half, over ⌈15 / 2⌉ = 8 empty slots.
		assertEquals(6, Collections.frequency(drawn, hud.heart_full));
		assertEquals(0, Collections.frequency(drawn, hud.heart_half));
		assertEquals(8, Collections.frequency(drawn, hud.heart_empty));
	}
}
