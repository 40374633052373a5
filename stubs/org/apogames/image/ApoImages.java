/*
 * Stand-in for the maker's library org.apogames, which no registry serves: written from its
 * callers in this project, with only the members that they call.
 */
package org.apogames.image;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Draws images for buttons.
 */
public class ApoImages
{
	/**
	 * A strip of three frames, each width/3 wide: idle with the border colour, under the mouse with
	 * the over colour, pressed with the pressed colour, each a rounded box with the text centred.
	 */
	public BufferedImage getButtonImage(final int width, final int height, final String text, final Color background, final Color font,
			final Color border, final Color over, final Color pressed, final Font writeFont, final int round)
	{
		final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setFont(writeFont);
		g.setStroke(new BasicStroke(2f));
		final int frameWidth = width / 3;
		final Color[] lines = {border, over, pressed};
		for (int i = 0; i < lines.length; i++)
		{
			final int x = i * frameWidth;
			g.setColor(background);
			g.fillRoundRect(x + 1, 1, frameWidth - 2, height - 2, round, round);
			g.setColor(lines[i]);
			g.drawRoundRect(x + 1, 1, frameWidth - 2, height - 2, round, round);
			g.setColor(font);
			final int w = g.getFontMetrics().stringWidth(text);
			g.drawString(text, x + (frameWidth - w) / 2, (height + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2);
		}
		g.dispose();
		return image;
	}
}
