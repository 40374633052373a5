/*
 * Builds the game's window content. It reads the tile sheet, has the buttons made, creates the
 * four screens, sets English and the user levels, then opens the menu. The field model is the one
 * screen that gets the loop's think, the painting and the input; setScreen switches it and shows
 * only that screen's buttons. A Swing timer started in addNotify drives think and repaint. Mouse
 * presses and moves reach every button first; a release that fires a button passes the button's
 * function string to the screen, and any other release passes the raw point.
 */
package norraDor.game;

import norraDor.NorraDorConstants;
import norraDor.entity.NorraDorPlayer;
import norraDor.game.levels.NorraDorLevels;
import norraDor.game.levels.NorraDorUserlevels;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apogames.ApoScreen;
import org.apogames.entity.ApoButton;
import org.apogames.image.ApoImages;

/**
 * The panel that holds the screens: it loads the tile sheet, makes the buttons and the screens,
 * runs the loop and hands the keys and the mouse to the current screen.
 */
public class NorraDorPanel extends JPanel implements KeyListener, MouseListener, MouseMotionListener
{
	private final BufferedImage iTile;
	private final ApoImages images = new ApoImages();
	private final ApoScreen screen = new ApoScreen(this);
	private final NorraDorUserlevels userLevels = new NorraDorUserlevels();
	private ApoButton[] buttons;

	private final NorraDorMenu menu;
	private final NorraDorGame game;
	private final NorraDorEditor editor;
	private final NorraDorOptions options;
	/** the current screen */
	private NorraDorModel model;

	private long lastThink;

	public NorraDorPanel()
	{
		try
		{
			this.iTile = ImageIO.read(NorraDorPanel.class.getResource("/images/tiles.png"));
		} catch (IOException ex)
		{
			throw new IllegalStateException(ex);
		}
		this.setPreferredSize(new Dimension(552, 336));
		this.setFocusable(true);
		this.addKeyListener(this);
		this.addMouseListener(this);
		this.addMouseMotionListener(this);

		// changeLanguage and setMenu below index into buttons, which only setButtons assigns, so
		// the buttons have to be made before those calls run.
		new NorraDorButtons(this).init();
		this.menu = new NorraDorMenu(this);
		this.game = new NorraDorGame(this);
		this.editor = new NorraDorEditor(this);
		this.options = new NorraDorOptions(this);
		// Marks button 11 as selected, so it needs the buttons; the texts stay English until the
		// options switch them.
		this.changeLanguage("en");
		// A failed request leaves NorraDorLevels.editorLevels as it was, so with an empty list the
		// menu then hides button 2.
		this.loadUserlevels();
		// Runs last so that model is set before the shown panel's timer, paint or input can read
		// it.
		this.setMenu();
	}

	/**
	 * Starts the loop once the panel is shown: about every 20 ms the current screen thinks, then
	 * the panel is painted again.
	 */
	@Override
	public void addNotify()
	{
		super.addNotify();
		this.lastThink = System.currentTimeMillis();
		// javax.swing.Timer fires on the event thread, so think, paint and the key and mouse
		// handlers never run at once. The screen gets the real time since the last tick, e.g. 23
		// when a tick comes 3 ms late, not a fixed 20.
		new Timer(20, e -> {
			final long now = System.currentTimeMillis();
			this.model.think((int) (now - this.lastThink));
			this.lastThink = now;
			this.repaint();
		}).start();
	}

	public BufferedImage getiTile()
	{
		return this.iTile;
	}

	public ApoImages getImages()
	{
		return this.images;
	}

	public ApoScreen getScreen()
	{
		return this.screen;
	}

	public ApoButton[] getButtons()
	{
		return this.buttons;
	}

	public void setButtons(final ApoButton[] buttons)
	{
		this.buttons = buttons;
	}

	public NorraDorUserlevels getUserLevels()
	{
		return this.userLevels;
	}

	/**
	 * Fills the user levels from the server; where it can't be reached they stay as they were.
	 */
	public void loadUserlevels()
	{
		final String[] levels = this.userLevels.getLevels();
		if (levels != null)
		{
			NorraDorLevels.editorLevels = levels;
		}
	}

	public NorraDorPlayer createPlayer()
	{
		// The player's strip starts at tile row 38 (y 912) and is 4 frames of 24 px across and 2
		// rows high, 96 x 48 px; each frame lasts 150 ms.
		return new NorraDorPlayer(this.iTile.getSubimage(0, 38 * 24, 4 * 24, 2 * 24), 4, 150);
	}

