/*
 * Checks the rules and failure paths beneath the jobs: falling and closing columns, the burst cap
 * and the one-time target sound, a score equal to the target, target growth, bad or missing saves,
 * lost storage on save, an empty score table, both rate links and staying in the leave dialog.
 * Boards come from GameHarness.play, and outcomes are read back from labels, the board, sounds,
 * toasts and files.
 */
package com.galririx.saga;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;

import com.galririx.saga.scene.GameMenuScene;
import com.galririx.saga.sprites.PopSprite;
import com.galririx.saga.util.Game;
import com.galririx.saga.util.MapUtil;

import java.util.Collections;

import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends GameHarness {

	@Test
	public void clearedCellsFallAndEmptyColumnsCloseWhileMovesRemain() {
		// The 0 at (1, 0) joins (1, 1) and (0, 1), scoring 45. Column 0 keeps 2, 3; column 1
		// empties and closes, pulling 3, 3 left, and that 3 at (1, 1) touches the 3 at (0, 1), so
		// a move remains and no game over shows.
		play(1, 0, "203", "00", "33");
		tapCell(1, 0);
		tapCell(1, 0);
		advance(3);
		assertArrayEquals(columns("23", "33"), board());
		assertEquals("45", label(240, 620));
		assertFalse(shown().contains("gameoverbg.png"));
	}

	@Test
	public void bigGroupShowsTopComboBurstsAtMostTwentyAndTargetSoundPlaysOnce() {
		// Two full columns and two more 0s make a group of 22: 5 × 22² = 2420.
		play(1, 0, "0000000000", "0000000000", "00", "11", "2");
		tapCell(0, 0);
		tapCell(0, 0);
		assertEquals("2420", label(240, 620));
		assertTrue(shown().contains("label_combo_4.png"));
		assertTrue(sound().getPlayingEffects().contains(R.raw.gamecheers));
		// 22 pieces clear, yet the bursts stop at Game.PopMaxParticleCount.
		assertEquals(Game.PopMaxParticleCount, find(CCQuadParticleSystem.class).size());
		advance(1);
		assertArrayEquals(columns("11", "2"), board());
		tapCell(0, 0);
		tapCell(0, 0);
		// The pair of 1s adds 20; the target 1000 was already passed by the first clear, so the
		// target sound stays at one play.
		assertEquals("2440", label(240, 620));
		assertEquals(1, Collections.frequency(sound().getPlayingEffects(), R.raw.gameachieved));
	}

	@Test
	public void scoreExactlyAtTargetLosesAndEntersTheHighScoreTable() {
		write("popgamescorejewels.txt", "1500,1000,900,800,700,600,500,400,300,200\n");
		// 980 + 20 for the pair of 4s is exactly the level-1 target 1000, which counts as a loss;
		// the ten pieces left hold no touching pair.
		play(1, 980, "44", "0", "1", "0", "1", "0", "1", "0", "1", "01");
		tapCell(0, 0);
		tapCell(0, 0);
		advance(4.2);
		assertTrue(shown().containsAll(asList("10", "0", "1000", "label_effect_lose.png")));
		// The new 1000 goes in below the equal 1000 already there, and 200 drops off the end of
		// the ten.
		assertEquals("1500,1000,1000,900,800,700,600,500,400,300\n", read("popgamescorejewels.txt"));
		assertEquals(0, MapUtil.currentScore);
		advance(5);
		assertTrue(scene() instanceof GameMenuScene);
	}

	@Test
	public void targetsPastTheTableGrowBy3500() {
		assertEquals(14000, MapUtil.getTargetScore(6));
		assertEquals(17500, MapUtil.getTargetScore(7));
	}

	@Test
	public void resumeWithoutAGoodSaveStartsANewGame() {
		// A save of only three values and then no file at all each start level 1 without a toast;
		// only removed storage adds one.
		write("popgamedatajewels.txt", "1,2,3\n");
		assertEquals(0, resumeToNewGame());
		popData("popgamedatajewels.txt").delete();
		assertEquals(0, resumeToNewGame());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(1, resumeToNewGame());
		assertEquals("SDcard is not ready", ShadowToast.getTextOfLatestToast());
	}

	/** Taps Resume on a new launch, checks that level 1 starts afresh and counts the toasts it shows. */
	private int resumeToNewGame() {
		launch();
		int toasts = ShadowToast.shownToastCount();
		// Set to 5 first, so the " 1" on the load screen shows the level was reset.
		MapUtil.currentLevel = 5;
		tap(240, 365);
		assertTrue(shown().containsAll(asList(" 1", " 1000")));
		advance(1.1);
		assertEquals(100, find(PopSprite.class).size());
		// Counted from after the launch, so toasts shown while launching are left out.
		return ShadowToast.shownToastCount() - toasts;
	}

	@Test
	public void saveWithoutStorageSaysSoAndWritesNothing() {
		play(2, 300, "00", "1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage removed the save only toasts, and the file still holds what play wrote.
		tap(410, 760);
		assertEquals("save faild", ShadowToast.getTextOfLatestToast());
		assertTrue(read("popgamedatajewels.txt").endsWith(",2,300\n"));
	}

	@Test
	public void highScoresWithoutAFileAreZeros() {
		launch();
		tap(240, 260);
		// With no score file, all ten rows read 0.
		assertEquals(10, Collections.frequency(shown(), " 0"));
	}

	@Test
	public void rateOpensTheSamsungPageOrClosesOnNotNow() {
		// With Game.samsung set, the positive button opens the samsungapps page as a new task that
		// clears the top, in place of the market link.
		Game.samsung = true;
		launch();
		tap(420, 120);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button closes the dialog and starts nothing, and a second tap on Rate
		// brings up a new dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		advance(0);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		tap(420, 120);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		advance(0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("samsungapps://ProductDetail/com.galririx.saga", started.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
	}

	@Test
	public void stayingInTheLeaveDialogKeepsTheGame() {
		launch();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button only closes the leave dialog; the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		advance(0);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
