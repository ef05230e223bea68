/*
 * Carries a single required device id as a kotlinx.serialization structure, with value equality.
 * Code can build it directly with the one-argument constructor. Decoding instead goes through
 * deserialize, which reads the one element, sets a presence flag and calls the two-argument
 * constructor. That constructor fails when the id was never read. serialize writes the id every
 * time.
 */
package com.cyravio.app.data;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class ConfigRequest {

    public final String deviceId;

    /**
     * Bit 0 of {@code seenFields} is set when deviceId was present in the input; it is required.
     */
    public ConfigRequest(String deviceId, int seenFields) {
        // The value comes first and the mask second here. A mask without bit 0 raises a
        // missing-field error that names deviceId.
        if (1 != (seenFields & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, $serializer.INSTANCE.getDescriptor());
            // The helper throws by itself; this throw only ends the branch so deviceId needs no
            // assignment on it.
            throw null;
        }
        this.deviceId = deviceId;
    }

    /**
     * Direct construction, with no presence check.
     */
    public ConfigRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    @java.lang.Override()
    public final String toString() {
        return new StringBuilder("ConfigRequest(deviceId=").append(deviceId).append(")").toString();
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
        if (!Intrinsics.areEqual(deviceId, request.deviceId)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final int hashCode() {
        // Uses the id's own hash, matching equals, which compares only deviceId.
        return deviceId.hashCode();
    }

    public static final Companion Companion = new Companion();

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // One element at index 0, marked required.
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.ConfigRequest", INSTANCE, 1);
            elements.addElement("deviceId", false);
            descriptor = elements;
        }

        private $serializer() {}

        @java.lang.Override()
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @java.lang.Override()
        public final ConfigRequest deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String deviceId = null;
            int reading = 1;
            // Set to 1 once deviceId is read; with a single element, plain assignment gives the
            // same mask as or-ing would.
            int seenFields = 0;
            while (reading != 0) {
                int index = input.decodeElementIndex(descriptor);
                // -1 ends the loop, 0 reads the id, and any other index is rejected as unknown.
                if (index != -1) {
                    if (index != 0) {
                        throw new UnknownFieldException(index);
                    }
                    deviceId = input.decodeStringElement(descriptor, 0);
                    seenFields = 1;
                    continue;
                }
                reading = 0;
            }
            // Closes the structure before the constructor runs its presence check.
            input.endStructure(descriptor);
            return new ConfigRequest(deviceId, seenFields);
        }

        @java.lang.Override()
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, ConfigRequest value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // There is no default to compare against, so the id is written every time.
            output.encodeStringElement(descriptor, 0, value.deviceId);
            output.endStructure(descriptor);
        }

        @java.lang.Override()
        public void serialize(Encoder encoder, Object o) {
            // Untyped bridge from the serializer interface; a value of any other type fails on the
            // cast.
            serialize(encoder, (ConfigRequest) o);
        }

        @java.lang.Override()
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            // Returns the shared serializer instance for a format's encode and decode calls.
            return $serializer.INSTANCE;
        }
    }
}
