/*
 * Drives a running game through its board jobs: each test starts from a saved board through play
 * or from New Game, taps cells, advances the main looper, then reads the scene, labels, board,
 * sounds and save file. The expected scores fit 5 × n² for a group of n pieces, so 3 pieces give
 * 45 and 2 give 20.
 */
package com.galririx.saga;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galririx.saga.scene.GameLoadScene;
import com.galririx.saga.scene.GameMainScene;
import com.galririx.saga.scene.GameMenuScene;
import com.galririx.saga.sprites.PopSprite;
import com.galririx.saga.util.MapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.junit.Test;

/** Jobs 7 to 12 of shared/JOBS.md, on the board. */
public class GameJobsTest extends GameHarness {

	@Test
	public void boardDropsInThenTouchAndLabelsTurnOn() {
		launch();
		tap(240, 470);
		// Steps in 16 ms frames until the load screen hands over, so the pieces are caught before
		// landing, each at y 850 or more, above the 800-high screen.
		while (!(scene() instanceof GameMainScene))
			advance(0.016);
		for (PopSprite pop : find(PopSprite.class))
			assertTrue(pop.getPositionRef().y >= 850);
		assertEquals(R.raw.gamebg, sound().getMusic());
		assertTrue(sound().isMusicPlaying());
		assertTrue(Collections.disjoint(shown(), asList("0", "1000", "1")));
		advance(2);
		int[][] board = board();
		for (int[] column : board)
			assertTrue(asList(0, 1, 2, 3, 4).containsAll(asList(column[0], column[5], column[9])));
		assertTrue(shown().containsAll(asList("0", "1000", "1")));
	}

	@Test
	public void tapMarksTheJoinedGroupAndPreviewsItsScore() {
		play(1, 0, "001", "021", "3");
		// The lone 3 at (2, 0) marks nothing; the 0 at (0, 0) joins (0, 1) and (1, 0), so three
		// shaders show and the preview at (240, 590) reads 45.
		tapCell(2, 0);
		assertEquals(0, Collections.frequency(shown(), "ball_shader.png"));
		tapCell(0, 0);
		assertEquals(3, Collections.frequency(shown(), "ball_shader.png"));
		assertEquals("45", label(240, 590));
		assertTrue(shown().contains("45"));
		assertEquals(R.raw.btnselect, lastEffect());
	}

	@Test
	public void secondTapClearsTheGroupWithBurstsAndScores() {
		play(1, 0, "001", "021", "3");
		tapCell(1, 0);
		// A second tap on any marked cell clears the group, with one burst per piece; the score
		// label at (240, 620) then holds 45.
		tapCell(0, 1);
		assertEquals(3, find(CCQuadParticleSystem.class).size());
		assertTrue(sound().getPlayingEffects().contains(R.raw.btnboom));
		assertEquals("45", label(240, 620));
		advance(1);
		assertEquals(0, find(CCQuadParticleSystem.class).size());
		assertArrayEquals(columns("1", "21", "3"), board());
	}

	@Test
	public void levelEndCountsTheBonusThenWinsTheNextLevel() {
		play(1, 0, "00", "1");
		tapCell(0, 0);
		tapCell(0, 0);
		// The pair scores 20 and leaves a lone 1 with no move, which ends the level; the total
		// then climbs to 20 + 1800 = 1820.
		advance(4.1);
		assertTrue(shown().containsAll(asList("gameoverbg.png", "1", "1800")));
		// The total counts up by 20, 10, 5, 2, then 1 as the bonus drains, to the exact sum.
		List<Integer> steps = new ArrayList<Integer>();
		// Each frame reads the total and keeps each new increment once, in the order first seen.
		for (int total = Integer.parseInt(label(190, 60)); total < 1820; advance(0.016)) {
			int step = Integer.parseInt(label(190, 60)) - total;
			if (step > 0 && !steps.contains(step))
				steps.add(step);
			total += step;
		}
		assertEquals(asList(20, 10, 5, 2, 1), steps);
		advance(0.5);
		assertEquals("1820", label(190, 60));
		assertTrue(shown().contains("label_effect_nextlevel.png"));
		assertEquals(2, MapUtil.currentLevel);
		assertEquals(1820, MapUtil.currentScore);
		advance(5);
		assertTrue(scene() instanceof GameLoadScene);
		assertTrue(shown().containsAll(asList(" 2", " 3000")));
	}

	@Test
	public void saveWritesTheBoardLevelAndScore() {
		play(2, 300, "00", "1");
		tapCell(0, 0);
		tapCell(0, 0);
		advance(0.5);
		tap(410, 760);
		assertEquals(R.raw.click, lastEffect());
		// Column 0 empties and the 1 moves left into it, so the save lists that cell as 1, the
		// other 99 as -2, then level 2 and 300 + 20.
		assertEquals("1," + "-2,".repeat(99) + "2,320\n", read("popgamedatajewels.txt"));
	}

	@Test
	public void homeGoesBackToTheMenu() {
		play(1, 0, "00", "1");
		tap(54, 760);
		assertTrue(scene() instanceof GameMenuScene);
		assertEquals(R.raw.click, lastEffect());
	}
}
