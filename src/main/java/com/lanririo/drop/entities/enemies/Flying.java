/*
 * Defines a flying enemy that bobs up and down while alive and speeds up when the player is near.
 * Each update sets the speed, calls the Enemy update, then, unless dead, moves a counter between
 * -500 and 500. That counter drives the vertical drift and fades the shadow, and the death sound
 * plays only once.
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
import com.lanririo.drop.world.World;

public class Flying extends Enemy {

	boolean flyingUp = false;
	float timeGoingUp = 0;
	float initialSpeed = 120;
	Sprite shadow;
	boolean justDied;
	
	public Flying(Vector2 position, World world, EntityHandler entityHandler) {
		super(position, 80, 32, 64, world, 4, 1, entityHandler, 15, 
				AnimationFactory.createAnim(1, 3, RunGame.images.flyingIdle, 15), 
				AnimationFactory.createAnim(1, 3, RunGame.images.flyingIdle, 15), 
				AnimationFactory.createAnim(1, 10, RunGame.images.flyingDeath, 15));
		// Replaces the 120 default with the speed the superclass constructor set, so the boost on
		// each update is relative to that value.
		this.initialSpeed = speed;
		shadow = new Sprite(RunGame.images.shadow);
	}
	
	public Flying(Vector2 position, World world, EntityHandler entityHandler, String multiRoom) {
		super(position, 80, 32, 64, world, 4, 1, entityHandler, 15, 
				AnimationFactory.createAnim(1, 3, RunGame.images.flyingIdle, 15), 
				AnimationFactory.createAnim(1, 3, RunGame.images.flyingIdle, 15), 
				AnimationFactory.createAnim(1, 10, RunGame.images.flyingDeath, 15));
		this.initialSpeed = speed;
		shadow = new Sprite(RunGame.images.shadow);
	}

	public void renderShadow(SpriteBatch batch) {
		if (!this.isEntityFalling() && !this.isDead()) {
			// Alpha follows the bob counter, from 0.4 at -500 to 0.6 at 500, and the shadow sits
			// four of its own heights below the sprite.
			batch.setColor(new Color(1, 1, 1, 0.5f + timeGoingUp/5000));
			batch.draw(shadow, this.position.x - shadow.getWidth()/2, this.getPosition().y - shadow.getHeight() * 4);
			batch.setColor(1, 1, 1, 1);
		}
	}

	public void dyingActions() {
		if (!justDied) {
			RunGame.soundHandler.createSound(SoundHandler.soundFiles.flyingDead, position);
			justDied = true;
		}
	}
	
	public void update(double delta, Player player) {

		// The 50-unit boost applies only in a ring between 20 and 100 units from the player, and
		// it is set before super.update runs.
		if (player.getPosition().dst(this.position) < 100 && player.getPosition().dst(this.position) > 20) {
			speed = initialSpeed + 50;
		} else {
			speed = initialSpeed;
		}
		
		super.update(delta, player);
		
		if(this.isDead()) {
			return;
		}
		
		if (flyingUp) {
			// Steps by 50 per call whatever the delta, so a full swing from -500 up to 500 and
			// back takes 40 updates.
			timeGoingUp += 50;
		} else {
			timeGoingUp -= 50;
		}
		
		if (timeGoingUp >= 500) {
			flyingUp = false;
		} else if (timeGoingUp <= -500) {
			flyingUp = true;
		}
		
		// The position terms cancel, leaving timeGoingUp * 0.1 * delta; at 500 with delta 0.016
		// that moves the enemy up 0.8 per update.
		position.y += (position.y + timeGoingUp - position.y) * 0.1f * delta;
		
	}

}
