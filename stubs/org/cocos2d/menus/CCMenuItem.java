/* Stand-in for cocos2d-android's CCMenuItem (the engine is served by no registry): a menu entry
 * that, when activated, calls its target's public method of the given name with the item. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	public void activate() {
		if (target == null)
			return;
		try {
			target.getClass().getMethod(selector, Object.class).invoke(target, this);
		} catch (Exception e) {
			throw new RuntimeException("menu item " + selector, e);
		}
	}

	public void selected() {
	}

	public void unselected() {
	}
}
