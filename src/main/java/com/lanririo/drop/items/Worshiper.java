/*
 * Defines "The Worshiper" item, drawn with the item image factory's image at indices (2, 0).
 */
package com.lanririo.drop.items;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.world.World;

public class Worshiper extends Item {

	public Worshiper(Vector2 position, World world) {
		super("The Worshiper", position, RunGame.itemImageFactory.getItemImage(2, 0), world);
	}
}
