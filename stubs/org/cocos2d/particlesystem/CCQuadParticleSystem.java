/* Stand-in for cocos2d-android's CCQuadParticleSystem (the engine is served by no registry): an
 * emitter node that, once started, stays active for its duration. No particle is drawn. */
package org.cocos2d.particlesystem;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCNode;

public class CCQuadParticleSystem extends CCNode implements UpdateCallback {
	private float duration, elapsed;
	private boolean active;

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void resetSystem() {
		elapsed = 0;
		active = true;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		schedule(this);
	}

	@Override
	public void update(float dt) {
		elapsed += dt;
		if (elapsed >= duration)
			active = false;
	}
}
