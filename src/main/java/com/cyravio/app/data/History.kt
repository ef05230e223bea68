/*
 * Keeps a most-recent-first list of playback entries as a single JSON array string in
 * store.history. Each call reparses that string through load, and each change rewrites it through
 * save, so no list is held between calls. Entries are matched by key only.
 */
package com.cyravio.app.data

import org.json.JSONArray
import org.json.JSONObject

/** "Continuar assistindo" local, com posição/duração de cada item. */
object History {
    /**
     * The cap is applied only in upsert; remove and load never trim.
     */
    private const val MAX = 30

    fun load(store: Store): List<HistoryEntry> {
        // Any parse failure, including a missing required field in one entry, discards the whole
        // list and returns empty.
        return try {
            val arr = JSONArray(store.history)
            (0 until arr.length()).map {
                val o = arr.getJSONObject(it)
                // optString gives "" for a missing image; ifBlank turns it into null, the reverse
                // of save writing null as "".
                val img = o.optString("image")
                HistoryEntry(
                    key = o.getString("key"),
                    section = o.getString("section"),
                    id = o.getString("id"),
                    name = o.getString("name"),
                    image = img.ifBlank { null },
                    categoryId = o.optString("categoryId"),
                    added = o.optLong("added"),
                    ext = o.optString("ext"),
                    title = o.optString("title"),
                    url = o.getString("url"),
                    positionMs = o.optLong("positionMs"),
                    durationMs = o.optLong("durationMs"),
                    updatedAt = o.optLong("updatedAt"),
                )
            }
        } catch (e: Exception) { emptyList() }
    }

    private fun save(store: Store, list: List<HistoryEntry>) {
        val arr = JSONArray()
        list.forEach { e ->
            arr.put(
                JSONObject()
                    .put("key", e.key).put("section", e.section).put("id", e.id)
                    .put("name", e.name).put("image", e.image ?: "")
                    .put("categoryId", e.categoryId).put("added", e.added)
                    .put("ext", e.ext).put("title", e.title).put("url", e.url)
                    .put("positionMs", e.positionMs).put("durationMs", e.durationMs)
                    .put("updatedAt", e.updatedAt)
            )
        }
        store.history = arr.toString()
    }

    fun find(store: Store, key: String): HistoryEntry? = load(store).firstOrNull { it.key == key }

    /** Insere/atualiza no topo (mais recente), mantendo no máximo MAX itens. */
    fun upsert(store: Store, e: HistoryEntry) {
        // With keys [A,B,C] stored, upserting B gives [B,A,C]; adding a 31st distinct key drops
        // the last entry.
        save(store, (listOf(e) + load(store).filter { it.key != e.key }).take(MAX))
    }

    fun remove(store: Store, key: String) = save(store, load(store).filter { it.key != key })

    fun clear(store: Store) { store.history = "[]" }
}
