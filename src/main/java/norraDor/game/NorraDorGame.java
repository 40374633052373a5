package norraDor.game;

import norraDor.NorraDorConstants;
import norraDor.game.levels.NorraDorLevels;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

/**
 * Game screen of a grid puzzle; arrow keys push the player and attached blocks, undo restores
 * saved steps, and reaching a 3 field with the player wins.
 */
public class NorraDorGame extends NorraDorModel {
  
  public static final String QUIT = "x";
  public static final String LEVEL_LEFT = "<";
  public static final String LEVEL_RIGHT = ">";
  public static final String RELOAD = "r";
  public static final String UNDO = "u";
  
  private boolean bEditor = false;
  private String curLevel = "";
  private boolean bUserlevel = false;
  private int[][] morphBlocks;
  
  private int[][] movingBlocks;
  private float[][] runExtraUp;
  private float[][] runExtraLeft;
  private int morphTime;
  
  private boolean bRun = false;
  private int key = -1;
  private boolean bBreak, bBreakMorph;
  private int curLevelInt = 0;
  
  private int lastPlayerX = 0;
  private int lastPlayerY = 0;
  
  /**
   * Snapshot history; the first entry is always the loaded level state, so undo never goes below
   * it.
   */
  private ArrayList <NorraDorLastStep> lastSteps;

  public NorraDorGame(NorraDorPanel panel) {
    super(panel);
  }

  @Override
  public void init() {
    this.bEditor = false;
    // erstelle den Spieler neu 
    this.player = getPanel().createPlayer();
    this.loadLevel(false);
    this.bRun = false;
    this.key = -1;
  }
  
  public boolean isUserlevel() {
    return this.bUserlevel;
  }

  public void setUserlevel(boolean bUserlevel) {
    // Switching between built-in and user levels restarts at index 0, since the old index belongs
    // to the other list.
    if (bUserlevel!=this.bUserlevel) {
        this.curLevelInt = 0;
    }
    this.bUserlevel = bUserlevel;
  }
  
  @Override
  public void keyButtonReleased(int button, char character) {
      if (button==KeyEvent.VK_ESCAPE) {
        this.quit();
      }
      if (this.isbWin()) {
          if (button==KeyEvent.VK_ENTER || button==KeyEvent.VK_SPACE) {
              // when testing a level from the editor, go back to the editor
              if (this.bEditor) {
                  super.getPanel().setEditor(true);
              } else {
                  this.loadNextLevel(1);
              }
          }
      } else {        
          if (button==KeyEvent.VK_U || button==KeyEvent.VK_SPACE) {
              // Undo is ignored while blocks slide or vanish, because the snapshot for that move
              // is not yet stored.
              if (!this.bRun && this.morphTime<=0) {
                  this.loadLastStep();
              }
          }
        
          if (button==KeyEvent.VK_N || button==KeyEvent.VK_P || button==KeyEvent.VK_R) {
              int add = 0;
              if (button==KeyEvent.VK_N) {
                  add = 1;
              } else if (button==KeyEvent.VK_P) {
                  add = -1;
              }
              // in editor test mode the level can only be restarted, not changed
              if (add==0 || !this.bEditor) {
                this.loadNextLevel(add);
              }
              // Returning here keeps key as it is; other releases clear the pending move below.
              return;
          }
          
      }
      
      // Clearing the key stops movement after a release, so one held arrow keeps moving until let
      // go.
      this.key = -1;
  }
  
  @Override
  public void keyPressed(int button, char keyCharacter) {
      if (!this.isbWin()) {
          if (button==KeyEvent.VK_UP || button==KeyEvent.VK_DOWN || button==KeyEvent.VK_LEFT || button==KeyEvent.VK_RIGHT) {                            
              this.key = button;
          }
          // WASD maps onto arrow codes so movePlayer only has to handle the four arrow keys.
          if (button==KeyEvent.VK_S) {
            this.key = KeyEvent.VK_DOWN;
          } else if (button==KeyEvent.VK_W) {
            this.key = KeyEvent.VK_UP;
          } else if (button==KeyEvent.VK_A) {
            this.key = KeyEvent.VK_LEFT;
          } else if (button==KeyEvent.VK_D) {
            this.key = KeyEvent.VK_RIGHT;
          }
      }
  }
  
