package com.cyravio.app.data

/** Categorias e itens de uma seção. */
class SectionData(
    val categories: List<Category>,
    val items: List<MediaEntry>,
    /** Ids das categorias privadas. */
    val privateCatIds: Set<String> = emptySet()
)
