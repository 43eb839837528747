/*
 * Defines an enemy that turns toward the player's centre on every update and fires an
 * EnemyProjectile whenever its cooldown counter is zero. Its first update plays a spawn sound.
 * Once dead it only advances elapsedDeadTime, and dyingActions plays a death sound and spawns a
 * heart a single time.
 */
package com.lanririo.drop.entities.enemies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.Enemy;
import com.lanririo.drop.entities.EntityHandler;
import com.lanririo.drop.entities.Player;
import com.lanririo.drop.graphics.AnimationFactory;
import com.lanririo.drop.sounds.SoundHandler;
import com.lanririo.drop.weapons.projectiles.EnemyProjectile;
import com.lanririo.drop.world.World;

public class Ranged extends Enemy {

	int currentCooldown = 0;
	int totalCooldown = 40;
	Sprite shadow;
	boolean justSpawned = true;
	
	public Ranged(Vector2 position, World world, EntityHandler entityHandler) {
		super(position, 16, 16, 10, world, 2, 1, entityHandler, 15, 
				AnimationFactory.createAnim(1, 4, RunGame.images.rangedIdle, 15), 
				AnimationFactory.createAnim(1, 4, RunGame.images.rangedIdle, 15),
				AnimationFactory.createAnim(1, 12, RunGame.images.rangedDeath, 15));
		shadow = new Sprite(RunGame.images.shadow);
	}

	public Ranged(Vector2 position, World world, EntityHandler entityHandler, String multiRoom) {
		// Differs from the three-argument constructor only in passing 10 instead of 2 as the fifth
		// argument.
		super(position, 16, 16, 10, world, 10, 1, entityHandler, 15, 
				AnimationFactory.createAnim(1, 4, RunGame.images.rangedIdle, 15), 
				AnimationFactory.createAnim(1, 4, RunGame.images.rangedIdle, 15),
				AnimationFactory.createAnim(1, 12, RunGame.images.rangedDeath, 15));
		shadow = new Sprite(RunGame.images.shadow);
	}

	public void update(double delta, Player player) {

		if (justSpawned) {
			RunGame.soundHandler.createSound(SoundHandler.soundFiles.enemySpawn, position);
			justSpawned = false;
		}
		// Calls the one-argument Enemy update, while Flying and Horn pass the player as well.
		super.update(delta);
		
		if (isDead()) {
			elapsedDeadTime += delta;
			return;
		}
		
		double x = player.getCentralPosition().x - this.getPosition().x;
		double y = player.getCentralPosition().y - this.getPosition().y;		
		// atan2 of the offset to the player's centre gives radians: a player straight along
		// positive x gives 0, and a positive y offset with zero x gives pi/2.
		this.setAngle(Math.atan2(y, x));
		
		// The counter starts at 0, so a live Ranged fires on its first update. After that it
		// counts 40 down to 0, so shots come 41 updates apart.
		if (currentCooldown == 0) {
			entityHandler.addProjectile(new EnemyProjectile(this.getPosition(), (float)getAngle(), player.getCentralPosition(), this.damage, false, world));
			currentCooldown = totalCooldown;
		} else {
			if (currentCooldown > 0) {
				currentCooldown--;
			}
		}
		
		idleElapsed += delta;
	}
	
	public void renderShadow(SpriteBatch batch) {
		if (!this.isEntityFalling() && !this.isDead()) {
			batch.setColor(new Color(1, 1, 1, 0.5f));
			batch.draw(shadow, this.position.x - (shadow.getWidth())/2, this.getPosition().y - shadow.getHeight());
			batch.setColor(1, 1, 1, 1);
		}
	}

	public void dyingActions() {
		if (!justDied) {
			RunGame.soundHandler.createSound(SoundHandler.soundFiles.rangedDead, position);
			justDied = true;
			// The heart is placed half a shadow width left of the body, and the justDied guard
			// limits each death to one heart.
			this.entityHandler.spawnHeart(new Vector2(position.x - shadow.getWidth()/2, position.y));
		}
	}

}
