/*
 * Keeps the real score and a shown score that climbs toward it each frame. The shown value is
 * drawn right-aligned near the top-right corner of the screen.
 */
package com.lanririo.drop.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanririo.drop.RunGame;
import com.lanririo.drop.entities.Enemy;

public class ScoreCount {

	int score = 0;
	int displayScore;
	
	public void render(SpriteBatch batch) {
		// Closes 20% of the gap each frame, rounded up: from 0 toward 100 it shows 20, then 36,
		// and reaches 100 exactly.
		displayScore += Math.ceil((score - displayScore) * 0.2f);
		int scoreTextXOffset = 20;
		// Measures the text width so the right edge sits 20 pixels from the screen edge.
		GlyphLayout layout = new GlyphLayout();
		layout.setText(RunGame.font21, displayScore + "");
		RunGame.font21.draw(batch, displayScore + "", Gdx.graphics.getWidth() - scoreTextXOffset - layout.width, Gdx.graphics.getHeight() - 20);
	}

	public void addToScore(Enemy enemy) {
		// Each point of an enemy's worth adds 100.
		score += (enemy.getScoreWorth() * 100);
	}

}
