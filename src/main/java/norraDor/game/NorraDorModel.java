/*
 * Shared base for the game's screens. It parses a level string into a 12×23 grid of tile codes and
 * a parallel canWalk map, gives every cell a random background variant, and draws these layers
 * from the panel's tile sheet, 24 pixels per cell, shifted down by changeY. A subclass's init must
 * assign player before calling createLevelFromString, because the parser moves the player onto the
 * cell coded 4. think is expected to call thinkWaterAndPlayer, whose two timers flip the water and
 * fire frames that testAndDrawBackground reads. NorraDorOptions.render draws the background pass,
 * then the wall-and-player pass, then the header, so each layer covers the one before it.
 */
package norraDor.game;

import norraDor.entity.NorraDorPlayer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;

public abstract class NorraDorModel
{
    /**
     * Owning panel. It supplies the tile sheet through getiTile, and subclasses also use it for
     * buttons and navigation.
     */
    private final NorraDorPanel panel;
    /**
     * Pixel offset added to every grid row's screen y. The default 48 keeps two 24-pixel rows free
     * above the grid, and drawHeader uses the same value as the header height.
     */
    protected int changeY = 48;
    /**
     * Tile codes indexed [row][column], 12 by 23 after parsing. Codes 3, 10 and 11 are rewritten
     * to 1 here and survive only in canWalk.
     */
    protected int[][] level;
    /**
     * Random variant 0 to 3 per cell, which selects sheet column 28 to 31 for the ground tile.
     */
    protected int[][] background;
    /**
     * Per-cell drawing code: 0 gets forest tiles, 2 and 11 get the water animation, 3 gets a tile
     * switched by bWin, and 10 gets the fire animation.
     */
    protected int[][] canWalk;
    /**
     * Water animation frame, kept at 0 or 1 by thinkWaterAndPlayer.
     */
    private int water;
    private boolean bWin = false;
    /**
     * Time accumulated toward the next frame flip. createLevelFromString resets it together with
     * fireCurTime.
     */
    private int waterCurTime;
    private int fireCurTime;
    private int fire;
    /**
     * Must be set before createLevelFromString runs on a string containing a 4. Only
     * thinkWaterAndPlayer checks it for null.
     */
    protected NorraDorPlayer player;

    public NorraDorModel(NorraDorPanel panel)
    {
        this.panel = panel;
    }

    public NorraDorPanel getPanel()
    {
        return panel;
    }

    public int getWater()
    {
        return water;
    }

    public void setWater(final int water)
    {
        this.water = water;
    }

    public boolean isbWin()
    {
        return bWin;
    }

    public void setbWin(final boolean bWin)
    {
        this.bWin = bWin;
    }

    public abstract void init();

