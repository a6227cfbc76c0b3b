/*
 * Builds the main menu: a background sprite and one menu of four tap buttons plus a music toggle,
 * all wired to one handler that branches on each item's tag. The handler starts a new or saved
 * game, opens high scores, asks the activity for a rating, or flips the stored "sound" setting.
 * Menu music starts on entering the stage when that setting is on.
 */
package com.galririx.saga.layer;

import com.galririx.saga.MainActivity;
import com.galririx.saga.manager.LocalDataManager;
import com.galririx.saga.manager.SceneManager;
import com.galririx.saga.manager.SoundManager;
import com.galririx.saga.util.MapUtil;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

public class GameMenuLayer extends CCLayer {

	public GameMenuLayer() {
		initBg();
		initMenus();
		initRect();
	}

	private void initRect() {

	}


	private void initBg() {
		CCSprite bg = CCSprite.sprite("background_menu.jpg",true);
		bg.setPosition(240, 400);
		addChild(bg);
	}

	private void initMenus() {
		
		//new game
		
			CCSprite newgame = CCSprite.sprite(
					"button_level1_01.png",true);
			CCSprite newgame_1 = CCSprite.sprite("button_level1_02.png",true);
			// The target and the string "ccsmenuselect" make the menu call that method by name, so
			// renaming it breaks every item here.
			CCMenuItemSprite newGameitem = CCMenuItemSprite
					.item(newgame, newgame_1,
							this, "ccsmenuselect");
			// The tag is all ccsmenuselect uses to tell items apart, so tags 1 to 5 must stay
			// unique and match its cases.
			newGameitem.setTag(1);
			newGameitem.setPosition(240, 470);
		
		//resume game
		
			CCSprite resumegame = CCSprite.sprite(
					"button_level2_01.png",true);
			CCSprite resumegame_1 = CCSprite.sprite("button_level2_02.png",true);
			CCMenuItemSprite resumeGameitem = CCMenuItemSprite
					.item(resumegame, resumegame_1,
							this, "ccsmenuselect");
			resumeGameitem.setTag(2);
			resumeGameitem.setPosition(240, 365);
	
		
		//high score
		
			CCSprite highgame = CCSprite.sprite(
					"button_level3_01.png",true);
			CCSprite highgame_1 = CCSprite.sprite("button_level3_02.png",true);
			CCMenuItemSprite highGameitem = CCMenuItemSprite
					.item(highgame, highgame_1,
							this, "ccsmenuselect");
			highGameitem.setTag(3);
			highGameitem.setPosition(240, 260);
		
			
			//rate game
			
			CCSprite rategame = CCSprite.sprite(
					"rate.png",true);
			CCSprite rategame_1 = CCSprite.sprite("rate.png",true);
			CCMenuItemSprite rateGame = CCMenuItemSprite
					.item(rategame, rategame_1,
							this, "ccsmenuselect");
			rateGame.setTag(4);
			rateGame.setPosition(420, 120);
			
			
		//music game
			CCSprite soundgame = CCSprite.sprite(
					"button_music.png",true);
			CCSprite soundgame_1 = CCSprite.sprite("button_music.png",true);
			CCSprite soundselectgame = CCSprite.sprite("button_music_disabled.png",true);
			CCSprite soundselectgame_1 = CCSprite.sprite("button_music_disabled.png",true);
			CCMenuItem sounditem = CCMenuItemSprite.item(soundgame, soundgame_1);
			CCMenuItem soundselectitem = CCMenuItemSprite.item(soundselectgame, soundselectgame_1);
			// Index 0 shows the music image and index 1 the disabled image; the toggle steps
			// between them on each tap while the handler updates the stored setting.
			CCMenuItemToggle soundGame = CCMenuItemToggle
					.item(this, "ccsmenuselect",
							sounditem, soundselectitem);
			// The "sound" setting defaults to true when never written, so the toggle starts on the
			// image matching it.
			boolean hassound =(Boolean)LocalDataManager.getInstance().readSetting("sound",true);
			if(hassound){
				soundGame.setSelectedIndex(0);
			}else{
				soundGame.setSelectedIndex(1);
			}
			soundGame.setPosition(420, 210);
			soundGame.setTag(5);
			
		CCMenu menus = CCMenu.menu(newGameitem,resumeGameitem,highGameitem,rateGame,soundGame);
		// Placing the menu at the origin makes the item positions above plain layer coordinates.
		menus.setPosition(0, 0);
		addChild(menus);
	
	}
	
	/**
	 * Runs each time the layer enters the stage, so the looped menu music restarts whenever the
	 * menu is shown with sound on.
	 */
	public void onEnter(){
		super.onEnter();
		setIsTouchEnabled(true);
		initSound();
	}
	
	private void initSound() {
		boolean hassound =(Boolean)LocalDataManager.getInstance().readSetting("sound",true);
		if(hassound){
			SoundManager.sharedSoundManager().playSound(SoundManager.GameMenuBg, true);
		}
	}
	
	public void ccsmenuDonw() {

	}
	
	public void ccsmenuselect(Object obj) {
		CCMenuItem item = (CCMenuItem) obj;
		switch (item.getTag()) {
		case 1://开始游戏
			SoundManager.sharedSoundManager().playEffect(SoundManager.ButtonClick);
			// Resets map data, while case 2 reads saved data instead; both then go through the
			// load scene.
			MapUtil.initNewData();
			SceneManager.sharedSceneManager().replaceTo(SceneManager.SCENE_LOAD);
			break;
		case 2://继续游戏
			SoundManager.sharedSoundManager().playEffect(SoundManager.ButtonClick);
			MapUtil.readLocalData();
			SceneManager.sharedSceneManager().replaceTo(SceneManager.SCENE_LOAD);
			break;
		case 3://高分排行
			SoundManager.sharedSoundManager().playEffect(SoundManager.ButtonClick);
			SceneManager.sharedSceneManager().replaceTo(SceneManager.SCENE_HSCORE);
			break;
		case 4://评分
			SoundManager.sharedSoundManager().playEffect(SoundManager.ButtonClick);
			ratingMe();
			break;
		case 5:
			SoundManager.sharedSoundManager().playEffect(SoundManager.ButtonClick);
			boolean hassound =(Boolean)LocalDataManager.getInstance().readSetting("sound",true);
			// pauseSound checks the setting itself, so it must run while the setting is still
			// true; writing false first would leave the music playing.
			if(hassound){
				SoundManager.sharedSoundManager().pauseSound();
				LocalDataManager.getInstance().writeSetting("sound", false);
			}else{
				SoundManager.sharedSoundManager().playSound(SoundManager.GameMenuBg, true);
				LocalDataManager.getInstance().writeSetting("sound", true);
			}
			break;

		default:
			break;
		}
	}
	
	protected void ratingMe(){
		// Skips the request when the director has no activity; otherwise the activity must be a
		// MainActivity or the cast throws.
		if(CCDirector.sharedDirector().getActivity() != null){
			MainActivity mainactivity = (MainActivity) CCDirector.sharedDirector().getActivity();
			mainactivity.rateMe();
		}
	}
	


}
