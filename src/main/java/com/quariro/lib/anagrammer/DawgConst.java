package com.quariro.lib.anagrammer;

/**
 * Marker for the word graph; the node bits are described at the top of Dawg.java.
 */
public interface DawgConst {
}
