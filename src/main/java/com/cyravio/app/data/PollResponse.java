/*
 * Defines a serializable response made of a required status string and an optional LoginPayload,
 * with its kotlinx.serialization serializer. The descriptor lists status at index 0 and payload at
 * index 1, and both the decode mask and the encode calls follow those indices rather than the
 * field order. Decoding gathers the two values and a mask, and the mask constructor throws when
 * status is missing and forces payload to null when it was absent. Encoding writes status
 * unconditionally and payload only when it is non-null or defaults are requested.
 */
package com.cyravio.app.data;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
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
public final class PollResponse {
    public static final Companion Companion = new Companion();
    public final LoginPayload payload;
    /**
     * Required; the mask constructor refuses to build an instance without it.
     */
    public final String status;

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 8;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.PollResponse", INSTANCE, 2);
            // false makes status required, true below makes payload optional; their order fixes
            // indices 0 and 1.
            serialDescriptor.addElement("status", false);
            serialDescriptor.addElement("payload", true);
            descriptor = serialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The nullable wrapper lets payload decode from an explicit null as well as from an
            // object.
            KSerializer payloadSerializer = BuiltinSerializersKt.getNullable(LoginPayload.$serializer.INSTANCE);
            return new KSerializer[]{StringSerializer.INSTANCE, payloadSerializer};
        }

        @Override
        public final PollResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            boolean reading = true;
            String status = null;
            LoginPayload payload = null;
            int seen = 0;
            while(reading) {
                int index = input.decodeElementIndex(descriptor);
                switch(index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        status = input.decodeStringElement(descriptor, 0);
                        // Bits: 1 for status, 2 for payload; a response with only status gives
                        // seen = 1.
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        // An explicit null still sets bit 2; the constructor stores null either
                        // way.
                        payload = (LoginPayload)input.decodeNullableSerializableElement(descriptor, 1, LoginPayload.$serializer.INSTANCE, payload);
                        seen |= 2;
                        break;
                    }
                    default: {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(descriptor);
            // Unlike the request classes, the mask comes first in this constructor call.
            return new PollResponse(seen, status, payload);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, PollResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeStringElement(descriptor, 0, value.status);
            // A null payload is left out unless the encoder asks for defaults, and decoding that
            // output gives null again.
            if(output.shouldEncodeElementDefault(descriptor, 1) || value.payload != null) {
                output.encodeNullableSerializableElement(descriptor, 1, LoginPayload.$serializer.INSTANCE, value.payload);
            }
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PollResponse) value);
        }

        private $serializer() {}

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

    public PollResponse(int seen, String status, LoginPayload payload) {
        // Any mask without bit 1, for example seen = 2 from input holding only payload, ends in
        // the missing-field exception.
        if(1 != (seen & 1)) {
            // reports the missing required property
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            // The helper does not return normally; this line only ends the branch for Java.
            throw null;
        }
        this.status = status;
        // When bit 2 is clear the argument is discarded, whatever payload was passed.
        if((seen & 2) == 0) {
            payload = null;
        }
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object o) {
        // Compares status first, then payload, with null payloads equal to each other.
        return this != o ? o instanceof PollResponse && Intrinsics.areEqual(this.status, ((PollResponse)o).status) && Intrinsics.areEqual(this.payload, ((PollResponse)o).payload) : true;
    }

    @Override
    public final int hashCode() {
        // 0x1F is 31, so a response with no payload hashes to status.hashCode() * 31.
        return this.status.hashCode() * 0x1F + (this.payload == null ? 0 : this.payload.hashCode());
    }

    @Override
    public final String toString() {
        return "PollResponse(status=" + this.status + ", payload=" + this.payload + ')';
    }
}
