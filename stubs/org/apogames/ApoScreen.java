/*
 * Stand-in for the maker's library org.apogames, which no registry serves: written from its
 * callers in this project, with only the members that they call.
 */
package org.apogames;

import java.awt.Component;

/**
 * The screen the game draws into.
 */
public class ApoScreen
{
	private final Component component;

	public ApoScreen(final Component component)
	{
		this.component = component;
	}

	public Component getComponent()
	{
		return this.component;
	}
}
