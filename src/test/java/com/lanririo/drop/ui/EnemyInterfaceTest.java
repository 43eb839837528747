/*
 * Checks that SPACE skips a chat box's letter-by-letter reveal.
 */
package com.lanririo.drop.ui;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanririo.drop.HeadlessGame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class EnemyInterfaceTest {

	@Test
	public void spaceDuringTheRevealShowsTheWholeParagraph() {
		// start() loads the game's resources before the chat box is made.
		HeadlessGame.start();
		String paragraph = "Welcome...\nBrowse my wares.";
		Chat chat = new Chat(new ArrayList<String>(Arrays.asList(paragraph)));
		EnemyInterface chatBox = new EnemyInterface();
		SpriteBatch batch = new SpriteBatch();

		batch.begin();
		chatBox.render(batch, chat);
		// SPACE is held during the second render only, early in the reveal; the ten renders after
		// it must leave tempDialog equal to the whole paragraph, newline included.
		HeadlessGame.press(Keys.SPACE);
		chatBox.render(batch, chat);
		HeadlessGame.release(Keys.SPACE);
		for (int frame = 0; frame < 10; frame++) chatBox.render(batch, chat);
		batch.end();

		assertEquals(paragraph, chatBox.tempDialog);
	}
}
