/*
 * Carries a session value, a URL and an expiry count, and converts them to and from a structured
 * format through kotlinx.serialization. deserialize collects the three elements by index into
 * locals and a mask. The mask constructor then checks that session and url were both present and
 * sets expiresIn to 0 when it was absent. serialize writes session and url every time but
 * expiresIn only when needed, so an omitted 0 still round-trips. equals, hashCode and toString
 * cover all three fields.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class StartResponse {
    /**
     * A plain int, so after decoding an absent expiresIn and an explicit 0 look the same.
     */
    public final int expiresIn;
    public final String session;
    public final String url;

    public static final Companion Companion = new Companion();

    // Used by the serializer: session and url (bits 0 and 1) are required, expiresIn defaults to 0.
    public StartResponse(int mask, int expiresIn, String session, String url) {
        // mask & 3 keeps bits 1 and 2 (session and url), and both must be set. For example, mask 5
        // (session and expiresIn only) gives 1, fails the check and throws for the missing url.
        // The argument 3 is the pattern of required bits that the mask is compared against.
        if (3 != (mask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 3, $serializer.INSTANCE.getDescriptor());
            // Ending this branch with a throw means the final fields below are assigned only on
            // the path where both required bits are set.
            throw null;
        }
        this.session = session;
        this.url = url;
        if ((mask & 4) == 0) {
            // Default for an absent expiresIn. Mask 3 yields 0 whatever the expiresIn argument
            // holds, while mask 7 keeps the decoded value.
            this.expiresIn = 0;
        } else {
            this.expiresIn = expiresIn;
        }
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.StartResponse", INSTANCE, 3);
            // session and url are required (false) and expiresIn is optional (true). Element
            // indices 0, 1, 2 follow this order, which differs from the constructor's parameter
            // order.
            pluginDescriptor.addElement("session", false);
            pluginDescriptor.addElement("url", false);
            pluginDescriptor.addElement("expiresIn", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final StartResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            String url = null;
            String session = null;
            boolean reading = true;
            // Starts at 0 like the constructor's default, but the constructor ignores this value
            // unless bit 4 is set.
            int expiresIn = 0;
            int mask = 0;
            while (reading) {
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index != -1) {
                    if (index == 0) {
                        session = composite.decodeStringElement(serialDescriptor, 0);
                        mask |= 1;
                    } else if (index == 1) {
                        url = composite.decodeStringElement(serialDescriptor, 1);
                        mask |= 2;
                    } else if (index == 2) {
                        expiresIn = composite.decodeIntElement(serialDescriptor, 2);
                        mask |= 4;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                } else {
                    reading = false;
                }
            }
            composite.endStructure(serialDescriptor);
            // Arguments follow the constructor's order (mask, expiresIn, session, url), not
            // element order. Both strings share a type, so swapping session and url here would
            // still compile and exchange the values.
            return new StartResponse(mask, expiresIn, session, url);
        }

        public final void serialize(Encoder encoder, StartResponse startResponse) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(startResponse, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            // Required elements are written unconditionally and in index order.
            composite.encodeStringElement(serialDescriptor, 0, startResponse.session);
            composite.encodeStringElement(serialDescriptor, 1, startResponse.url);
            // expiresIn is written only when it is non-zero, or when
            // composite.shouldEncodeElementDefault returns true. An omitted 0 decodes back to 0.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 2) || startResponse.expiresIn != 0) {
                composite.encodeIntElement(serialDescriptor, 2, startResponse.expiresIn);
            }
            composite.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped interface method; the cast throws ClassCastException for
            // anything that is not a StartResponse.
            serialize(encoder, (StartResponse) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Non-nullable serializers in element order, two strings then the int, matching the
            // non-nullable field types.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE};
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

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartResponse)) {
            return false;
        }
        StartResponse startResponse = (StartResponse) obj;
        return Intrinsics.areEqual(this.session, startResponse.session) && Intrinsics.areEqual(this.url, startResponse.url) && this.expiresIn == startResponse.expiresIn;
    }

    @Override
    public final int hashCode() {
        // Combines session, url and expiresIn in that order with multiplier 31, adding expiresIn
        // as its own value. Two instances with equal session and url and expiresIn values 60 and 0
        // differ in hash by exactly 60.
        return (this.session.hashCode() * 31 + this.url.hashCode()) * 31 + this.expiresIn;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StartResponse(session=");
        sb.append(this.session);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", expiresIn=");
        return sb.append(this.expiresIn).append(")").toString();
    }
}
