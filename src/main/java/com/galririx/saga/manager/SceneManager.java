/*
 * Switches the cocos2d director between four scenes by integer id and keeps the current and
 * previous ids in static fields, which backTo reads to send any non-menu scene back to the menu.
 */
package com.galririx.saga.manager;

import com.galririx.saga.scene.GameHScoreScene;
import com.galririx.saga.scene.GameLoadScene;
import com.galririx.saga.scene.GameMainScene;
import com.galririx.saga.scene.GameMenuScene;

import org.cocos2d.nodes.CCDirector;

public class SceneManager {

	public static final int SCENE_MENU = 0;
	public static final int SCENE_LOAD = 1;
	public static final int SCENE_GAME = 2;
	public static final int SCENE_HSCORE = 3;

	public static int SCENE_PRE = SCENE_MENU;
	public static int SCENE_CURRENT = SCENE_MENU;

	private static SceneManager _instance = null;

	public static SceneManager sharedSceneManager() {
		if (_instance == null) {
			_instance = new SceneManager();
		}
		return _instance;
	}

	public void replaceTo(int scene) {
		switch (scene) {
		case SCENE_MENU:
			CCDirector.sharedDirector().replaceScene(new GameMenuScene());
			setAds(true);
			break;
		case SCENE_LOAD:
			CCDirector.sharedDirector().replaceScene(new GameLoadScene());
			break;
		case SCENE_GAME:
			CCDirector.sharedDirector().replaceScene(new GameMainScene());
			break;
		case SCENE_HSCORE:
			CCDirector.sharedDirector().replaceScene(new GameHScoreScene());
			break;
		default:
			break;
		}
		// Recorded after the switch, and also for an unknown id that changes no scene: going from
		// menu to load leaves PRE 0 and CURRENT 1.
		SCENE_PRE = SCENE_CURRENT;
		SCENE_CURRENT = scene;
	}

	/**
	 * Returns true when it navigated back to the menu and false when the menu is already showing.
	 */
	public boolean backTo() {
		boolean isexit = false;
		switch (SCENE_CURRENT) {
		case SCENE_GAME:
		case SCENE_LOAD:
		case SCENE_HSCORE:
		default:
			this.replaceTo(SCENE_MENU);
			isexit = true;
			break;
		case SCENE_MENU:
			isexit = false;
			break;
		}
		return isexit;
	}
	public void setAds(boolean isgone){
	}

}
