/*
 * Scene holding a single GameMenuLayer, so each switch to the menu rebuilds its buttons.
 */
package com.galririx.saga.scene;

import com.galririx.saga.layer.GameMenuLayer;

import org.cocos2d.layers.CCScene;

public class GameMenuScene extends CCScene {

	public GameMenuScene() {
		super();
		addLayers();
	}

	private void addLayers() {
		addChild(new GameMenuLayer());
	}
	
}
