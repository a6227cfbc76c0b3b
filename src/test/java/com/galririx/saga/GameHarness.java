package com.galririx.saga;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galririx.saga.manager.SceneManager;
import com.galririx.saga.sprites.PopSprite;
import com.galririx.saga.util.Game;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts MainActivity as Android would and plays it as a player would: taps on the GL view at
 * logical points, time on the main looper, results read from the running scene and the files.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void resetState() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Game.isActivityLock = false;
		Game.samsung = false;
		SceneManager.SCENE_CURRENT = SceneManager.SCENE_MENU;
		SoundEngine.sharedEngine().getPlayingEffects().clear();
	}

	protected MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Saves a game of the given columns, each a string of piece colours from the bottom, and resumes it. */
	protected void play(int level, int score, String... columns) {
		StringBuilder data = new StringBuilder();
		for (int[] column : columns(columns)) {
			for (int cell : column)
				data.append(cell).append(',');
		}
		write("popgamedatajewels.txt", data + "" + level + "," + score + "\n");
		launch();
		tap(240, 365);
		advance(3.2);
	}

	protected static void advance(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	protected void tap(float x, float y) {
		View view = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		float vx = x * view.getWidth() / 480, vy = (800 - y) * view.getHeight() / 800;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, vx, vy, 0));
		}
	}

	/** A tap on board cell (i, j), column i from the left and row j from the bottom. */
	protected void tapCell(int i, int j) {
		tap(46 * i + 33, 46 * j + 98);
	}

	protected static CCNode scene() {
		return CCDirector.sharedDirector().getRunningScene();
	}

	/** The nodes of a type in the running scene, shown or not. */
	protected static <T> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(scene(), type, found, false);
		return found;
	}

	/** Each shown sprite's frame name and each shown label's text, in tree order. */
	protected static List<String> shown() {
		List<CCNode> nodes = new ArrayList<CCNode>();
		collect(scene(), CCNode.class, nodes, true);
		List<String> names = new ArrayList<String>();
		for (CCNode node : nodes) {
			if (node instanceof CCSprite)
				names.add(((CCSprite) node).getFrameName());
			else if (node instanceof CCBitmapFontAtlas)
				names.add(((CCBitmapFontAtlas) node).getString());
		}
		return names;
	}

	private static <T> void collect(CCNode node, Class<T> type, List<T> found, boolean shownOnly) {
		if (shownOnly && !node.getVisible())
			return;
		if (type.isInstance(node))
			found.add(type.cast(node));
		for (CCNode child : node.getChildren())
			collect(child, type, found, shownOnly);
	}

	/** The text of the label at a position in its parent. */
	protected static String label(float x, float y) {
		for (CCBitmapFontAtlas label : find(CCBitmapFontAtlas.class)) {
			if (label.getPositionRef().x == x && label.getPositionRef().y == y)
				return label.getString();
		}
		return null;
	}

	/** The colours on the board by cell, -2 where empty, read from where the pieces stand. */
	protected static int[][] board() {
		int[][] cells = new int[10][10];
		for (int[] column : cells)
			Arrays.fill(column, -2);
		for (PopSprite pop : find(PopSprite.class)) {
			int i = Math.round((pop.getPositionRef().x - 33) / 46), j = Math.round((pop.getPositionRef().y - 98) / 46);
			cells[i][j] = pop.getFrameName().charAt(5) - '0';
		}
		return cells;
	}

	protected static int[][] columns(String... columns) {
		int[][] cells = new int[10][10];
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++)
				cells[i][j] = i < columns.length && j < columns[i].length() ? columns[i].charAt(j) - '0' : -2;
		}
		return cells;
	}

	protected static SoundEngine sound() {
		return SoundEngine.sharedEngine();
	}

	protected static int lastEffect() {
		List<Integer> effects = sound().getPlayingEffects();
		return effects.get(effects.size() - 1);
	}

	protected static File popData(String name) {
		return new File(Environment.getExternalStorageDirectory(), "PopData/" + name);
	}

	protected static void write(String name, String text) {
		try {
			popData(name).getParentFile().mkdirs();
			Files.writeString(popData(name).toPath(), text);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	protected static String read(String name) {
		try {
			return Files.readString(popData(name).toPath());
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
