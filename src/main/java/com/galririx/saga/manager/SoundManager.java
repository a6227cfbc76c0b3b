/*
 * Maps the game's sound ids to raw resource ids and plays them through the cocos2d SoundEngine,
 * with the two background tracks handled as looping music and the rest as short effects. The
 * private constructor fills the map, so sharedSoundManager must run before anything reads
 * sourceSound; preload then loads every entry and sets default volumes. Pausing and resuming music
 * depend on the stored "sound" setting.
 */
package com.galririx.saga.manager;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;

import com.galririx.saga.R;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

//声音管理类
public class SoundManager {

	private static SoundManager _instance = null;
	
	//menu bg music
	public static final int GameMenuBg=1;
	//scene bg music
	public static final int GameBg=2;
	
	//button click sound
	public static final int ButtonClick=3;
	public static final int GameBtnselect=4;
	
	public static final int GameBtnBoom=5; //消除

	public static final int GameAchieved = 6;//获得水果
	
	public static final int GameCheer=7;//游戏加油
	
	public static final int GameOver=8; //游戏结束~
	public static final int GameWin=9; //游戏胜利
	
	public static final int Gamegetscore=10; // 获得集星

	/**
	 * Static but filled only when the first instance is created; it stays null until then.
	 */
	public static SparseIntArray sourceSound;

	public static SoundManager sharedSoundManager() {
		if (_instance == null) {
			_instance = new SoundManager();
		}
		return _instance;
	}

	private SoundManager() {

		sourceSound = new SparseIntArray();

		sourceSound.put(GameMenuBg, R.raw.gamemenubg);
		
		sourceSound.put(GameBg, R.raw.gamebg);
		
		sourceSound.put(ButtonClick, R.raw.click);
		sourceSound.put(GameBtnselect, R.raw.btnselect);
		
		
		sourceSound.put(GameBtnBoom, R.raw.btnboom);
		
		sourceSound.put(GameAchieved, R.raw.gameachieved);
		
		sourceSound.put(GameCheer, R.raw.gamecheers);
		
		sourceSound.put(GameOver, R.raw.gameover);
		
		sourceSound.put(GameWin, R.raw.gamewin);
		
		sourceSound.put(Gamegetscore, R.raw.score);
	}

	public void preload(Context c) {
		SoundEngine se = SoundEngine.sharedEngine();
		initVolume();
		// Walks the map by index, so each resource is preloaded once, in ascending key order.
		int size = sourceSound.size();
		int soundId = 0;
		for (int i = 0; i < size; i++) {
			soundId = sourceSound.valueAt(i);
			// background music is loaded as a sound, everything else as an effect
			if (R.raw.gamemenubg == soundId || R.raw.gamebg==soundId) {
					se.preloadSound(c, soundId);
			} else {
					se.preloadEffect(c, soundId);
			}
		}
	}

	private void initVolume() {
		SoundEngine se = SoundEngine.sharedEngine();
		// Music plays at half volume and effects at full volume until the setters below change
		// them.
		se.setSoundVolume(0.5f);
		se.setEffectsVolume(1.0f);
	}

	public void setSoundVolume(Float offset) {
		SoundEngine se = SoundEngine.sharedEngine();
		// Sets the effects volume; the music volume goes through setMusicVolume.
		se.setEffectsVolume(offset);
	}

	public void setMusicVolume(Float offset) {
		SoundEngine se = SoundEngine.sharedEngine();
		se.setSoundVolume(offset);
	}

	public void playSound(int which, boolean isloop) {
		// SparseIntArray.get returns 0 for a missing key, so an unknown id is logged rather than
		// played.
		if (sourceSound.get(which) > 0) {
			SoundEngine.sharedEngine().playSound(
					CCDirector.sharedDirector().getActivity(),
					sourceSound.get(which), isloop);
		} else {
			Log.e("game", "sound source null");
		}
	}
	public void pauseSound(){
		// Does nothing when the setting is off, so callers turning sound off must call this before
		// writing false.
		boolean hassound =(Boolean)LocalDataManager.getInstance().readSetting("sound",true);
		if(hassound){
			SoundEngine.sharedEngine().pauseSound();
		}
	}
	public void resumeSound(){
		boolean hassound =(Boolean)LocalDataManager.getInstance().readSetting("sound",true);
		if(hassound){
			SoundEngine.sharedEngine().resumeSound();
		}
	}

	public void playEffect(int which) {
		// Engine failures are caught and logged, so a bad effect never stops the caller.
		try {
			if (sourceSound.get(which) > 0) {
				int id = sourceSound.get(which);
				SoundEngine.sharedEngine().playEffect(
						CCDirector.sharedDirector().getActivity(), id);
			} else {
				Log.e("game", "sound source null");
			}
		} catch (Exception e) {
			Log.e("game", e.toString());
		}
	}

	public void stopEffect(int which) {
		try {
			if (sourceSound.get(which) > 0) {
				int id = sourceSound.get(which);
				SoundEngine.sharedEngine().stopEffect(
						CCDirector.sharedDirector().getActivity(), id);
			} else {
				Log.e("game", "sound source null");
			}
		} catch (Exception e) {
			Log.e("game", e.toString());
		}
	}

	/**
	 * Static, so it releases the engine's effects and sounds without needing an instance.
	 */
	public static void end() {
		SoundEngine.sharedEngine().pauseSound();
		SoundEngine.sharedEngine().realesAllEffects();
		SoundEngine.sharedEngine().realesAllSounds();
	}
}
