/* Stand-in for cocos2d-android's CCDirector (the engine is served by no registry): runs one scene at
 * a time and, on the main thread, one frame per animation interval that steps every scheduled
 * update and running action by the time elapsed; it hands the GL view's touches to the
 * touch-enabled layers. There is no GL: nothing is drawn. */
package org.cocos2d.nodes;

import java.util.ArrayList;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;

public class CCDirector {
	private static CCDirector _sharedDirector;
	private Activity activity;
	private View view;
	private CCScene runningScene;
	private float screenWidth = 480, screenHeight = 800;
	private double animationInterval = 1.0 / 60;
	private boolean paused, ended;
	private long lastFrame;
	private Handler handler;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			if (!ended)
				handler.postDelayed(this, (long) (animationInterval * 1000));
			if (!paused && runningScene != null)
				((CCNode) runningScene).tick((now - lastFrame) / 1000f);
			lastFrame = now;
		}
	};

	public static CCDirector sharedDirector() {
		if (_sharedDirector == null)
			_sharedDirector = new CCDirector();
		return _sharedDirector;
	}

	public Activity getActivity() {
		return activity;
	}

	/** The GL view's activity becomes the director's. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** Starts the frame loop on the main thread for this view. */
	public void attachInView(View view) {
		this.view = view;
		if (handler != null)
			handler.removeCallbacks(frame);
		handler = new Handler(Looper.getMainLooper());
		paused = false;
		ended = false;
		lastFrame = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	public void setScreenSize(float width, float height) {
		screenWidth = width;
		screenHeight = height;
	}

	public void setDisplayFPS(boolean display) {
	}

	public void setAnimationInterval(double seconds) {
		animationInterval = seconds;
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
	}

	/** The old scene leaves and the new one enters at once. */
	public void replaceScene(CCScene scene) {
		CCScene old = runningScene;
		runningScene = scene;
		if (old != null)
			old.onExit();
		scene.onEnter();
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public boolean getIsPaused() {
		return paused;
	}

	public void end() {
		ended = true;
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	/** A view point (origin top-left, view pixels) in the logical size (origin bottom-left). */
	public CGPoint convertToGL(CGPoint point) {
		float width = view != null && view.getWidth() > 0 ? view.getWidth() : screenWidth;
		float height = view != null && view.getHeight() > 0 ? view.getHeight() : screenHeight;
		return CGPoint.ccp(point.x * screenWidth / width, screenHeight - point.y * screenHeight / height);
	}

	/** Hands a touch to each touch-enabled layer of the running scene that is still running. */
	public boolean dispatchTouch(MotionEvent event) {
		ArrayList<CCLayer> layers = new ArrayList<CCLayer>();
		if (runningScene != null)
			collectLayers(runningScene, layers);
		for (CCLayer layer : layers) {
			if (!layer.isRunning() || !layer.isTouchEnabled())
				continue;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				layer.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				layer.ccTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				layer.ccTouchesEnded(event);
				break;
			}
		}
		return true;
	}

	private void collectLayers(CCNode node, ArrayList<CCLayer> layers) {
		if (node instanceof CCLayer)
			layers.add((CCLayer) node);
		for (CCNode child : node.getChildren())
			collectLayers(child, layers);
	}
}
