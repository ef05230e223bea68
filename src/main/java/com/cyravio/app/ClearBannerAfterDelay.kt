/*
 * Clears a banner after four seconds unless another banner has replaced it meanwhile.
 */
package com.cyravio.app

import kotlinx.coroutines.delay

suspend fun PlayerActivity.clearBannerAfterDelay(bannerText: String?) {
    bannerText ?: return
    delay(4000)
    if (banner == bannerText) banner = null
}
