package com.cyravio.app.data

/**
 * Aviso de manutenção devolvido pelo servidor.
 * A chave (title|message|eta) identifica o conteúdo do aviso.
 */
data class Maintenance(
    val title: String,
    val message: String,
    val eta: String,
    val block: Boolean
) {
    /**
     * Block is not part of the key, so two notices that differ only in block share the same key.
     */
    val key: String get() = "$title|$message|$eta"
    val text: String get() = title + ": " + message +
        (if (eta.isNotBlank()) " Previsão de volta: $eta." else "")
}
