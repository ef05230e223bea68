/*
 * Lists the two device kinds the app tells apart: TV and mobile.
 */
package com.cyravio.app.data.local

enum class AppDeviceType {
    TV,
    MOBILE
}
