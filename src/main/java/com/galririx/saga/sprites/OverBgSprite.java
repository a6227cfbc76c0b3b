/*
 * Game-over panel that drops onto the screen showing remaining pops, an end bonus and a total.
 * beginShow runs the elastic drop and sets isDown when it ends. Callers then call changeScore
 * repeatedly, each call moving part of the bonus into the total label, until it returns true.
 */
package com.galririx.saga.sprites;

import com.galririx.saga.util.Game;

import org.cocos2d.actions.ease.CCEaseElasticInOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;

public class OverBgSprite extends CCSprite {
	/**
	 * Becomes true only when the drop animation's callback runs.
	 */
	private boolean isDown;
	private CCBitmapFontAtlas remainnumber, totalscore, extrascore;
	/**
	 * exscore is the bonus still to add; addscore is the total currently shown.
	 */
	private int exscore, addscore;

	public OverBgSprite(int remain, int score) {
		super("gameoverbg.png", true);
		initRemain(remain, score);
		initData();
	}

	/**
	 * Starts at y 920 (800 + 120), above the screen; beginShow's 520 drop lands it at 400.
	 */
	private void initData() {
		isDown = false;
		setPosition(240, Game.GameHeight + 120);
	}

	private void initRemain(int remain, int score) {
		int rscore = 0;
		// bonus grows with each pop fewer than PopCountX left on the board
		int x = Game.PopCountX - remain;
		if (x <= 0) {
			rscore = 0;
		} else {
			// For example remain 4 gives x 6, (7 * 6) / 2 = 21, times 40 = 840; the result is
			// always a multiple of 40.
			rscore = ((x + 1) * x) / 2 * 40;
		}
		exscore = rscore;
		remainnumber = CCBitmapFontAtlas.bitmapFontAtlas(remain + "",
				"gameover.fnt");
		remainnumber.setAnchorPoint(0, 0.5f);
		remainnumber.setPosition(190, 155);

		extrascore = CCBitmapFontAtlas.bitmapFontAtlas(rscore + "",
				"gameover.fnt");
		extrascore.setAnchorPoint(0, 0.5f);
		extrascore.setPosition(190, 108);

		totalscore = CCBitmapFontAtlas.bitmapFontAtlas(score + "",
				"gameover.fnt");
		totalscore.setAnchorPoint(0, 0.5f);
		totalscore.setPosition(190, 60);

		addChild(remainnumber);
		addChild(extrascore);
		addChild(totalscore);

		// addscore counts up from the base score while changeScore drains exscore.
		addscore = score;
	}

	public void beginShow() {
		CCEaseElasticInOut inout = CCEaseElasticInOut.action(
				CCMoveBy.action(2, CGPoint.ccp(0.0f, -520)), 0.5f);
		runAction(CCSequence.actions(inout, CCCallFunc.action(this,
				"ccsshowDonw")));
	}

	/**
	 * Invoked by name from beginShow's CCCallFunc.
	 */
	public void ccsshowDonw() {
		isDown = true;
	}

	/**
	 * Returns true once the bonus is spent. Since the bonus is a multiple of 40, each band lands
	 * exactly on its bound and the bonus ends at zero: 840 takes 34 steps of 10, 80 of 5, 25 of 2
	 * and 50 of 1.
	 */
	public boolean changeScore() {
		if (exscore <= 0)
			return true;
		int count = 0;
		if (exscore > 1000) {
			count = 20;
		} else if (exscore > 500) {
			count = 10;
		} else if (exscore > 100) {
			count = 5;
		} else if (exscore > 50) {
			count = 2;
		} else {
			count = 1;
		}
		exscore -= count;
		addscore += count;
		totalscore.setString(addscore + "");
		return false;
	}

	public boolean isDown() {
		return isDown;
	}

	public void setDown(boolean isDown) {
		this.isDown = isDown;
	}

}
