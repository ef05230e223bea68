package com.cyravio.app.data

/** Dados do cache + quando foram salvos. */
class Cached<T>(val data: T, val savedAt: Long)
