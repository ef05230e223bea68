/*
 * Declares an empty internal class with no members or behavior.
 */
package com.cyravio.app.ui.screens

internal class AddPlaylistScreenKtExternalSyntheticBackport0 {
}
