/*
 * No-argument callback that does nothing when invoked, returning Unit.
 */
package com.cyravio.app.ui

internal object RelatedEmptyClick : () -> Unit {
    override fun invoke() = Unit
}
