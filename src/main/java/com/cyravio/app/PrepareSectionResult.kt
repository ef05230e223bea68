package com.cyravio.app

import com.cyravio.app.data.content.ContentSection
import com.cyravio.app.data.model.Playlist

/**
 * Delegates unchanged, passing the Result from prepareCatalogSection through without mapping.
 */
private suspend fun AppViewModel.prepareSectionResult(
    playlist: Playlist,
    section: ContentSection,
): Result<PreparedCatalogSection> = prepareCatalogSection(playlist, section)
