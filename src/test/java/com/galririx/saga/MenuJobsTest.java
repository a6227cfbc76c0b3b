/*
 * Exercises the menu and activity side: the launch layout and music, New Game, Resume, high
 * scores, the rate dialog, the stored music switch, the back key and pausing. Each test launches
 * through GameHarness, taps buttons at fixed logical points, New Game at (240, 470), Resume at
 * (240, 365), High Scores at (240, 260), Rate at (420, 120) and music at (420, 210), then checks
 * the running scene, shown names, sound state, dialogs or started intents.
 */
package com.galririx.saga;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.galririx.saga.manager.LocalDataManager;
import com.galririx.saga.scene.GameHScoreScene;
import com.galririx.saga.scene.GameLoadScene;
import com.galririx.saga.scene.GameMainScene;
import com.galririx.saga.scene.GameMenuScene;
import com.galririx.saga.sprites.PopSprite;
import com.galririx.saga.util.Game;
import com.galririx.saga.util.MapUtil;
import com.google.ads.AdView;

import java.util.List;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1 to 6, 13 and 14 of shared/JOBS.md, from the menu. */
public class MenuJobsTest extends GameHarness {

	@Test
	public void launchRunsTheMenuUnderTheBannerWithMusic() {
		write("popgamescorejewels.txt", "700,0,0,0,0,0,0,0,0,0\n");
		launch();
		// The container's first child is the GL view and the second a group holding the banner;
		// GameHarness.tap depends on the GL view being child 0.
		ViewGroup contain = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(contain.getChildAt(0) instanceof CCGLSurfaceView);
		assertTrue(((ViewGroup) contain.getChildAt(1)).getChildAt(0) instanceof AdView);
		assertEquals(700, MapUtil.highscores[0]);
		assertTrue(scene() instanceof GameMenuScene);
		// Five menu items but six shown names, because the background sprite comes first in tree
		// order.
		assertEquals(5, find(CCMenu.class).get(0).getChildren().size());
		assertEquals(asList("background_menu.jpg", "button_level1_01.png", "button_level2_01.png",
				"button_level3_01.png", "rate.png", "button_music.png"), shown());
		assertEquals(R.raw.gamemenubg, sound().getMusic());
		assertTrue(sound().isMusicPlaying() && sound().isMusicLooping());
	}

	@Test
	public void newGameShowsLevelOneThenAFreshBoard() {
		// A score left over from an earlier game, so the test can see New Game reset it to 0.
		MapUtil.currentScore = 500;
		launch();
		tap(240, 470);
		assertEquals(asList(R.raw.click), sound().getPlayingEffects());
		assertTrue(scene() instanceof GameLoadScene);
		assertTrue(shown().containsAll(asList(" 1", " 1000")));
		advance(1.1);
		assertTrue(scene() instanceof GameMainScene);
		// 100 pieces means the 10 by 10 board is full.
		assertEquals(100, find(PopSprite.class).size());
		assertEquals(1, MapUtil.currentLevel);
		assertEquals(0, MapUtil.currentScore);
	}

	@Test
	public void resumeGameRestoresTheSavedBoardLevelAndScore() {
		// An empty save exists at launch and the real one is written only afterwards, so the
		// restored board shows the file is read on the tap, not at launch.
		write("popgamedatajewels.txt", "");
		launch();
		// Every column reads 1,2,3,4,0 twice from the bottom, followed by level 3 and score 1234;
		// level 3's load screen shows the target 5000.
		write("popgamedatajewels.txt", "1,2,3,4,0,1,2,3,4,0,".repeat(10) + "3,1234\n");
		tap(240, 365);
		assertTrue(shown().containsAll(asList(" 3", " 5000")));
		advance(3.2);
		assertTrue(scene() instanceof GameMainScene);
		assertEquals("1234", label(240, 620));
		int[][] board = board();
		for (int i = 0; i < 10; i++)
			assertEquals(asList(1, 2, 3, 4, 0, 1, 2, 3, 4, 0).toString(), java.util.Arrays.toString(board[i]));
	}

	@Test
	public void highScoresListsTheSavedTable() {
		write("popgamescorejewels.txt", "900,800,700,600,500,400,300,200,100,50\n");
		launch();
		tap(240, 260);
		assertTrue(scene() instanceof GameHScoreScene);
		List<String> shown = shown();
		// The first three shown names belong to other nodes; the ten scores follow in file order,
		// each with a leading space.
		assertEquals(asList(" 900", " 800", " 700", " 600", " 500", " 400", " 300", " 200", " 100", " 50"),
				shown.subList(3, shown.size()));
	}

	@Test
	public void rateOpensTheStorePage() {
		launch();
		tap(420, 120);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getText(R.string.rate_title), shadowOf(dialog).getTitle());
		assertEquals(activity.getText(R.string.rate_message), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// advance(0) runs the main looper's pending tasks, so the click has taken effect before
		// the intent is read.
		advance(0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.galririx.saga", started.getDataString());
	}

	@Test
	public void musicToggleIsStoredAndSurvivesARestart() {
		launch();
		tap(420, 210);
		assertFalse(sound().isMusicPlaying());
		// The switch is stored as a Boolean under "sound"; readSetting returns it only because the
		// default true is a Boolean too.
		assertEquals(false, LocalDataManager.getInstance().readSetting("sound", true));
		// The second launch reads the stored value through the same LocalDataManager instance, so
		// the toggle starts on index 1, the disabled frame, with the music off.
		launch();
		assertEquals(1, find(CCMenuItemToggle.class).get(0).getSelectedIndex());
		assertTrue(shown().contains("button_music_disabled.png"));
		assertFalse(sound().isMusicPlaying());
		tap(420, 210);
		assertTrue(sound().isMusicPlaying());
		assertEquals(R.raw.gamemenubg, sound().getMusic());
		assertEquals(true, LocalDataManager.getInstance().readSetting("sound", true));
	}

	@Test
	public void backKeyLeavesAScreenForTheMenuThenAsksBeforeLeaving() {
		launch();
		// From the load screen Back is consumed and returns to the menu with no dialog; only Back
		// on the menu asks before leaving.
		tap(240, 470);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(scene() instanceof GameMenuScene);
		assertNull(ShadowAlertDialog.getLatestDialog());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getText(R.string.dialog_title), shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		advance(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseStopsMusicAndDirectorUntilResumedAndUnlocked() {
		launch();
		controller.pause();
		assertFalse(sound().isMusicPlaying());
		assertTrue(CCDirector.sharedDirector().getIsPaused());
		// The screen-off broadcast arrives while paused, so the resume that follows finds
		// Game.isActivityLock set and keeps the director paused until the user-present broadcast
		// clears it.
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		advance(0.1);
		controller.resume();
		// The lock is a static field, which is why resetState sets it back to false before each
		// test.
		assertTrue(Game.isActivityLock);
		assertTrue(CCDirector.sharedDirector().getIsPaused());
		activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		advance(0.1);
		assertFalse(CCDirector.sharedDirector().getIsPaused());
		assertTrue(sound().isMusicPlaying());
	}
}
