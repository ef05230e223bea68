/*
 * Returns a serializer read from a static holder's getValue, cast to KSerializer.
 */
package com.cyravio.app.player;

import U3.m_2;

import kotlinx.serialization.KSerializer;

import m4.g_2;

public final class EngineMode$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((g_2) m_2.k).getValue();
    }
}
