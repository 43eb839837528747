/*
 * A pickup that sits in the world, bobbing up and down over a fading shadow until it is marked
 * picked up. After that it stops drawing. Subclasses only supply a name and an image. Each frame,
 * update moves the hover height, and render and renderShadow then draw from it. isColliding tests
 * overlap with the player's rectangle.
 */
package com.lanririo.drop.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.Entity;
import com.lanririo.drop.world.World;

public class Item extends Entity {

	String name;
	Sprite image;
	boolean pickedUp = false;
	Sprite shadow;
	
	boolean itemFlyingUp = true;
	float itemTargetZ = 16.0f;
	float hoverZ = 0.0f;
	
	public Item(String name, Vector2 position, Sprite image, World world) {
		super(position, 0, 16, 16, world);
		this.name = name;
		this.image = image;
		this.shadow = new Sprite(RunGame.images.itemShadow);
	}
	
	@Override
	public void render(SpriteBatch batch) {
		if (!pickedUp) batch.draw(image, position.x, position.y + hoverZ);
	}

	@Override
	public void renderShadow(SpriteBatch batch) {
		if (isEntityFalling() || pickedUp) return;
		// Shadow fades as the item rises: at hoverZ 16 alpha is 0.8 - 0.32 = 0.48.
		batch.setColor(new Color(1, 1, 1, 0.8f - (hoverZ / 50)));
		batch.draw(shadow, position.x, getPosition().y - 5);
		// Resets the batch tint so later draws are not faded too.
		batch.setColor(1, 1, 1, 1);
	}
	
	public void update(double delta) {
		
		// Turns around 5 units short of each end, because the eased approach below never quite
		// reaches 16 or 0.
		if (hoverZ >= itemTargetZ - 5) itemFlyingUp = false;
		else if (hoverZ <= 5) itemFlyingUp = true;
		
		float currentTargetZ = 0.0f;
		if (itemFlyingUp) currentTargetZ = itemTargetZ;
		// Eases a fraction delta of the remaining gap: from 0 with delta 0.1, hoverZ becomes 1.6.
		hoverZ += (currentTargetZ - hoverZ) * delta;
	}
	
	public boolean isColliding(Rectangle player) {
		// Uses a fixed 16x16 box at the item's position.
		Rectangle r = new Rectangle(position.x, position.y, 16, 16);
		if (player.overlaps(r)) return true;
		return false;
	}
	
	public boolean isNotPickedUp() {
		return !pickedUp;
	}
	
	public void setPickedUp(boolean pickedUp) {
		this.pickedUp = pickedUp;
	}
	
	public Sprite getImage() {
		return image;
	}
	
	public String getName() {
		return name;
	}
}
