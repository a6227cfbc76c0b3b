/*
 * Launches MainActivity with no asserts, idles the main looper for two seconds, then prints the
 * visible scene tree to standard output.
 */
package com.galririx.saga;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: does the host's part for MainActivity and prints the running scene
 * (`mvn -q test -Dtest=Launch`).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() {
		// Launch does not extend GameHarness, so it mounts external storage itself, as resetState
		// does.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		print(CCDirector.sharedDirector().getRunningScene(), "");
	}

	/**
	 * Depth first, two more spaces per level; a hidden node is skipped together with its whole
	 * subtree.
	 */
	private static void print(CCNode node, String indent) {
		if (!node.getVisible())
			return;
		String what = node.getClass().getSimpleName();
		if (node instanceof CCSprite)
			what = ((CCSprite) node).getFrameName();
		else if (node instanceof CCBitmapFontAtlas)
			what = "\"" + ((CCBitmapFontAtlas) node).getString() + "\"";
		System.out.println(indent + what + " at (" + node.getPositionRef().x + ", "
				+ node.getPositionRef().y + ")");
		for (CCNode child : node.getChildren())
			print(child, indent + "  ");
	}
}
