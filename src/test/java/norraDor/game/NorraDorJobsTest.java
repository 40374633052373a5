/*
 * Drives the whole panel through Play's key and click helpers. After each job it checks the
 * current screen in model, the buttons' visibility and the grids. Buttons are named by their index
 * in the panel's array: as the tests bear out, 1 starts the game, 2 the user levels, 4 the
 * options, 15 the editor, 12 goes back from the editor, 13 is the editor's test and 14 its upload.
 * Upload tests start a UserlevelServer on a free port; the others point the panel at a free port
 * nobody listens on.
 */
package norraDor.game;

import static norraDor.game.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import norraDor.NorraDorConstants;
import norraDor.entity.NorraDorString;
import norraDor.game.levels.NorraDorLevels;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import userlevelserver.UserlevelServer;

/** One test a job, acting on the panel as a user does. */
class NorraDorJobsTest
{
	/** the moves that win each built-in level */
	private static final String[] SOLUTIONS = {"v>>>>>>>>>>>>>>>", ">>>>>>>>>", ">>>>>>>>>", ">>>>>>>>>", ">>>>>>>>>>"};

	@Test
	void startOpensTheMenu()
	{
		final NorraDorPanel panel = panel();
		assertTrue(model(panel) instanceof NorraDorMenu);
		// The panel has 17 buttons. Only 0, 1, 4 and 15 show, as setMenu sets them, and 2 stays
		// hidden because Play.panel empties the user levels.
		assertArrayEquals(new boolean[] {true, true, false, false, true, false, false, false, false, false, false, false, false, false, false, true, false},
				visible(panel));
	}

	@Test
	void everyBuiltInLevelIsWonAndEnterLoadsTheNext()
	{
		final NorraDorPanel panel = panel();
		button(panel, 1);
		for (int i = 0; i < NorraDorLevels.MAX_LEVELS; i++)
		{
			// Enter after the last level's win wraps back to level 0, which is checked after the
			// loop.
			assertEquals(i, levelIndex(panel));
			walk(panel, SOLUTIONS[i]);
			assertTrue(model(panel).isbWin(), "level " + (i + 1));
			key(panel, KeyEvent.VK_ENTER);
			assertFalse(model(panel).isbWin());
		}
		assertEquals(0, levelIndex(panel));
	}

	@Test
	void levelsSwitchRoundAndRestartPutsTheLevelBack()
	{
		final NorraDorPanel panel = panel();
		button(panel, 1);
		// Button 5 wraps from level 0 back to the last level, and 6 wraps forward again; P and N
		// do the same by key.
		button(panel, 5);
		assertEquals(NorraDorLevels.MAX_LEVELS - 1, levelIndex(panel));
		button(panel, 6);
		assertEquals(0, levelIndex(panel));
		key(panel, KeyEvent.VK_P);
		assertEquals(NorraDorLevels.MAX_LEVELS - 1, levelIndex(panel));
		key(panel, KeyEvent.VK_N);
		assertEquals(0, levelIndex(panel));

		final NorraDorModel game = model(panel);
		// Down then right moves the player from the start (4, 4) to column 5; R puts it back at
		// the start and keeps the level.
		walk(panel, "v>");
		assertEquals(5, game.player.getCurX());
		key(panel, KeyEvent.VK_R);
		assertEquals(4, game.player.getCurX());
		assertEquals(4, game.player.getCurY());
		assertEquals(0, levelIndex(panel));
	}

	@Test
	void undoTakesBackTheLastMoveAndHidesWhenNothingIsLeft()
	{
		final NorraDorPanel panel = panel();
		button(panel, 1);
		final NorraDorModel game = model(panel);
		walk(panel, "v>");
		key(panel, KeyEvent.VK_U);
		assertEquals(4, game.player.getCurX());
		assertEquals(5, game.player.getCurY());
		// Undo also restores the cell the move changed, here level[5][5]. Button 8 undoes by mouse
		// and is hidden once nothing is left to undo.
		assertEquals(1, game.level[5][5]);
		button(panel, 8);
		assertEquals(4, game.player.getCurY());
		key(panel, KeyEvent.VK_U);
		assertFalse(panel.getButtons()[8].isBVisible());
	}

	@Test
	void everyScreenGoesBackToTheMenu()
	{
		final NorraDorPanel panel = panel();
		button(panel, 1);
		assertTrue(model(panel) instanceof NorraDorGame);
		key(panel, KeyEvent.VK_ESCAPE);
		assertTrue(model(panel) instanceof NorraDorMenu);
		button(panel, 4);
		assertTrue(model(panel) instanceof NorraDorOptions);
		button(panel, 9);
		assertTrue(model(panel) instanceof NorraDorMenu);
		button(panel, 15);
		assertTrue(model(panel) instanceof NorraDorEditor);
		button(panel, 12);
		assertTrue(model(panel) instanceof NorraDorMenu);
	}

	@Test
	void optionsSwitchTheLanguage()
	{
		final NorraDorPanel panel = panel();
		button(panel, 4);
		button(panel, 10);
		assertEquals("Sprache", NorraDorConstants.OPTIONS_LANGUAGE);
		assertTrue(NorraDorConstants.NEXT_LEVEL.startsWith("Enter oder Leertaste"));
		assertTrue(panel.getButtons()[10].isBSelect());
		assertFalse(panel.getButtons()[11].isBSelect());
		button(panel, 11);
		assertEquals("Language", NorraDorConstants.OPTIONS_LANGUAGE);
		assertFalse(panel.getButtons()[10].isBSelect());
		assertTrue(panel.getButtons()[11].isBSelect());
	}

