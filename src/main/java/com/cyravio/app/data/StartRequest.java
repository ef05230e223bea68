package com.cyravio.app.data;

import A4.l_2;

import P.K;

import U4.d_2;
import U4.f_2;

import Y4.U_2;
import Y4.W_2;
import Y4.h0_2;
import Y4.z_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import m4.c_2;

/**
 * deviceId is the only element, and it is required. The mask constructor serves decoding; the
 * one-argument constructor serves callers.
 */
@d_2
public final class StartRequest {
    public final String deviceId;

    public static final Companion Companion = new Companion();

    // Used by the serializer: bit 0 of mask must be set, deviceId is required.
    public StartRequest(String deviceId, int mask) {
        // Absent deviceId (bit 0 clear) calls U_2.g. The branch then ends in throw null, which
        // throws NullPointerException if reached. Because the branch always throws, Java accepts
        // the final field as assigned on every path that returns.
        if (1 == (mask & 1)) {
            this.deviceId = deviceId;
        } else {
            U_2.g(mask, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            W_2 pluginDescriptor = new W_2("com.cyravio.app.data.StartRequest", INSTANCE, 1);
            pluginDescriptor.m("deviceId", false);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final StartRequest deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            X4.a_2 composite = decoder.a(serialDescriptor);
            String deviceId = null;
            boolean reading = true;
            int mask = 0;
            while (reading) {
                int index = composite.l(serialDescriptor);
                if (index != -1) {
                    if (index == 0) {
                        deviceId = composite.g(serialDescriptor, 0);
                        // A plain assignment is enough because there is only one field to track.
                        mask = 1;
                    } else {
                        throw new f_2(index);
                    }
                } else {
                    reading = false;
                }
            }
            composite.p(serialDescriptor);
            return new StartRequest(deviceId, mask);
        }

        public final void serialize(Encoder encoder, StartRequest startRequest) {
            l_2.e(encoder, "encoder");
            l_2.e(startRequest, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            a5.z_2 composite = encoder.a(serialDescriptor);
            // deviceId is written unconditionally, since it has no default that could be omitted.
            composite.z(serialDescriptor, 0, startRequest.deviceId);
            composite.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (StartRequest) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{h0_2.a};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public StartRequest(String deviceId) {
        l_2.e(deviceId, "deviceId");
        this.deviceId = deviceId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof StartRequest) && l_2.a(this.deviceId, ((StartRequest) obj).deviceId);
    }

    @Override
    public final int hashCode() {
        return this.deviceId.hashCode();
    }

    @Override
    public final String toString() {
        return K.v(new StringBuilder("StartRequest(deviceId="), this.deviceId, ")");
    }
}
