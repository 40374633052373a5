/*
 * Serves as the menu screen. init creates a fresh player and builds a fixed layout from a level
 * string, think animates water and player through the shared model, and render draws the header,
 * title, background and wall. Each mouse button function hands control to the panel, for the game,
 * the user levels, the options or the editor, or ends the process. Nothing slides or fades here,
 * so the per-tile offsets are zero and no alpha is applied.
 */
package norraDor.game;

import norraDor.NorraDorConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class NorraDorMenu extends NorraDorModel {
  
  public static final String QUIT = "X";
  public static final String USERLEVELS = "userlevels";
  public static final String OPTIONS = "options";
  public static final String GAME = "start";
  public static final String EDITOR = "editor";

  public NorraDorMenu(NorraDorPanel panel) {
    super(panel);
  }

    @Override
  public void init() {
      this.player = this.getPanel().createPlayer();
      // The same createLevelFromString parser the game uses fills this fixed scene shown behind
      // the menu.
      this.createLevelFromString("000000000000000000000000000000000000000000000000111111111111111110000011411111111111111111000191811111111111111611001777111111111111116610011111111111111111163100000111111111111111111000000111111111111155100000001122222222220000000222112222222220000001122222222222222000000011");
  }
  
  @Override
  public void keyButtonReleased(int button, char character) {
  }  
  
  @Override
  public void mouseButtonFunction(String function) {
      if (function.equals(QUIT)) {
        // This ends the whole process, whereas the game's quit only returns to the menu.
        System.exit(0);
      } else if (function.equals(GAME)) {
          // GAME and USERLEVELS differ only in the first argument passed to setGame.
          super.getPanel().setGame(false, false, "");
      } else if (function.equals(USERLEVELS)) {
          super.getPanel().setGame(true, false, "");
      } else if (function.equals(OPTIONS)) {
      super.getPanel().setOptions();
      } else if (function.equals(EDITOR)) {
         super.getPanel().setEditor(false);
      }
  }
  
    @Override
    public void mouseButtonReleased(int x, int y, boolean bRight) {

    }

    @Override
  public void think(int delta) {
      super.thinkWaterAndPlayer(delta);
  }
  
  @Override
  public void render(Graphics2D g) {
      this.drawHeader(g);
      
      g.setFont(NorraDorConstants.ORIGINAL_FONT.deriveFont(20f).deriveFont(Font.BOLD));
      g.setColor(new Color(12, 92, 12));
      String s = "=== ApoTreasure ===";
      int w = g.getFontMetrics().stringWidth(s);
      g.drawString(s, 276-w/2, 30);
      
      super.testAndDrawBackground(g);
      super.testAndDrawWall(g);
  }

    @Override
    public float getExtraLeft(int x, int y) {
        return 0;
    }

    @Override
    public float getExtraUp(int x, int y) {
        return 0;
    }

    @Override
    public boolean morphAlphaComposite(Graphics2D g, int x, int y) {
        // Returning false leaves the graphics composite untouched, so every tile draws at full
        // opacity.
        return false;
    }
}
