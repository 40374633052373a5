/*
 * Options screen. It loads a fixed decorative level and renders it with a header, a title and
 * language labels placed beside panel buttons 10 and 11. Button function strings either return to
 * the menu or switch the language code.
 */
package norraDor.game;

import norraDor.NorraDorConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class NorraDorOptions extends NorraDorModel
{
    /**
     * Function strings compared in mouseButtonFunction. Any other string is ignored.
     */
    public static final String QUIT = "x";
    public static final String GERMAN = "german";
    public static final String ENGLISH = "english";

    public NorraDorOptions(final NorraDorPanel panel)
    {
        super(panel);
    }

    @Override
    public void init()
    {
        // The player is created first because parsing the level string sets its position.
        player = getPanel().createPlayer();
        createLevelFromString("000000000000000000000001111111111000000111111111111111110000001417711111111111100001111211111111111111000022222222200000000000000011111131111111111100000000000001111111111088812221999011111111110818121219190111111111108881222191901111111111081812111999011111111110000000000000");
    }

    @Override
    public void mouseButtonFunction(final String function)
    {
        if (function.equals(QUIT))
        {
            getPanel().setMenu();
        } else if (function.equals(GERMAN))
        {
            getPanel().changeLanguage("de");
        } else if (function.equals(ENGLISH))
        {
            getPanel().changeLanguage("en");
        }
    }

    @Override
    public void keyButtonReleased(final int button, final char character)
    {
    }

    @Override
    public void mouseButtonReleased(final int x, final int y, final boolean bRight)
    {
    }

    /**
     * Zero offsets everywhere mean every cell shares the same offsets, so wall neighbours match on
     * tile code alone.
     */
    @Override
    public float getExtraLeft(final int x, final int y)
    {
        return 0;
    }

    @Override
    public float getExtraUp(final int x, final int y)
    {
        return 0;
    }

    @Override
    public void render(final Graphics2D g)
    {
        // Order matters: background first, then walls and the player, then the header over the top
        // band.
        testAndDrawBackground(g);
        testAndDrawWall(g);
        drawHeader(g);

        g.setFont(NorraDorConstants.ORIGINAL_FONT.deriveFont(20f).deriveFont(Font.BOLD));
        g.setColor(new Color(12, 92, 12));

        String s = "=== Options ===";
        int w = g.getFontMetrics().stringWidth(s);
        // The title is centred on x = 276, half of the 552-pixel width, with its baseline at 30
        // inside the 48-pixel header.
        g.drawString(s, 276 - w / 2, 30);

        g.setFont(g.getFont().deriveFont(17f).deriveFont(Font.BOLD));
        s = NorraDorConstants.OPTIONS_LANGUAGE + ":";
        w = g.getFontMetrics().stringWidth(s);
        // Labels sit with their baseline 8 pixels above the bottom edge of their button. The
        // heading starts at x = 10 on button 10's row, and each language name starts 10 pixels
        // right of its button, English at 11 and German at 10.
        g.drawString(s, 10.0F,
                getPanel().getButtons()[10].getY() + getPanel().getButtons()[10].getHeight() - 8.0F);

        s = NorraDorConstants.OPTIONS_LANGUAGE_ENGLISH;
        w = g.getFontMetrics().stringWidth(s);
        g.drawString(s,
                getPanel().getButtons()[11].getX() + getPanel().getButtons()[11].getWidth() + 10.0F,
                getPanel().getButtons()[11].getY() + getPanel().getButtons()[11].getHeight() - 8.0F);

        s = NorraDorConstants.OPTIONS_LANGUAGE_GERMAN;
        w = g.getFontMetrics().stringWidth(s);
        g.drawString(s,
                getPanel().getButtons()[10].getX() + getPanel().getButtons()[10].getWidth() + 10.0F,
                getPanel().getButtons()[10].getY() + getPanel().getButtons()[10].getHeight() - 8.0F);
    }

    @Override
    public void think(final int delta)
    {
        // This screen only advances the animation timers and the player.
        super.thinkWaterAndPlayer(delta);
    }

    @Override
    public boolean morphAlphaComposite(final Graphics2D g, final int x, final int y)
    {
        // Returning false leaves the composite untouched. Walls over water therefore get the base
        // class's 70 percent alpha, and the code 11 overlay is drawn opaque.
        return false;
    }
}
