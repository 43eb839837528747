/*
 * Defines the "Heart" item, drawn with the item image factory's image at indices (4, 0).
 */
package com.lanririo.drop.items;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.world.World;

public class HeartPickup extends Item {

	public HeartPickup(Vector2 position, World world) {
		super("Heart", position, RunGame.itemImageFactory.getItemImage(4, 0), world);
	}
}
