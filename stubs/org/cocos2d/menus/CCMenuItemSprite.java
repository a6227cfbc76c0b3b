/* Stand-in for cocos2d-android's CCMenuItemSprite (the engine is served by no registry): a menu item
 * showing its normal sprite, or its selected one while touched. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class CCMenuItemSprite extends CCMenuItem {
	private final CCSprite normalImage, selectedImage;

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected) {
		return new CCMenuItemSprite(normal, selected, null, null);
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target, String selector) {
		return new CCMenuItemSprite(normal, selected, target, selector);
	}

	protected CCMenuItemSprite(CCSprite normal, CCSprite selected, Object target, String selector) {
		super(target, selector);
		normalImage = normal;
		selectedImage = selected;
		addChild(normal);
		addChild(selected);
		CGRect size = normal.getBoundingBox();
		setContentSize(size.width, size.height);
		unselected();
	}

	@Override
	public void selected() {
		normalImage.setVisible(false);
		selectedImage.setVisible(true);
	}

	@Override
	public void unselected() {
		normalImage.setVisible(true);
		selectedImage.setVisible(false);
	}
}