    /**
     * Requires at least 276 characters, one per cell in row-major order. A digit gives its own
     * value, and any other character gives c - 'a' + 10, so 'a' is 10 and 'b' is 11.
     */
    protected void createLevelFromString(final String curLevel)
    {
        setbWin(false);
        waterCurTime = 0;
        fireCurTime = 0;
        // The divisions and remainders by 23 below rely on this fixed 23-column width.
        level = new int[12][23];
        canWalk = new int[level.length][level[0].length];

        // Index i maps to row i / 23 and column i % 23. For example, i = 25 lands on row 1, column
        // 2.
        for (int i = 0; i < level[0].length * level.length; i++)
        {
            final char c = curLevel.charAt(i);
            if (c >= '0' && c <= '9')
            {
                level[i / 23][i % 23] = Integer.valueOf(curLevel
                        .substring(i, i + 1));
            } else
            {
                level[i / 23][i % 23] = c - 'a' + 10;
            }

            // If several cells hold 4, each one moves the player in turn, so the last in row-major
            // order decides the start position.
            if (level[i / 23][i % 23] == 4)
            {
                player.setCurX(i % 23);
                player.setCurY(i / 23);
            }
        }
        for (int y = 0; y < canWalk.length; y++)
        {
            for (int x = 0; x < canWalk[0].length; x++)
            {
                canWalk[y][x] = 0;
                if (level[y][x] == 2)
                {
                    canWalk[y][x] = 2;
                } else if (level[y][x] == 3)
                {
                    // Codes 3, 10 and 11 become plain 1 in level, so testAndDrawWall and the
                    // neighbour tests on level treat them as ordinary cells.
                    canWalk[y][x] = 3;
                    level[y][x] = 1;
                } else if (level[y][x] == 10)
                {
                    canWalk[y][x] = 10;
                    level[y][x] = 1;
                } else if (level[y][x] == 11)
                {
                    canWalk[y][x] = 11;
                    level[y][x] = 1;
                } else if (level[y][x] > 0)
                {
                    // Every other positive code becomes 1, including the player cell 4 and walls 5
                    // to 9.
                    canWalk[y][x] = 1;
                }
                // a longer string carries an explicit walk map in its second half
                if (curLevel.length() > level[0].length * level.length)
                {
                    // The map part starts at half the string's length. For a 552-character string,
                    // cell x = 2, y = 1 reads index 276 + 2 + 23 = 301. The override replaces only
                    // canWalk, and level keeps the rewrites made above.
                    final int position = curLevel.length() / 2 + x + y * 23;
                    final char c = curLevel.charAt(position);
                    if (c >= '0' && c <= '9')
                    {
                        canWalk[y][x] = c - '0';
                    } else
                    {
                        canWalk[y][x] = c - 'a' + 10;
                    }
                }
            }
        }
        background = new int[level.length][level[0].length];
        for (int x = 0; x < background[0].length; x++)
        {
            for (int y = 0; y < background.length; y++)
            {
                // Math.random() * 4 lies in [0, 4), so truncation yields 0 to 3. The pattern is
                // re-rolled on every level load.
                background[y][x] = (int) (Math.random() * 4);
            }
        }
    }

    public abstract void keyButtonReleased(int button, char character);

    public void close()
    {
    }

    /**
     * Default input hooks do nothing, and the boolean ones return false. Subclasses override only
     * the ones they need.
     */
    public void keyPressed(final int keyCode, final char keyCharacter)
    {
    }

    public abstract void mouseButtonFunction(String function);

    public abstract void mouseButtonReleased(int x, int y, boolean bRight);

    public boolean mouseMoved(final int x, final int y)
    {
        return false;
    }

    public boolean mouseDragged(final int x, final int y, final boolean bRight)
    {
        return false;
    }

    public boolean mousePressed(final int x, final int y, final boolean bRight)
    {
        return false;
    }

    public void mouseWheelChanged(final int changed)
    {
    }

    public abstract void think(int delta);

    /**
     * Subtracting the period instead of zeroing the timer carries leftover time. For example, two
     * deltas of 300 reach 600, the water frame flips, and 100 is kept toward the next 500. Because
     * one call flips each frame at most once, a single delta of 1200 leaves 700 for the next call.
     */
    protected void thinkWaterAndPlayer(final int delta)
    {
        waterCurTime += delta;
        if (waterCurTime >= 500)
        {
            waterCurTime -= 500;
            setWater(getWater() + 1);
            // Resetting past 1 makes the frame alternate 0, 1, 0, 1. Fire does the same with a 400
            // period.
            if (getWater() > 1)
            {
                setWater(0);
            }
        }
        fireCurTime += delta;
        if (fireCurTime >= 400)
        {
            fireCurTime -= 400;
            setFire(getFire() + 1);
            if (getFire() > 1)
            {
                setFire(0);
            }
        }
        if (player != null)
        {
            player.think(delta);
        }
    }

    public int getFire()
    {
        return fire;
    }

    public void setFire(final int fire)
    {
        this.fire = fire;
    }

    public abstract void render(Graphics2D g);

    public void drawOverlay(final Graphics2D g)
    {
    }

