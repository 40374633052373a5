package norraDor.game;

import org.apogames.help.ApoHelp;

/**
 * a model for saving the level of a step, with which the user could go back to this step 
*/

public class NorraDorLastStep {
    
    private final int [][] level;
    private final int [][] canWalk;
    
    /**
     * Stores copies so later changes to the live board leave the snapshot as it was.
     */
    public NorraDorLastStep(int [][] level, int [][] canWalk) {
        this.level = ApoHelp.getCopy(level);
        this.canWalk = ApoHelp.getCopy(canWalk);
    }
    
    /**
     * Returns a copy so one snapshot can be restored many times without change.
     */
    public int [][] getLevel() {
        return ApoHelp.getCopy(this.level);
    }
    
    public int [][] getCanWalk() {
        return ApoHelp.getCopy(this.canWalk);
    }
    
}
