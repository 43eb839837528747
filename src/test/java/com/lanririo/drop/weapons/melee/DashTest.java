/*
 * Checks that a Dash plays its animation once and then ends.
 */
package com.lanririo.drop.weapons.melee;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.HeadlessGame;
import com.lanririo.drop.RunGame;

import org.junit.Test;

public class DashTest {

	@Test
	public void aDashPlaysItsAnimationOnceThenEnds() {
		RunGame game = HeadlessGame.play();
		Dash dash = new Dash("Dash", HeadlessGame.handler(game));
		HeadlessGame.RecordingBatch batch = new HeadlessGame.RecordingBatch();

		dash.startAttack(HeadlessGame.player(game));
		batch.begin();
		for (int frame = 0; frame < 60; frame++) dash.render(new Vector2(), batch);
		batch.end();

		assertFalse(dash.attacking);
		// More than one drawn frame shows the animation ran, and fewer than 60 shows drawing
		// stopped once attacking ended within the loop.
		assertTrue(batch.drawn.size() > 1 && batch.drawn.size() < 60);
	}
}
