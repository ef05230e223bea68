/*
 * Sorts items newest change first by swapping the arguments; a null change time becomes
 * Long.MIN_VALUE, so those items sort last.
 */
package com.cyravio.app.data.content

import kotlin.comparisons.compareValues

class LatestChangeDescendingComparator : Comparator<IptvItem> {
    override fun compare(a: IptvItem, b: IptvItem) =
        compareValues(b.latestChangeAt ?: Long.MIN_VALUE, a.latestChangeAt ?: Long.MIN_VALUE)
}
