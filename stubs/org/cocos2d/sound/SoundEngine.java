/* Stand-in for cocos2d-android's SoundEngine (the engine is served by no registry): no sound comes
 * out. It opens each raw resource it is given, so a missing sound fails, and keeps what plays: one
 * music track at a time and the effects started. */
package org.cocos2d.sound;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import android.content.Context;

public class SoundEngine {
	private static SoundEngine _sharedEngine;
	private final HashSet<Integer> sounds = new HashSet<Integer>(), effects = new HashSet<Integer>();
	private final ArrayList<Integer> playingEffects = new ArrayList<Integer>();
	private int music;
	private boolean musicPlaying, musicLoop;
	private float soundVolume = 1, effectsVolume = 1;

	public static SoundEngine sharedEngine() {
		if (_sharedEngine == null)
			_sharedEngine = new SoundEngine();
		return _sharedEngine;
	}

	public void preloadSound(Context context, int id) {
		open(context, id);
		sounds.add(id);
	}

	public void preloadEffect(Context context, int id) {
		open(context, id);
		effects.add(id);
	}

	/** A new track replaces the one playing. */
	public void playSound(Context context, int id, boolean loop) {
		open(context, id);
		music = id;
		musicLoop = loop;
		musicPlaying = true;
	}

	public void pauseSound() {
		musicPlaying = false;
	}

	public void resumeSound() {
		musicPlaying = music != 0;
	}

	public void playEffect(Context context, int id) {
		open(context, id);
		playingEffects.add(id);
	}

	public void stopEffect(Context context, int id) {
		playingEffects.removeIf(effect -> effect == id);
	}

	public void setSoundVolume(Float volume) {
		soundVolume = volume;
	}

	public void setEffectsVolume(Float volume) {
		effectsVolume = volume;
	}

	public void realesAllEffects() {
		effects.clear();
		playingEffects.clear();
	}

	public void realesAllSounds() {
		sounds.clear();
		music = 0;
		musicPlaying = false;
	}

	/** The music track last played, 0 for none. */
	public int getMusic() {
		return music;
	}

	public boolean isMusicPlaying() {
		return musicPlaying;
	}

	public boolean isMusicLooping() {
		return musicLoop;
	}

	/** The effects started and not stopped, oldest first. */
	public List<Integer> getPlayingEffects() {
		return playingEffects;
	}

	private static void open(Context context, int id) {
		try {
			context.getResources().openRawResource(id).close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
