package norraDor.entity;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * The player: its cell on the grid and its animation, one row of 24 px frames for each way it
 * looks (row 0 walking left, 1 walking right).
 */
public class NorraDorPlayer extends NorraDorAnimation
{
	/**
	 * Grid cell, not pixels, as the tests compare it with level indices; 0, 0 until set.
	 */
	private int curX;
	private int curY;
	/**
	 * Passed to the animation's render on every draw; 0 until set.
	 */
	private int curFrameHeight;

	public NorraDorPlayer(final BufferedImage _iAnimation, final int _iTiles, final long _iDeltaTime)
	{
		super(_iAnimation, 0, 0, 24, 24, _iTiles, _iDeltaTime);
	}

	public int getCurX()
	{
		return this.curX;
	}

	public void setCurX(final int curX)
	{
		this.curX = curX;
	}

	public int getCurY()
	{
		return this.curY;
	}

	public void setCurY(final int curY)
	{
		this.curY = curY;
	}

	public void setCurFrameHeight(final int curFrameHeight)
	{
		this.curFrameHeight = curFrameHeight;
	}

	public void render(final Graphics2D g, final int _iX, final int _iY)
	{
		super.render(g, _iX, _iY, this.curFrameHeight);
	}
}
