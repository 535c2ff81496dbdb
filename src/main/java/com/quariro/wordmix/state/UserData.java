/*
 * Root of the saved JSON. timed and puzzle nest a TimeData and a PuzzleData, and the item counts
 * and flags sit beside them at the top level.
 */
package com.quariro.wordmix.state;

/**
 * The player's data saved to the game service as JSON (Gson): both games, items and flags.
 */
public class UserData {
    private TimeData timed;
    private PuzzleData puzzle;
    private boolean freebie;
    private int hints;
    private int retries;
    private int timers;
    private long updatedAt;

    /**
     * Gson builds through this constructor, so JSON without a timed or puzzle key leaves that
     * field null.
     */
    public UserData() {
    }

    /**
     * Fills only the two game objects; freebie, the three counts and updatedAt keep their defaults
     * until their setters run.
     */
    public UserData(TimeData timed, PuzzleData puzzle) {
        this.timed = timed;
        this.puzzle = puzzle;
    }

    public TimeData getTimed() {
        return timed;
    }

    public void setTimed(TimeData timed) {
        this.timed = timed;
    }

    public PuzzleData getPuzzle() {
        return puzzle;
    }

    public void setPuzzle(PuzzleData puzzle) {
        this.puzzle = puzzle;
    }

    public boolean isFreebie() {
        return freebie;
    }

    public void setFreebie(boolean freebie) {
        this.freebie = freebie;
    }

    public int getHints() {
        return hints;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public int getTimers() {
        return timers;
    }

    public void setTimers(int timers) {
        this.timers = timers;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Neither constructor sets this, so it reads 0 until a caller stores a value here.
     */
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
