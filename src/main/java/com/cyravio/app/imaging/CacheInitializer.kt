package com.cyravio.app.imaging

import android.content.Context
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import okio.Path.Companion.toOkioPath

/**
 * Builds one of the image loader's caches: [kind] 0 is the memory cache, 1 the disk cache in
 * cacheDir/image_cache.
 */
class CacheInitializer(private val context: Context, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> MemoryCache.Builder()
            .maxSizePercent(context)
            .build()
        1 -> DiskCache.Builder()
            .directory(context.cacheDir.resolve("image_cache").toOkioPath())
            .build()
        else -> throw IllegalArgumentException("Unknown cache $kind")
    }
}