  @Override
  public void mouseButtonFunction(String function) {
      if (function.equals(QUIT)) {
          // quit the game
          quit();
      } else if (function.equals(LEVEL_LEFT)) {
          // load the previous level
          this.loadNextLevel(-1);
      } else if (function.equals(LEVEL_RIGHT)) {
          // load the next level
          this.loadNextLevel(1);
      } else if (function.equals(RELOAD)) {
          // restart level
          this.loadNextLevel(0);
      }
      else if (function.equals(UNDO)) {
        // as with the key, undo is ignored while blocks slide or vanish
        if (!this.isbWin() && !this.bRun && this.morphTime<=0) {
            this.loadLastStep();
        }
      }
  }

    /**
     * An add of 0 reloads the current level; loadLevel wraps indices that leave the list.
     */
    private void loadNextLevel(int add) {
        this.curLevelInt += add;
        this.loadLevel(this.bEditor);
    }
  
  /**
   * closes the game
   */
  private void quit() {
    if (this.bEditor) {
      super.getPanel().setEditor(false);
    } else {
      super.getPanel().setMenu();
    }
  }
  
  @Override
  public void mouseButtonReleased(int x, int y, boolean bRight) {
  }

    /**
     * load a level from the level lists or reload the current one
     * @param bEditor
     */
    public void loadLevel(boolean bEditor) {
        // In editor mode the stored curLevel string is reloaded instead of reading a level list.
        if (!bEditor) {
            String l;
            
            // load the original and the userleveldata
            if (this.bUserlevel) {                
                // Index wraps in both directions, e.g. with 10 levels, 10 becomes 0 and -1 becomes
                // 9.
                if (this.curLevelInt>=NorraDorLevels.editorLevels.length) this.curLevelInt = 0;
                if (this.curLevelInt<0) this.curLevelInt = NorraDorLevels.editorLevels.length-1;
                
                l = NorraDorLevels.editorLevels[this.curLevelInt];
            } else {                
                if (this.curLevelInt>=NorraDorLevels.levels.length) this.curLevelInt = 0;
                if (this.curLevelInt<0) this.curLevelInt = NorraDorLevels.levels.length-1;
                
                l = NorraDorLevels.levels[this.curLevelInt];
            }

            // if the level is valid, then load it
            if (l.length()>0) this.loadLevel(this.bEditor, l);
        } else {
            this.loadLevel(this.bEditor, this.curLevel);
        }
    }
  
  /**
   * load the last step
   */
  private void loadLastStep() {
      // At least two entries are needed: the last one is the current state and the one before it
      // is restored.
      if (this.lastSteps.size()>1) {
          // Get the previous state before removing the current one; size()-2 is read first.
          NorraDorLastStep lastStep = this.lastSteps.get(this.lastSteps.size()-2);
          this.lastSteps.remove(this.lastSteps.size()-1);
          
          this.bRun = false;
          this.resetRunAndMorph();
          this.level = lastStep.getLevel();
          this.canWalk = lastStep.getCanWalk();

          for (int y = 0; y<this.level.length; y++) {
            // The player position is not stored in snapshots; it is found again from the 4 tile in
            // the level.
            for (int x = 0; x<this.level[0].length; x++) {
                if (this.level[y][x]==4) {
                    this.player.setCurX(x);
                    this.player.setCurY(y);
                }
            }
          }
      }
      
      if (this.lastSteps.size()<=1) {
          // With only the initial state left there is nothing to undo, so button 8 is hidden.
          this.getPanel().getButtons()[8].setBVisible(false);
      }
      
      this.key = -1;
  }
  
