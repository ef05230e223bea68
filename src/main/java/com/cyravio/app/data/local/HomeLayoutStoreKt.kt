@file:JvmName("HomeLayoutStoreKt")

package com.cyravio.app.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// هذا Extension Property تُمكّن الوصول للـ DataStore من أي Context instance
internal val Context.homeLayoutDataStore: DataStore<Preferences> by preferencesDataStore("home_layout_settings")
