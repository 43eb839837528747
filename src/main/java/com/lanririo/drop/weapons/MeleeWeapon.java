/*
 * Contract for weapons that strike toward a mouse point from a position.
 */
package com.lanririo.drop.weapons;

import com.badlogic.gdx.math.Vector2;

public interface MeleeWeapon {

    void attack(Vector2 mouse, Vector2 position);

}
