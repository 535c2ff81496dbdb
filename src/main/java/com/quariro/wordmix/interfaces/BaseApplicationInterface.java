package com.quariro.wordmix.interfaces;

/**
 * Set-up that the application runs before anything else uses its services.
 */
public interface BaseApplicationInterface {
    void setup();
}
