/*
 * Stand-in for the maker's library org.apogames, which no registry serves: a small working button
 * written from its callers in this project, with only the members that they call.
 */
package org.apogames.entity;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A button drawn from a background strip of frames, each as wide as the button: frame 0 idle,
 * 1 under the mouse, 2 pressed.
 */
public class ApoButton
{
	private final BufferedImage iBackground;
	private final float x, y, width, height;
	private final String function;
	private boolean bVisible = true;
	private boolean bPressed, bOver, bSelect, bOpaque;

	public ApoButton(final BufferedImage _iBackground, final int _iX, final int _iY, final int _iWidth, final int _iHeight, final String _sFunction)
	{
		this.iBackground = _iBackground;
		this.x = _iX;
		this.y = _iY;
		this.width = _iWidth;
		this.height = _iHeight;
		this.function = _sFunction;
	}

	public float getX() { return this.x; }

	public float getY() { return this.y; }

	public float getWidth() { return this.width; }

	public float getHeight() { return this.height; }

	public float getXMiddle() { return this.x + this.width / 2; }

	public BufferedImage getIBackground() { return this.iBackground; }

	public String getFunction() { return this.function; }

	public boolean isBVisible() { return this.bVisible; }

	public void setBVisible(final boolean bVisible) { this.bVisible = bVisible; }

	public boolean isBPressed() { return this.bPressed; }

	public boolean isBOver() { return this.bOver; }

	public boolean isBSelect() { return this.bSelect; }

	public void setBSelect(final boolean bSelect) { this.bSelect = bSelect; }

	/** nothing in this project marks a button as used */
	public boolean isBUse() { return false; }

	/** an opaque button draws its background, any other only what lies on it */
	public void setBOpaque(final boolean bOpaque) { this.bOpaque = bOpaque; }

	private boolean isIn(final int _iX, final int _iY)
	{
		return this.bVisible && _iX >= this.x && _iX < this.x + this.width && _iY >= this.y && _iY < this.y + this.height;
	}

	/** arms the button when it is visible and under the mouse */
	public boolean mousePressed(final int _iX, final int _iY)
	{
		this.bPressed = this.isIn(_iX, _iY);
		return this.bPressed;
	}

	/** true when an armed button is released under the mouse; every release disarms it */
	public boolean mouseReleased(final int _iX, final int _iY)
	{
		final boolean bFunction = this.bPressed && this.isIn(_iX, _iY);
		this.bPressed = false;
		return bFunction;
	}

	public void mouseMoved(final int _iX, final int _iY)
	{
		this.bOver = this.isIn(_iX, _iY);
	}

	public void render(final Graphics2D g, final int _iChangeX, final int _iChangeY)
	{
		if (this.bVisible && this.bOpaque)
		{
			final int frame = this.bPressed ? 2 : this.bOver ? 1 : 0;
			final int iX = (int) this.x + _iChangeX;
			final int iY = (int) this.y + _iChangeY;
			g.drawImage(this.iBackground, iX, iY, iX + (int) this.width, iY + (int) this.height,
					frame * (int) this.width, 0, (frame + 1) * (int) this.width, (int) this.height, null);
		}
	}
}
