/*
 * Holds one programme-guide entry as an immutable value, together with the kotlinx.serialization
 * serializer for it. An instance comes either from the public constructor, which rejects a null
 * channelId, title or description, or from $serializer.deserialize. deserialize collects the
 * decoded elements plus a bitmask of which ones were present, then hands both to the seen-mask
 * constructor, which enforces the required fields and fills in defaults. serialize writes elements
 * in descriptor index order and leaves out description and serverStart when they equal their
 * defaults, so a round trip restores those same defaults. equals, hashCode and toString cover all
 * six fields.
 */
package com.cyravio.app.domain.epg;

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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class EpgProgramme {
    public static final Companion Companion = new Companion();
    public final String channelId;
    /**
     * Nothing here checks that endMs comes after startMs; both are plain longs taken as given.
     */
    public final long endMs;
    public final String serverStart;
    public final long startMs;
    public final String title;
    public final String description;

    /**
     * serverStart is the only parameter not passed through checkNotNullParameter here, and the
     * only field that may hold null.
     */
    public EpgProgramme(String channelId, long startMs, long endMs, String title, String description, String serverStart) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        this.channelId = channelId;
        this.startMs = startMs;
        this.endMs = endMs;
        this.title = title;
        this.description = description;
        this.serverStart = serverStart;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EpgProgramme)) {
            return false;
        }
        EpgProgramme that = (EpgProgramme) o;
        // Fields are compared one by one, returning at the first mismatch. Intrinsics.areEqual
        // treats two nulls as equal, which only matters for serverStart.
        if (!Intrinsics.areEqual(this.channelId, that.channelId)) {
            return false;
        }
        if (this.startMs != that.startMs) {
            return false;
        }
        if (this.endMs != that.endMs) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, that.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serverStart, that.serverStart)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.channelId.hashCode();
        long startMs = this.startMs;
        // Each long is folded into an int by XORing its high and low 32 bits. For example, startMs
        // 4294967301 (2^32 + 5) has high half 1 and low half 5, and XOR gives 4.
        int result = ((hash * 31) + ((int) (startMs ^ (startMs >>> 32)))) * 31;
        long endMs = this.endMs;
        int result2 = (((((result + ((int) (endMs ^ (endMs >>> 32)))) * 31) + this.title.hashCode()) * 31) + this.description.hashCode()) * 31;
        String server = this.serverStart;
        // A null serverStart contributes 0 instead of calling hashCode on null. This keeps
        // hashCode consistent with equals, which treats two null serverStart values as equal.
        return result2 + (server == null ? 0 : server.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EpgProgramme(channelId=");
        sb.append(this.channelId).append(", startMs=").append(this.startMs).append(", endMs=").append(this.endMs).append(", title=").append(this.title).append(", description=").append(this.description).append(", serverStart=").append(this.serverStart).append(")");
        return sb.toString();
    }

    /**
     * Bit n of seen marks element index n as read. Mask 15 covers channelId, startMs, endMs and
     * title, which must all be present. If throwMissingFieldException returns, throw null raises
     * a NullPointerException, so no instance is built with a required field missing.
     */
    public EpgProgramme(int seen, String channelId, long startMs, long endMs, String title, String description, String serverStart) {
        if ((seen & 15) != 15) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, EpgProgramme.$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.channelId = channelId;
        this.startMs = startMs;
        this.endMs = endMs;
        this.title = title;
        // Bits 16 and 32 mark description and serverStart. Input with only the four required keys
        // gives seen 15, so description becomes the empty string and serverStart becomes null,
        // which are exactly the values serialize omits.
        if ((seen & 16) == 0) {
            this.description = "";
        } else {
            this.description = description;
        }
        if ((seen & 32) == 0) {
            this.serverStart = null;
        } else {
            this.serverStart = serverStart;
        }
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        /**
         * A single shared instance; the descriptor below is static, so every use of this
         * serializer sees the same element layout.
         */
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // The element order here fixes indices 0 to 5, which are used by decodeElementIndex,
            // the seen bits and the encode calls. The true flag marks description and serverStart
            // as optional. Reordering these lines without changing the index constants in
            // deserialize and serialize would assign values to the wrong fields.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.cyravio.app.domain.epg.EpgProgramme", INSTANCE, 6);
            builder.addElement("channelId", false);
            builder.addElement("startMs", false);
            builder.addElement("endMs", false);
            builder.addElement("title", false);
            builder.addElement("description", true);
            builder.addElement("serverStart", true);
            descriptor = builder;
        }

        private $serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // There is one serializer per element index, in descriptor order; only serverStart's
            // serializer is wrapped to accept null.
            return new KSerializer[]{stringSerializer, LongSerializer.INSTANCE, LongSerializer.INSTANCE, stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final EpgProgramme deserialize(Decoder decoder) {
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            // Locals start at null or 0, so absent fields reach the constructor as placeholders.
            // The seen mask, not these values, decides whether each one is kept or replaced by a
            // default.
            boolean reading = true;
            String channelId = null;
            String title = null;
            String description = null;
            String serverStart = null;
            long startMs = 0;
            long endMs = 0;
            int seen = 0;
            while (reading) {
                // An index of -1 signals the end of the structure; other indices follow the
                // descriptor's element order.
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        channelId = input.decodeStringElement(desc, 0);
                        seen |= 1;
                        continue;
                    case 1:
                        startMs = input.decodeLongElement(desc, 1);
                        seen |= 2;
                        continue;
                    case 2:
                        endMs = input.decodeLongElement(desc, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        title = input.decodeStringElement(desc, 3);
                        seen |= 8;
                        continue;
                    case 4:
                        description = input.decodeStringElement(desc, 4);
                        seen |= 16;
                        continue;
                    case 5:
                        // An explicit null in the input still sets bit 32, so the constructor
                        // keeps the decoded null rather than substituting its default.
                        serverStart = (String) input.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, serverStart);
                        seen |= 32;
                        continue;
                    default:
                        // Any index outside 0 to 5 aborts decoding with UnknownFieldException
                        // instead of being skipped.
                        throw new UnknownFieldException(index);
                }
            }
            // The structure is closed before the object is built, so the required-field check in
            // the constructor runs only after the decoder has consumed the whole element.
            input.endStructure(desc);
            return new EpgProgramme(seen, channelId, startMs, endMs, title, description, serverStart);
        }

        public final void serialize(Encoder encoder, EpgProgramme value) {
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            // The four required elements are always written, in index order, with no default
            // check.
            output.encodeStringElement(desc, 0, value.channelId);
            output.encodeLongElement(desc, 1, value.startMs);
            output.encodeLongElement(desc, 2, value.endMs);
            output.encodeStringElement(desc, 3, value.title);
            // Optional fields are written only when forced or different from their defaults
            if (output.shouldEncodeElementDefault(desc, 4) || !Intrinsics.areEqual(value.description, "")) {
                output.encodeStringElement(desc, 4, value.description);
            }
            if (output.shouldEncodeElementDefault(desc, 5) || value.serverStart != null) {
                output.encodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, value.serverStart);
            }
            output.endStructure(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // This untyped bridge satisfies the KSerializer interface; passing anything other than
            // an EpgProgramme fails with ClassCastException.
            serialize(encoder, (EpgProgramme) obj);
        }
    }

    public static final class Companion {
        /**
         * Returns the shared singleton rather than creating a new serializer on each call.
         */
        public final KSerializer serializer() {
            return EpgProgramme.$serializer.INSTANCE;
        }
    }
}
