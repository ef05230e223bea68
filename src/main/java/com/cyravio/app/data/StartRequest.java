/*
 * Wraps one required device identifier and converts it to and from a structured format through
 * kotlinx.serialization. The public one-argument constructor rejects null. deserialize builds
 * instances through the mask constructor, which throws when the deviceId key was missing.
 * serialize always writes the single field, so encoding an instance and decoding the result gives
 * an equal instance.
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
public final class StartRequest {
    /**
     * Set by both constructors and read by hashCode with no null check; decodeStringElement and
     * the public constructor's check give it a non-null value.
     */
    public final String deviceId;

    public static final Companion Companion = new Companion();

    // Used by the serializer: bit 0 of mask must be set, deviceId is required.
    public StartRequest(String deviceId, int mask) {
        // Absent deviceId (bit 0 clear) calls throwMissingFieldException. The branch then ends in
        // throw null, which throws NullPointerException if reached. Because the branch always
        // throws, Java accepts the final field as assigned on every path that returns.
        if (1 == (mask & 1)) {
            this.deviceId = deviceId;
        } else {
            PluginExceptionsKt.throwMissingFieldException(mask, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.StartRequest", INSTANCE, 1);
            // false marks deviceId required. The mask constructor passes this descriptor to
            // throwMissingFieldException so the error can refer to the missing element.
            pluginDescriptor.addElement("deviceId", false);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final StartRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            String deviceId = null;
            boolean reading = true;
            int mask = 0;
            // The loop ends on index -1. Any index other than 0 throws UnknownFieldException
            // before endStructure runs.
            while (reading) {
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index != -1) {
                    if (index == 0) {
                        deviceId = composite.decodeStringElement(serialDescriptor, 0);
                        // Plain assignment is enough because there is only one bit. A repeated key
                        // overwrites deviceId and leaves mask at 1.
                        mask = 1;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                } else {
                    reading = false;
                }
            }
            composite.endStructure(serialDescriptor);
            // An empty input object leaves mask at 0, which makes the constructor throw instead of
            // building an instance with a null deviceId.
            return new StartRequest(deviceId, mask);
        }

        public final void serialize(Encoder encoder, StartRequest startRequest) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(startRequest, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            // Written unconditionally because a required field has no default to skip.
            composite.encodeStringElement(serialDescriptor, 0, startRequest.deviceId);
            composite.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped interface method; the cast throws ClassCastException for
            // anything that is not a StartRequest.
            serialize(encoder, (StartRequest) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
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
        // A null argument throws here, before the field is set.
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.deviceId = deviceId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only deviceId takes part, which matches hashCode using deviceId alone.
        return (obj instanceof StartRequest) && Intrinsics.areEqual(this.deviceId, ((StartRequest) obj).deviceId);
    }

    @Override
    public final int hashCode() {
        return this.deviceId.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("StartRequest(deviceId=").append(this.deviceId).append(")").toString();
    }
}
