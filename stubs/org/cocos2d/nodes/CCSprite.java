/* Stand-in for cocos2d-android's CCSprite (the engine is served by no registry): a node showing one
 * frame of the sprite frame cache, sized as that frame. Nothing is drawn. */
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
	private final String frameName;

	public static CCSprite sprite(String frameName, boolean fromFrameCache) {
		return new CCSprite(frameName, fromFrameCache);
	}

	public CCSprite(String frameName, boolean fromFrameCache) {
		this.frameName = frameName;
		CGRect frame = CCSpriteFrameCache.sharedSpriteFrameCache().getFrame(frameName);
		setContentSize(frame.width, frame.height);
	}

	public String getFrameName() {
		return frameName;
	}
}
