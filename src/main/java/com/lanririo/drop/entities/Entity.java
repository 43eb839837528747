/*
 * Base for game objects: it holds a position, speed, size, scale and a falling flag. It offers
 * movement checks against the world, pushes that separate overlapping entities, and an ordering by
 * y. Its render methods are empty and are overridden by subclasses.
 */
package com.lanririo.drop.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.world.World;

public class Entity implements Comparable {
	/**
	 * Stored by reference; getPosition hands out the same vector, so callers that change it move
	 * the entity.
	 */
	protected Vector2 position;
	private double angle = 0;
	protected float speed;
	int width, height;
	protected World world;
	private boolean entityFalling;
	private float entityScale = 1;
	
	public Entity(Vector2 position, float speed, int width, int height, World world) {
		setPosition(position);
		this.speed = speed;
		this.width = width;
		this.height = height;
		this.world = world;
	}

	public void render(SpriteBatch batch) {
		
	}


	public void renderShadow(SpriteBatch batch) {
		
	}


	/**
	 * Only reports whether a move may proceed; it never changes the position. Falling comes first:
	 * if the rectangle should fall and the entity is not falling yet, it marks the entity as
	 * falling and returns true. Otherwise it accepts the move if either axis alone is clear,
	 * trying the new x with the old y first.
	 */
	public boolean moveToClearSpace(Vector2 newPosition, Rectangle rectangle) {
		if(world.shouldEntityFall(rectangle) && !isEntityFalling()) {
			setEntityFalling(true);
			return true;
		}
		
		if(!world.isBlocked(new Vector2(newPosition.x, position.y), rectangle))
			return true;
		else if(!world.isBlocked(new Vector2(position.x, newPosition.y), rectangle))
			return true;
		
		return false;
	}
	
	/**
	 * Same as the other overload, but the fall check and the block checks use separate rectangles.
	 */
	public boolean moveToClearSpace(Vector2 newPosition, Rectangle collisionRectangle, Rectangle fallingRectangle) {
		if(world.shouldEntityFall(fallingRectangle) && !isEntityFalling()) {
			setEntityFalling(true);
			return true;
		}
		
		if(!world.isBlocked(new Vector2(newPosition.x, position.y), collisionRectangle))
			return true;
		else if(!world.isBlocked(new Vector2(position.x, newPosition.y), collisionRectangle))
			return true;
		
		return false;
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}

	public double getAngle() {
		return angle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}
	
	public boolean intersecting(Entity intersectingEntity) {
		// Two entities count as overlapping when their positions are less than 8 units apart.
		if(intersectingEntity.position.dst(this.getPosition()) < 8) {
			return true;
		}
		return false;
	}
	
	/**
	 * Moves this entity 0.1 × force units directly away from the given point; force 20 gives 2
	 * units. If the point equals the position, the normalized vector stays zero and nothing moves.
	 */
	public void moveEntityAwayFrom(Vector2 direction, float force) {
		Vector2 target = new Vector2(direction.x, direction.y); //your target point
		Vector2 distance = new Vector2(target.sub (this.getPosition())); //distance between target and origin
		float desiredDistance = force;
		float relaxation = 0.1f;
	    //scale distance to desired
		distance.nor();                                                        //normalizing       
		distance.x *= desiredDistance*relaxation; //scaling by desired distance                  
		distance.y *= desiredDistance*relaxation; //scaling by desired distance                  
		this.getPosition().sub(distance);
	}
	
	public void moveEntityAwayFromEntity(Entity intersectingEntity) {
		Vector2 target = new Vector2(intersectingEntity.position.x, intersectingEntity.position.y); //your target point
		Vector2 distance = new Vector2(target.sub (this.getPosition())); //distance between target and origin
		// Each entity moves 0.8 units (8 × 0.1) in opposite directions, separating them by 1.6
		// units per call.
		float desiredDistance = 8;
		float relaxation = 0.1f;
	    //scale distance to desired
		distance.nor();                                                        //normalizing       
		distance.x *= desiredDistance*relaxation; //scaling by desired distance                  
		distance.y *= desiredDistance*relaxation; //scaling by desired distance                  
		this.getPosition().sub(distance);
		intersectingEntity.setPosition(intersectingEntity.getPosition().add(distance));
	}

	@Override
	public int compareTo(Object entity) {
         // Compares the other entity's y to this one's, so sorting puts entities with larger y
         // first.
         return Float.compare(((Entity)entity).getPosition().y , position.y);
	}

	public boolean isEntityFalling() {
		return entityFalling;
	}

	public void setEntityFalling(boolean entityFalling) {
		this.entityFalling = entityFalling;
	}

	public float getEntityScale() {
		return entityScale;
	}

	public void setEntityScale(float entityScale) {
		this.entityScale = entityScale;
	}
	
	
}
