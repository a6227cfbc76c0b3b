/*
 * Builds a static high-score screen. The constructor stacks a background, a header strip and a
 * title image, then adds one bitmap-font label per score from MapUtil.highscores. The scores are
 * read once at construction, so a later change shows only when the layer is rebuilt.
 */
package com.galririx.saga.layer;

import com.galririx.saga.util.MapUtil;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;

public class GameHScoreLayer extends CCLayer{
	public GameHScoreLayer(){
		initBg();
		initLayer();
	}
	
	private void initBg(){
		CCSprite bg = CCSprite.sprite("background_main.jpg",true);
		bg.setPosition(240,400);
		addChild(bg);
		CCSprite bg_1 = CCSprite.sprite("hengtiao.png",true);
		bg_1.setPosition(240,740);
		addChild(bg_1);
		CCSprite hsbg = CCSprite.sprite("hscores.png",true);
		hsbg.setPosition(240,665);
		addChild(hsbg);
	}
	
	private void initLayer(){
		// This reads ten entries, so highscores needs at least ten. Rows are 48 apart, from y=600
		// down to 600-9*48=168.
		for(int i=0;i<10;i++){
			// Prefixing a space converts the int score to the label string.
			CCBitmapFontAtlas score = CCBitmapFontAtlas.bitmapFontAtlas(" "+MapUtil.highscores[i], "bestscore.fnt");
			score.setPosition(240, 600-i*48);
			addChild(score);
		}
	}

}
