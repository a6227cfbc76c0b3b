/* Stand-in for cocos2d-android's CCDelayTime (the engine is served by no registry): waits. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCDelayTime extends CCFiniteTimeAction {

	public static CCDelayTime action(float duration) {
		return new CCDelayTime(duration);
	}

	protected CCDelayTime(float duration) {
		super(duration);
	}

	@Override
	public void update(float t) {
	}

	@Override
	public CCFiniteTimeAction copy() {
		return new CCDelayTime(duration);
	}
}
