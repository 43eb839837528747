/*
 * Passes the same fixed values 200, 0 and 0 to Projectile as Arrow, so only the sprite differs.
 * Its sprite is built from the ranged pellet texture.
 */
package com.lanririo.drop.weapons.projectiles;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.Projectile;
import com.lanririo.drop.world.World;

public class EnemyProjectile extends Projectile {

    public EnemyProjectile(Vector2 position, float rotation, Vector2 mouse, int damage, boolean friendly, World world) {
        super(position, 200, 0, 0, world, rotation, mouse, new Sprite(RunGame.images.rangedPelletTexture), damage, friendly);
    }
}