    /**
     * The 552-pixel width is 23 columns of 24. With startY -2 and changeY 48, drawTile places the
     * header rows at pixel y = -2 * 24 + 48 = 0, which fills the band above the grid.
     */
    protected void drawHeader(final Graphics2D g)
    {
        drawHeader(g, 552, changeY, 0, -2);
    }

    /**
     * Builds a framed strip from sheet columns 28 to 30, stepping in pixels and converting to tile
     * units for drawTile. For the default 552 by 48, the top row uses (28,29), (29,29) and
     * (30,29), and the second row is the bottom edge using (28,30), (29,30) and (30,30).
     */
    protected void drawHeader(final Graphics2D g, final int width, final int height, final int startX, final int startY)
    {
        for (int y = 0; y < height; y += 24)
        {
            for (int x = 0; x < width; x += 24)
            {
                int tileX = 29;
                int tileY = 29;
                float addX = 0;
                float addY = 0;
                // A single-row frame uses sheet row 31 throughout, with caps at columns 28 and 30.
                if (height == 24)
                {
                    tileY = 31;
                    if (x == 0)
                    {
                        tileX = 28;
                    } else if (x == width - 24)
                    {
                        tileX = 30;
                    }
                } else
                {
                    if (x == 0 && y == 0)
                    {
                        tileX = 28;
                        tileY = 29;
                    } else if (x == 0 && y == height - 24)
                    {
                        tileX = 28;
                        tileY = 30;
                    } else if (x == width - 24 && y == 0)
                    {
                        tileX = 30;
                        tileY = 29;
                    } else if (x == width - 24 && y == height - 24)
                    {
                        tileX = 30;
                        tileY = 30;
                    } else if (x > 0 && y == height - 24)
                    {
                        tileX = 29;
                        tileY = 30;
                    } else if (y > 0)
                    {
                        // Middle rows occur only for frames taller than 48 pixels. They sample
                        // half a tile lower, from row 29.5, with sides still taken from columns 28
                        // and 30.
                        addY += 0.5;
                        if (x == 0)
                        {
                            tileX = 28;
                        } else if (x == width - 24)
                        {
                            tileX = 30;
                        }
                    }
                }
                drawTile(g, startX + x / 24.0F, startY + y / 24.0F, tileX + addX, tileY + addY);
            }
        }
    }

    /**
     * Paints each cell in layers. Ground goes under codes 0, 1, 3 and 10, then come forest tiles,
     * the fire frame, water with edges, and the bWin-dependent tile for code 3.
     */
    protected void testAndDrawBackground(final Graphics2D g)
    {
        for (int y = 0; y < canWalk.length; y++)
        {
            for (int x = 0; x < canWalk[0].length; x++)
            {
                if (canWalk[y][x] < 2 || canWalk[y][x] == 3 || canWalk[y][x] == 10)
                {
                    // The ground source is sheet row 15 (pixels 360 to 384), at column 28 plus the
                    // cell's background variant.
                    g.drawImage(getPanel().getiTile(), x * 24,
                            y * 24 + changeY,
                            (x + 1) * 24,
                            (y + 1) * 24 + changeY, (28 + background[y][x])
                                    * 24, 360, (29 + background[y][x])
                                    * 24, 384, null);
                }
                // Details are painted first and spill half a tile up-left or up-right, so the
                // cell's own forest tile then covers the overlap.
                if (canWalk[y][x] == 0)
                {
                    drawForrestDetails(g, x, y);
                    drawForrest(g, x, y);
                }
                if (canWalk[y][x] == 10)
                {
                    drawTile(g, x, y, 38 + fire, 0);
                }
                if (canWalk[y][x] == 2 || canWalk[y][x] == 11)
                {
                    // Water is taken from sheet column 4, at row 30 or 31 depending on the current
                    // water frame.
                    g.drawImage(getPanel().getiTile(), x * 24,
                            y * 24 + changeY,
                            (x + 1) * 24,
                            (y + 1) * 24 + changeY, 4
                                    * 24, (30 + water)
                                    * 24, 5 * 24, (31 + water)
                                    * 24, null);
                    if (canWalk[y][x] == 11)
                    {
                        // The composite is saved because morphAlphaComposite may change it.
                        // Restoring it keeps later tiles opaque.
                        final Composite composite = g.getComposite();
                        morphAlphaComposite(g, x, y);
                        drawTile(g, x, y, 28, 14);
                        g.setComposite(composite);
                    }
                    drawWaterDetails(g, x, y);
                }
                if (canWalk[y][x] == 3)
                {
                    int add = 0;
                    // bWin shifts the source from column 31 to 32 on sheet row 3.
                    if (bWin)
                    {
                        add++;
                    }
                    g.drawImage(getPanel().getiTile(), x * 24,
                            y * 24 + changeY,
                            (x + 1) * 24,
                            (y + 1) * 24 + changeY, (31 + add)
                                    * 24, 3 * 24, (32 + add)
                                    * 24, 4 * 24, null);
                }
            }
        }
    }

