/* Stand-in for cocos2d-android's CCMoveBy (the engine is served by no registry): moves a node by
 * a distance over the duration. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCFiniteTimeAction {
	protected CGPoint delta;
	protected CGPoint startPosition;

	public static CCMoveBy action(float duration, CGPoint delta) {
		return new CCMoveBy(duration, delta);
	}

	protected CCMoveBy(float duration, CGPoint delta) {
		super(duration);
		this.delta = delta;
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		startPosition = CGPoint.ccp(node.getPositionRef().x, node.getPositionRef().y);
	}

	@Override
	public void update(float t) {
		target.setPosition(startPosition.x + delta.x * t, startPosition.y + delta.y * t);
	}

	@Override
	public CCFiniteTimeAction copy() {
		return new CCMoveBy(duration, delta);
	}
}
