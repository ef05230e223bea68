package com.cyravio.app.data

/**
 * As três seções do app, cada uma mapeada para as actions da API Xtream:
 *  - <action_de_categorias> devolve as categorias da seção
 *  - <action_de_itens>      devolve a lista de canais/filmes/séries da seção
 */
enum class Section(
    val title: String,
    val catAction: String,
    val itemAction: String,
    /** Rótulo da aba da seção. */
    val tab: String
) {
    /**
     * The action strings are sent to the server exactly as written. Series items use get_series,
     * not a *_streams action.
     */
    LIVE("TV AO VIVO", "get_live_categories", "get_live_streams", "Canais"),
    MOVIES("FILMES", "get_vod_categories", "get_vod_streams", "Mais recentes"),
    SERIES("SÉRIES", "get_series_categories", "get_series", "Mais recentes")
}