    private void drawForrest(final Graphics2D g, final int x, final int y)
    {
        drawTile(g, x, y, 28, 28);
    }

    /**
     * Here only level code 0 matches and offsets are ignored. For example, forest above, left and
     * above-left produces a bridging tile at (x - 0.5, y - 0.5).
     */
    private void drawForrestDetails(final Graphics2D g, final int x, final int y)
    {
        final int nextX = 28;
        final int nextY = 28;
        final boolean[][] neighborsArray = getNeighborsArray(x, y, 0, 0, level, true);
        if (neighborsArray[0][0] && neighborsArray[1][0] && neighborsArray[0][1])
        {
            drawTile(g, x - 0.5F, y - 0.5F, nextX + 1, nextY);
        }
        if (neighborsArray[0][2] && neighborsArray[1][2] && neighborsArray[0][1])
        {
            drawTile(g, x + 0.5F, y - 0.5F, nextX + 1, nextY);
        }
    }

    /**
     * Counts neighbours whose canWalk is 0, 1, 3 or 10, ignoring offsets. For example, land only
     * to the right gives pattern 1, which draws column 37 on row 25. Patterns 2 and 5 stack two
     * edge tiles, pattern 0 draws nothing, and pattern 15 keeps the default column 31.
     */
    private void drawWaterDetails(final Graphics2D g, final int x, final int y)
    {
        int nextX = 31;
        int nextY = 25;
        final int neighbors = getNeighbors(x, y, 0, 1, canWalk, true);
        if (neighbors == 0)
        {
            return;
        } else if (neighbors == 1)
        {
            nextX = 37;
        } else if (neighbors == 2)
        {
            nextX = 37;
            drawTile(g, x, y, nextX, nextY);
            nextX = 39;
        } else if (neighbors == 3)
        {
            nextX = 39;
        } else if (neighbors == 4)
        {
            nextX = 38;
        } else if (neighbors == 5)
        {
            nextX = 38;
            drawTile(g, x, y, nextX, nextY);
            nextX = 36;
        } else if (neighbors == 6)
        {
            nextX = 36;
        } else if (neighbors == 7)
        {
            nextX = 40;
            nextY = 15;
        } else if (neighbors == 8)
        {
            nextX = 41;
            nextY = 15;
        } else if (neighbors == 9)
        {
            nextX = 39;
            nextY = 15;
        } else if (neighbors == 10)
        {
            nextX = 38;
            nextY = 15;
        } else if (neighbors == 11)
        {
            nextX = 35;
        } else if (neighbors == 12)
        {
            nextX = 33;
        } else if (neighbors == 13)
        {
            nextX = 34;
        } else if (neighbors == 14)
        {
            nextX = 32;
        }
        drawTile(g, x, y, nextX, nextY);
    }

