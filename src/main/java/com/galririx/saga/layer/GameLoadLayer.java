/*
 * Shows a level intro and then starts play. At construction it reads the current level and that
 * level's target score from MapUtil and builds two groups, the level label and the target label,
 * placed above the visible area. On entering, both groups slide down with elastic easing, and when
 * the level group's slide ends the scene manager switches to the game scene.
 */
package com.galririx.saga.layer;

import com.galririx.saga.manager.SceneManager;
import com.galririx.saga.util.MapUtil;

import org.cocos2d.actions.ease.CCEaseElasticInOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;

public class GameLoadLayer extends CCLayer{
	private int levelindex;
	private CCNode targetNode;
	private CCNode stageNode;
	private CCEaseElasticInOut inout;
	
	public GameLoadLayer(){
		initData();
		initBg();
		initLayer();
		initAction();
	}
	
	private void initBg(){
		/* Screen background */
		CCSprite bg = CCSprite.sprite("background_main.jpg",true);
		bg.setPosition(240,400);
		addChild(bg);
	}
	
	private void initData(){
		// The level is captured once; initData has to run before initLayer, which uses levelindex
		// for both labels.
		levelindex = MapUtil.currentLevel;
	}
	
	private void initAction(){
		
		// Moves 470 down over one second with ease rate 0.5; the level row goes from y=950 to 480
		// and the target row from 850 to 380.
		inout = CCEaseElasticInOut.action(CCMoveBy.action(1.0f,CGPoint.ccp(0,-470)),0.5f);
		
	}
	
	private void initLayer(){
		stageNode = CCNode.node();
		CCSprite stsp = CCSprite.sprite("loadlevel.png",true);
		CCBitmapFontAtlas stage = CCBitmapFontAtlas.bitmapFontAtlas(" "+levelindex, "gameload.fnt");
		stsp.setPosition(190, 950);
		stage.setPosition(280, 947);
		stageNode.addChild(stsp);
		stageNode.addChild(stage);
		
		targetNode = CCNode.node();
		int targetscore = MapUtil.getTargetScore(levelindex);
		CCSprite tarsp = CCSprite.sprite("loadtarget.png",true);
		CCBitmapFontAtlas targetScore = CCBitmapFontAtlas.bitmapFontAtlas(" "+targetscore, "gameload.fnt");
		tarsp.setPosition(160, 850);
		targetScore.setPosition(330, 847);
		targetNode.addChild(tarsp);
		targetNode.addChild(targetScore);
		
		addChild(stageNode);
		addChild(targetNode);
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		tostartGame();
	}
	
	private void tostartGame(){
		// Each node gets its own copy because one action instance cannot run on two nodes at once.
		targetNode.runAction(inout.copy());
		// Only the level group's sequence fires the callback; both moves share the same one-second
		// duration, so they finish together.
		stageNode.runAction(CCSequence.actions(inout.copy(),CCCallFunc.action(this,"ccsgamestart")));
	}
	
	/**
	 * Public because CCCallFunc calls it by the name "ccsgamestart"; renaming it breaks that
	 * string in tostartGame.
	 */
	public void ccsgamestart(){
		SceneManager.sharedSceneManager().replaceTo(SceneManager.SCENE_GAME);
	}

}
