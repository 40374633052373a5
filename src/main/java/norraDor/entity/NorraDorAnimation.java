/*
 * Splits a sprite sheet into a grid of separate frame images and draws one cell of that grid at
 * the entity's position. Each row holds one animation variant and each column one frame. The grid
 * is built once in the constructor and returned as is by getTilesImages.
 */
package norraDor.entity;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.apogames.entity.ApoAnimation;

public class NorraDorAnimation extends ApoAnimation 
{
	
	private BufferedImage[][] tiles;
	
	private final int tilesHeight;
	
	public NorraDorAnimation(final BufferedImage _iAnimation, final float _fX, final float _fY, final float _fWidth, final float _fHeight, final int _iTiles, final long _iDeltaTime) 
	{
		super(_iAnimation, _fX, _fY, _fWidth, _fHeight, _iTiles, _iDeltaTime);
		
		// The row count is the sheet height divided by the frame height. For example, a 96 px
		// sheet with 32 px frames gives 3 rows. A frame height below 1 casts to 0, and the
		// division then throws an ArithmeticException.
		this.tilesHeight = _iAnimation.getHeight()/(int)_fHeight;
		// This runs after super because makeTiles reads the frame count, frame size and sheet that
		// the base class stores.
		this.makeTiles();
	}
	
	private void makeTiles()
	{
		this.tiles = new BufferedImage[this.tilesHeight][super.getTiles()];
		int iWidth = (int)super.getWidth();
		int iHeight = (int)super.getHeight();
		for (int y = 0; y < this.tiles.length; y++)
		{
			for (int x = 0; x < this.tiles[0].length; x++)
			{
				this.tiles[y][x] = new BufferedImage(iWidth, iHeight, BufferedImage.TYPE_INT_ARGB_PRE);
				Graphics2D g = this.tiles[y][x].createGraphics();
				// Cell x, y starts at x times the frame width and y times the frame height.
				// getSubimage throws if the sheet is smaller than the grid needs.
				g.drawImage(super.getIBackground().getSubimage(x*iWidth, y*iHeight, iWidth, iHeight), 0, 0, null);
				g.dispose();
			}
		}
	}
	
	public BufferedImage[][] getTilesImages()
	{
		return this.tiles;
	}
	
	public void render(final Graphics2D g, final int _iChangeX, final int _iChangeY, final int _iCurHeight)
	{
		this.render(g, _iChangeX, _iChangeY, _iCurHeight, super.getFrame());
	}
	
	public void render(final Graphics2D g, final int _iChangeX, final int _iChangeY, final int _iCurHeight, final int _iCurFrame)
	{
		if ( (super.isBVisible()) && (super.getIBackground() != null ) )
		{
			// _iCurHeight selects the row and _iCurFrame the column. Values outside the grid throw
			// an ArrayIndexOutOfBoundsException.
			g.drawImage( this.tiles[_iCurHeight][_iCurFrame], (int)(super.getX() + _iChangeX), (int) (super.getY() + _iChangeY), null);
		}
	}
	
}
