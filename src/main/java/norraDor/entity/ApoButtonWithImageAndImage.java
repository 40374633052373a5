package norraDor.entity;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.apogames.entity.ApoButton;

/**
 * Ein Button, der zusätzlich noch ein Bild enthalten kann
 * 
 */
public class ApoButtonWithImageAndImage extends ApoButton
{
	/** das zusätzliche Bild für den Button */
	private final BufferedImage iImage;
	
	/**
	 * Konstruktor
	 * @param _iBackground das BufferedImage für den Hintergrund des Buttons --> bei deaktivtem Button sollte das Bild soweit heruntergezogen werden, bis das Bild für gedrückten Button passt
	 * @param _iImage das BufferedImage, welches zusätlich auf den Button gezeichnet wird
	 * @param _iX die X Koordinate des Buttons
	 * @param _iY die Y Koordinate des Buttons
	 * @param _iWidth die Breite des Buttons
	 * @param _iHeight die Höhe des Buttons
	 * @param _sFunction die Funktion des Buttons
	 */
	public ApoButtonWithImageAndImage( final BufferedImage _iBackground, final BufferedImage _iImage, final int _iX, final int _iY, final int _iWidth, final int _iHeight, final String _sFunction )
	{
		super(_iBackground, _iX, _iY, _iWidth, _iHeight, _sFunction );
		this.iImage = _iImage;
	}
	
	/**
	 * rendern
	 */
	public void render(final Graphics2D g, final int _iChangeX, final int _iChangeY) 
	{
		if (super.isBVisible())
		{
			// The background is drawn first so the extra image lies on top of it.
			super.render(g, _iChangeX, _iChangeY);
			
			// With a null image only the plain button is drawn.
			if (this.iImage != null)
			{
				int iWidth = iImage.getWidth();
				int iHeight = iImage.getHeight();
				
				int iZus = 0;
				if (super.isBPressed())
				{
					iZus++;
				}
				// The image is centred on the button and shifts 1 px right and down while pressed,
				// so it moves with the pressed background. Example: button middle 100, image 16
				// wide gives x 92, or 93 when pressed.
				g.drawImage(iImage, (int)(super.getXMiddle() - iWidth/2+iZus+_iChangeX), (int)(super.getY() + iZus + _iChangeY + super.getHeight()/2.0f-iHeight/2), null);
			}
		}
	}
	
}
