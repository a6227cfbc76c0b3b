/* Stand-in for cocos2d-android's CCBitmapFontAtlas (the engine is served by no registry): a text
 * label in a bitmap font whose .fnt file and page image are read from the app's assets. Nothing is
 * drawn. */
package org.cocos2d.opengl;

import java.io.IOException;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.res.AssetManager;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCBitmapFontAtlas extends CCNode {
	private static final Pattern PAGE = Pattern.compile("page id=\\d+ file=\"([^\"]+)\"");
	private String text;

	public static CCBitmapFontAtlas bitmapFontAtlas(String text, String fntFile) {
		return new CCBitmapFontAtlas(text, fntFile);
	}

	protected CCBitmapFontAtlas(String text, String fntFile) {
		AssetManager assets = CCDirector.sharedDirector().getActivity().getAssets();
		try {
			Matcher page = PAGE.matcher(new Scanner(assets.open(fntFile), "UTF-8").useDelimiter("\\A").next());
			if (!page.find())
				throw new IllegalArgumentException(fntFile + " names no page");
			assets.open(page.group(1)).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read " + fntFile, e);
		}
		this.text = text;
	}

	public void setString(String text) {
		this.text = text;
	}

	public String getString() {
		return text;
	}
}
