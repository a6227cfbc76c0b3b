/*
 * Scene holding only a GameHScoreLayer, created fresh each time SceneManager switches to it.
 */
package com.galririx.saga.scene;

import com.galririx.saga.layer.GameHScoreLayer;

import org.cocos2d.layers.CCScene;

public class GameHScoreScene extends CCScene {

	public GameHScoreScene(){
		super();
		addLayers();
	}
	
	private void addLayers(){
		addChild(new GameHScoreLayer());
	}
}
