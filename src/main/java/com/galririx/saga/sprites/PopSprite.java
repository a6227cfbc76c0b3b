/*
 * Board piece sprite that stores a kind tag and grid coordinates set by callers, plus a highlight
 * child sprite.
 */
package com.galririx.saga.sprites;

import org.cocos2d.nodes.CCSprite;

public class PopSprite extends CCSprite {
	/**
	 * Kept only for callers; nothing here reads these values.
	 */
	private int poptag;
	private int xtag, ytag;
	private CCSprite border;

	public PopSprite(String fileName) {
		super(fileName, true);
		initBorder();
	}

	private void initBorder() {
		border = CCSprite.sprite("ball_shader.png", true);
		border.setPosition(22.5f, 22.5f);
		addChild(border);
		// The highlight starts hidden; showBorder and hideBorder only toggle its visibility.
		hideBorder();
	}

	public void showBorder() {
		border.setVisible(true);
	}

	public void hideBorder() {
		border.setVisible(false);
	}

	public int getPoptag() {
		return poptag;
	}

	public void setPoptag(int poptag) {
		this.poptag = poptag;
	}

	public int getXtag() {
		return xtag;
	}

	public void setXtag(int xtag) {
		this.xtag = xtag;
	}

	public int getYtag() {
		return ytag;
	}

	public void setYtag(int ytag) {
		this.ytag = ytag;
	}

}
