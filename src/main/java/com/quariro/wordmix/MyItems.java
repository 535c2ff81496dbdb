/*
 * Holds in-memory counts of retries, hints and timer boosts. Each use method first records the use
 * through DBAdapter.useItem with the matching InAppItems id, then decrements the local count. The
 * increment methods add to a count without touching the database. The getLocal and get methods
 * read the same three fields.
 */
package com.quariro.wordmix;

public class MyItems {
    private int retries, hints, time;

    public MyItems(int retries, int hints, int time) {
        this.retries = retries;
        this.hints = hints;
        this.time = time;

    }

    public void useRetry(DBAdapter myDb) {
        // The database call runs before the decrement, so if useItem throws, the local count stays
        // unchanged.
        myDb.useItem(InAppItems.RETRIES);
        retries--;
    }
    public void useHint(DBAdapter myDb) {
        myDb.useItem(InAppItems.HINTS);
        hints--;
    }
    public void useTime(DBAdapter myDb) {
        myDb.useItem(InAppItems.EXTRATIME);
        time--;
    }

    public void incrementRetries(int adder) {
        retries += adder;
    }
    public void incrementHints(int adder) {
        hints += adder;
    }
    public void incrementTimers(int adder) {
        time += adder;
    }

    /**
     * getLocalRetries, getLocalHints and getLocalTimers return the same fields as getRetries,
     * getHints and getTime below.
     */
    public int getLocalRetries() {
        return retries;
    }
    public int getLocalHints() {
        return hints;
    }
    public int getLocalTimers() {
        return time;
    }

    public int getRetries() {
        return retries;
    }
    public int getHints() {
        return hints;
    }
    public int getTime() {
        return time;
    }
}
