package com.lanririo.drop.sounds;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.lanririo.drop.RunGame;

public class SoundLocation {

	Vector2 position;
	Sound sound;
	float volume;
	long soundID;
	
	public SoundLocation(Vector2 position, Sound sound) {
		this.sound = sound;
		this.position = position;
		// Playback starts at once on construction; the returned id targets later volume changes at
		// this instance only.
		soundID = this.sound.play();
		// Starts at MASTER_VOLUME as a fraction, e.g. 100 gives 1.0.
		sound.setVolume(soundID, RunGame.MASTER_VOLUME / 100f);
	}

	public SoundLocation(Sound sound) {
		this.sound = sound;
		soundID = this.sound.play();
		sound.setVolume(soundID, RunGame.MASTER_VOLUME / 100f);
	}
	
	public void setVolume(Vector2 listenerPosition) {
		
		if (position == null) {
			return;
		}
		
		float volumeDropOffPerPixel = 0.002f;
		float distance = listenerPosition.dst(position);
		float totalVolumeDropoff = volumeDropOffPerPixel * distance;
		
		// Master volume scales the result; at any master volume, a sound 500 pixels away plays at
		// 1 - 1.0 = 0.
		float finalVolume = (RunGame.MASTER_VOLUME / 100f) * (1f - totalVolumeDropoff);
		// Far sounds would go negative, so they are clamped to silence.
		if (finalVolume < 0) {
			finalVolume = 0;
		}
		sound.setVolume(soundID, finalVolume);
	}
}
