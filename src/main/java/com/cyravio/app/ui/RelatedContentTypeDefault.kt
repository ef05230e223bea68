/*
 * A content-type function that returns null whatever item it gets.
 */
package com.cyravio.app.ui

private object RelatedContentTypeDefault : (Any?) -> Nothing? { override fun invoke(p: Any?): Nothing? = null }
