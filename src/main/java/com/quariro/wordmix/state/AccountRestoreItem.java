/*
 * Plain bean. The public no-argument constructor and a getter and setter for each field let a
 * reflection-based mapper create a record and fill it property by property.
 */
package com.quariro.wordmix.state;

/**
 * An account record kept under /users/&lt;name&gt; in the online database.
 */
public class AccountRestoreItem {
    /**
     * Each field keeps its Java default (null, zero or false) until its setter runs, so a stored
     * record without a property reads back as that default.
     */
    private String username;
    private long timed;
    private long timedHigh;
    private long puzzle;
    private long puzzleHigh;
    private int retries;
    private int hints;
    private int timers;
    private boolean fulfilled;

    /**
     * A mapper needs this no-argument constructor to create the object before it calls the
     * setters.
     */
    public AccountRestoreItem() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getTimed() {
        return timed;
    }

    public void setTimed(long timed) {
        this.timed = timed;
    }

    public long getTimedHigh() {
        return timedHigh;
    }

    public void setTimedHigh(long timedHigh) {
        this.timedHigh = timedHigh;
    }

    public long getPuzzle() {
        return puzzle;
    }

    public void setPuzzle(long puzzle) {
        this.puzzle = puzzle;
    }

    public long getPuzzleHigh() {
        return puzzleHigh;
    }

    public void setPuzzleHigh(long puzzleHigh) {
        this.puzzleHigh = puzzleHigh;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public int getHints() {
        return hints;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }

    public int getTimers() {
        return timers;
    }

    public void setTimers(int timers) {
        this.timers = timers;
    }

    public boolean isFulfilled() {
        return fulfilled;
    }

    /**
     * Only this setter changes fulfilled; it stays false until a caller passes true.
     */
    public void setFulfilled(boolean fulfilled) {
        this.fulfilled = fulfilled;
    }
}
