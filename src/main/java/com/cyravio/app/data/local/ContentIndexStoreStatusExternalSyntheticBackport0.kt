package com.cyravio.app.data.local

/**
 * Empty class with no members, constructor parameters or behaviour.
 */
class ContentIndexStoreStatusExternalSyntheticBackport0
