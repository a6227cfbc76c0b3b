/* Stand-in for cocos2d-android's CCCallFunc (the engine is served by no registry): calls the
 * target's public method of the given name, with no arguments, when the action is reached. */
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCCallFunc extends CCFiniteTimeAction {
	private final Object callTarget;
	private final String selector;

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	protected CCCallFunc(Object target, String selector) {
		super(0);
		callTarget = target;
		this.selector = selector;
	}

	@Override
	public void update(float t) {
		try {
			callTarget.getClass().getMethod(selector).invoke(callTarget);
		} catch (Exception e) {
			throw new RuntimeException("CCCallFunc " + selector, e);
		}
	}

	@Override
	public CCFiniteTimeAction copy() {
		return new CCCallFunc(callTarget, selector);
	}
}
