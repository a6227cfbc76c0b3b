/*
 * Scene holding a single GameMainLayer, built new whenever SceneManager switches to play.
 */
package com.galririx.saga.scene;

import com.galririx.saga.layer.GameMainLayer;

import org.cocos2d.layers.CCScene;

public class GameMainScene extends CCScene {
	public GameMainScene() {
		super();
		addLayers();
	}
	
	private void addLayers() {
		addChild(new GameMainLayer());
	}
}