  /**
   * load a level from the string
   * @param bEditor
   * @param l
   */
  public void loadLevel(boolean bEditor, String l) {
    this.curLevel = l;
    this.morphTime = 0;
    this.createLevelFromString(l);
    
    // The history list is created lazily on first load and reused afterwards.
    if (this.lastSteps == null) {
        this.lastSteps = new ArrayList <NorraDorLastStep>();
    } else {
        this.lastSteps.clear();
    }
    
    this.getPanel().getButtons()[8].setBVisible(false);
    
    // The animation arrays must fit the new level size before any move or checkWin touches them.
    this.resetRunAndMorph();
    // This entry is the base undo can never remove.
    this.lastSteps.add(new NorraDorLastStep(this.level, this.canWalk));
    
    this.lastPlayerX = this.player.getCurX();
    this.lastPlayerY = this.player.getCurY();
    
    this.bEditor = bEditor;
    
    // in editor mode hide buttons 5 and 6
    if (this.bEditor) {
        this.getPanel().getButtons()[5].setBVisible(false);
        this.getPanel().getButtons()[6].setBVisible(false);
    }
    
    // checkWin runs at once so blocks already in water or on breaking fields vanish on load; when
    // nothing vanishes it stores a second snapshot and shows undo.
    this.checkWin();
  }

    /**
     * Allocates fresh zeroed arrays of the level size; loops bound by background, which must match
     * the level dimensions.
     */
    private void resetRunAndMorph() {
        this.runExtraUp = new float[this.level.length][this.level[0].length];
        this.runExtraLeft = new float[this.level.length][this.level[0].length];
        this.morphBlocks = new int[this.level.length][this.level[0].length];
        for (int x = 0; x<super.background[0].length; x++) {
            for (int y = 0; y<super.background.length; y++) {
                this.runExtraUp[y][x] = 0;
                this.runExtraLeft[y][x] = 0;
                this.morphBlocks[y][x] = 0;
            }
        }
    }

    @Override
  public void think(int delta) {
      // Water and player animation runs every frame, including after a win.
      super.thinkWaterAndPlayer(delta);
      // is the level not beaten?
      if (!this.isbWin()) {          
          // run the image
          if (this.bRun) {
              // bRun stays true only while some offset is still nonzero; a cell holds either a
              // vertical or a horizontal offset, not both.
              this.bRun = false;
              for (int x = 0; x<this.runExtraUp[0].length; x++) {
                  for (int y = 0; y<this.runExtraUp.length; y++) {
                      if (this.runExtraUp[y][x]!=0) {
                          this.bRun = true;
                          if (this.runExtraUp[y][x]<0) {
                              // Offsets slide toward 0 at 0.125 px per ms: 24 px take 192 ms.
                              this.runExtraUp[y][x] += 0.125f*delta;
                              if (this.runExtraUp[y][x]>=0) {
                                  this.runExtraUp[y][x] = 0;
                              }
                          } else if (this.runExtraUp[y][x]>0) {
                              this.runExtraUp[y][x] -= 0.125f*delta;
                              if (this.runExtraUp[y][x]<=0) {
                                  this.runExtraUp[y][x] = 0;
                              }
                          }
                      } else if (this.runExtraLeft[y][x]!=0) {
                          this.bRun = true;
                          if (this.runExtraLeft[y][x]<0) {
                              this.runExtraLeft[y][x] += 0.125f*delta;
                              if (this.runExtraLeft[y][x]>=0) {
                                  this.runExtraLeft[y][x] = 0;
                              }
                          } else if (this.runExtraLeft[y][x]>0) {
                              this.runExtraLeft[y][x] -= 0.125f*delta;
                              if (this.runExtraLeft[y][x]<=0) {
                                  this.runExtraLeft[y][x] = 0;
                              }
                          }
                      }
                  }
              }
              
              // if the image stopped running, turn the field the player left from 11 into 2 and check the level
              if (!this.bRun) {
                  // A field marked 11 becomes 2 once the player has left it.
                  if (this.canWalk[this.lastPlayerY][this.lastPlayerX]==11) {
                      this.canWalk[this.lastPlayerY][this.lastPlayerX] = 2;
                  }
                  // After each finished move the board is checked, which also saves the undo step.
                  this.checkWin();
              }
          } else {
              if (this.morphTime>0) {
                  this.morphTime -= delta;
                  if (this.morphTime<=0) {
                      this.morphTime = 0;
                      // remove all blocks which have to vanish
                      for (int x = 0; x<this.morphBlocks[0].length; x++) {
                          for (int y = 0; y<this.morphBlocks.length; y++) {
                              if (this.morphBlocks[y][x]>0) {
                                  // Vanished blocks turn into floor tile 1 only when the 150 ms
                                  // fade ends; the snapshot is stored afterwards.
                                  this.level[y][x] = 1;
                              }
                              this.morphBlocks[y][x] = 0;
                          }
                      }
                      this.lastSteps.add(new NorraDorLastStep(this.level, this.canWalk));
                  }
              }
          }
      }
      
      // if run of image finished, then look if player can move
      if (this.key>=0 && !this.bRun && !this.isbWin() && this.morphTime<=0) {
        this.movePlayer();
      }
  }
  
