package com.cyravio.app.ui.screens

class ItemsIndexedContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * The item is read only so an out-of-range index fails here too. The content type is always
     * null.
     */
    override fun invoke(index: Int): Any? {
        // Items carry no content type.
        items[index]
        return null
    }
}
