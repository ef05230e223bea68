package com.cyravio.app.data

// === UPDATES ===
data class UpdateInfo(val versionCode: Int, val versionName: String, val notes: String,
                      val force: Boolean, val sha256: String, val size: Long, val path: String)
