/*
 * Matches only Media3 bad-HTTP-status exceptions; null or any other value yields false.
 */
package com.cyravio.app

import androidx.media3.datasource.HttpDataSource

object PlayerActivityHttpErrorFilter : Function1<Any?, Boolean> {
  override fun invoke(it: Any?): Boolean = it is HttpDataSource.InvalidResponseCodeException
}
