/*
 * Sprite of tu.png placed at (214, 620) on construction; its onEnter only defers to the base
 * class.
 */
package com.galririx.saga.sprites;

import org.cocos2d.nodes.CCSprite;

public class ChostSprite extends CCSprite {

	public ChostSprite() {
		super("tu.png", true);
		initData();
	}

	private void initData() {
		setPosition(214, 620);
	}

	@Override
	public void onEnter() {
		super.onEnter();
	}

}
