/* Stand-in for cocos2d-android's CCMenu (the engine is served by no registry): a layer of menu items
 * that takes touches itself. Touch down on an item selects it; touch up on the same item activates
 * it. */
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
	private CCMenuItem selectedItem;

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	protected CCMenu(CCMenuItem[] items) {
		for (CCMenuItem item : items)
			addChild(item);
		setIsTouchEnabled(true);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		selectedItem = itemAt(event);
		if (selectedItem != null)
			selectedItem.selected();
		return selectedItem != null;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCMenuItem item = selectedItem;
		selectedItem = null;
		if (item == null)
			return false;
		item.unselected();
		if (item == itemAt(event))
			item.activate();
		return true;
	}

	private CCMenuItem itemAt(MotionEvent event) {
		CGPoint point = CGPoint.ccpSub(CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY())), getPositionRef());
		for (CCNode child : getChildren()) {
			if (child.getVisible() && CGRect.containsPoint(child.getBoundingBox(), point))
				return (CCMenuItem) child;
		}
		return null;
	}
}
