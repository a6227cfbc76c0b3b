/* Stand-in for cocos2d-android's CCMoveTo (the engine is served by no registry): moves a node to a
 * point over the duration. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCMoveBy {
	private final CGPoint end;

	public static CCMoveTo action(float duration, CGPoint end) {
		return new CCMoveTo(duration, end);
	}

	protected CCMoveTo(float duration, CGPoint end) {
		super(duration, null);
		this.end = end;
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		delta = CGPoint.ccpSub(end, startPosition);
	}

	@Override
	public CCFiniteTimeAction copy() {
		return new CCMoveTo(duration, end);
	}
}
