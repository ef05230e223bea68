/*
 * A callback with no arguments that calls onSeason with the n captured at construction.
 */
package com.cyravio.app.ui

private class SeasonSelectAction(
    private val onSeason: (Int) -> Unit,
    private val n: Int,
) : () -> Unit { override fun invoke() { onSeason(n) } }
