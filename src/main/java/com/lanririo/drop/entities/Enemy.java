/*
 * Enemies walk straight at the player on each update and hit the player when close enough, with a
 * short cooldown between hits. After death they keep counting time so an optional explosion
 * animation can play. On first death they play a sound and ask the entity handler to spawn a
 * heart. Their score worth equals their starting health.
 */
package com.lanririo.drop.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.sounds.SoundHandler;
import com.lanririo.drop.world.World;

public class Enemy extends LivingEntity {
	protected int damage;
	
	protected double angle;
	protected EntityHandler entityHandler;
	int distanceToAttack = 20;
	int attackCooldown;
	
	Animation deathExplosion;
	protected float elapsedDeadTime;
	
	int score;
	
	boolean entityFallen;

	public Enemy(Vector2 position, float speed, int width, int height, World world, int health, int damage, EntityHandler entityHandler, int distanceToAttack, Animation idle, Animation moving) {
		// Speed becomes half the given speed plus a random part below that half: speed 40 gives 20
		// + nextInt(20), so 20 to 39. (int)speed/2 must be at least 1, so a speed below 2 makes
		// nextInt throw.
		super(position, speed/2 + RunGame.random.nextInt((int)speed/2), width, height, world, health, idle, moving);
		this.damage = damage;
		this.entityHandler = entityHandler;
		this.distanceToAttack = distanceToAttack;
		score = health;
	}
	
	/**
	 * Only enemies built with this constructor get a deathExplosion; render() draws it once the
	 * enemy is dead, and draws nothing for a dead enemy without one.
	 */
	public Enemy(Vector2 position, float speed, int width, int height, World world, int health, int damage, EntityHandler entityHandler, int distanceToAttack, Animation idle, Animation moving, Animation deathExplosion) {
		super(position, speed/2 + RunGame.random.nextInt((int)speed/2), width, height, world, health, idle, moving);
		this.damage = damage;
		this.entityHandler = entityHandler;
		this.distanceToAttack = distanceToAttack;
		this.deathExplosion = deathExplosion;
		// NORMAL play mode stops on the last frame, so the explosion plays once and then holds
		// that frame.
		deathExplosion.setPlayMode(Animation.PlayMode.NORMAL);
		score = health;
	}
	
	public Enemy(Vector2 position, float speed, int width, int height, World world, int health, int damage, EntityHandler entityHandler, int distanceToAttack) {
		super(position, speed/2 + RunGame.random.nextInt((int)speed/2), width, height, world, health);
		this.damage = damage;
		this.entityHandler = entityHandler;
		this.distanceToAttack = distanceToAttack;
		this.deathExplosion = deathExplosion;
		if(deathExplosion != null) deathExplosion.setPlayMode(Animation.PlayMode.NORMAL);
		score = health;
	}
	
	
	
	@Override
	public void render(SpriteBatch batch) {
		if(isDead()) {	
			if(deathExplosion == null) return;
			TextureRegion frame = (TextureRegion) deathExplosion.getKeyFrame(elapsedDeadTime);
			batch.draw(frame, position.x - frame.getRegionWidth()/2, position.y - frame.getRegionHeight()/2);
		}
		else {
			if(immuneToDamage) {
				// A yellow tint marks a damage-immune enemy; the color is reset to white
				// afterwards so later sprites in the batch are not tinted.
				batch.setColor(new Color(1, 1, 0, 1));
			}
			super.render(batch);
			batch.setColor(1,1,1,1);
		}
	}
	
	public void update(double delta, Player player) {
		super.update(delta);
		
		idleElapsed += delta;
		if(isDead()) {
			elapsedDeadTime += delta;
			return;
		}
		
		// Falling enemies neither move nor attack.
		if(isEntityFalling()) {
			return;
		}
		
		double playerDirectionX = player.position.x - position.x;
		double playerDirectionY = player.position.y - position.y;
		this.angle = Math.atan2(playerDirectionY, playerDirectionX);
		

		double dx = speed * Math.cos(angle);
		double dy = speed * Math.sin(angle);
		
		
		// Moves straight along the angle toward the player, scaled by delta, with no blocking
		// check in this method.
		float nx = (float) (position.x + dx*delta);
		float ny = (float) (position.y + dy*delta);
		position.x = nx;
		position.y = ny;
		
		
		//are we within specified attackdistance
		if(player.position.dst(position) < distanceToAttack && attackCooldown == 0) {
			attack(player);
			attackCooldown = 1;
		}
		
		if(attackCooldown > 0) {
			attackCooldown++;
		}
		
		if(attackCooldown > 5) {
			attackCooldown = 0;
		}
	}
	
	
	
	public boolean attack(Player player) {
		// Damage is uniform from 1 to damage, so damage must be positive or nextInt throws.
		int currentDamage = 1 + RunGame.random.nextInt(damage);
		if(currentDamage == 0) {
			return false;
		}
		player.takeDamage(currentDamage, position);
		return true;
	
	}
	
	public int getHealth() {
		return health;
	}
	
	public int getScoreWorth() {
		return score;
	}
	
	@Override
	public void dyingActions() {
		// justDied ensures the sound and heart happen once, however often dyingActions is called.
		if(!justDied) {
			RunGame.soundHandler.createSound(SoundHandler.soundFiles.enemyDead, position);
			entityHandler.spawnHeart(position);
			justDied = true;
		}
	}
}