	@Test
	void editorPaintsErasesAndFillsAndOffersTheTestOnlyForOnePlayerAndTreasure()
	{
		final NorraDorPanel panel = panel();
		button(panel, 15);
		final NorraDorModel editor = model(panel);
		// A palette tool is picked by clicking at y 30 and x i*24+5. The tool at column 2 writes 2
		// to the clicked cell, and the drag paints canWalk of the cell beside it.
		click(panel, 2 * 24 + 5, 30, false);
		cell(panel, 5, 3, false);
		assertEquals(2, editor.level[3][5]);
		panel.mouseDragged(mouse(panel, MouseEvent.MOUSE_DRAGGED, 6 * 24 + 5, 3 * 24 + 50, false));
		assertEquals(2, editor.canWalk[3][6]);
		click(panel, 6 * 24 + 5, 30, false);
		cell(panel, 5, 3, false);
		assertEquals(6, editor.level[3][5]);
		// A right click on the same cell removes the tool at column 6 and leaves the earlier 2.
		cell(panel, 5, 3, true);
		assertEquals(2, editor.level[3][5]);
		click(panel, 11 * 24 + 5, 30, false);
		// Three tools on cell (8, 3) end with level 7 and canWalk 11, so they write to separate
		// grids.
		cell(panel, 8, 3, false);
		click(panel, 6 * 24 + 5, 30, false);
		cell(panel, 8, 3, false);
		click(panel, 7 * 24 + 5, 30, false);
		cell(panel, 8, 3, false);
		assertEquals(7, editor.level[3][8]);
		assertEquals(11, editor.canWalk[3][8]);

		click(panel, 2 * 24 + 5, 30, false);
		// Button 16 fills with the picked tool, reaching cell (3, 5). Afterwards the test button
		// 13 stays hidden until tool 4 and tool 3 have each been placed.
		button(panel, 16);
		assertEquals(2, editor.level[5][3]);
		assertFalse(panel.getButtons()[13].isBVisible());
		click(panel, 4 * 24 + 5, 30, false);
		cell(panel, 1, 1, false);
		assertFalse(panel.getButtons()[13].isBVisible());
		click(panel, 3 * 24 + 5, 30, false);
		cell(panel, 2, 1, false);
		assertTrue(panel.getButtons()[13].isBVisible());
	}

	@Test
	void aWonEditorTestOffersTheUploadAndALeftOneDoesNot()
	{
		final NorraDorPanel panel = panel();
		button(panel, 15);
		// Testing the untouched editor level hides the previous-level button 5. Escape returns to
		// the editor without a win, so upload 14 stays hidden.
		button(panel, 13);
		assertFalse(panel.getButtons()[5].isBVisible());
		key(panel, KeyEvent.VK_ESCAPE);
		assertTrue(model(panel) instanceof NorraDorEditor);
		assertTrue(panel.getButtons()[13].isBVisible());
		assertFalse(panel.getButtons()[14].isBVisible());

		button(panel, 13);
		// Sixteen steps right win the editor's start level; Enter then returns to the editor,
		// which swaps button 13 for 14.
		walk(panel, ">>>>>>>>>>>>>>>>");
		assertTrue(model(panel).isbWin());
		key(panel, KeyEvent.VK_ENTER);
		assertTrue(model(panel) instanceof NorraDorEditor);
		assertFalse(panel.getButtons()[13].isBVisible());
		assertTrue(panel.getButtons()[14].isBVisible());
	}

	@Test
	void anUploadedLevelIsPlayedAsUserLevel() throws Exception
	{
		final int port = freePort();
		// Runs the server in this process, on the free port the panel is pointed at.
		UserlevelServer.main(new String[] {String.valueOf(port)});
		final NorraDorPanel panel = panel(port);
		button(panel, 15);
		button(panel, 13);
		walk(panel, ">>>>>>>>>>>>>>>>");
		key(panel, KeyEvent.VK_ENTER);
		button(panel, 14);
		assertEquals("Uploading successfully", uploadText(panel));
		// Waits up to 100 x 50 ms until the user levels reach NorraDorLevels.editorLevels, so that
		// the menu then shows button 2.
		for (int i = 0; i < 100 && NorraDorLevels.editorLevels.length == 0; i++)
		{
			Thread.sleep(50);
		}
		button(panel, 12);
		assertTrue(panel.getButtons()[2].isBVisible());
		button(panel, 2);
		// The uploaded level is the one played: its player starts at (3, 5).
		assertEquals(3, model(panel).player.getCurX());
		assertEquals(5, model(panel).player.getCurY());
		assertEquals(3, model(panel).canWalk[5][19]);
	}

	@Test
	void anUploadWithNoServerShowsWhy() throws Exception
	{
		final NorraDorPanel panel = panel();
		button(panel, 15);
		button(panel, 13);
		walk(panel, ">>>>>>>>>>>>>>>>");
		key(panel, KeyEvent.VK_ENTER);
		button(panel, 14);
		// Nothing listens on the port, so the connection fails and the text starts with the
		// IOException prefix; the user levels stay empty.
		assertTrue(uploadText(panel).startsWith("Upload failed: "));
		assertEquals(0, NorraDorLevels.editorLevels.length);
	}

	/** the editor's upload message once the upload's thread has answered */
	private static String uploadText(final NorraDorPanel panel) throws InterruptedException
	{
		// Reads the private fields by reflection every 50 ms for up to 100 tries, 5 s in all, and
		// returns the pending text if the upload never answers.
		for (int i = 0; i < 100; i++)
		{
			final NorraDorString upload = field(model(panel), NorraDorEditor.class, "uploadString");
			final String text = field(upload, NorraDorString.class, "drawString");
			if (!text.equals("Uploading ..."))
			{
				return text;
			}
			Thread.sleep(50);
		}
		return "Uploading ...";
	}
}
