/*
 * Binds one entry to a callback so it can later be invoked without arguments.
 */
package com.cyravio.app.ui

import com.cyravio.app.data.MediaEntry

internal class PortraitRelatedOpen(
    private val onOpenRelated: (MediaEntry) -> Unit,
    private val entry: MediaEntry,
) : () -> Unit {
    override fun invoke() = onOpenRelated(entry)
}
