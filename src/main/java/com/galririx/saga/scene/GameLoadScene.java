/*
 * Scene holding only a GameLoadLayer, built new whenever SceneManager switches to loading.
 */
package com.galririx.saga.scene;

import com.galririx.saga.layer.GameLoadLayer;

import org.cocos2d.layers.CCScene;

public class GameLoadScene extends CCScene {

	public GameLoadScene() {
		super();
		addLayers();
	}
	
	private void addLayers() {
		addChild(new GameLoadLayer());
	}
}
