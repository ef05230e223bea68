/*
 * Names the three content sections: live channels, movies and series.
 */
package com.cyravio.app.data.content

enum class ContentSection { LIVE, MOVIES, SERIES }
