/*
 * Fires the same way Bow does: each fireProjectile call adds one Arrow to the entity handler's
 * projectiles. The visible difference is the third argument passed to Weapon, which is 2 here and
 * 1 in Bow.
 */
package com.lanririo.drop.weapons.ranged;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.entities.EntityHandler;
import com.lanririo.drop.weapons.ProjectileWeapon;
import com.lanririo.drop.weapons.Weapon;
import com.lanririo.drop.weapons.projectiles.Arrow;
import com.lanririo.drop.world.World;

public class Worshiper extends Weapon implements ProjectileWeapon {

	public Worshiper(String id, EntityHandler entityHandler) {
		super(id, 1, 2, entityHandler);
	}
	
	@Override
	public void fireProjectile(float rotation, Vector2 startPosition, Vector2 mouse, World world) {
		entityHandler.addProjectile(new Arrow(startPosition, rotation, mouse, getDamage(), true, world));
	}
	
}
