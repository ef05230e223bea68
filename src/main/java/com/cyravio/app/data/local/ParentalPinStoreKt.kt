@file:JvmName("ParentalPinStoreKt")

package com.cyravio.app.data.local

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate yields one DataStore per process; opening this file elsewhere conflicts.
 */
internal val Context.parentalPinDataStore by preferencesDataStore("parental_lock_settings")
