/*
 * Defines a serializable request that carries one required session string, with its
 * kotlinx.serialization serializer. deserialize reads the single element, sets a one-bit mask and
 * passes both to the mask constructor, which throws when session never appeared. The plain
 * constructor builds instances in code and rejects null, and serialize always writes session.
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
public final class PollRequest {
    public static final Companion Companion = new Companion();
    public final String session;

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 8;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.PollRequest", INSTANCE, 1);
            // false makes session required, so an object without it fails in the mask constructor
            // rather than getting a default.
            serialDescriptor.addElement("session", false);
            descriptor = serialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // One plain, non-nullable string serializer, at index 0 to match the descriptor.
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public final PollRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            boolean reading = true;
            String session = null;
            int seen = 0;
            while(reading) {
                // -1 signals that no elements remain and ends the loop; any index other than 0 is
                // rejected below.
                int index = input.decodeElementIndex(descriptor);
                switch(index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        session = input.decodeStringElement(descriptor, 0);
                        // Plain assignment is enough because bit 1 is the only bit this mask has.
                        seen = 1;
                        break;
                    }
                    default: {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(descriptor);
            // Argument order here is (session, seen); seen is 0 when the key was absent, which
            // makes the constructor throw.
            return new PollRequest(session, seen);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, PollRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // No default check, since a required property has no default to skip.
            output.encodeStringElement(descriptor, 0, value.session);
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PollRequest) value);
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

    public PollRequest(String session, int seen) {
        // Bit 1 clear means session was never decoded; seen = 0 therefore always takes this
        // branch.
        if(1 != (seen & 1)) {
            // reports the missing required property
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            // throwMissingFieldException does not return normally; this statement only lets Java
            // treat the branch as ending.
            throw null;
        }
        this.session = session;
    }

    public PollRequest(String session) {
        // Rejects null at once with an exception naming the parameter, so hashCode can rely on a
        // non-null session.
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
    }

    @Override
    public final boolean equals(Object o) {
        // Two requests are equal when their session strings are equal; the same reference
        // short-circuits to true.
        return this != o ? o instanceof PollRequest && Intrinsics.areEqual(this.session, ((PollRequest)o).session) : true;
    }

    @Override
    public final int hashCode() {
        return this.session.hashCode();
    }

    @Override
    public final String toString() {
        // Renders as PollRequest(session=...).
        return new StringBuilder("PollRequest(session=").append(this.session).append(")").toString();
    }
}
