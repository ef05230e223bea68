/*
 * Maps a record to and from a serialized structure through the nested $serializer. The record has
 * a numeric tmdbId, kind and title that must be present, and year, posterUrl, character and job
 * that may be absent. deserialize gathers elements by index into locals and a bit mask, and the
 * mask constructor then rejects input missing any of the first three before it assigns fields.
 * serialize writes the three required elements unconditionally and the optional ones by the rule
 * in its comment, and Companion.serializer returns the single $serializer instance. equals,
 * hashCode and toString cover all seven fields in the same order.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class WorkDto {
    public static final Companion Companion = new Companion();
    public final String character;
    public final String job;
    public final String kind;
    public final String posterUrl;
    public final String title;
    /**
     * This is a primitive long, so it is never null. When it is absent from the input it stays 0
     * in deserialize, and the mask check then fails.
     */
    public final long tmdbId;
    public final String year;

    // Used by the serializer: bit n of i is set when element n was present in the input.
    public WorkDto(int i, long tmdbId, String kind, String title, String year, String posterUrl, String character, String job) {
        // Bits 0 to 2 (tmdbId, kind, title) are required, so i & 7 must be 7. Example: with tmdbId
        // and title present but not kind, i & 7 = 5, and throwMissingFieldException is called with
        // 5, 7 and the descriptor. The throw null after it stops the constructor from falling
        // through.
        if (7 != (i & 7)) {
            PluginExceptionsKt.throwMissingFieldException(i, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        // The three required fields are assigned without bit tests because the check above has
        // already passed.
        this.tmdbId = tmdbId;
        this.kind = kind;
        this.title = title;
        // An optional field keeps its argument only when its bit is set. With every element
        // present, i = 127.
        if ((i & 8) == 0) {
            this.year = null;
        } else {
            this.year = year;
        }
        if ((i & 16) == 0) {
            this.posterUrl = null;
        } else {
            this.posterUrl = posterUrl;
        }
        if ((i & 32) == 0) {
            this.character = null;
        } else {
            this.character = character;
        }
        if ((i & 64) == 0) {
            this.job = null;
        } else {
            this.job = job;
        }
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // There are 7 elements. Indices 0 to 2 are registered with false and 3 to 6 with true,
            // and these flags match the required mask 7 in the constructor, so the two must be
            // changed together.
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.WorkDto", serializer, 7);
            elements.addElement("tmdbId", false);
            elements.addElement("kind", false);
            elements.addElement("title", false);
            elements.addElement("year", true);
            elements.addElement("posterUrl", true);
            elements.addElement("character", true);
            elements.addElement("job", true);
            descriptor = elements;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{LongSerializer.INSTANCE, stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final WorkDto deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            boolean reading = true;
            // bit n is set once element n has been read
            int i = 0;
            long tmdbId = 0;
            String kind = null;
            String title = null;
            String year = null;
            String posterUrl = null;
            String character = null;
            String job = null;
            while (reading) {
                int index = input.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        tmdbId = input.decodeLongElement(serialDescriptor, 0);
                        i |= 1;
                        continue;
                    case 1:
                        kind = input.decodeStringElement(serialDescriptor, 1);
                        i |= 2;
                        continue;
                    case 2:
                        title = input.decodeStringElement(serialDescriptor, 2);
                        i |= 4;
                        continue;
                    case 3:
                        year = (String) input.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, year);
                        i |= 8;
                        continue;
                    case 4:
                        posterUrl = (String) input.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, posterUrl);
                        i |= 16;
                        continue;
                    case 5:
                        character = (String) input.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, character);
                        i |= 32;
                        continue;
                    case 6:
                        job = (String) input.decodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, job);
                        i |= 64;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(serialDescriptor);
            return new WorkDto(i, tmdbId, kind, title, year, posterUrl, character, job);
        }

        public final void serialize(Encoder encoder, WorkDto workDto) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(workDto, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // The three required elements are always written. An optional one is written only when
            // it is non-null or shouldEncodeElementDefault is true, and a skipped one decodes back
            // to null.
            output.encodeLongElement(serialDescriptor, 0, workDto.tmdbId);
            output.encodeStringElement(serialDescriptor, 1, workDto.kind);
            output.encodeStringElement(serialDescriptor, 2, workDto.title);
            if (output.shouldEncodeElementDefault(serialDescriptor, 3) || workDto.year != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, workDto.year);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 4) || workDto.posterUrl != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, workDto.posterUrl);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 5) || workDto.character != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, workDto.character);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 6) || workDto.job != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, workDto.job);
            }
            output.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (WorkDto) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public final int hashCode() {
        long tmdbId = this.tmdbId;
        int partial = ((((int) (tmdbId ^ (tmdbId >>> 32))) * 31 + this.kind.hashCode()) * 31 + this.title.hashCode()) * 31;
        String year = this.year;
        int i = 0;
        int hashCode = (partial + (year == null ? 0 : year.hashCode())) * 31;
        String posterUrl = this.posterUrl;
        int hashCode2 = (hashCode + (posterUrl == null ? 0 : posterUrl.hashCode())) * 31;
        String character = this.character;
        int hashCode3 = (hashCode2 + (character == null ? 0 : character.hashCode())) * 31;
        String job = this.job;
        if (job != null) {
            i = job.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WorkDto(tmdbId=");
        sb.append(this.tmdbId);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", year=");
        sb.append(this.year);
        sb.append(", posterUrl=");
        sb.append(this.posterUrl);
        sb.append(", character=");
        sb.append(this.character);
        sb.append(", job=");
        return sb.append(this.job).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkDto)) {
            return false;
        }
        WorkDto workDto = (WorkDto) obj;
        // tmdbId is a primitive, so it is compared by value; the other six fields go through
        // Intrinsics.areEqual.
        if (this.tmdbId != workDto.tmdbId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, workDto.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, workDto.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, workDto.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.posterUrl, workDto.posterUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.character, workDto.character)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.job, workDto.job)) {
            return false;
        }
        return true;
    }
}
