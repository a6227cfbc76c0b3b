/* Stand-in for cocos2d-android's CCSpriteFrameCache (the engine is served by no registry): reads the
 * sprite-frame sheets (.plist) from the app's assets and keeps each frame's rectangle by name. */
package org.cocos2d.nodes;

import java.io.IOException;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.res.AssetManager;

import org.cocos2d.types.CGRect;

public class CCSpriteFrameCache {
	private static final Pattern TEXTURE = Pattern
			.compile("<key>textureFileName</key>\\s*<string>([^<]+)</string>");
	private static final Pattern FRAME = Pattern.compile("<key>([^<]+)</key>\\s*<dict>\\s*"
			+ "<key>frame</key>\\s*<string>\\{\\{(\\d+),(\\d+)\\},\\{(\\d+),(\\d+)\\}\\}</string>");
	private static CCSpriteFrameCache _sharedCache;
	private final HashMap<String, CGRect> frames = new HashMap<String, CGRect>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		if (_sharedCache == null)
			_sharedCache = new CCSpriteFrameCache();
		return _sharedCache;
	}

	/** The sheet's texture must be in the assets too. */
	public void addSpriteFrames(String plist) {
		AssetManager assets = CCDirector.sharedDirector().getActivity().getAssets();
		try {
			String text = new Scanner(assets.open(plist), "UTF-8").useDelimiter("\\A").next();
			Matcher texture = TEXTURE.matcher(text);
			if (!texture.find())
				throw new IllegalArgumentException(plist + " names no texture");
			// The texture is only opened and closed to show it exists; unlike cocos2d-android, no
			// texture is loaded.
			assets.open(texture.group(1)).close();
			Matcher frame = FRAME.matcher(text);
			// Only frames whose dict starts with a frame string {{x,y},{w,h}} are kept, as plain
			// rectangles; offsets, rotation and other sheet formats are ignored.
			while (frame.find()) {
				frames.put(frame.group(1), CGRect.make(Integer.parseInt(frame.group(2)),
						Integer.parseInt(frame.group(3)), Integer.parseInt(frame.group(4)),
						Integer.parseInt(frame.group(5))));
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read " + plist, e);
		}
	}

	CGRect getFrame(String name) {
		CGRect frame = frames.get(name);
		if (frame == null)
			throw new IllegalArgumentException("no sprite frame named " + name);
		return frame;
	}
}
