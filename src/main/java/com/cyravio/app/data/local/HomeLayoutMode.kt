/*
 * Names three home layout variants that carry no data of their own.
 */
package com.cyravio.app.data.local

enum class HomeLayoutMode {
    LAYOUT_1,
    LAYOUT_2,
    LAYOUT_3
}
