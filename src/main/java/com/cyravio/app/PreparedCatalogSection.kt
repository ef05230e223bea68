package com.cyravio.app

import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.content.IptvCategory

/**
 * Groups one section with its categories and a String-keyed count map.
 */
private data class PreparedCatalogSection(
    val section: ContentSection,
    val categories: List<IptvCategory>,
    val counts: Map<String, Int>,
)
