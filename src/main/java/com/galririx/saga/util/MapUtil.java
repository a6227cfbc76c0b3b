/*
 * Holds the board grid, level, score and high-score table as static state and saves them to text
 * files under PopData on external storage. init computes cell centers, and initdata or
 * readLocalData allocate curmap before initNewData refills it. Saved games and high scores are
 * each one comma-separated line, which the read methods parse back. When storage is missing or
 * parsing fails, the reads fall back to a fresh game or a zeroed table.
 */
package com.galririx.saga.util;

import android.os.Environment;

import com.galririx.saga.MainActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;
import java.util.Scanner;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class MapUtil {
	public static final int diffx = 10;
	public static final int diffy = 75;
	/**
	 * Indexed [x][y], each cell holding a piece kind from 0 to PopMaxPicCount - 1.
	 */
	public static int[][] curmap;
	public static int[] highscores;
	public static CGPoint[][] mapPoints;
	public static int currentLevel;
	public static int currentScore;
	public static final int targetScoremax = 6;
	/**
	 * Indexed by level; levels beyond targetScoremax are handled in getTargetScore.
	 */
	public static int[] targetScore = { 0, 1000, 3000, 5000, 8000, 11000,
			14000 };

	public static void init() {
		mapPoints = new CGPoint[Game.PopCountX][Game.PopCountY];
		for (int i = 0; i < Game.PopCountX; i++) {
			for (int j = 0; j < Game.PopCountY; j++) {
				// Cells are 46 units apart with the center 23 in: cell (0, 0) is at (33, 98) and
				// cell (9, 9) is at (447, 512).
				mapPoints[i][j] = CGPoint.ccp(2 * 23 * i + diffx + 23,
						2 * 23 * j + diffy + 23);
			}
		}
	}

	public static void initdata() {
		currentLevel = 1;
		currentScore = 0;

		curmap = new int[Game.PopCountX][Game.PopCountY];
	}

	public static void initNewData() {
		currentLevel = 1;
		currentScore = 0;
		initCurMaps();
	}

	/**
	 * Writes into the existing array, so curmap must already be allocated.
	 */
	public static void initCurMaps() {
		Random random = new Random();
		for (int i = 0; i < Game.PopCountX; i++) {
			for (int j = 0; j < Game.PopCountY; j++) {
				curmap[i][j] = random.nextInt(Game.PopMaxPicCount);
			}
		}
	}

	public static int getTargetScore(int levelindex) {
		if (levelindex < targetScore.length)
			return targetScore[levelindex];
		else {
			// Level 8 gives 14000 + 2 * 3500 = 21000.
			return targetScore[targetScoremax]
					+ (levelindex - targetScoremax) * 3500;
		}

	}

	public static void readLocalData() {
		String temp = Environment.getExternalStorageState();
		if (!(Environment.MEDIA_MOUNTED.equals(temp))) {
			MainActivity ac = (MainActivity) CCDirector.sharedDirector()
					.getActivity();
			ac.showNoSd();
			initNewData();
			return;
		}
		try {
			String locapath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/PopData/popgamedatajewels.txt";

			File f = new File(locapath);
			if (!f.exists()) {
				initNewData();
				return;
			}
			String[] dataString;
			// Only the first line is read.
			try (Scanner scan = new Scanner(f)) {
				// map cells, then level, then score, comma separated on one line
				dataString = scan.nextLine().split(",");
			}
			curmap = new int[Game.PopCountX][Game.PopCountY];
			int index = 0;
			for (int i = 0; i < Game.PopCountX; i++) {
				for (int j = 0; j < Game.PopCountY; j++) {
					// Values are consumed with x as the outer loop, matching saveGame's write
					// order; too few values or a non-number throws and is caught below.
					curmap[i][j] = Integer.valueOf(dataString[index]);
					index++;
				}
			}
			currentLevel = Integer.valueOf(dataString[index]);
			index++;
			currentScore = Integer.valueOf(dataString[index]);
		} catch (Exception e) {
			e.printStackTrace();
			initNewData();
		}
	}

	/**
	 * Rewrites the file from the start with 102 values. If the PopData folder is missing,
	 * createNewFile throws and the save is dropped after printing the trace, so initDir must run
	 * first.
	 */
	public static void saveGame(int currentLevel, int score, int[][] numbermaps) {
		String temp = Environment.getExternalStorageState();
		MainActivity ac = (MainActivity) CCDirector.sharedDirector()
				.getActivity();
		if (!(Environment.MEDIA_MOUNTED.equals(temp))) {
			ac.showSaveFile();
			return;
		}
		try {
			String locapath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/PopData/popgamedatajewels.txt";

			File f = new File(locapath);
			if (!f.exists()) {
				f.createNewFile();
			}
			FileWriter fw = new FileWriter(f);
			String wdata = "";
			for (int i = 0; i < Game.PopCountX; i++) {
				for (int j = 0; j < Game.PopCountY; j++) {
					wdata += numbermaps[i][j] + ",";
				}
			}
			wdata += currentLevel + ",";

			wdata += score + "\n";

			fw.write(wdata);
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void initDir() {
		String dir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/PopData";
		File destDir = new File(dir);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
	}

	public static void readHScore() {
		String temp = Environment.getExternalStorageState();
		if (!(Environment.MEDIA_MOUNTED.equals(temp))) {
			MainActivity ac = (MainActivity) CCDirector.sharedDirector()
					.getActivity();
			ac.showNoSd();
			inithscore();
			return;
		}
		try {
			String locapath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/PopData/popgamescorejewels.txt";
			File f = new File(locapath);
			if (!f.exists()) {
				inithscore();
				return;
			}
			String[] dataString;
			try (Scanner scan = new Scanner(f)) {
				dataString = scan.nextLine().split(",");
			}
			highscores = new int[10];
			// Fewer than 10 values throws, and the catch zeroes the table.
			for (int i = 0; i < 10; i++) {
				highscores[i] = Integer.valueOf(dataString[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			inithscore();
		}
	}

	public static void saveHScore() {
		String temp = Environment.getExternalStorageState();
		MainActivity ac = (MainActivity) CCDirector.sharedDirector()
				.getActivity();
		if (!(Environment.MEDIA_MOUNTED.equals(temp))) {
			ac.showSaveFile();
			return;
		}
		try {
			String locapath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/PopData/popgamescorejewels.txt";

			File f = new File(locapath);
			if (!f.exists()) {
				f.createNewFile();
			}
			FileWriter fw = new FileWriter(f);
			String wdata = "";
			// Same layout as the read: 10 values, comma separated, with a newline after the last.
			for (int i = 0; i < 10; i++) {
				if (i == 9)
					wdata += highscores[i] + "\n";
				else
					wdata += highscores[i] + ",";
			}
			fw.write(wdata);
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void inithscore() {
		highscores = new int[10];

		for (int i = 0; i < 10; i++) {
			highscores[i] = 0;
		}
	}

	public static void updateHScore() {
		int id = -1;
		for (int i = 0; i < 10; i++) {
			// Strictly greater, so a tie lands below the existing equal score.
			if (currentScore > highscores[i]) {
				id = i;
				break;
			}
		}
		// score does not reach the table
		if (id < 0)
			return;

		// Entries from id to 8 shift down one place and the last drops off: table 900, 700, 500,
		// ... with score 600 gives id 2 and 900, 700, 600, 500, .... Needs highscores loaded by
		// readHScore first.
		for (int i = 9; i >= 0; i--) {
			if (i <= id)
				break;
			highscores[i] = highscores[i - 1];
		}

		highscores[id] = currentScore;
		saveHScore();
	}
}
