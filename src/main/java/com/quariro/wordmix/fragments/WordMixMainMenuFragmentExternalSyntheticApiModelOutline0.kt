/*
 * Declares an empty internal class with no members in this package.
 */
package com.quariro.wordmix.fragments

internal class WordMixMainMenuFragmentExternalSyntheticApiModelOutline0
