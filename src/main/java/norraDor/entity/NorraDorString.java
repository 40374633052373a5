package norraDor.entity;

import norraDor.NorraDorConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * für einen Text
 * 
 */
public class NorraDorString extends NorraDorEntity 
{
	/** nach welcher Zeit wird die Deckkraft des Textes wieder verkleinert */
	public static final int TIME_DECREASE = 10;

	/** der Stroke von der NorraDorString */
	private Stroke fatStroke = new BasicStroke(2f); 
	
	private String drawString;
	
	/** die Deckkraft des Textes */
	private int alpha;
	
	private int curTime;
	
	private int timeDecrease;
	
	private boolean bFade;
	
	private boolean bWithBackground;
	
	/** wie lange soll gewartet werden, bis mit dem fade angefangen werden soll */
	private int waitTime;
	
	/**
	 * The entity is created with height 0; render centres on getWidth()/2 for both axes.
	 */
	public NorraDorString( float _fX, float _fY, float _fWidth, String _sString, boolean _bWithBackground, final int _iTime, final boolean _bFade, final int _iWaitTime )
	{
		super( (int)_fX, (int)_fY, (int)_fWidth, 0 );
	
		this.bWithBackground = _bWithBackground;
		this.drawString = _sString;
		this.alpha = 255;
		this.timeDecrease = _iTime;
		// curTime starts full, so the first countdown lasts _iTime.
		this.curTime = this.timeDecrease;
		this.bFade = _bFade;
		this.waitTime = _iWaitTime;
	}
	
	/**
	 * curTime counts down by t. Without fade the text hides once it reaches 0. With fade, waitTime
	 * is used up first, while curTime stays at or below 0. After that, opacity drops by 1 every
	 * timeDecrease. From 255 it takes 205 steps to reach 50, and then the text is hidden.
	 */
	public void think(int t) 
	{
		this.curTime -= t;
		if (this.curTime <= 0)
		{
			if (this.bFade)
			{
				if (this.waitTime > 0)
				{
					this.waitTime -= t;
				} else
				{
					this.curTime = this.timeDecrease;
					this.alpha--;
					if (this.alpha <= 50)
					{
						this.alpha = 0;
						super.setVisible(false);
					}
				}
			} else
			{
				super.setVisible(false);
			}
		}
	}
		
	public void render(Graphics2D g, int _iChangeX, int _iChangeY) 
	{
		if (super.isVisible())
		{
			Stroke strokeAlt = g.getStroke();
			
			String s = this.drawString;
			int iWidth = g.getFontMetrics().stringWidth(s);
			// The height leaves out twice the descent, and iY is the baseline, so the text sits
			// roughly centred.
			int iHeight = g.getFontMetrics().getHeight()-2*g.getFontMetrics().getDescent();
			int iX = super.getX()+super.getWidth()/2-iWidth/2-_iChangeX;
			int iCorner = 10;
			int iY = super.getY()+super.getWidth()/2+iHeight/2-_iChangeY;
			
			if (this.bWithBackground)
			{
				// The background, border and text all use the same alpha, so they fade together.
				// alpha stays within 51 to 255, or is 0, so it is always a valid colour alpha.
				g.setColor(new Color(NorraDorConstants.BACKGROUND.getRed(), NorraDorConstants.BACKGROUND.getGreen(), NorraDorConstants.BACKGROUND.getBlue(), this.alpha ));
				g.fillRoundRect(iX-iCorner, iY-iHeight-iCorner, iWidth+2*iCorner, iHeight+2*iCorner, 8, 8 );
				g.setColor(new Color(NorraDorConstants.FOREGROUND.getRed(), NorraDorConstants.FOREGROUND.getGreen(), NorraDorConstants.FOREGROUND.getBlue(), this.alpha ));
				g.setStroke(this.fatStroke);
				g.drawRoundRect(iX-iCorner, iY-iHeight-iCorner, iWidth+2*iCorner, iHeight+2*iCorner, 8, 8 );
				g.setStroke(strokeAlt);
			}
			g.setColor(new Color(NorraDorConstants.FOREGROUND.getRed(), NorraDorConstants.FOREGROUND.getGreen(), NorraDorConstants.FOREGROUND.getBlue(), this.alpha ));
			g.drawString(s, iX, iY);
		}
	}
}
