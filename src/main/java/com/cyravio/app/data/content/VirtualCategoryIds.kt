/*
 * Constant category ID strings, each wrapped in double underscores.
 */
package com.cyravio.app.data.content

object VirtualCategoryIds {
    const val ALL = "__all__"
    const val CONTINUE = "__continue__"
    const val FAVORITES = "__favorites__"
    const val RECENT = "__recent__"
    const val LOCKED = "__locked__"
}
