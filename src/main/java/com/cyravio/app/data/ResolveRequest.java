/*
 * Defines a serializable request that carries one required code string, with its
 * kotlinx.serialization serializer. deserialize reads the single element into a local, marks it in
 * a one-bit mask and passes both to the mask constructor, which throws when code never appeared.
 * The one-argument constructor stores code directly for building requests in code, and serialize
 * always writes it.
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
public final class ResolveRequest {
    public static final Companion Companion = new Companion();
    public final String code;

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 8;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.ResolveRequest", INSTANCE, 1);
            // false makes code required: input without it reaches the constructor with seen = 0
            // and fails there.
            serialDescriptor.addElement("code", false);
            descriptor = serialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // A single non-nullable string serializer at index 0, matching the descriptor.
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public final ResolveRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            boolean reading = true;
            String code = null;
            int seen = 0;
            while(reading) {
                // -1 ends the loop once no elements remain; any index other than 0 throws
                // UnknownFieldException below.
                int index = input.decodeElementIndex(descriptor);
                switch(index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        code = input.decodeStringElement(descriptor, 0);
                        // Assignment suffices since bit 1 is the only one this mask uses.
                        seen = 1;
                        break;
                    }
                    default: {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(descriptor);
            // Value first, mask second, matching the constructor's parameter order.
            return new ResolveRequest(code, seen);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, ResolveRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Written unconditionally because a required property has no default to skip.
            output.encodeStringElement(descriptor, 0, value.code);
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ResolveRequest) value);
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

    public ResolveRequest(String code, int seen) {
        // Only bit 1 matters; seen = 0 from input lacking code takes this branch.
        if(1 != (seen & 1)) {
            // reports the missing required property
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            // The helper does not return normally; this statement only closes the branch for Java.
            throw null;
        }
        this.code = code;
    }

    /**
     * Stores the argument as given, without going through the mask check.
     */
    public ResolveRequest(String code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object o) {
        // Equal when both are ResolveRequest instances with equal code strings; the same reference
        // returns true at once.
        return this != o ? o instanceof ResolveRequest && Intrinsics.areEqual(this.code, ((ResolveRequest)o).code) : true;
    }

    @Override
    public final int hashCode() {
        // Uses only code, matching equals, so equal requests hash alike.
        return this.code.hashCode();
    }

    @Override
    public final String toString() {
        // Renders as ResolveRequest(code=...).
        return new StringBuilder("ResolveRequest(code=").append(this.code).append(")").toString();
    }
}
