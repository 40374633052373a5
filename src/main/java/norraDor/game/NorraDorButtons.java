/*
 * Builds the panel's shared button array, but only on a call where the panel's array is still
 * null. That call creates all seventeen buttons, and later calls leave the existing array as it
 * is. Each button's background is a horizontal frame strip cut from the panel's tile sheet, and
 * its position is a fixed pixel value. The large menu buttons carry text, while the small ones
 * carry text, a tile icon or a checkbox look. After construction, every button is made opaque.
 */
package norraDor.game;

import norraDor.NorraDorConstants;
import norraDor.entity.ApoButtonWithImageAndImage;
import norraDor.entity.NorraDorCheckboxButton;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import org.apogames.entity.ApoButton;
import org.apogames.entity.ApoButtonWithImageAndText;

/**
 * Klasse für die Buttons
 *
 */
public class NorraDorButtons 
{
	/**
	 * The panel supplies the tile sheet and the image helper, and it holds the button array that
	 * init fills.
	 */
	private final NorraDorPanel panel;
	
	public NorraDorButtons(final NorraDorPanel _panel)
	{
		this.panel = _panel;
	}
	
	public void init()
	{
		// Because of this null check, a second call to init rebuilds nothing, so button positions
		// and states set later are kept.
		if (panel.getButtons() == null)
		{
			// There are seventeen slots, and every index from 0 to 16 is filled below, which the
			// opaque loop at the end needs.
			this.panel.setButtons( new ApoButton[17]);
			
			// die logische Schrift, die sich skaliert und dann mit dem Typ setzen
			Font font = NorraDorConstants.ORIGINAL_FONT.deriveFont(20f).deriveFont(Font.BOLD);
			// The smaller 17 pt bold font goes to the 24 px and 72 px buttons. The 20 pt font
			// above goes to the 288 px menu buttons.
			Font fontLittle = NorraDorConstants.ORIGINAL_FONT.deriveFont(17f).deriveFont(Font.BOLD);
			
			// startMenuButtons
			String text, function;
			int width, height, iX, iY;
			BufferedImage iButton, iBigButton, image;
			
			text = "X";
			function = "X";
			width = 24;
			height = 24;
			// The small strip holds three 24 px frames side by side, starting at column 28, row 32
			// of the 24 px tile grid, which gives a 72 x 24 image.
			iButton = panel.getiTile().getSubimage( 24*28, 24*32, 3*width, height);
			// The large strip starts at the left edge of tile row 40 and is 868 px wide and 48 px
			// high. That is enough for three 288 px frames with 4 px left over.
			iBigButton = panel.getiTile().getSubimage( 0, 24*40, 868, 2*height);
			image = iButton;
			// This places the button near the lower right: 552 - 24 - 12 = 516 and 336 - 24 - 12 =
			// 300.
			iX = 552-width-width/2;
			iY = 336-1*height-height/2;
			panel.getButtons()[ 0 ] = new ApoButtonWithImageAndText( iButton, iX, iY, width, height, function, text, fontLittle, 0, -1, NorraDorConstants.FOREGROUND);
			
			text = "start";
			function = "start";
			width = 12*24;
			height = 2*24;
			image = panel.getImages().getButtonImage(3*width, height, text, NorraDorConstants.BACKGROUND, NorraDorConstants.FOREGROUND, NorraDorConstants.FOREGROUND, Color.YELLOW, Color.RED, font, 10);
			// This centres the 288 px menu button on x 276, since 276 - 144 = 132. Menu buttons 1,
			// 15, 2 and 4 sit at y 70, 130, 190 and 250. With 48 px high buttons, that leaves a 12
			// px gap between them.
			iX = 276-width/2;
			iY = 70;
			panel.getButtons()[ 1 ] = new ApoButtonWithImageAndText( iBigButton, iX, iY, width, height, function, text, font, 0, -1, NorraDorConstants.FOREGROUND);
			
			text = "userlevels";
			function = "userlevels";
			width = 12*24;
			height = 2*24;
			image = panel.getImages().getButtonImage(3*width, height, text, NorraDorConstants.BACKGROUND, NorraDorConstants.FOREGROUND, NorraDorConstants.FOREGROUND, Color.YELLOW, Color.RED, font, 10);
			iX = 276-width/2;
			iY = 190;
			panel.getButtons()[ 2 ] = new ApoButtonWithImageAndText( iBigButton, iX, iY, width, height, function, text, font, 0, -1, NorraDorConstants.FOREGROUND);
			
			text = "x";
			function = "x";
			width = 24;
			height = 24;
			image = panel.getImages().getButtonImage(3*width, height, text, NorraDorConstants.BACKGROUND, NorraDorConstants.FOREGROUND, NorraDorConstants.FOREGROUND, Color.YELLOW, Color.RED, font, 10);
			// 523 = 552 - 24 - 5 leaves a 5 px gap to x 552, and y is 12. Buttons 9 and 12 use
			// exactly the same rectangle.
			iX = 552-width-5;
			iY = height/2;
			panel.getButtons()[ 3 ] = new ApoButtonWithImageAndText( iButton, iX, iY, width, height, function, text, fontLittle, 0, -1, NorraDorConstants.FOREGROUND);
			
			text = "options";
			function = "options";
			width = 12*24;
			height = 2*24;
			image = panel.getImages().getButtonImage(3*width, height, text, NorraDorConstants.BACKGROUND, NorraDorConstants.FOREGROUND, NorraDorConstants.FOREGROUND, Color.YELLOW, Color.RED, font, 10);
			iX = 276-width/2;
			iY = 250;
			panel.getButtons()[ 4 ] = new ApoButtonWithImageAndText( iBigButton, iX, iY, width, height, function, text, font, 0, -1, NorraDorConstants.FOREGROUND);
			
			text = "<";
			function = "<";
			width = 24;
			height = 24;
			image = panel.getImages().getButtonImage(3*width, height, text, NorraDorConstants.BACKGROUND, NorraDorConstants.FOREGROUND, NorraDorConstants.FOREGROUND, Color.YELLOW, Color.RED, font, 10);
			iX = 5;
			// Buttons 5 to 8 form one row at y 19 (24 - 5), at x 5, 105, 180 and 260.
			iY = 1*height-5;
			panel.getButtons()[ 5 ] = new ApoButtonWithImageAndText( iButton, iX, iY, width, height, function, text, fontLittle, 0, -1, NorraDorConstants.FOREGROUND);
			
			text = ">";
			function = ">";
			width = 24;
			height = 24;
			image = panel.getImages().getButtonImage(3*width, height, text, NorraDorConstants.BACKGROUND, NorraDorConstants.FOREGROUND, NorraDorConstants.FOREGROUND, Color.YELLOW, Color.RED, font, 10);
			iX = 105;
			iY = 1*height-5;
			panel.getButtons()[ 6 ] = new ApoButtonWithImageAndText( iButton, iX, iY, width, height, function, text, fontLittle, 0, -1, NorraDorConstants.FOREGROUND);
			
			text = "r";
			function = "r";
			width = 24;
			height = 24;
			// This icon is the tile cell just below the small strip, at column 28, row 33. Button
			// 7 draws it centred over the strip background and shifts it by 1 px while pressed.
			image = panel.getiTile().getSubimage( 24*28, 24*33, 24, 24);
			iX = 180;
			iY = 1*height-5;
			panel.getButtons()[ 7 ] = new ApoButtonWithImageAndImage( iButton, image, iX, iY, width, height, function );
			
			text = "u";
			function = "u";
			width = 24;
			height = 24;
			iX = 260;
			iY = 1*height-5;
			panel.getButtons()[ 8 ] = new ApoButtonWithImageAndText( iButton, iX, iY, width, height, function, text, fontLittle, 0, -1, NorraDorConstants.FOREGROUND);
			
			text = "x";
			function = "x";
			width = 24;
			height = 24;
			iX = 552-width-5;
			iY = height/2;
			panel.getButtons()[ 9 ] = new ApoButtonWithImageAndText( iButton, iX, iY, width, height, function, text, fontLittle, 0, -1, NorraDorConstants.FOREGROUND);
			
			text = "";
			function = "german";
			width = 24;
			height = 24;
			image = panel.getImages().getButtonImage(3*width, height, text, NorraDorConstants.BACKGROUND, NorraDorConstants.FOREGROUND, NorraDorConstants.FOREGROUND, Color.YELLOW, Color.RED, font, 10);
			iX = 120;
			iY = 87;
			// The two checkboxes share x 120 and sit at y 87 and 121, 34 px apart, both using the
			// small strip as their frames.
			panel.getButtons()[ 10 ] = new NorraDorCheckboxButton( iButton, iX, iY, width, height, function);
			
			text = "";
			function = "english";
			width = 24;
			height = 24;
			image = panel.getImages().getButtonImage(3*width, height, text, NorraDorConstants.BACKGROUND, NorraDorConstants.FOREGROUND, NorraDorConstants.FOREGROUND, Color.YELLOW, Color.RED, font, 10);
			iX = 120;
			iY = 121;
			panel.getButtons()[ 11 ] = new NorraDorCheckboxButton( iButton, iX, iY, width, height, function);
			
			text = "x";
			function = "x";
			width = 24;
			height = 24;
			iX = 552-width-5;
			iY = height/2;
			panel.getButtons()[ 12 ] = new ApoButtonWithImageAndText( iButton, iX, iY, width, height, function, text, fontLittle, 0, -1, NorraDorConstants.FOREGROUND);

			
			// For the remaining small buttons, the strip is replaced with a wider one. Nine cells
			// make 216 px, which is three 72 px frames, matching the width of 3 * 24 below.
			iButton = panel.getiTile().getSubimage( 24*31, 24*32, 9*24, 24);
			text = "test";
			function = "test";
			width = 3*24;
			height = 24;
			image = panel.getImages().getButtonImage(3*width, height, text, NorraDorConstants.BACKGROUND, NorraDorConstants.FOREGROUND, NorraDorConstants.FOREGROUND, Color.YELLOW, Color.RED, fontLittle, 10);
			// 440 = 552 - 72 - 40, and y is 12. Button 14 uses exactly the same rectangle.
			iX = 552-width-40;
			iY = height/2;
			panel.getButtons()[ 13 ] = new ApoButtonWithImageAndText( iButton, iX, iY, width, height, function, text, fontLittle, 0, -1, NorraDorConstants.FOREGROUND);

			
			text = "upload";
			function = "upload";
			width = 3*24;
			height = 24;
			image = panel.getImages().getButtonImage(3*width, height, text, NorraDorConstants.BACKGROUND, NorraDorConstants.FOREGROUND, NorraDorConstants.FOREGROUND, Color.YELLOW, Color.RED, fontLittle, 10);
			iX = 552-width-40;
			iY = height/2;
			panel.getButtons()[ 14 ] = new ApoButtonWithImageAndText( iButton, iX, iY, width, height, function, text, fontLittle, 0, -1, NorraDorConstants.FOREGROUND);

			
			text = "editor";
			function = "editor";
			width = 12*24;
			height = 2*24;
			image = panel.getImages().getButtonImage(3*width, height, text, NorraDorConstants.BACKGROUND, NorraDorConstants.FOREGROUND, NorraDorConstants.FOREGROUND, Color.YELLOW, Color.RED, font, 10);
			iX = 276-width/2;
			iY = 130;
			panel.getButtons()[ 15 ] = new ApoButtonWithImageAndText( iBigButton, iX, iY, width, height, function, text, font, 0, -1, NorraDorConstants.FOREGROUND);

			
			// The same 216 px strip is cut again, with the same values as the current iButton.
			iButton = panel.getiTile().getSubimage( 24*31, 24*32, 9*24, 24);
			text = "all";
			function = "all";
			width = 3*24;
			height = 24;
			image = panel.getImages().getButtonImage(3*width, height, text, NorraDorConstants.BACKGROUND, NorraDorConstants.FOREGROUND, NorraDorConstants.FOREGROUND, Color.YELLOW, Color.RED, fontLittle, 10);
			// 356 = 552 - 144 - 40 - 12, so this button ends at x 428, 12 px left of the test and
			// upload buttons at 440.
			iX = 552-2*width-40-12;
			iY = height/2;
			panel.getButtons()[ 16 ] = new ApoButtonWithImageAndText( iButton, iX, iY, width, height, function, text, fontLittle, 0, -1, NorraDorConstants.FOREGROUND);

			// Each button is marked opaque. A slot left null above would make this loop throw a
			// NullPointerException.
			for (int i = 0; i < panel.getButtons().length; i++)
			{
				panel.getButtons()[i].setBOpaque(true);
			}
		}
	}
	
}
