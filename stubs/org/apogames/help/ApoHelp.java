/*
 * Stand-in for the maker's library org.apogames, which no registry serves: written from its
 * callers in this project, with only the members that they call.
 */
package org.apogames.help;

public class ApoHelp
{
	/** a deep copy: every row is copied */
	public static int[][] getCopy(final int[][] array)
	{
		final int[][] copy = new int[array.length][];
		for (int y = 0; y < array.length; y++)
		{
			copy[y] = array[y].clone();
		}
		return copy;
	}
}
