/*
 * Carries a device identifier and an optional version string, and converts them to and from an
 * encoded structure through a nested serializer singleton. Decoding reads elements by index and
 * ORs mask value 1 for deviceId and 2 for appVersion. It hands the mask to a constructor that
 * reports missing input when deviceId is absent and leaves appVersion null when it is not given.
 * Encoding always writes deviceId and writes appVersion only when it is non-null or
 * shouldEncodeElementDefault returns true. The two-argument constructor builds a value directly,
 * without the mask check.
 */
package com.cyravio.app.data;

import checks.Checks;

import decoding.StructureDecoder;

import encoders.StructureEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import markers.GeneratedSerializerMarker;

import nullability.NullableSerializers;

import serialcore.SerialClass;
import serialcore.UnknownIndexException;

import serialsupport.GeneratedDescriptor;
import serialsupport.GeneratedTypeSerializer;
import serialsupport.SerialSupport;
import serialsupport.TextSerializer;

@SerialClass
public final class HeartbeatRequest {
    public static final Companion Companion = new Companion();
    public final String appVersion;
    public final String deviceId;

    /**
     * hashCode calls deviceId.hashCode(), so callers must pass a non-null deviceId; appVersion may
     * be null.
     */
    public HeartbeatRequest(String deviceId, String appVersion) {
        this.deviceId = deviceId;
        this.appVersion = appVersion;
    }

    public String toString() {
        return "HeartbeatRequest(deviceId=" + this.deviceId + ", appVersion=" + this.appVersion + ")";
    }

    public int hashCode() {
        // Example: with appVersion null the result is deviceId.hashCode() * 31 + 0; a null
        // appVersion contributes 0.
        int hash = this.deviceId.hashCode() * 31;
        String appVersion = this.appVersion;
        return hash + (appVersion == null ? 0 : appVersion.hashCode());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeartbeatRequest)) {
            return false;
        }
        HeartbeatRequest heartbeatRequest = (HeartbeatRequest) obj;
        return Checks.areEqual(this.deviceId, heartbeatRequest.deviceId) && Checks.areEqual(this.appVersion, heartbeatRequest.appVersion);
    }

    // Each bit of mask marks a field that was present in the decoded input; deviceId is required.
    public HeartbeatRequest(String deviceId, int mask, String appVersion) {
        // The test is true when deviceId was never decoded, for example input holding only
        // appVersion gives mask 2. The helper receives the seen mask, the required value 1 and the
        // descriptor, and the throw null after it ends construction even if that call returns.
        if (1 != (mask & 1)) {
            SerialSupport.throwMissingFields(mask, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.deviceId = deviceId;
        if ((mask & 2) == 0) {
            this.appVersion = null;
        } else {
            this.appVersion = appVersion;
        }
    }

    @GeneratedSerializerMarker
    public static final class $serializer implements GeneratedTypeSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("com.cyravio.app.data.HeartbeatRequest", INSTANCE, 2);
            // false marks deviceId required and true marks appVersion optional; the names match
            // the field names as keys.
            generatedDescriptor.addElement("deviceId", false);
            generatedDescriptor.addElement("appVersion", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            TextSerializer textSerializer = TextSerializer.INSTANCE;
            // The second serializer is wrapped as nullable, so appVersion accepts an explicit
            // null.
            return new KSerializer[]{textSerializer, NullableSerializers.nullable(textSerializer)};
        }

        @Override
        public HeartbeatRequest deserialize(Decoder decoder) {
            Checks.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            StructureDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
            String appVersion = null;
            String deviceId = null;
            boolean running = true;
            int mask = 0;
            while (running) {
                int index = structureDecoder.decodeElementIndex(serialDescriptor);
                // -1 ends the loop; any index other than 0 or 1 throws UnknownIndexException.
                if (index == -1) {
                    running = false;
                } else if (index == 0) {
                    deviceId = structureDecoder.decodeStringElement(serialDescriptor, 0);
                    mask |= 1;
                } else {
                    if (index != 1) {
                        throw new UnknownIndexException(index);
                    }
                    // Passes the current appVersion as the previous value; an explicit null still
                    // sets mask value 2 and yields null.
                    appVersion = (String) structureDecoder.decodeNullableSerializableElement(serialDescriptor, 1, TextSerializer.INSTANCE, appVersion);
                    mask |= 2;
                }
            }
            structureDecoder.endStructure(serialDescriptor);
            // The int sits between the two strings, which tells this constructor apart from the
            // two-argument one.
            return new HeartbeatRequest(deviceId, mask, appVersion);
        }

        public void serialize(Encoder encoder, HeartbeatRequest heartbeatRequest) {
            Checks.checkNotNullParameter(encoder, "encoder");
            Checks.checkNotNullParameter(heartbeatRequest, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            StructureEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
            // deviceId is written unconditionally because it is required on decode.
            structureEncoder.encodeStringElement(serialDescriptor, 0, heartbeatRequest.deviceId);
            // A null appVersion is left out unless shouldEncodeElementDefault returns true; when
            // left out, it decodes back to null.
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor) || heartbeatRequest.appVersion != null) {
                structureEncoder.encodeNullableSerializableElement(serialDescriptor, 1, TextSerializer.INSTANCE, heartbeatRequest.appVersion);
            }
            structureEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (HeartbeatRequest) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return SerialSupport.NO_SERIALIZERS;
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