  /**
   * check if the level is won and which blocks have to vanish (connected blocks in water and blocks on breaking fields)
   */
  private void checkWin() {
      // Vanish marks are recomputed from scratch on each check.
      for (int x = 0; x<this.level[0].length; x++) {
          for (int y = 0; y<this.level.length; y++) {
              this.morphBlocks[y][x] = 0;
          }
      }
      
      for (int x = 0; x<this.level[0].length; x++) {
          for (int y = 0; y<this.level.length; y++) {
              // if on the treasure block is the player, then you win
              if (this.level[y][x]==4 && this.canWalk[y][x]==3) {
                  this.setbWin(true);
                  return;
              } else if (this.canWalk[y][x]==2 && this.level[y][x]>4) {
                  this.bBreakMorph = false;
                  int [][] connected = new int [this.level.length][this.level[0].length];
                  // collect the blocks connected with this water block
                  this.checkConnectedInWater(connected, x, y, this.level[y][x]);
                  // all connected blocks are in water, then morph the selection
                  if (!this.bBreakMorph) {
                      for (int newX = 0; newX<this.level[0].length; newX++) {
                          for (int newY = 0; newY<this.level.length; newY++) {
                              if (connected[newY][newX]>0) {
                                  // Setting canWalk to 1 makes the cell walkable once its block is
                                  // gone.
                                  this.canWalk[newY][newX] = 1;
                                  this.morphBlocks[newY][newX] = connected[newY][newX];
                                  // 150 ms matches the fade divisor in morphAlphaComposite.
                                  this.morphTime = 150;
                              }
                          }
                      }
                  }
              }
              // A block on a breaking field (10) vanishes by itself, with no grouping.
              if (this.canWalk[y][x]==10) {
                  if (this.level[y][x]>4) {
                      this.morphBlocks[y][x] = this.level[y][x];
                      this.morphTime = 150;
                      this.canWalk[y][x] = 1;
                  }
              }
          }
      }
      
      // if nothing vanishes, then save the current step
      if (this.morphTime==0) {
        this.lastSteps.add(new NorraDorLastStep(this.level, this.canWalk));
      }
      
      // activate the undo button
      if (!this.getPanel().getButtons()[8].isBVisible()) {
        this.getPanel().getButtons()[8].setBVisible(true);
      }
  }
  
  /**
   * look at the water, which blocks of the same kind are connected with each other
   * @param connected
   * @param x
   * @param y
   * @param tile
   */
  private void checkConnectedInWater(int [][] connected, int x, int y, int tile) {
      if (this.canWalk[y][x]!=2) {
          this.bBreakMorph = true;
      }
      // check all nearest blocks 
      connected[y][x] = tile;
      if (tile>5 && tile<10) {
          if (x-1>=0 && this.level[y+0][x-1]==tile && connected[y][x-1]==0) {
              connected[y][x-1] = tile;
              this.checkConnectedInWater(connected, x-1, y, tile);
          }
          if (x+1<this.level[0].length && this.level[y+0][x+1]==tile && connected[y][x+1]==0) {
              connected[y][x+1] = tile;
              this.checkConnectedInWater(connected, x+1, y, tile);
          }
          if (y-1>=0 && this.level[y-1][x]==tile && connected[y-1][x]==0) {
              connected[y-1][x] = tile;
              this.checkConnectedInWater(connected, x, y-1, tile);
          }
          if (y+1<this.level.length && this.level[y+1][x]==tile && connected[y+1][x]==0) {
              connected[y+1][x] = tile;
              this.checkConnectedInWater(connected, x, y+1, tile);
          }
      }
  }
  
