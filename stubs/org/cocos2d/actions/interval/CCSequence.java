/* Stand-in for cocos2d-android's CCSequence (the engine is served by no registry): runs its
 * actions one after another. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;
	private int current;

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		return new CCSequence(actions);
	}

	protected CCSequence(CCFiniteTimeAction[] actions) {
		super(0);
		this.actions = actions;
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		current = 0;
		actions[0].start(node);
	}

	/** Time left over when one action ends goes to the next. */
	@Override
	public void step(float dt) {
		while (current < actions.length) {
			CCFiniteTimeAction action = actions[current];
			action.step(dt);
			if (!action.isDone())
				return;
			dt = action.getElapsed() - action.getDuration();
			if (++current < actions.length)
				actions[current].start(target);
		}
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}

	@Override
	public void update(float t) {
	}

	@Override
	public CCFiniteTimeAction copy() {
		CCFiniteTimeAction[] copies = new CCFiniteTimeAction[actions.length];
		for (int i = 0; i < actions.length; i++)
			copies[i] = actions[i].copy();
		return new CCSequence(copies);
	}
}
