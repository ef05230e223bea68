package com.cyravio.app

import com.cyravio.app.data.content.IptvItem

// Access-ordered map that keeps only the five most recently used entries.
private class ContentCache : LinkedHashMap<String, List<IptvItem>>(8, 0.75f, true) {
    /**
     * Checked after each put, so a sixth entry evicts the least recently accessed one.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<IptvItem>>?): Boolean =
        size > 5
}
