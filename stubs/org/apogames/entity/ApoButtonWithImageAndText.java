/*
 * Stand-in for the maker's library org.apogames, which no registry serves: written from its
 * callers in this project, with only the members that they call.
 */
package org.apogames.entity;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A button with its text centred on it in the given font and colour, moved by changeX and changeY.
 */
public class ApoButtonWithImageAndText extends ApoButton
{
	private final String text;
	private final Font font;
	private final int changeX, changeY;
	private final Color color;

	public ApoButtonWithImageAndText(final BufferedImage _iBackground, final int _iX, final int _iY, final int _iWidth, final int _iHeight, final String _sFunction,
			final String _sText, final Font _font, final int _iChangeX, final int _iChangeY, final Color _color)
	{
		super(_iBackground, _iX, _iY, _iWidth, _iHeight, _sFunction);
		this.text = _sText;
		this.font = _font;
		this.changeX = _iChangeX;
		this.changeY = _iChangeY;
		this.color = _color;
	}

	public void render(final Graphics2D g, final int _iChangeX, final int _iChangeY)
	{
		if (super.isBVisible())
		{
			super.render(g, _iChangeX, _iChangeY);
			g.setFont(this.font);
			g.setColor(this.color);
			final FontMetrics metrics = g.getFontMetrics();
			final int iX = (int) (super.getXMiddle() - metrics.stringWidth(this.text) / 2f) + this.changeX + _iChangeX;
			final int iY = (int) (super.getY() + (super.getHeight() + metrics.getAscent() - metrics.getDescent()) / 2f) + this.changeY + _iChangeY;
			g.drawString(this.text, iX, iY);
		}
	}
}
