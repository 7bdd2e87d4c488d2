package com.ucweb.ui.view;

/**
 * Interface to verify whether position swap is valid.
 */
public interface PositionSwapValidator {

    /**
     * @param src the first position
     * @param dst the second position
     * 
     * @return true if the position swap is valid; otherwise, false.
     */
    boolean canMove(int src, int dst);
    
}
