/*
 * Orders episodes by ascending season alone, so episodes in the same season compare as ties.
 */
package com.cyravio.app.data.content

import kotlin.comparisons.compareValues

class SeasonComparator : Comparator<SeriesEpisode> {
    override fun compare(a: SeriesEpisode, b: SeriesEpisode) = compareValues(a.season, b.season)
}
