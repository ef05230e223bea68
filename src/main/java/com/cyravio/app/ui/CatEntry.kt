/*
 * Immutable record of a key, a label and a count, with value-based equality.
 */
package com.cyravio.app.ui

internal data class CatEntry(val key: String, val label: String, val count: Int)
