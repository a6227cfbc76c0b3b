/* Stand-in for cocos2d-android's finite-time action (the engine is served by no registry): the
 * base of every action here. The director's frames step a running node's actions. */
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction {
	protected final float duration;
	protected float elapsed;
	protected CCNode target;

	protected CCFiniteTimeAction(float duration) {
		this.duration = duration;
	}

	public void start(CCNode node) {
		target = node;
		elapsed = 0;
	}

	/** Advances by dt seconds and applies the progress, from 0 to 1. */
	public void step(float dt) {
		elapsed += dt;
		update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	public float getDuration() {
		return duration;
	}

	public float getElapsed() {
		return elapsed;
	}

	public abstract void update(float t);

	/** A new action with the same settings, not yet started. */
	public abstract CCFiniteTimeAction copy();
}
