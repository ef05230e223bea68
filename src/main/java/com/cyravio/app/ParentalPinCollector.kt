/*
 * Stores each emitted parental PIN hash, null included, on the view model outside its state flow.
 */
package com.cyravio.app

import kotlinx.coroutines.flow.FlowCollector

private class ParentalPinCollector(
    private val model: AppViewModel,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        model.parentalPinHash = value
    }
}
