/*
 * Defines a small enemy drawn with the slime images. After each Enemy update it passes
 * moveToClearSpace a box centred on its position and sized to its current idle frame. Its shadow
 * is drawn at a fixed half opacity just below it and is skipped while falling or dead.
 */
package com.lanririo.drop.entities.enemies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.Enemy;
import com.lanririo.drop.entities.EntityHandler;
import com.lanririo.drop.entities.Player;
import com.lanririo.drop.graphics.AnimationFactory;
import com.lanririo.drop.world.World;

public class Horn extends Enemy {

	/**
	 * Built during field initialisation, so RunGame.images must already be loaded when a Horn is
	 * created, or this line fails before the constructor body runs.
	 */
	Sprite shadow = new Sprite (RunGame.images.shadow);
	
	public Horn(Vector2 position, World world, EntityHandler entityHandler) {
		super(position, 50, 16, 16, world, 3, 1, entityHandler, 8, 
				AnimationFactory.createAnim(1, 4, RunGame.images.slimeIdle, 10), 
				AnimationFactory.createAnim(1, 4, RunGame.images.slimeIdle, 10), 
				AnimationFactory.createAnim(1, 12, RunGame.images.slimeDeath, 10));
	}

	public Horn(Vector2 position, World world, EntityHandler entityHandler, String multiRoom) {
		super(position, 50, 16, 16, world, 3, 1, entityHandler, 8, 
				AnimationFactory.createAnim(1, 4, RunGame.images.slimeIdle, 10), 
				AnimationFactory.createAnim(1, 4, RunGame.images.slimeIdle, 10), 
				AnimationFactory.createAnim(1, 12, RunGame.images.slimeDeath, 10));
	}

	public void update(double delta, Player player) {
		super.update(delta, player);
		TextureRegion currentFrame = (TextureRegion) idleAnimation.getKeyFrame(elapsedDeadTime);
		// The box is centred on position: a 16-by-16 frame spans x - 8 to x + 8. Frame sizes are
		// ints, so halving an odd size drops the remainder.
		moveToClearSpace(position, new Rectangle(position.x - currentFrame.getRegionWidth()/2, 
				position.y - currentFrame.getRegionHeight()/2, 
				currentFrame.getRegionWidth(), currentFrame.getRegionHeight()));
	}

	public void renderShadow(SpriteBatch batch) {
		if (!this.isEntityFalling() && !this.isDead()) {
			batch.setColor(new Color(1, 1, 1, 0.5f));
			batch.draw(shadow, this.position.x - shadow.getWidth()/2, this.getPosition().y - shadow.getHeight());
			batch.setColor(1, 1, 1, 1);
		}
	}
}
