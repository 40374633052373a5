/*
 * Checks the moving rules by loading tiny levels through the editor's test path, pressing keys
 * through Play and reading the screen's level and canWalk grids, indexed [row][column]. Each level
 * string gives only its first rows, and Play.level pads the rest.
 */
package norraDor.game;

import static norraDor.game.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The rules of NorraDorGame, on levels loaded as the editor's test loads them. */
class NorraDorGameRulesTest
{
	/**
	 * With bEditor true, setGame loads this string instead of a built-in level, and the current
	 * screen is then the game.
	 */
	private static NorraDorModel load(final NorraDorPanel panel, final String level)
	{
		panel.setGame(false, true, level);
		return model(panel);
	}

	@Test
	void movesIntoForestWaterFireOffTheGridOrABlockedBlockAreRefused()
	{
		final NorraDorPanel panel = panel();
		// One panel serves all cases, and each load replaces the level. The player starts at
		// column 0, so a refused move leaves getCurX at 0.
		final String[][] cases = {{"40", ">"}, {"42", ">"}, {"4a", ">"}, {"41", "<"}, {"450", ">"}};
		for (String[] c : cases)
		{
			final NorraDorModel game = load(panel, level(c[0]));
			walk(panel, c[1]);
			assertEquals(0, game.player.getCurX(), c[0]);
		}
	}

	@Test
	void aPushedRowOfBlocksMovesTogether()
	{
		final NorraDorPanel panel = panel();
		final NorraDorModel game = load(panel, level("45781"));
		walk(panel, ">");
		// One push shifts the whole row: the first five cells of row 0 go from 4, 5, 7, 8, 1 to 1,
		// 4, 5, 7, 8.
		assertArrayEquals(new int[] {1, 4, 5, 7, 8}, Arrays.copyOf(game.level[0], 5));
	}

	@Test
	void aColourGroupMovesTogetherAndSinksOnlyOnceAllOfItStandsInWater()
	{
		final NorraDorPanel panel = panel();
		final NorraDorModel game = load(panel, level("466122", "016122"));
		// After two steps only part of the group is in place, so both block cells keep 6; the
		// third step completes it, and both turn to 1 together.
		walk(panel, ">>");
		assertEquals(6, game.level[0][4]);
		assertEquals(6, game.level[1][4]);
		assertEquals(2, game.canWalk[0][4]);
		walk(panel, ">");
		assertEquals(1, game.level[0][4]);
		assertEquals(1, game.level[0][5]);
		assertEquals(1, game.level[1][5]);
		assertEquals(1, game.canWalk[1][5]);
		assertEquals(2, game.canWalk[1][4]);
	}

	@Test
	void fireBurnsOnlyTheBlockOnIt()
	{
		final NorraDorPanel panel = panel();
		final NorraDorModel game = load(panel, level("466a"));
		walk(panel, ">");
		assertEquals(6, game.level[0][2]);
		assertEquals(1, game.level[0][3]);
		assertEquals(1, game.canWalk[0][3]);
	}

	@Test
	void aOneStepFieldTurnsToWaterOnceLeft()
	{
		final NorraDorPanel panel = panel();
		final NorraDorModel game = load(panel, level("4b1"));
		walk(panel, ">");
		assertEquals(11, game.canWalk[0][1]);
		walk(panel, "><");
		// The step back onto the field just left is refused, so the player stays at column 2; U
		// then restores the field's 11.
		assertEquals(2, game.canWalk[0][1]);
		assertEquals(2, game.player.getCurX());
		key(panel, KeyEvent.VK_U);
		assertEquals(11, game.canWalk[0][1]);
	}

	@Test
	void aLevelWithAWalkMapKeepsABlockStandingInWater()
	{
		final NorraDorPanel panel = panel();
		// Two padded strings are joined, and the second is read as the walk map; here it leaves a
		// block on a cell whose walk value is 2 without sinking it.
		final NorraDorModel game = load(panel, level("41661") + level("11211"));
		assertEquals(6, game.level[0][2]);
		assertEquals(2, game.canWalk[0][2]);
		walk(panel, ">>");
		assertEquals(1, game.player.getCurX());
		assertEquals(6, game.level[0][2]);
	}
}
