package com.lanririo.drop.player;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;

/**
 * Follows the player, easing toward its position each frame, and jolts briefly when shaken. The
 * view is zoomed in so the 32 px tiles fill the window.
 */
public class Camera extends OrthographicCamera {

	float shakeTime;
	float shakeStrength = 6;

	/**
	 * @param startY Height the camera starts from before it first eases onto the player.
	 */
	public Camera(float width, float height, float startY) {
		super(width, height);
		// At half zoom the view spans half the window in world units: 640 x 360 of a 1280x720
		// window.
		zoom = 0.5f;
		position.set(0, startY, 0);
		update();
	}

	public void update(double delta, Vector2 target) {
		// Closes a delta-scaled part of the gap each frame: about a fifth at 60 fps.
		position.x += (target.x - position.x) * Math.min(1f, 12 * delta);
		position.y += (target.y - position.y) * Math.min(1f, 12 * delta);

		// shakeTime counts down in seconds, so a shake lasts 0.25 s at any frame rate. Calling
		// shake() again restarts it; it does not add to it.
		if (shakeTime > 0) {
			shakeTime -= delta;
			// The jolt of up to 6 px per axis stays in the position, so the next frame's easing
			// pulls most of it back.
			position.x += (RunGame.random.nextFloat() * 2 - 1) * shakeStrength;
			position.y += (RunGame.random.nextFloat() * 2 - 1) * shakeStrength;
		}
		// Rebuilds the matrices from the moved position; without this the frame is drawn with the
		// old view.
		update();
	}

	public void shake() {
		shakeTime = 0.25f;
	}
}