  /**
   * all selected blocks will be moved and also the player only if he can move
   */
  private void movePlayer() {
      // Builds the set of cells moving with the player in movingBlocks, then checks, then applies;
      // any failed check cancels the whole move.
      int x = this.player.getCurX();
      int y = this.player.getCurY();
      
      // marks every block that moves together with the player
      this.movingBlocks = new int [this.level.length][this.level[0].length];
      // The player cell is marked 4 as the start of the set.
      this.movingBlocks[y][x] = 4;
      
      int addY = 0, addX = 0;
      if (this.key==KeyEvent.VK_UP) {
          addY--;
      } else if (this.key==KeyEvent.VK_DOWN) {
          addY++;
      } else if (this.key==KeyEvent.VK_LEFT) {
          addX--;
      } else if (this.key==KeyEvent.VK_RIGHT) {
          addX++;
      } else {
          return;
      }
      this.bBreak = false;
      // check all blocks which have to be moved with the player (selected blocks)
      this.checkBlocks(this.movingBlocks, x, addX, y, addY, 4);
      if (!this.bBreak) {
          // now look if all selected blocks could move
          this.canWalk(this.movingBlocks, addX, addY);
          if (!this.bBreak) {
              // now you could move all those selected blocks
              this.doWalk(this.movingBlocks, addX, addY);
              // is there any image which is walking, then move the player
              if (this.bRun) {
                  if (addX<0) {
                      this.player.setCurFrameHeight(0);
                  } else if (addX>0) {
                      this.player.setCurFrameHeight(1);
                  }
                  this.lastPlayerX = x;
                  this.lastPlayerY = y;
                  this.player.setCurX(x+addX);
                  this.player.setCurY(y+addY);
              } 
          }
      }
  }
  
  /**
   * check if every selected block could move
   * @param selected
   * @param addX
   * @param addY
   */
  private void canWalk(int [][] selected, int addX, int addY) {
      // Down and right scan from the far end, up and left from the start, as in doWalk.
      if (addY>=0 && addX>=0) {
          for (int y = selected.length-1; y>=0; y--) {
              for (int x = selected[0].length-1; x>=0; x--) {
                  // only selected blocks
                  if (selected[y][x]>0) {
                      // next block is not a selected block and could not be walked on
                      if (selected[y+addY][x+addX]==0 && this.canWalk[y+addY][x+addX]==0) {
                          this.bBreak = true;
                          return;
                      }
                  }
              }
          }
      } else {
          for (int y = 0; y<selected.length; y++) {
              for (int x = 0; x<selected[0].length; x++) {
                  // only selected blocks
                  if (selected[y][x]>0) {
                      // next block is not a selected block and could not be walked on
                      if (selected[y+addY][x+addX]==0 && this.canWalk[y+addY][x+addX]==0) {
                          this.bBreak = true;
                          return;
                      }
                  }
              }
          }
      }
  }
  
