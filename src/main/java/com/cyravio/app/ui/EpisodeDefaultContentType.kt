/*
 * A content-type function that returns null for every item.
 */
package com.cyravio.app.ui

private object EpisodeDefaultContentType : (Any?) -> Nothing? { override fun invoke(p: Any?): Nothing? = null }
