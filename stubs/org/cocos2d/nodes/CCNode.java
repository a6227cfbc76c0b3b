/* Stand-in for cocos2d-android's CCNode (the engine is served by no registry): a node of the scene
 * tree with position, anchor, scale, visibility, tag, actions and per-frame updates, which the
 * stand-in director steps on each frame. Nothing is drawn. */
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCNode {
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private final ArrayList<CCFiniteTimeAction> actions = new ArrayList<CCFiniteTimeAction>();
	private final ArrayList<UpdateCallback> updates = new ArrayList<UpdateCallback>();
	private final CGPoint position = CGPoint.ccp(0, 0);
	private CCNode parent;
	private float anchorX = 0.5f, anchorY = 0.5f, scale = 1, width, height;
	private boolean visible = true, running;
	private int tag, zOrder;

	public static CCNode node() {
		return new CCNode();
	}

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	/** Children stay in z order; among equal z, the later one comes last. */
	public void addChild(CCNode child, int z) {
		int index = children.size();
		while (index > 0 && children.get(index - 1).zOrder > z)
			index--;
		child.zOrder = z;
		child.parent = this;
		children.add(index, child);
		if (running)
			child.onEnter();
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null) {
			parent.children.remove(this);
			parent = null;
		}
		if (running)
			onExit();
		if (cleanup) {
			stopAllActions();
			updates.clear();
		}
	}

	public void onEnter() {
		running = true;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onEnter();
	}

	public void onExit() {
		running = false;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onExit();
	}

	/** The action starts from the node's state now and advances while the node is running. */
	public void runAction(CCFiniteTimeAction action) {
		action.start(this);
		actions.add(action);
	}

	public void stopAllActions() {
		actions.clear();
	}

	public void schedule(UpdateCallback callback) {
		if (!updates.contains(callback))
			updates.add(callback);
	}

	public void unschedule(UpdateCallback callback) {
		updates.remove(callback);
	}

	/** One frame of dt seconds for this subtree. What a callback removes or stops is skipped. */
	void tick(float dt) {
		for (UpdateCallback callback : new ArrayList<UpdateCallback>(updates)) {
			if (running && updates.contains(callback))
				callback.update(dt);
		}
		for (CCFiniteTimeAction action : new ArrayList<CCFiniteTimeAction>(actions)) {
			if (running && actions.contains(action)) {
				action.step(dt);
				if (action.isDone())
					actions.remove(action);
			}
		}
		for (CCNode child : new ArrayList<CCNode>(children)) {
			if (child.running)
				child.tick(dt);
		}
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public boolean isRunning() {
		return running;
	}

	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}

	public CGPoint getPositionRef() {
		return position;
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	protected void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** The node's rectangle in its parent's coordinates, from position, anchor, size and scale. */
	public CGRect getBoundingBox() {
		return CGRect.make(position.x - anchorX * width * scale, position.y - anchorY * height * scale,
				width * scale, height * scale);
	}
}
