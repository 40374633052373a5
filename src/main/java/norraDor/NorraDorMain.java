package norraDor;

import norraDor.game.NorraDorPanel;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the game: a window of 552 x 336 pixels that holds the panel.
 */
public class NorraDorMain
{
	public static void main(final String[] args)
	{
		// Swing components are built and shown on the event dispatch thread.
		SwingUtilities.invokeLater(() -> {
			final JFrame frame = new JFrame("NorraDor");
			final NorraDorPanel panel = new NorraDorPanel();
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setResizable(false);
			frame.add(panel);
			frame.pack();
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
			// Keys reach the panel only with focus, which it can take once the frame shows.
			panel.requestFocusInWindow();
		});
	}
}
