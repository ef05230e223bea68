/*
 * Holds the app's display name and tagline as compile-time string constants.
 */
package com.cyravio.app

object AppBranding {
    const val NAME = "MAGIC OTT"
    const val TAGLINE = "TV PLAYER"
}