	/** shows only the given buttons and makes the screen the current one */
	private void setScreen(final NorraDorModel model, final int... visible)
	{
		// Hiding every button first keeps the last screen's buttons from staying visible; a hidden
		// button can't be pressed either, since ApoButton only arms a visible one.
		for (ApoButton button : this.buttons)
		{
			button.setBVisible(false);
		}
		for (int i : visible)
		{
			this.buttons[i].setBVisible(true);
		}
		this.model = model;
	}

	public void setMenu()
	{
		this.setScreen(this.menu, 0, 1, 4, 15);
		// setScreen has just hidden button 2; it comes back only when there is at least one user
		// level, e.g. it stays hidden after a failed load onto an empty list.
		this.buttons[2].setBVisible(NorraDorLevels.editorLevels.length > 0);
		this.menu.init();
	}

	public void setGame(final boolean bUserlevels, final boolean bEditor, final String level)
	{
		this.setScreen(this.game, 3, 5, 6, 7);
		// The flag is passed before init; with bEditor the given level string is loaded after
		// init, otherwise level is not read.
		this.game.setUserlevel(bUserlevels);
		this.game.init();
		if (bEditor)
		{
			this.game.loadLevel(true, level);
		}
	}

	public void setEditor(final boolean bSolved)
	{
		this.setScreen(this.editor, 12, 16);
		this.editor.init();
		// Set after init, so whatever init leaves is overridden by whether the last test of the
		// level was won.
		this.editor.setSolved(bSolved);
	}

	public void setOptions()
	{
		this.setScreen(this.options, 9, 10, 11);
		this.options.init();
	}

	/**
	 * @param language "de" or "en"
	 */
	public void changeLanguage(final String language)
	{
		NorraDorConstants.setLanguage(language);
		// For "de" or "en" exactly one of the two buttons is selected; any other code selects
		// neither, while the texts fall back to English.
		this.buttons[10].setBSelect(language.equals("de"));
		this.buttons[11].setBSelect(language.equals("en"));
	}

	@Override
	protected void paintComponent(final Graphics g)
	{
		super.paintComponent(g);
		final Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// The screen is drawn before the buttons, so the buttons lie on top of it.
		this.model.render(g2);
		// each button draws itself only while it is visible
		for (ApoButton button : this.buttons)
		{
			button.render(g2, 0, 0);
		}
	}

	@Override
	public void keyPressed(final KeyEvent e)
	{
		this.model.keyPressed(e.getKeyCode(), e.getKeyChar());
	}

	@Override
	public void keyReleased(final KeyEvent e)
	{
		this.model.keyButtonReleased(e.getKeyCode(), e.getKeyChar());
	}

	@Override
	public void keyTyped(final KeyEvent e)
	{
	}

	@Override
	public void mousePressed(final MouseEvent e)
	{
		for (ApoButton button : this.buttons)
		{
			button.mousePressed(e.getX(), e.getY());
		}
	}

	@Override
	public void mouseReleased(final MouseEvent e)
	{
		// Every button gets the release so each one is disarmed; if more than one fires, the last
		// in array order wins.
		String function = null;
		for (ApoButton button : this.buttons)
		{
			if (button.mouseReleased(e.getX(), e.getY()))
			{
				function = button.getFunction();
			}
		}
		if (function != null)
		{
			// A release on a button does not also reach the screen as a grid click.
			this.model.mouseButtonFunction(function);
		} else
		{
			// The right-button flag lets a screen tell the two kinds of click apart.
			this.model.mouseButtonReleased(e.getX(), e.getY(), SwingUtilities.isRightMouseButton(e));
		}
	}

	@Override
	public void mouseMoved(final MouseEvent e)
	{
		for (ApoButton button : this.buttons)
		{
			// Hover states are updated before the screen sees the move.
			button.mouseMoved(e.getX(), e.getY());
		}
		this.model.mouseMoved(e.getX(), e.getY());
	}

	@Override
	public void mouseDragged(final MouseEvent e)
	{
		// Drags skip the buttons and go only to the screen.
		this.model.mouseDragged(e.getX(), e.getY(), SwingUtilities.isRightMouseButton(e));
	}

	@Override
	public void mouseClicked(final MouseEvent e)
	{
	}

	@Override
	public void mouseEntered(final MouseEvent e)
	{
	}

	@Override
	public void mouseExited(final MouseEvent e)
	{
	}
}
