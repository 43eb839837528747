/*
 * Loads the game's textures from internal image paths into one object whose public fields other
 * classes read, for example through RunGame.images. Some textures are built in field initialisers,
 * which Java runs before the constructor body, and the rest in the constructor, so all of them
 * exist once construction returns. libGDX textures need a live graphics context, so this must be
 * constructed after the application has started.
 */
package com.lanririo.drop.graphics;

import com.badlogic.gdx.graphics.Texture;

public class Images {

	/**
	 * Fields with an initialiser here load during field setup; the others stay null until the
	 * constructor assigns them.
	 */
	public Texture shadow = new Texture("imgs/shadow.png"),
									itemShadow = new Texture("imgs/item_shadow.png"), 
									playerAngleOverlay = new Texture("imgs/angle-overlay.png"), 
									playerHornsUpgrade = new Texture("imgs/player/devil_upgrade.png"), 
									playerHornsRunning = new Texture("imgs/player/devil_run.png"), 
									playerHornsIdle = new Texture("imgs/player/idle_devil.png"), 
									playerSliceLeft, 
									playerSliceRight,
									playerSliceUp, 
									playerSliceDown = new Texture("imgs/player/attack_down.png"), 
									crossAttackAnimation,
									arrowTexture,
									rangedPelletTexture,
									playerIdle,
									playerMoving,
									playerDeath,
									merchantIdle,
									slimeIdle,
									slimeDeath,
									rangedIdle,
									rangedDeath,
									flyingIdle,
									flyingDeath,
									solidLight,
									pixelLight,
									ditheredLight,
									tunnelLight, 
									logo;
	
	public Images() {
		
		this.playerSliceUp = new Texture("imgs/player/attack_up.png");
		this.playerSliceLeft = new Texture("imgs/player/attack_left.png");
		this.playerSliceRight = new Texture("imgs/player/attack_right.png");
		this.crossAttackAnimation = new Texture("imgs/player/cross_attack.png");
		this.playerIdle = new Texture ("imgs/player/idle_c.png");
		this.playerMoving = new Texture ("imgs/player/walking_c.png");
		this.playerDeath = new Texture ("imgs/player/death.png");
		
		this.arrowTexture = new Texture("imgs/player/arrow_projectile.png");
		this.rangedPelletTexture = new Texture("imgs/bullet.png");
		
		this.merchantIdle = new Texture("imgs/merchant/idle_a.png");
		this.slimeIdle = new Texture("imgs/slime/idle_b.png");
		this.slimeDeath = new Texture("imgs/slime/death.png");
		this.rangedIdle = new Texture ("imgs/ranged/idle_b.png");
		this.rangedDeath = new Texture ("imgs/ranged/death.png");
		this.flyingIdle = new Texture ("imgs/flying/idle_c.png");
		this.flyingDeath = new Texture ("imgs/flying/death.png");

		// Light textures. ditheredLight reads the same file as slimeIdle but as a separate Texture
		// object.
		this.solidLight = new Texture("imgs/lights/mockup_a.png");
		this.pixelLight = new Texture("imgs/lights/pixel.png");
		this.ditheredLight = new Texture("imgs/slime/idle_b.png");
		this.tunnelLight = new Texture("imgs/lights/tunnel.png");
		
		this.logo = new Texture ("imgs/logo.png");
	}
	
}
