/*
 * Loads every sound effect when a Sounds object is built: three sounds in field initializers, then
 * the other five in the constructor. Because it calls Gdx.audio, it can only be built once the
 * libGDX application has started.
 */
package com.lanririo.drop.sounds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class Sounds {

	public Sound enemyDead = Gdx.audio.newSound(Gdx.files.internal("sfx/180486_vincentoliver_boneclicks-goresquelches-15.ogg"));
	public Sound enemyHit;
	public Sound flyingDead = Gdx.audio.newSound(Gdx.files.internal("sfx/flying_dead.ogg"));
	public Sound enemySpawn;
	public Sound rangedDead = Gdx.audio.newSound(Gdx.files.internal("sfx/ranged_death.ogg"));
	public Sound levelStart;
	public Sound merchantSpawn;
	public Sound merchantVanish;
	
	public Sounds() {
		this.enemyHit = Gdx.audio.newSound(Gdx.files.internal("sfx/enemy_hit.ogg"));
		this.enemySpawn = Gdx.audio.newSound(Gdx.files.internal("sfx/ranged.ogg"));
		this.levelStart = Gdx.audio.newSound(Gdx.files.internal("sfx/level_start.ogg"));
		this.merchantSpawn = Gdx.audio.newSound(Gdx.files.internal("sfx/merchant_spawn.ogg"));
		this.merchantVanish = Gdx.audio.newSound(Gdx.files.internal("sfx/merchant_vanish.ogg"));
	}
}
