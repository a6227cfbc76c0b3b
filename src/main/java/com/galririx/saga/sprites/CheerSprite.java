/*
 * Shows a cheer image at (240, 450) that pulses in scale, holds, and then removes itself from its
 * parent.
 */
package com.galririx.saga.sprites;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;

public class CheerSprite extends CCSprite {

	public CheerSprite(String filepath) {
		super(filepath, true);
		initData();
	}

	private void initData() {
		setPosition(240, 450);
	}

	public void beginShow() {
		setScale(1);
		// Scaling takes 1.0 seconds, then a 1.2 second hold runs before ccscheerclear.
		runAction(CCSequence.actions(CCScaleTo.action(0.3f, 1.8f), CCScaleTo.action(0.2f, 1.2f),
				CCScaleTo.action(0.2f, 1.6f),
				CCScaleTo.action(0.3f, 1.2f), CCDelayTime.action(1.2f), CCCallFunc.action(this, "ccscheerclear")));
	}

	/**
	 * Found by name through CCCallFunc, so renaming it breaks beginShow.
	 */
	public void ccscheerclear() {
		this.stopAllActions();
		this.removeFromParentAndCleanup(true);
	}

}
