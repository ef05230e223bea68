/*
 * Wraps another episode comparator and breaks its ties by ascending episode number.
 */
package com.cyravio.app.data.content

import kotlin.comparisons.compareValues

class ThenByEpisodeNumberComparator(
    private val previous: Comparator<SeriesEpisode>
) : Comparator<SeriesEpisode> {
    override fun compare(a: SeriesEpisode, b: SeriesEpisode): Int {
        val result = previous.compare(a, b)
        // Any nonzero result from the previous comparator decides the order.
        return if (result != 0) result else compareValues(a.episodeNumber, b.episodeNumber)
    }
}
