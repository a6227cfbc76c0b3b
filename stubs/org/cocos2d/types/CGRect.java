/* Stand-in for cocos2d-android's CGRect (the engine is served by no registry): a rectangle from
 * its bottom-left corner, width and height. */
package org.cocos2d.types;

public class CGRect {
	public float x, y, width, height;

	public static CGRect make(float x, float y, float width, float height) {
		CGRect rect = new CGRect();
		rect.x = x;
		rect.y = y;
		rect.width = width;
		rect.height = height;
		return rect;
	}

	/** The left and bottom edges are inside, the right and top edges are not. */
	public static boolean containsPoint(CGRect rect, CGPoint point) {
		return point.x >= rect.x && point.x < rect.x + rect.width
				&& point.y >= rect.y && point.y < rect.y + rect.height;
	}
}
