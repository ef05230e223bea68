/*
 * Wraps an episode and a play callback into a no-argument function that calls onPlay with that
 * episode.
 */
package com.cyravio.app.ui

import com.cyravio.app.data.Episode

internal class EpisodePlayAction(private val onPlay: (Episode) -> Unit, private val ep: Episode) : () -> Unit {
    override fun invoke() = onPlay(ep)
}
