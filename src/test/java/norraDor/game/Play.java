package norraDor.game;

import norraDor.game.levels.NorraDorLevels;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.apogames.entity.ApoButton;

/** Acts on the panel as a user does: keys, clicks, and the loop's think. */
class Play
{
	/** a panel as NorraDorMain makes it, without the window, against the given user-level server port */
	static NorraDorPanel panel(final int serverPort)
	{
		// Must come before new NorraDorPanel, as NorraDorUserlevels reads the property when it is
		// made.
		System.setProperty("norraDor.userlevels", "http://localhost:" + serverPort + "/levels");
		// editorLevels is static and outlives a test; it is emptied so an earlier upload doesn't
		// leak in, as an unreachable server leaves it as it is.
		NorraDorLevels.editorLevels = new String[0];
		return new NorraDorPanel();
	}

	static NorraDorPanel panel()
	{
		return panel(freePort());
	}

	static int freePort()
	{
		// Port 0 asks the system for a free port; the socket closes on return, so nothing listens
		// there.
		try (ServerSocket socket = new ServerSocket(0))
		{
			return socket.getLocalPort();
		} catch (IOException ex)
		{
			throw new IllegalStateException(ex);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T field(final Object object, final Class<?> type, final String name)
	{
		try
		{
			final Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(object);
		} catch (ReflectiveOperationException ex)
		{
			throw new IllegalStateException(ex);
		}
	}

	/** the current screen */
	static NorraDorModel model(final NorraDorPanel panel)
	{
		return field(panel, NorraDorPanel.class, "model");
	}

	static int levelIndex(final NorraDorPanel panel)
	{
		return (Integer) field(model(panel), NorraDorGame.class, "curLevelInt");
	}

	/** the loop until moves and fades end */
	static void think(final NorraDorPanel panel)
	{
		// 20 x 50 ms = 1000 ms of game time a call.
		for (int i = 0; i < 20; i++)
		{
			model(panel).think(50);
		}
	}

	/** presses and releases a key, with one turn of the loop between */
	static void key(final NorraDorPanel panel, final int keyCode)
	{
		panel.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		// One turn with the key down, so the screen sees it held before the release.
		model(panel).think(0);
		panel.keyReleased(new KeyEvent(panel, KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		think(panel);
	}

	/** moves: ^ v < > */
	static void walk(final NorraDorPanel panel, final String moves)
	{
		for (char c : moves.toCharArray())
		{
			// Any other character walks right.
			key(panel, c == '^' ? KeyEvent.VK_UP : c == 'v' ? KeyEvent.VK_DOWN : c == '<' ? KeyEvent.VK_LEFT : KeyEvent.VK_RIGHT);
		}
	}

	static MouseEvent mouse(final NorraDorPanel panel, final int id, final int x, final int y, final boolean bRight)
	{
		// Both the mask and the button name the right button, which isRightMouseButton reads.
		return new MouseEvent(panel, id, 0, bRight ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
				bRight ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1);
	}

	static void click(final NorraDorPanel panel, final int x, final int y, final boolean bRight)
	{
		panel.mousePressed(mouse(panel, MouseEvent.MOUSE_PRESSED, x, y, bRight));
		panel.mouseReleased(mouse(panel, MouseEvent.MOUSE_RELEASED, x, y, bRight));
	}

	/** clicks the middle of button i */
	static void button(final NorraDorPanel panel, final int i)
	{
		final ApoButton button = panel.getButtons()[i];
		click(panel, (int) button.getXMiddle(), (int) (button.getY() + button.getHeight() / 2), false);
	}

	/** clicks a cell of the editor's grid */
	static void cell(final NorraDorPanel panel, final int x, final int y, final boolean bRight)
	{
		// E.g. cell (5, 3) is clicked at pixel (132, 132).
		click(panel, x * 24 + 12, y * 24 + 60, bRight);
	}

	/** a level of 23 x 12 tiles from its first rows; the rest is forest */
	static String level(final String... rows)
	{
		final StringBuilder level = new StringBuilder();
		for (int y = 0; y < 12; y++)
		{
			final String row = y < rows.length ? rows[y] : "";
			// 23 x 12 = 276 characters; a row longer than 23 makes substring throw.
			level.append(row).append("00000000000000000000000".substring(row.length()));
		}
		return level.toString();
	}

	static boolean[] visible(final NorraDorPanel panel)
	{
		final boolean[] visible = new boolean[panel.getButtons().length];
		for (int i = 0; i < visible.length; i++)
		{
			visible[i] = panel.getButtons()[i].isBVisible();
		}
		return visible;
	}
}
