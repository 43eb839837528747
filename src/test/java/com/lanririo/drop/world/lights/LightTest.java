/*
 * Checks that a non-fixed PixelLight changes its size around its base of 100 over two seconds of
 * 1/60 updates.
 */
package com.lanririo.drop.world.lights;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.HeadlessGame;

import org.junit.Test;

public class LightTest {

	@Test
	public void aLightThatIsNotFixedPulsesBelowAndAboveItsSize() {
		HeadlessGame.start();
		PixelLight light = new PixelLight(new Vector2(), 1f, false, 100f);
		// Both extremes start at the base, so the pulse must reach one unit past it on each side.
		float smallest = 100, largest = 100;

		for (int frame = 0; frame < 120; frame++) {
			light.update(1 / 60.0);
			smallest = Math.min(smallest, light.getSize());
			largest = Math.max(largest, light.getSize());
		}

		assertTrue(smallest <= 99 && largest >= 101);
	}
}