  /**
   * all selected level will be moved, update the level
   * @param selected
   * @param addX
   * @param addY
   */
  private void doWalk(int [][] selected, int addX, int addY) {
      if (addY>=0 && addX>=0) {
          for (int y = selected.length-1; y>=0; y--) {
              for (int x = selected[0].length-1; x>=0; x--) {
                  // only selected blocks
                  if (selected[y][x]>0) {
                      this.bRun = true;
                      this.level[y+addY][x+addX] = this.level[y][x];
                      if (addY!=0) {
                          // The drawing offset starts at -24 or 24 px, one tile back, and think
                          // slides it to 0.
                          this.runExtraUp[y+addY][x+addX] = -24;
                      } else {
                          this.runExtraLeft[y+addY][x+addX] = -24;
                      }
                      // The vacated cell becomes tile 1 unless a later copy fills it again.
                      this.level[y][x] = 1;
                  }
              }
          }
      } else {
          for (int y = 0; y<selected.length; y++) {
              for (int x = 0; x<selected[0].length; x++) {
                  // only selected blocks
                  if (selected[y][x]>0) {
                      this.bRun = true;
                      this.level[y+addY][x+addX] = this.level[y][x];
                      if (addY!=0) {
                          this.runExtraUp[y+addY][x+addX] = 24;
                      } else {
                          this.runExtraLeft[y+addY][x+addX] = 24;
                      }
                      this.level[y][x] = 1;
                  }
              }
          }
      }
  }
  
  /**
   * check all blocks which has to be moved with this level (selected blocks)
   * @param selected
   * @param x
   * @param addX
   * @param y
   * @param addY
   * @param tile
   */
  private void checkBlocks(int [][] selected, int x, int addX, int y, int addY, int tile) {
      if (this.bBreak) return;
      if (!(addX+x>=0 && addX+x<this.level[0].length && addY+y>=0 && addY+y<this.level.length)) {
          // next block is out of the field
          this.bBreak = true;
          return;
      }
      // the player itself may not walk onto a blocked, water or breaking field
      if (tile==4) {
          // The player can step only on fields with canWalk 1 or higher other than 2 and 10.
          if (this.canWalk[y+addY][x+addX]>=1) {
              if (this.canWalk[y+addY][x+addX]==2 || this.canWalk[y+addY][x+addX]==10) {
                  this.bBreak = true;
              }                  
          } else {
              this.bBreak = true;
          }
      }
      
      // now check all other blocks which could move
      
      if (tile>5 && tile<10) {
          if (x-1>=0 && this.level[y+0][x-1]==tile && selected[y][x-1]==0) {
              selected[y][x-1] = tile;
              this.checkBlocks(selected, x-1, addX, y, addY, tile);
          }
          if (x+1<this.level[0].length && this.level[y+0][x+1]==tile && selected[y][x+1]==0) {
              selected[y][x+1] = tile;
              this.checkBlocks(selected, x+1, addX, y, addY, tile);
          }
          if (y-1>=0 && this.level[y-1][x]==tile && selected[y-1][x]==0) {
              selected[y-1][x] = tile;
              this.checkBlocks(selected, x, addX, y-1, addY, tile);
          }
          if (y+1<this.level.length && this.level[y+1][x]==tile && selected[y+1][x]==0) {
              selected[y+1][x] = tile;
              this.checkBlocks(selected, x, addX, y+1, addY, tile);
          }
      }
      
      // look at next blocks
      int nextTile = this.level[y+addY][x+addX];
      // A differing block 5 to 9 ahead is pushed too; tile 5 is always pushed, even into another
      // 5.
      if ((nextTile!=tile && nextTile>4 && nextTile<10) || nextTile==5) {
          selected[y+addY][x+addX] = nextTile;
          this.checkBlocks(selected, x+addX, addX, y+addY, addY, nextTile);
      }
  }
  
