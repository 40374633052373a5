package norraDor.entity;

/**
 * Base of a thing drawn on the screen: its position, the size handed in third, on which
 * NorraDorString centres its text, and whether it is shown.
 */
public class NorraDorEntity
{
	private final int x;
	private final int y;
	private final int direction;
	private boolean bVisible = true;

	/**
	 * @param _iHeight the height; nothing reads it yet
	 */
	public NorraDorEntity(final int _iX, final int _iY, final int _iDirection, final int _iHeight)
	{
		this.x = _iX;
		this.y = _iY;
		this.direction = _iDirection;
	}

	public int getX()
	{
		return this.x;
	}

	public int getY()
	{
		return this.y;
	}

	public int getDirection()
	{
		return this.direction;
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
