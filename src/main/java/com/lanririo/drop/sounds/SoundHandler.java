package com.lanririo.drop.sounds;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;

import java.util.ArrayList;

/**
 * Tracks every sound it starts so their volumes can follow the listener; the list only grows and
 * entries are never removed.
 */
public class SoundHandler {

	ArrayList<SoundLocation> soundLocations = new ArrayList<SoundLocation>();
	
	public static Sounds soundFiles;
	
	public SoundHandler() {
		// Loads every sound file into a static field, so building a second handler replaces the
		// shared set.
		soundFiles = new Sounds();
	}
	
	/**
	 * Creates a sound at {@code position}. Volume will grow and shrink as the listener passed to {@link SoundHandler#update(Vector2)} moves relative to this sound.
	 * @param sound The sound to play
	 * @param position The position in the world that the sound emanates from
	 */
	public void createSound(Sound sound, Vector2 position) {
		if (!RunGame.SFX) return;
		soundLocations.add(new SoundLocation(position, sound));
	}
	
	/**
	 * Plays a sound without a position in the world. To play sounds with their origin in the map, see {@link SoundHandler#createSound(Sound, Vector2)}
	 * @param sound The sound to play
	 */
	public void createSound(Sound sound) {
		if (!RunGame.SFX) return;
		soundLocations.add(new SoundLocation(sound));
	}
	
	/**
	 * Updates all sounds created by this sound handler
	 * @param listenerPosition Position in the world that the sounds will be played relative to
	 */
	public void update(Vector2 listenerPosition) {
		// Run each frame after the listener moves; positionless sounds ignore the call and keep
		// their starting volume.
		for (SoundLocation soundLocation : soundLocations) {
			soundLocation.setVolume(listenerPosition);
		}
	}
}
