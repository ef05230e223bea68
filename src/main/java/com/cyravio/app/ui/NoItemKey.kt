package com.cyravio.app.ui

// Default lambda that yields no value for any item.
object NoItemKey : (Any?) -> Nothing? {
    /**
     * The Nothing? return type means the result can only be null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
