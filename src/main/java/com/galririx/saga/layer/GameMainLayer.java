/*
 * Runs one level of a tap-to-clear board game on a grid of numbered cells, drawing one sprite per
 * occupied cell. Two int grids hold the board: numbermaps is the committed board, and numberrecord
 * is a working copy where a first tap flood-fills the touched group as toclear and highlights it.
 * A second tap on a marked cell removes the group, shifts the remaining cells toward index 0
 * within each column and then across columns, adds score, commits the record and animates sprites
 * to their new slots. Touches are blocked while those moves run. When no two equal cells touch,
 * update waits for the overlay sprite and then applies the end bonus and the level result.
 */
package com.galririx.saga.layer;

import android.view.MotionEvent;

import com.galririx.saga.manager.LocalDataManager;
import com.galririx.saga.manager.SceneManager;
import com.galririx.saga.manager.SoundManager;
import com.galririx.saga.sprites.CheerSprite;
import com.galririx.saga.sprites.GameOverSprite;
import com.galririx.saga.sprites.OverBgSprite;
import com.galririx.saga.sprites.PopSprite;
import com.galririx.saga.util.Game;
import com.galririx.saga.util.MapUtil;

import java.util.ArrayList;
import java.util.LinkedList;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class GameMainLayer extends CCLayer implements UpdateCallback {

	// --------------------------------------------------GameAttribute
	public static final int isnull = -2;

	/**
	 * Marks cells of the current selection in numberrecord, so no real cell value may equal it;
	 * isnull marks empty cells in both grids.
	 */
	public static final int toclear = -1;

	/**
	 * Touch area of 460 by 460 at the MapUtil offsets, which is ten 46-pixel cells on each side.
	 */
	public CGRect gameRect;

	public PopSprite[][] pops;

	/**
	 * Per-column sprite lists. Index j matches row j only while the empty cells of a column sit
	 * after all of its occupied cells, which clearendPops keeps true by shifting.
	 */
	private ArrayList<ArrayList<PopSprite>> popLists;

	/**
	 * Sprites of the current selection; its size sets both the score preview and the points added.
	 */
	private ArrayList<PopSprite> clearpoplist;

	/**
	 * Working copy of numbermaps; it holds selection marks and is shifted first when a group is
	 * removed.
	 */
	private int[][] numberrecord;

	/**
	 * Committed board, used for saving, for game-over checks and for finding each sprite's target
	 * slot.
	 */
	private int[][] numbermaps;

	/**
	 * False while sprites are moving, so taps cannot change the board mid-animation.
	 */
	private boolean cantouch;

	/**
	 * Longest move time in the current checkMap pass; touch stays locked for this long.
	 */
	private float maxdelaytime;

	private int score;

	private int targetscore;

	/**
	 * Idle emitters waiting for use, with emitterShows holding the ones currently on the layer.
	 */
	private LinkedList<CCQuadParticleSystem> emitterList;

	private ArrayList<CCQuadParticleSystem> emitterShows;

	// --------------------------------------------------GameUI

	private CCBitmapFontAtlas scorebf;

	private CCBitmapFontAtlas targetscorebf;

	/**
	 * Despite its name, shows the score preview for a pending selection.
	 */
	private CCBitmapFontAtlas gameover;

	private CCBitmapFontAtlas gamelevel;

	private CCBitmapFontAtlas gamemaxscore;

	private OverBgSprite oversp;

	// --------------------------------------------------GameData

	private int currentLevel;

	/**
	 * Cells left at game over; it feeds both the overlay and the end bonus.
	 */
	private int remaincount;

	/**
	 * Keeps the target-reached sound from playing more than once.
	 */
	private boolean isTargetReached;

	private boolean isgameover;

	private boolean isGameWin;

	/**
	 * The order matters: initScore fills the values that initLayer prints, and initMaps fills
	 * numbermaps before initPops builds sprites from it.
	 */
	public GameMainLayer() {
		super();
		initScore();
		initData();
		initBg();
		initLayer();
		initMaps();
		initPops();
		initParticles();
	}

	private void initBg() {
		CCSprite bg = CCSprite.sprite("background_main.jpg", true);
		bg.setPosition(240, 400);
		addChild(bg);

		CCSprite hengtiaoBg = CCSprite.sprite("hengtiao.png", true);
		hengtiaoBg.setPosition(240, 740);
		addChild(hengtiaoBg);

		CCSprite backgame = CCSprite.sprite("button_home_01.png", true);
		CCSprite backgamePressed = CCSprite.sprite("button_home_02.png", true);
		// The callback is looked up by its method name, so ccsmenuselect must stay public and keep
		// that name.
		CCMenuItemSprite backitem = CCMenuItemSprite.item(backgame,
				backgamePressed, this, "ccsmenuselect");

		backitem.setPosition(54, 760);
		// The tag picks the branch in ccsmenuselect: 0 goes home and 1 saves.
		backitem.setTag(0);

		CCSprite savegame = CCSprite.sprite("save_01.png", true);
		CCSprite savegamePressed = CCSprite.sprite("save_02.png", true);
		CCMenuItemSprite saveitem = CCMenuItemSprite.item(savegame,
				savegamePressed, this, "ccsmenuselect");

		saveitem.setPosition(410, 760);
		saveitem.setTag(1);

		CCMenu menus = CCMenu.menu(backitem, saveitem);
		menus.setPosition(0, 0);
		addChild(menus);

	}

	public void ccsmenuselect(Object sender) {
		CCMenuItem item = (CCMenuItem) sender;
		switch (item.getTag()) {
		case 0: // 返回主菜单
			SoundManager.sharedSoundManager().playEffect(SoundManager.ButtonClick);
			SceneManager.sharedSceneManager().replaceTo(SceneManager.SCENE_MENU);
			break;
		case 1: // 保存游戏
			SoundManager.sharedSoundManager().playEffect(SoundManager.ButtonClick);
			// Saves numbermaps, the committed board, so a pending selection is not saved.
			MapUtil.saveGame(currentLevel, score, numbermaps);
			break;
		}
	}

	private void initScore() {
		currentLevel = MapUtil.currentLevel;
		score = MapUtil.currentScore;
		targetscore = MapUtil.getTargetScore(currentLevel);
	}

	private void initLayer() {
		CCSprite gamecurscoresp = CCSprite.sprite("score.png", true);
		gamecurscoresp.setAnchorPoint(0.5f, 0.5f);
		gamecurscoresp.setPosition(240, 650);
		addChild(gamecurscoresp);

		// All value labels stay hidden until ccsgameStart, two seconds after onEnter.
		scorebf = CCBitmapFontAtlas.bitmapFontAtlas("" + score, "gameload.fnt");
		scorebf.setAnchorPoint(0.5f, 0.5f);
		scorebf.setPosition(240, 620);
		scorebf.setScale(0.9f);
		scorebf.setVisible(false);
		addChild(scorebf);

		CCSprite gametarscoresp = CCSprite.sprite("loadtarget.png", true);
		gametarscoresp.setAnchorPoint(1, 0.5f);
		gametarscoresp.setPosition(350, 690);
		addChild(gametarscoresp);

		targetscorebf = CCBitmapFontAtlas.bitmapFontAtlas("" + targetscore,
				"gameload.fnt");
		targetscorebf.setAnchorPoint(0, 0.5f);
		targetscorebf.setPosition(360, 687);
		targetscorebf.setVisible(false);
		addChild(targetscorebf);

		CCSprite gamelevelsp = CCSprite.sprite("loadlevel.png", true);
		gamelevelsp.setAnchorPoint(1, 0.5f);
		gamelevelsp.setPosition(187, 690);
		addChild(gamelevelsp);

		gamelevel = CCBitmapFontAtlas
				.bitmapFontAtlas("" + currentLevel, "gameload.fnt");
		gamelevel.setAnchorPoint(0, 0.5f);
		gamelevel.setPosition(197, 686);
		gamelevel.setVisible(false);
		addChild(gamelevel);

		gameover = CCBitmapFontAtlas.bitmapFontAtlas("0", "gameload.fnt");
		gameover.setAnchorPoint(0.5f, 0.5f);
		gameover.setPosition(240, 590);
		gameover.setScale(0.9f);
		gameover.setVisible(false);
		addChild(gameover);

		CCSprite gamehscoresp = CCSprite.sprite("bestscore.png", true);
		gamehscoresp.setAnchorPoint(1, 0.5f);
		gamehscoresp.setPosition(230, 778);
		addChild(gamehscoresp);

		// The best score shown comes from the first entry of MapUtil.highscores.
		gamemaxscore = CCBitmapFontAtlas.bitmapFontAtlas(""
				+ MapUtil.highscores[0], "bestscore.fnt");
		gamemaxscore.setAnchorPoint(0, 0.5f);
		gamemaxscore.setPosition(250, 776);
		gamemaxscore.setVisible(false);
		addChild(gamemaxscore);

	}

	private void initParticles() {
		emitterList = new LinkedList<CCQuadParticleSystem>();
		emitterShows = new ArrayList<CCQuadParticleSystem>();
		// The pool size caps how many bursts can show at once; each burst lasts 0.5 seconds before
		// checkParticles returns it.
		for (int i = 0; i < Game.PopMaxParticleCount; i++) {
			CCQuadParticleSystem emitter = new CCQuadParticleSystem();
			emitter.setDuration(0.5f);
			emitterList.add(emitter);
		}
	}

	private void initMaps() {
		numberrecord = new int[Game.PopCountX][Game.PopCountY];
		numbermaps = new int[Game.PopCountX][Game.PopCountY];
		initNumbers();
		// copyfrommap copies numbermaps into numberrecord, and copyfromRecord copies the other
		// way.
		copyfrommap();
	}

	private void initNumbers() {
		for (int i = 0; i < Game.PopCountX; i++) {
			for (int j = 0; j < Game.PopCountY; j++) {
				numbermaps[i][j] = MapUtil.curmap[i][j];
			}
		}
	}

	private void copyfromRecord() {
		for (int i = 0; i < Game.PopCountX; i++) {
			for (int j = 0; j < Game.PopCountY; j++) {
				numbermaps[i][j] = numberrecord[i][j];
			}
		}
	}

	private void copyfrommap() {
		for (int i = 0; i < Game.PopCountX; i++) {
			for (int j = 0; j < Game.PopCountY; j++) {
				numberrecord[i][j] = numbermaps[i][j];
			}
		}
	}

	/**
	 * Sprites start high above their slots, at y 850 and up, and the checkMap call in onEnter
	 * moves them down into place. Empty cells get no sprite, so each list holds only the occupied
	 * cells of its column.
	 */
	private void initPops() {
		clearpoplist = new ArrayList<PopSprite>();

		popLists = new ArrayList<ArrayList<PopSprite>>();
		for (int i = 0; i < Game.PopCountX; i++) {
			ArrayList<PopSprite> xlist = new ArrayList<PopSprite>();
			for (int j = 0; j < Game.PopCountY; j++) {
				int cout = numbermaps[i][j];
				if (cout != isnull) {
					PopSprite sp = new PopSprite(String
							.format("ball_%d.png", cout));
					sp.setPosition(i * 46 + 37, j * 46 + 850);
					addChild(sp);
					xlist.add(sp);
				}
			}
			popLists.add(xlist);
		}
	}

	private void initData() {
		isgameover = false;
		oversp = null;
		remaincount = 0;
		isTargetReached = false;
		isGameWin = false;
		cantouch = true;
		maxdelaytime = 0;

		gameRect = CGRect.make(MapUtil.diffx, MapUtil.diffy, 460, 460);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Makes update run every frame until it unschedules itself after game over.
		this.schedule(this);

		initSound();

		checkMap();

		// Touches start in ccsgameStart after two seconds, which leaves time for the opening drop.
		runAction(CCSequence.actions(CCDelayTime.action(2),
				CCCallFunc.action(this, "ccsgameStart")));

	}

	private void initSound() {

		// With no stored setting, sound counts as on.
		Boolean hassound = (Boolean) LocalDataManager.getInstance()
				.readSetting("sound", true);
		if (hassound) {
			/** 首先设置播放背景音乐 */
			SoundManager.sharedSoundManager().playSound(SoundManager.GameBg, true);
		}
	}

	public void ccsgameStart() {
		this.setIsTouchEnabled(true);
		scorebf.setVisible(true);
		targetscorebf.setVisible(true);
		gamelevel.setVisible(true);
		gamemaxscore.setVisible(true);

	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint uip = CGPoint.ccp(event.getX(), event.getY());
		CGPoint glp = CCDirector.sharedDirector().convertToGL(uip);

		// Taps are ignored outside the board, while sprites move, and after game over.
		if (CGRect.containsPoint(gameRect, glp) && cantouch && !isgameover) {

			checkTouch(glp);
		}

		return super.ccTouchesBegan(event);
	}

	private void checkTouch(CGPoint glp) {

		// Integer division maps a point to a cell; for example, a point 100 pixels right of diffx
		// falls in column 2.
		int x = (int) ((glp.x - MapUtil.diffx) / 46);
		int y = (int) ((glp.y - MapUtil.diffy) / 46);

		int checkTag = numberrecord[x][y];

		// A tap on an unmarked cell builds a new selection, while a tap on a marked cell confirms
		// and clears it.
		if (checkTag != isnull) {
			if (checkTag != toclear) {
				clearData();
				checkfirstTouch(x, y, checkTag);
				boomPopSprites();
			} else {
				clearendPops();
				// toAddScore must run before anything resets clearpoplist, and copyfromRecord must
				// commit the shifted record before checkMap reads numbermaps.
				toAddScore();
				copyfromRecord();
				checkMap();

				checkGamestatus();

			}
		}
	}

	/**
	 * The two-second delay lets the last drop finish before the game-over overlay appears.
	 */
	private void checkGamestatus() {
		if (checkGameOver()) {
			runAction(CCSequence.actions(CCDelayTime.action(2),
					CCCallFunc.action(this, "ccsgameover")));
		}
	}

	public void ccsgameover() {

		// Setting isgameover blocks touches and lets update start driving the overlay.
		isgameover = true;

		remainnumber();
		initOverSp();

	}
	
	private void initOverSp() {
		oversp = new OverBgSprite(remaincount, score);
		oversp.beginShow();
		addChild(oversp);
	}
	
	/**
	 * Counts non-empty cells into remaincount, which is only zeroed in initData.
	 */
	private void remainnumber() {

		for (int i = 0; i < Game.PopCountX; i++) {
			for (int j = 0; j < Game.PopCountY; j++) {
				if (numbermaps[i][j] != isnull) {
					remaincount++;
				}
			}
		}

	}

	/**
	 * Called five seconds after gameover(): a win loads the next level, and anything else returns
	 * to the menu.
	 */
	public void ccsgametochange() {
		if (isGameWin) { // 闯关成功
			SceneManager.sharedSceneManager().replaceTo(SceneManager.SCENE_LOAD);
		} else {
			SceneManager.sharedSceneManager().replaceTo(SceneManager.SCENE_MENU);
		}

	}

	private void gameover() {

		checkTotalScore();

		// A win needs a score strictly above the target; an equal score counts as a loss.
		if (score > targetscore) {

			GameOverSprite chersp = new GameOverSprite("label_effect_nextlevel.png");
			addChild(chersp, 2);
			chersp.beginShow();
			SoundManager.sharedSoundManager().playEffect(SoundManager.GameWin);
			isGameWin = true;
			// Moves MapUtil to the next level and carries the score into it before the scene
			// change.
			MapUtil.currentLevel++; // 闯关成功
			MapUtil.currentScore = score;
			MapUtil.initCurMaps();

		} else {
			GameOverSprite chersp = new GameOverSprite("label_effect_lose.png");
			addChild(chersp, 2);
			chersp.beginShow();
			SoundManager.sharedSoundManager().playEffect(SoundManager.GameOver);
			isGameWin = false;
			MapUtil.currentScore = score;// 改变分数
			MapUtil.updateHScore();
			MapUtil.initNewData();// 重置
		}

	}

	private void checkTotalScore() {
		// Bonus is 40 times a triangular number; for example, with PopCountX at 10 and 3 cells
		// left, diff is 7, so 8*7/2 = 28 and the bonus is 1120.
		int remaindiff = Game.PopCountX - remaincount;
		if (remaindiff > 0) {
			score += ((1 + remaindiff) * remaindiff / 2) * 40;
		}
	}

	/**
	 * Returns true only when no occupied cell has an equal neighbour. checkgameover returns false
	 * as soon as it finds a matching neighbour, and empty neighbours never match because the
	 * caller skips empty cells.
	 */
	private boolean checkGameOver() {
		for (int i = 0; i < Game.PopCountX; i++) {
			for (int j = 0; j < Game.PopCountY; j++) {
				int value = numbermaps[i][j];
				if (value != isnull) {
					if (!checkgameover(i, j, value))
						return false;
				}
			}
		}
		return true;
	}

	private boolean checkgameover(int x, int y, int checkTag) {

		if (x > 0) {
			if (numbermaps[x - 1][y] == checkTag) {
				return false;
			}
		}

		if (y > 0) {
			if (numbermaps[x][y - 1] == checkTag) {
				return false;
			}
		}

		// The literal 9 as the last index assumes a 10-by-10 board, as do the loops in
		// clearendPops and checkfirstTouch.
		if (x < 9) {
			if (numbermaps[x + 1][y] == checkTag) {
				return false;
			}
		}

		if (y < 9) {
			if (numbermaps[x][y + 1] == checkTag) {
				return false;
			}
		}

		return true;
	}

	private void clearData() {
		cantouch = true;
		copyfrommap();
		clearselectedPop();
	}

	private void clearselectedPop() {
		for (PopSprite sp : clearpoplist) {
			sp.hideBorder();
		}
		clearpoplist.clear();
	}

	/**
	 * Collects marked sprites by row index, relying on the column-list invariant. For example, 4
	 * cells preview 4*20 = 80 points.
	 */
	private void boomPopSprites() {

		for (int i = 0; i < Game.PopCountX; i++) {
			ArrayList<PopSprite> xlist = popLists.get(i);
			for (int j = 0; j < Game.PopCountY; j++) {
				if (numberrecord[i][j] == toclear) {
					PopSprite sp = xlist.get(j);
					clearpoplist.add(sp);
				}
			}
		}

		int clearsize = clearpoplist.size();
		if (clearsize > 1) {
			for (int j = 0; j < clearsize; j++) {
				PopSprite sp = clearpoplist.get(j);
				sp.showBorder();
			}
			int scorecout = clearpoplist.size();
			int perscore = scorecout * 5;
			int toadd = scorecout * perscore;
			gameover.setString("" + toadd);
			gameover.setVisible(true);
			SoundManager.sharedSoundManager().playEffect(SoundManager.GameBtnselect);
		} else {
			// A lone cell is not a valid group, so clearData erases its mark and the next tap on
			// it starts a new selection.
			clearData();
		}
	}

	private void clearendPops() {

		// Walks columns and rows from the high end, so each shift only moves cells that have
		// already been visited, and a cleared cell's index stays valid.
		for (int i = 9; i >= 0; i--) {
			ArrayList<PopSprite> xlist = popLists.get(i);

			for (int j = 9; j >= 0; j--) {

				if (numberrecord[i][j] == toclear) {
					PopSprite po = xlist.get(j);
					// Removing the sprite at j shifts the list in step with the record shift
					// below.
					xlist.remove(po);
					showParticles(i, j);
					po.removeFromParentAndCleanup(true);

					for (int k = j; k < 9; k++) {
						numberrecord[i][k] = numberrecord[i][k + 1];
					}

					numberrecord[i][9] = isnull;
				}

			}

			// A column left fully empty is dropped, and an empty list is appended so popLists
			// keeps one entry per column while later columns shift toward index 0.
			boolean xshouldremove = true;
			for (int k = 9; k >= 0; k--) {
				int cout = numberrecord[i][k];
				if (cout != isnull) {
					xshouldremove = false;
				}
			}
			if (xshouldremove) {
				popLists.remove(xlist);
				popLists.add(new ArrayList<PopSprite>());
				for (int k = i; k < 9; k++) {
					for (int m = 9; m >= 0; m--) {
						numberrecord[k][m] = numberrecord[k + 1][m];
					}
				}
				for (int n = 9; n >= 0; n--) {
					numberrecord[9][n] = isnull;
				}

			}

		}

		SoundManager.sharedSoundManager().playEffect(SoundManager.GameBtnBoom);

	}

	/**
	 * Adds n*n*5 points for n cleared cells; for example, 6 cells give 180 points and the first
	 * combo label.
	 */
	private void toAddScore() {
		gameover.setVisible(false);
		int scorecout = clearpoplist.size();
		int perscore = scorecout * 5;
		int toadd = scorecout * perscore;
		score += toadd;
		scorebf.setString("" + score);

		if (scorecout >= 6) {
			SoundManager.sharedSoundManager().playEffect(SoundManager.GameCheer);
			// "label_combo_1.png" 6-7, "label_combo_2.png" 8-9,
			// "label_combo_3.png" 10-11, "label_combo_4.png" 12+
			if (scorecout >= 12) {
				CheerSprite chersp = new CheerSprite("label_combo_4.png");
				addChild(chersp, 2);
				chersp.beginShow();
			} else if (scorecout >= 10) {
				CheerSprite chersp = new CheerSprite("label_combo_3.png");
				addChild(chersp, 2);
				chersp.beginShow();
			} else if (scorecout >= 8) {
				CheerSprite chersp = new CheerSprite("label_combo_2.png");
				addChild(chersp, 2);
				chersp.beginShow();
			} else {
				CheerSprite chersp = new CheerSprite("label_combo_1.png");
				addChild(chersp, 2);
				chersp.beginShow();
			}

		}

		// isTargetReached makes the target-reached effect play only once per layer.
		if (score > targetscore && !isTargetReached) {
			SoundManager.sharedSoundManager().playEffect(SoundManager.GameAchieved);
			isTargetReached = true;
		}

	}

	private void showParticles(int i, int j) {
		// With every emitter in use, this cell gets no burst.
		CCQuadParticleSystem emitter = emitterList.poll();
		if (emitter == null) {
			return;
		}
		// The burst uses the cell's slot before the shift, which is where the sprite stood.
		CGPoint po = MapUtil.mapPoints[i][j];
		emitter.setPosition(po.x, po.y);
		emitter.resetSystem();
		addChild(emitter, 1);
		emitterShows.add(emitter);
	}

	/**
	 * Recursive flood fill over orthogonal neighbours. Marking the cell toclear before recursing
	 * means it no longer equals checkTag, so no cell is visited twice.
	 */
	private void checkfirstTouch(int x, int y, int checkTag) {

		numberrecord[x][y] = toclear;

		if (x > 0) {
			if (numberrecord[x - 1][y] == checkTag) {
				checkfirstTouch(x - 1, y, checkTag);
			}
		}
		if (y > 0) {
			if (numberrecord[x][y - 1] == checkTag) {
				checkfirstTouch(x, y - 1, checkTag);
			}
		}
		if (x < 9) {
			if (numberrecord[x + 1][y] == checkTag) {
				checkfirstTouch(x + 1, y, checkTag);
			}
		}
		if (y < 9) {
			if (numberrecord[x][y + 1] == checkTag) {
				checkfirstTouch(x, y + 1, checkTag);
			}
		}
	}

	/**
	 * Walks backwards so removing by index does not skip entries, and returns finished emitters to
	 * the pool.
	 */
	private void checkParticles() {
		for (int i = emitterShows.size() - 1; i >= 0; i--) {
			CCQuadParticleSystem emitter = emitterShows.get(i);
			if (!emitter.isActive()) {
				emitter.removeFromParentAndCleanup(true);
				emitterShows.remove(i);
				emitterList.add(emitter);
			}
		}
	}

	/**
	 * Sends every sprite toward its slot in numbermaps, then locks touch for the longest move.
	 */
	private void checkMap() {

		for (int i = 0; i < Game.PopCountX; i++) {
			for (int j = 0; j < Game.PopCountY; j++) {
				checkNumber(i, j);
			}
		}

		runDelayTime();

	}

	private void runDelayTime() {
		cantouch = false;
		runAction(CCSequence.actions(CCDelayTime.action(maxdelaytime),
				CCCallFunc.action(this, "ccsdropDown")));
	}

	/**
	 * Runs after the longest move ends, unlocking touch and resetting the timer for the next pass.
	 */
	public void ccsdropDown() {
		cantouch = true;
		maxdelaytime = 0;
	}

	private void checkNumber(int i, int j) {

		if (numbermaps[i][j] != isnull) {
			ArrayList<PopSprite> xlist = popLists.get(i);
			PopSprite pop = xlist.get(j);
			CGPoint po = MapUtil.mapPoints[i][j];

			// Move time is Manhattan distance over PopSpeed; for example, a sprite 92 pixels above
			// its slot takes 92/PopSpeed seconds.
			CGPoint subpoint = CGPoint.ccpSub(po, pop.getPositionRef());

			float time = (Math.abs(subpoint.x) + Math.abs(subpoint.y)) / Game.PopSpeed;
			checkMaxTime(time);
			// A sprite already in place gets no action, but its zero time still counts in
			// checkMaxTime.
			if (!CGPoint.equalToPoint(pop.getPositionRef(), po)) {
				pop.runAction(CCMoveTo.action(time, po));
			}

		}

	}

	private void checkMaxTime(float time) {
		if (time > maxdelaytime) {
			maxdelaytime = time;
		}
	}

	@Override
	public void update(float dt) {

		checkParticles();

		// Waits until the overlay reports isDown, and then until changeScore returns true.
		if (isgameover && oversp != null && oversp.isDown() ) {
			if( oversp.changeScore()) {
				gameover();
				runAction(CCSequence.actions(CCDelayTime.action(5),
						CCCallFunc.action(this, "ccsgametochange")));

				// Unscheduling stops update, so gameover() and the scene change run only once.
				unschedule(this);
				
			}
		
		}

	}

}
