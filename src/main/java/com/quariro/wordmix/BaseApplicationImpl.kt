/*
 * Application base whose setup initializes the Play Games SDK; subclasses must call setup
 * themselves.
 */
package com.quariro.wordmix

import android.app.Application
import com.google.android.gms.games.PlayGamesSdk
import com.quariro.wordmix.interfaces.BaseApplicationInterface

open class BaseApplicationImpl : Application(), BaseApplicationInterface {
    override fun setup() {
        PlayGamesSdk.initialize(this)
    }
}
