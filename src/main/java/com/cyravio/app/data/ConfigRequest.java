package com.cyravio.app.data;

import A4.l_2;

import P.K;

import U4.d_2;
import U4.f_2;

import X4.a_2;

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
 * Request with a single required element, deviceId.
 */
@d_2
public final class ConfigRequest {

    public final String deviceId;

    /**
     * Bit 0 of {@code seenFields} is set when deviceId was present in the input; it is required.
     */
    public ConfigRequest(String deviceId, int seenFields) {
        // Mask 1 is the only required bit. Without deviceId construction stops, and throw null
        // raises a NullPointerException if the call before it returns.
        if (1 != (seenFields & 1)) {
            U_2.g(seenFields, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.deviceId = deviceId;
    }

    /**
     * Used directly by callers; it skips the presence check done by the decoding constructor.
     */
    public ConfigRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    @java.lang.Override()
    public final String toString() {
        return K.v(new StringBuilder("ConfigRequest(deviceId="), deviceId, ")");
    }

    @java.lang.Override()
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfigRequest)) {
            return false;
        }
        ConfigRequest request = (ConfigRequest) o;
        if (!l_2.a(deviceId, request.deviceId)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final int hashCode() {
        return deviceId.hashCode();
    }

    public static final Companion Companion = new Companion();

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            W_2 elements = new W_2("com.cyravio.app.data.ConfigRequest", INSTANCE, 1);
            elements.m("deviceId", false);
            descriptor = elements;
        }

        private $serializer() {}

        @java.lang.Override()
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{h0_2.a};
        }

        @java.lang.Override()
        public final ConfigRequest deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            a_2 input = decoder.a(descriptor);
            String deviceId = null;
            int reading = 1;
            int seenFields = 0;
            while (reading != 0) {
                int index = input.l(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        throw new f_2(index);
                    }
                    deviceId = input.g(descriptor, 0);
                    // With one element a plain assignment suffices, and a repeated deviceId keeps
                    // the last value read.
                    seenFields = 1;
                    continue;
                }
                reading = 0;
            }
            input.p(descriptor);
            return new ConfigRequest(deviceId, seenFields);
        }

        @java.lang.Override()
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, ConfigRequest value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            a5.z_2 output = encoder.a(descriptor);
            // Always written because the element is required.
            output.z(descriptor, 0, value.deviceId);
            output.A(descriptor);
        }

        @java.lang.Override()
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (ConfigRequest) o);
        }

        @java.lang.Override()
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
