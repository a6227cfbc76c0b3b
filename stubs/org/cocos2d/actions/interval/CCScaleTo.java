/* Stand-in for cocos2d-android's CCScaleTo (the engine is served by no registry): scales a node to
 * a factor over the duration. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCFiniteTimeAction {
	private final float endScale;
	private float startScale;

	public static CCScaleTo action(float duration, float scale) {
		return new CCScaleTo(duration, scale);
	}

	protected CCScaleTo(float duration, float scale) {
		super(duration);
		endScale = scale;
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		startScale = node.getScale();
	}

	@Override
	public void update(float t) {
		target.setScale(startScale + (endScale - startScale) * t);
	}

	@Override
	public CCFiniteTimeAction copy() {
		return new CCScaleTo(duration, endScale);
	}
}
