/*
 * Holds a reminder for one scheduled programme as an immutable value, together with its
 * kotlinx.serialization serializer. All five fields are required in both directions. The public
 * constructor rejects null strings, deserialize records each decoded element in a bitmask, and the
 * seen-mask constructor refuses to build an instance unless every bit is set. serialize writes all
 * five elements unconditionally, so its output carries every required field for decoding.
 * uniqueKey derives a string identity from streamId and startMs alone, while equals and hashCode
 * use every field.
 */
package com.cyravio.app.domain.epg;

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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class Reminder {
    public static final Companion Companion = new Companion();
    public final long endMs;
    public final String channelName;
    public final String title;
    public final long startMs;
    public final String streamId;

    /**
     * The parameter order here (the two times first, then the strings) differs from both the field
     * order and the serial element order, so callers must pass the times first.
     */
    public Reminder(long startMs, long endMs, String streamId, String channelName, String title) {
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        Intrinsics.checkNotNullParameter(title, "title");
        this.streamId = streamId;
        this.channelName = channelName;
        this.title = title;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public final String uniqueKey() {
        StringBuilder sb = new StringBuilder();
        // Only streamId and startMs go into the key, so reminders that differ only in title,
        // channelName or endMs share a key even though equals tells them apart. For example,
        // streamId "42" with startMs 5000 gives "42:5000".
        sb.append(this.streamId).append(":").append(this.startMs);
        return sb.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Reminder)) {
            return false;
        }
        Reminder that = (Reminder) o;
        if (!Intrinsics.areEqual(this.streamId, that.streamId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelName, that.channelName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (this.startMs != that.startMs) {
            return false;
        }
        // Reaching this point means the three strings and startMs already matched, so endMs alone
        // decides the result.
        if (this.endMs == that.endMs) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are combined with the usual multiplier of 31 in the order streamId, channelName,
        // title, startMs, endMs, covering the same fields that equals compares.
        int result = ((((this.streamId.hashCode() * 31) + this.channelName.hashCode()) * 31) + this.title.hashCode()) * 31;
        long start = this.startMs;
        // Each long time is folded into an int by XORing its high and low halves before being
        // mixed in.
        int result2 = (result + ((int) (start ^ (start >>> 32)))) * 31;
        long end = this.endMs;
        return result2 + ((int) (end ^ (end >>> 32)));
    }

    @Override
    public final String toString() {
        return "Reminder(streamId=" + this.streamId + ", channelName=" + this.channelName + ", title=" + this.title + ", startMs=" + this.startMs + ", endMs=" + this.endMs + ")";
    }

    public Reminder(int seen, String streamId, String channelName, String title, long startMs, long endMs) {
        // Mask 31 sets one bit for each element index 0 to 4, so every field is required. For
        // example, input without endMs yields seen 15, and throwMissingFieldException reports the
        // gap using the descriptor; the throw that follows stops construction if that call
        // returns.
        if (31 != (seen & 31)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 31, Reminder.$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.streamId = streamId;
        this.channelName = channelName;
        this.title = title;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // This element order defines indices 0 to 4 for the decode switch, the seen bits and
            // the encode calls; it must stay in step with them.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.cyravio.app.domain.epg.Reminder", INSTANCE, 5);
            builder.addElement("streamId", false);
            builder.addElement("channelName", false);
            builder.addElement("title", false);
            builder.addElement("startMs", false);
            builder.addElement("endMs", false);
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
            // The serializers follow descriptor order: three strings, then two longs. None of them
            // is nullable, matching the non-null fields.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, LongSerializer.INSTANCE, LongSerializer.INSTANCE};
        }

        @Override
        public final Reminder deserialize(Decoder decoder) {
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            boolean reading = true;
            String streamId = null;
            String channelName = null;
            String title = null;
            // Absent elements leave these placeholders untouched, and the constructor then rejects
            // the result through the seen mask.
            long startMs = 0;
            long endMs = 0;
            int seen = 0;
            while (reading) {
                // An index of -1 ends the loop; indices 0 to 4 map to the descriptor elements, and
                // anything else throws.
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        streamId = input.decodeStringElement(desc, 0);
                        seen |= 1;
                        continue;
                    case 1:
                        channelName = input.decodeStringElement(desc, 1);
                        seen |= 2;
                        continue;
                    case 2:
                        title = input.decodeStringElement(desc, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        startMs = input.decodeLongElement(desc, 3);
                        seen |= 8;
                        continue;
                    case 4:
                        endMs = input.decodeLongElement(desc, 4);
                        seen |= 16;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // The structure is closed before the required-field check in the constructor runs.
            input.endStructure(desc);
            return new Reminder(seen, streamId, channelName, title, startMs, endMs);
        }

        public final void serialize(Encoder encoder, Reminder value) {
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            // Every element is written unconditionally, because no field has a default that could
            // be omitted.
            output.encodeStringElement(desc, 0, value.streamId);
            output.encodeStringElement(desc, 1, value.channelName);
            output.encodeStringElement(desc, 2, value.title);
            output.encodeLongElement(desc, 3, value.startMs);
            output.encodeLongElement(desc, 4, value.endMs);
            output.endStructure(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // This untyped bridge for KSerializer casts the argument; any other type fails with
            // ClassCastException.
            serialize(encoder, (Reminder) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the single shared serializer instance.
            return Reminder.$serializer.INSTANCE;
        }
    }
}
