package com.quariro.wordmix;

/**
 * Called back when a data sync has finished.
 */
public interface DataSyncListener {
    void callback();
}
