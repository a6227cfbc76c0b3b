/* Stand-in for cocos2d-android's CCMenuItemToggle (the engine is served by no registry): shows one of
 * its items; activating it moves to the next, wrapping, then calls the target with the toggle. */
package org.cocos2d.menus;

import org.cocos2d.types.CGRect;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] items;
	private int selectedIndex;

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	protected CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
		super(target, selector);
		this.items = items;
		for (CCMenuItem item : items)
			addChild(item);
		setSelectedIndex(0);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		for (int i = 0; i < items.length; i++)
			items[i].setVisible(i == index);
		CGRect size = items[index].getBoundingBox();
		setContentSize(size.width, size.height);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public void activate() {
		setSelectedIndex((selectedIndex + 1) % items.length);
		super.activate();
	}

	@Override
	public void selected() {
		items[selectedIndex].selected();
	}

	@Override
	public void unselected() {
		items[selectedIndex].unselected();
	}
}
