package com.quariro.wordmix.interfaces;

// callbacks for IAPDialog
public interface IAPDialogCallback {
    /**
     * Called when IAPDialog setup has finished.
     */
    public void onSetupComplete();
}