  @Override
  public void render(Graphics2D g) {      
      this.drawHeader(g);

      // draw level counter
      g.setColor(NorraDorConstants.FOREGROUND);
      g.setFont(NorraDorConstants.ORIGINAL_FONT.deriveFont(18f).deriveFont(Font.BOLD));

      // Counter shows 1-based index, e.g. index 0 of 20 shows 1/20.
      String s = String.valueOf(this.curLevelInt+1)+"/"+String.valueOf(NorraDorLevels.MAX_LEVELS);
      if (this.bEditor) {
          s = "Editorlevel";
      } else {
          if (this.bUserlevel) {
            s = String.valueOf(this.curLevelInt+1)+"/"+String.valueOf(NorraDorLevels.editorLevels.length);
          }
      }
      int w = g.getFontMetrics().stringWidth(s);
      g.drawString(s, 70-w/2, 37);      
      
      s = "Level";
      w = g.getFontMetrics().stringWidth(s);
      g.drawString(s, 70-w/2, 17);
      
      // draw the restart button
      s = "Restart";
      w = g.getFontMetrics().stringWidth(s);
      g.drawString(s, this.getPanel().getButtons()[7].getXMiddle()-w/2, 17f);
      
      // if necessary draw the undo-button
      if (this.getPanel().getButtons()[8].isBVisible()) {
          // draw label
          s = "Undo";
          w = g.getFontMetrics().stringWidth(s);
          g.drawString(s, this.getPanel().getButtons()[8].getXMiddle()-w/2, 17f);
      }
      
      super.testAndDrawBackground(g);
      super.testAndDrawWall(g);
      
      // level is won
      if (this.isbWin()) {
          this.drawWinText(g);
      } else {
          this.drawTutorial(g);
      }
  }

    @Override
    public float getExtraLeft(int x, int y) {        
        return this.runExtraLeft[y][x];
    }

    @Override
    public float getExtraUp(int x, int y) {
        return this.runExtraUp[y][x];
    }

    @Override
    public boolean morphAlphaComposite(Graphics2D g, int x, int y) {
        if (this.morphBlocks[y][x]>0) {
            // Alpha fades from 1.0 at morphTime 150 to 0.5 at 0.
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f+0.5f*this.morphTime/150f)  );    
            return true;
        } 
        return false;
    }
  
  private void drawWinText(Graphics2D g) {
      this.drawHeader(g, 552, 24, 0, this.level.length-1);
      
      // draw label for next level
      g.setFont(g.getFont().deriveFont(16f).deriveFont(Font.BOLD));
      String s = NorraDorConstants.NEXT_LEVEL;
      if (bEditor) {
          s = NorraDorConstants.NEXT_LEVEL_EDITOR;
      }
      int w = g.getFontMetrics().stringWidth(s);
      g.drawString(s, 276-w/2, 328);
      
      // draw Juhu
      g.setFont(g.getFont().deriveFont(14f).deriveFont(Font.BOLD));
      g.setColor(Color.WHITE);
      s= "Juhu";
      w = g.getFontMetrics().stringWidth(s);
      int height = 15;
      // Centres the text over the player tile: x 3 gives 3.5*24 = 84 px minus half the width.
      int x = ((int)((this.player.getCurX()+0.5)*24.0))-w/2;
      int y = this.player.getCurY()*24-height-2+super.changeY;
      g.fillRoundRect(x-3, y, w+6, height, 5, 5);
      g.setColor(Color.BLACK);
      g.drawRoundRect(x-3, y, w+6, height, 5, 5);
      g.drawString(s, x, y+height-3);
  }
  
  private void drawTutorial(Graphics2D g) {
      // is there a tutorial for this level, then draw it
      if (!this.bUserlevel && !this.bEditor) {
          // Tutorial rows are drawn only for built-in levels with a non-empty first line.
          if (this.curLevelInt<NorraDorConstants.TUTORIAL.length && NorraDorConstants.TUTORIAL[this.curLevelInt][0].length()>0) {
              String [] tutorialText = NorraDorConstants.TUTORIAL[this.curLevelInt];
              this.drawHeader(g, 552, tutorialText.length*24, 0, this.level.length-tutorialText.length);
              
              g.setFont(g.getFont().deriveFont(18f).deriveFont(Font.BOLD));
              for (int i = 0; i<tutorialText.length; i++) {
                  String s = tutorialText[i];
                  int w = g.getFontMetrics().stringWidth(s);
                  // Lines stack upward from y 329, 24 px apart, with the last line lowest.
                  g.drawString(s, 276-w/2, 329-(tutorialText.length-i-1)*24);
              }
          }
      }
  }
}
