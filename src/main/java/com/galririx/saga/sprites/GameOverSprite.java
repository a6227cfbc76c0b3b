/*
 * Image centered at (240, 450); beginShow snaps it to three times its size and shrinks it to
 * normal over half a second.
 */
package com.galririx.saga.sprites;

import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.nodes.CCSprite;

public class GameOverSprite extends CCSprite {

	public GameOverSprite(String filepath) {
		super(filepath, true);
		initData();
	}

	private void initData() {
		setPosition(240, 450);
	}

	public void beginShow() {
		setScale(3);
		runAction(CCScaleTo.action(0.5f, 1));
	}

}
