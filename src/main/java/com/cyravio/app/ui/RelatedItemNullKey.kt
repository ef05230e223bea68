/*
 * Function that ignores its argument and always returns null.
 */
package com.cyravio.app.ui

object RelatedItemNullKey : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
