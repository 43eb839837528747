/*
 * Defines the "Melee" item, drawn with the item image factory's image at indices (0, 0).
 */
package com.lanririo.drop.items;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.world.World;

public class MeleePickup extends Item {

	public MeleePickup(Vector2 position, World world) {
		super("Melee", position, RunGame.itemImageFactory.getItemImage(0, 0), world);
	}
}