    /**
     * Takes position and source in tile units, fractions allowed. For example, x = -0.5 draws
     * pixels -12 to 12, and source (28,29) reads pixels 672 to 696 by 696 to 720.
     */
    protected void drawTile(final Graphics2D g, final float x, final float y, final float nextX, final float nextY)
    {
        g.drawImage(getPanel().getiTile(), (int) (x * 24.0F),
                (int) (y * 24.0F + changeY),
                (int) ((x + 1) * 24.0F),
                (int) ((y + 1) * 24.0F + changeY),
                (int) (nextX * 24.0F), (int) (nextY * 24.0F),
                (int) ((nextX + 1) * 24.0F),
                (int) ((nextY + 1) * 24.0F), null);
    }

    /**
     * Row-major order lets lower rows paint over upper ones. The player is drawn in this same pass
     * at the cell where level holds 4, not at its current coordinates.
     */
    protected void testAndDrawWall(final Graphics2D g)
    {
        for (int y = 0; y < level.length; y++)
        {
            for (int x = 0; x < level[0].length; x++)
            {
                if (level[y][x] >= 5 && level[y][x] <= 9)
                {
                    final Composite composite = g.getComposite();
                    final boolean bMorph = morphAlphaComposite(g, x, y);
                    // When the subclass sets no alpha of its own, walls standing on water cells
                    // (canWalk 2 or 11) are drawn at 70 percent opacity.
                    if (!bMorph)
                    {
                        if (canWalk[y][x] == 2 || canWalk[y][x] == 11)
                        {
                            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7F));
                        }
                    }
                    // Counts neighbours with the same wall code. The source is column 9 plus the
                    // pattern, at row code - 1, except code 5 uses row 20. For example, code 7
                    // joined left and right gives pattern 2, which is column 11, row 6.
                    final int neighbors = getNeighbors(x, y, level[y][x]);
                    int myY = level[y][x] - 1;
                    if (level[y][x] == 5)
                    {
                        myY = 20;
                    }
                    g.drawImage(getPanel().getiTile(), (int) (x * 24 + getExtraLeft(x, y)),
                            (int) (y * 24 + getExtraUp(x, y) + changeY),
                            (int) ((x + 1) * 24 + getExtraLeft(x, y)),
                            (int) ((y + 1) * 24 + getExtraUp(x, y) + changeY),
                            (9 + neighbors) * 24, myY * 24,
                            (10 + neighbors) * 24,
                            (myY + 1) * 24, null);
                    g.setComposite(composite);
                } else if (level[y][x] == 4)
                {
                    // Offsets are added in pixels, so the player moves with its cell's
                    // getExtraLeft and getExtraUp shift.
                    player.render(g, (int) (getExtraLeft(x, y) + x * 24),
                            (int) (getExtraUp(x, y) + y * 24 + changeY));
                }
            }
        }
    }

    public abstract float getExtraLeft(int x, int y);

    public abstract float getExtraUp(int x, int y);

    public abstract boolean morphAlphaComposite(Graphics2D g, int x, int y);

    private int getNeighbors(final int myX, final int myY, final int tile)
    {
        return getNeighbors(myX, myY, tile, tile, level, false);
    }

    /**
     * Returns a 3x3 mask indexed [dy+1][dx+1]. Cells off the grid or holding 5 in the given map
     * never count. Without bWaterDetails, a neighbour must share this cell's extra offset, unless
     * it is the player's start cell. Tiles 3 and 10 always match. 11 matches only through the
     * player case. The map may be level or canWalk, while this.level is always the field.
     */
    private boolean[][] getNeighborsArray(final int myX, final int myY, final int tileFrom, final int tileTo,
            final int[][] map, final boolean bWaterDetails)
    {
        final boolean[][] neighbors = new boolean[3][3];

        for (int x = myX - 1; x < myX + 2; x++)
        {
            for (int y = myY - 1; y < myY + 2; y++)
            {
                if (x >= 0 && x < map[0].length && y >= 0 && y < map.length && map[y][x] != 5)
                {
                    if (getExtraLeft(myX, myY) == getExtraLeft(x, y) && getExtraUp(myX, myY) == getExtraUp(x, y)
                            || bWaterDetails || this.level[y][x] == 4 && map[y][x] != 11)
                    {
                        // The centre cell is tested too and may set [1][1], but getNeighbors never
                        // reads it. With tileFrom equal to tileTo, as in wall lookups, the player
                        // clause is switched off.
                        if (map[y][x] >= tileFrom && map[y][x] <= tileTo && map[y][x] != 11 || map[y][x] == 3
                                || map[y][x] == 10 || tileFrom != tileTo && this.level[y][x] == 4 && map[y][x] != 11)
                        {
                            neighbors[y - myY + 1][x - myX + 1] = true;
                        }
                    }
                }
            }
        }
        return neighbors;
    }

    /**
     * Only the four orthogonal entries count, and diagonals are ignored. Each of the 16
     * up/left/right/down combinations gets its own code, and the numbering is not a bitmask: left
     * and right alone give 2, while up and down alone give 5.
     */
    private int getNeighbors(final int myX, final int myY, final int tileFrom, final int tileTo, final int[][] map,
            final boolean bWaterDetails)
    {
        final boolean[][] neighbors = getNeighborsArray(myX, myY, tileFrom, tileTo, map, bWaterDetails);

        if (!neighbors[0][1] && !neighbors[1][0] && !neighbors[1][2] && !neighbors[2][1])
        {
            return 0;
        } else if (!neighbors[0][1] && !neighbors[1][0] && neighbors[1][2] && !neighbors[2][1])
        {
            return 1;
        } else if (!neighbors[0][1] && neighbors[1][0] && neighbors[1][2] && !neighbors[2][1])
        {
            return 2;
        } else if (!neighbors[0][1] && neighbors[1][0] && !neighbors[1][2] && !neighbors[2][1])
        {
            return 3;
        } else if (!neighbors[0][1] && !neighbors[1][0] && !neighbors[1][2] && neighbors[2][1])
        {
            return 4;
        } else if (neighbors[0][1] && !neighbors[1][0] && !neighbors[1][2] && neighbors[2][1])
        {
            return 5;
        } else if (neighbors[0][1] && !neighbors[1][0] && !neighbors[1][2] && !neighbors[2][1])
        {
            return 6;
        } else if (!neighbors[0][1] && !neighbors[1][0] && neighbors[1][2] && neighbors[2][1])
        {
            return 7;
        } else if (!neighbors[0][1] && neighbors[1][0] && !neighbors[1][2] && neighbors[2][1])
        {
            return 8;
        } else if (neighbors[0][1] && !neighbors[1][0] && neighbors[1][2] && !neighbors[2][1])
        {
            return 9;
        } else if (neighbors[0][1] && neighbors[1][0] && !neighbors[1][2] && !neighbors[2][1])
        {
            return 10;
        } else if (neighbors[0][1] && neighbors[1][0] && neighbors[1][2] && neighbors[2][1])
        {
            return 11;
        } else if (!neighbors[0][1] && neighbors[1][0] && neighbors[1][2] && neighbors[2][1])
        {
            return 12;
        } else if (neighbors[0][1] && neighbors[1][0] && !neighbors[1][2] && neighbors[2][1])
        {
            return 13;
        } else if (neighbors[0][1] && !neighbors[1][0] && neighbors[1][2] && neighbors[2][1])
        {
            return 14;
        } else if (neighbors[0][1] && neighbors[1][0] && neighbors[1][2] && !neighbors[2][1])
        {
            return 15;
        }
        return 0;
    }

    /**
     * Draws each cell's canWalk code in red, 15-point bold, at x = (column + 0.5) * 24 with its
     * baseline at (row + 0.75) * 24 + changeY.
     */
    protected void debugText(final Graphics2D g)
    {
        g.setFont(g.getFont().deriveFont(15f).deriveFont(Font.BOLD));
        g.setColor(Color.RED);
        for (int y = 0; y < level.length; y++)
        {
            for (int x = 0; x < level[0].length; x++)
            {
                g.drawString(String.valueOf(canWalk[y][x]), (int) ((x + 0.5) * 24.0),
                        (int) ((y + 0.75) * 24.0 + changeY));
            }
        }
    }
}
