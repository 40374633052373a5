/*
 * Stand-in for the maker's library org.apogames, which no registry serves: written from its
 * callers in this project, with only the members that they call.
 */
package org.apogames.entity;

import java.awt.image.BufferedImage;

/**
 * An animation on a sheet of frames: think steps the frame every deltaTime ms and wraps after
 * tiles frames.
 */
public class ApoAnimation
{
	private final BufferedImage iBackground;
	private final float x, y, width, height;
	private final int tiles;
	private final long deltaTime;
	private int frame;
	private long curTime;

	public ApoAnimation(final BufferedImage _iAnimation, final float _fX, final float _fY, final float _fWidth, final float _fHeight, final int _iTiles, final long _iDeltaTime)
	{
		this.iBackground = _iAnimation;
		this.x = _fX;
		this.y = _fY;
		this.width = _fWidth;
		this.height = _fHeight;
		this.tiles = _iTiles;
		this.deltaTime = _iDeltaTime;
	}

	public void think(final int delta)
	{
		this.curTime += delta;
		while (this.curTime >= this.deltaTime)
		{
			this.curTime -= this.deltaTime;
			this.frame = (this.frame + 1) % this.tiles;
		}
	}

	public int getTiles() { return this.tiles; }

	public int getFrame() { return this.frame; }

	public float getX() { return this.x; }

	public float getY() { return this.y; }

	public float getWidth() { return this.width; }

	public float getHeight() { return this.height; }

	public BufferedImage getIBackground() { return this.iBackground; }

	public boolean isBVisible() { return true; }
}
