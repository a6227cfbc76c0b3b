/* Stand-in for cocos2d-android's CCEaseElasticInOut (the engine is served by no registry): runs the
 * inner action on an elastic in-out time curve; it ends where the inner action ends. */
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCEaseElasticInOut extends CCFiniteTimeAction {
	private final CCFiniteTimeAction inner;
	private final float period;

	public static CCEaseElasticInOut action(CCFiniteTimeAction inner, float period) {
		return new CCEaseElasticInOut(inner, period);
	}

	protected CCEaseElasticInOut(CCFiniteTimeAction inner, float period) {
		super(inner.getDuration());
		this.inner = inner;
		this.period = period;
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		inner.start(node);
	}

	/** A sine wave of the given period under an exponential envelope, mirrored at the half. */
	@Override
	public void update(float t) {
		if (t > 0 && t < 1) {
			float u = t * 2 - 1;
			double wave = Math.sin((u - period / 4) * 2 * Math.PI / period);
			t = (float) (u < 0 ? -0.5 * Math.pow(2, 10 * u) * wave
					: 0.5 * Math.pow(2, -10 * u) * wave + 1);
		}
		inner.update(t);
	}

	@Override
	public CCFiniteTimeAction copy() {
		return new CCEaseElasticInOut(inner.copy(), period);
	}
}
