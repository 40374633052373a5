package norraDor.entity;

/**
 * Base of a thing drawn on the screen: its position, its width, on which NorraDorString centres
 * its text, and whether it is shown.
 */
public class NorraDorEntity
{
	/**
	 * Position and width are fixed once made; only visibility can change, and it starts true.
	 */
	private final int x;
	private final int y;
	private final int width;
	private boolean bVisible = true;

	/**
	 * @param _iHeight the height; nothing reads it yet
	 */
	public NorraDorEntity(final int _iX, final int _iY, final int _iWidth, final int _iHeight)
	{
		this.x = _iX;
		this.y = _iY;
		this.width = _iWidth;
	}

	public int getX()
	{
		return this.x;
	}

	public int getY()
	{
		return this.y;
	}

	public int getWidth()
	{
		return this.width;
	}

	public boolean isVisible()
	{
		return this.bVisible;
	}

	public void setVisible(final boolean bVisible)
	{
		this.bVisible = bVisible;
	}
}
