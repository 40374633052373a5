/*
 * Draws a button as a checkbox, taking its look from a horizontal sprite strip in which each frame
 * is one button width wide. render picks a single frame from the base button's state: pressed wins
 * over hover, hover wins over in-use, and the plain frame is the fallback. When the button is
 * selected, a cross is drawn on top. Nothing is drawn while the button is invisible.
 */
package norraDor.entity;

import norraDor.NorraDorConstants;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import org.apogames.entity.ApoButton;

/**
 * Ein Button, der wie eine Checkbox aussieht
 */
public class NorraDorCheckboxButton extends ApoButton
{
	/** der Stroke von der NorraDorCheckboxButton */
	private final Stroke fatStroke = new BasicStroke(3f);
	
	/**
	 * This only passes the values on to ApoButton. render reads source x positions up to four
	 * times the width, so the background needs room for four frames.
	 */
	public NorraDorCheckboxButton(final BufferedImage _iBackground, final int _iX, final int _iY, final int _iWidth, final int _iHeight, final String _sFunction )
	{
		super(_iBackground, _iX, _iY, _iWidth, _iHeight, _sFunction );
	}
	
	/**
	 * rendern
	 */
	public void render(final Graphics2D g, final int _iChangeX, final int _iChangeY) 
	{
		if (super.isBVisible())
		{
			if (super.isBPressed())
			{
				// Frame 2 is shown when pressed. With a width of 24, its source rectangle runs
				// from x 48 to 72 at full button height.
				g.drawImage(super.getIBackground(), (int)super.getX()+_iChangeX, (int)super.getY()+_iChangeY, (int)(super.getX()+_iChangeX+super.getWidth()), (int)(super.getY()+_iChangeY+super.getHeight()),
							(int)(2*super.getWidth()), 0, (int)(3*super.getWidth()), (int)super.getHeight(), null);
			} else if (super.isBOver()) 
			{
				g.drawImage(super.getIBackground(), (int)super.getX()+_iChangeX, (int)super.getY()+_iChangeY, (int)(super.getX()+_iChangeX+super.getWidth()), (int)(super.getY()+_iChangeY+super.getHeight()),
							(int)(1*super.getWidth()), 0, (int)(2*super.getWidth()), (int)super.getHeight(), null);
			} else if (super.isBUse()) {
				// Frame 3, from three to four widths, appears only in the in-use state when the
				// button is neither pressed nor hovered.
				g.drawImage(super.getIBackground(), (int)super.getX()+_iChangeX, (int)super.getY()+_iChangeY, (int)(super.getX()+_iChangeX+super.getWidth()), (int)(super.getY()+_iChangeY+super.getHeight()),
						(int)(3*super.getWidth()), 0, (int)(4*super.getWidth()), (int)super.getHeight(), null);
			} else 
			{
				g.drawImage(super.getIBackground(), (int)super.getX()+_iChangeX, (int)super.getY()+_iChangeY, (int)(super.getX()+_iChangeX+super.getWidth()), (int)(super.getY()+_iChangeY+super.getHeight()),
							(int)(0*super.getWidth()), 0, (int)(1*super.getWidth()), (int)super.getHeight(), null);
			}
			
			if (super.isBSelect())
			{
				Stroke strokeAlt = g.getStroke();
				g.setColor(NorraDorConstants.FOREGROUND);
				g.setStroke(this.fatStroke);
				// The first diagonal of the cross runs from top left to bottom right, inset 5 px
				// from each corner. The next line draws the other diagonal with the same inset.
				g.drawLine((int)(super.getX()+_iChangeX+5), (int)(super.getY()+_iChangeY+5), (int)(super.getX()+_iChangeX+super.getWidth()-5), (int)(super.getY()+_iChangeY+super.getHeight()-5));
				g.drawLine((int)(super.getX()+_iChangeX+super.getWidth()-5), (int)(super.getY()+_iChangeY+5), (int)(super.getX()+_iChangeX+5), (int)(super.getY()+_iChangeY+super.getHeight()-5));
				// The old stroke is restored so later drawing is not thickened. The colour stays
				// set to FOREGROUND.
				g.setStroke(strokeAlt);
			}
		}
	}
}
