/*
 * Holds one series record with seven nullable fields and converts it to and from a structured
 * format through kotlinx.serialization. Decoding runs through $serializer.deserialize. It reads
 * fields by index, records each field it sees as a bit in an int mask, and passes both to the mask
 * constructor. Encoding runs through serialize, which writes the fields in the same index order.
 * The index order 0 to 6 (series_id, name, cover, category_id, plot, rating, last_modified) is
 * shared by the descriptor, the mask bits, the switch cases and childSerializers, so all four must
 * change together.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class SeriesDto {
    /**
     * Every field may be null. The mask constructor is the only constructor, so instances come
     * from deserialize or from a caller that supplies its own mask.
     */
    public final String categoryId;
    public final String cover;
    public final String lastModified;
    public final String name;
    public final String plot;
    public final String rating;
    /**
     * Boxed Long rather than long, so an absent or null series_id can be held as null; it is read
     * and written with LongSerializer at element index 0.
     */
    public final Long seriesId;

    /**
     * Static entry point for callers; serializer() always hands out the single shared $serializer
     * instance.
     */
    public static final Companion Companion = new Companion();

    // Used by the serializer: each bit of mask marks a field that was present in the input.
    public SeriesDto(int mask, Long seriesId, String name, String cover, String categoryId, String plot, String rating, String lastModified) {
        // Bit values are 1 << index, where index is the element's position in the descriptor: 1 is
        // series_id and 64 is last_modified. For example, input holding only name and rating
        // builds mask 2 | 32 = 34, so name and rating keep their decoded values and the other five
        // fields are set to null.
        if ((mask & 1) == 0) {
            this.seriesId = null;
        } else {
            this.seriesId = seriesId;
        }
        if ((mask & 2) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }
        if ((mask & 4) == 0) {
            this.cover = null;
        } else {
            this.cover = cover;
        }
        if ((mask & 8) == 0) {
            this.categoryId = null;
        } else {
            this.categoryId = categoryId;
        }
        if ((mask & 16) == 0) {
            this.plot = null;
        } else {
            this.plot = plot;
        }
        if ((mask & 32) == 0) {
            this.rating = null;
        } else {
            this.rating = rating;
        }
        if ((mask & 64) == 0) {
            this.lastModified = null;
        } else {
            this.lastModified = lastModified;
        }
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        /**
         * The serializer keeps no per-call state, only the static descriptor, so one instance
         * serves every call.
         */
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // The count 7 must equal the number of addElement calls below. The string given is the
            // serial name of the whole structure.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.SeriesDto", INSTANCE, 7);
            // The names given here are the keys expected in the input, in snake_case unlike the
            // Java fields. true marks each element optional, so a missing key is not an error for
            // this class.
            pluginDescriptor.addElement("series_id", true);
            pluginDescriptor.addElement("name", true);
            pluginDescriptor.addElement("cover", true);
            pluginDescriptor.addElement("category_id", true);
            pluginDescriptor.addElement("plot", true);
            pluginDescriptor.addElement("rating", true);
            pluginDescriptor.addElement("last_modified", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final SeriesDto deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            // beginStructure opens the object and must be matched by the endStructure call after
            // the loop. For that reason the loop exits only through index -1 or an exception.
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            // Locals start at null, so a field that never appears stays null; the mask, not these
            // values, tells the constructor which fields were present.
            Long seriesId = null;
            String name = null;
            String cover = null;
            String categoryId = null;
            String plot = null;
            String rating = null;
            String lastModified = null;
            boolean reading = true;
            int mask = 0;
            // Reading stops when the index is -1. Any index outside 0 to 6 throws
            // UnknownFieldException with that index. A field that is absent and a field read as
            // null both end up null.
            while (reading) {
                int index = composite.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        // LongSerializer makes series_id decode as a 64-bit integer or null. The
                        // cast is needed because the call returns Object. OR-ing bit 1 is
                        // idempotent, so a repeated key just overwrites the value.
                        seriesId = (Long) composite.decodeNullableSerializableElement(serialDescriptor, 0, LongSerializer.INSTANCE, seriesId);
                        mask |= 1;
                        break;
                    case 1:
                        name = (String) composite.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, name);
                        mask |= 2;
                        break;
                    case 2:
                        cover = (String) composite.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, cover);
                        mask |= 4;
                        break;
                    case 3:
                        categoryId = (String) composite.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, categoryId);
                        mask |= 8;
                        break;
                    case 4:
                        plot = (String) composite.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, plot);
                        mask |= 16;
                        break;
                    case 5:
                        rating = (String) composite.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, rating);
                        mask |= 32;
                        break;
                    case 6:
                        lastModified = (String) composite.decodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, lastModified);
                        mask |= 64;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            // Arguments go mask first, then the fields in element index order, matching the
            // constructor's parameter list.
            return new SeriesDto(mask, seriesId, name, cover, categoryId, plot, rating, lastModified);
        }

        public final void serialize(Encoder encoder, SeriesDto seriesDto) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(seriesDto, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            // A field is written when it is non-null, or whenever shouldEncodeElementDefault
            // returns true. Skipping a null is lossless, because a missing field decodes back to
            // null.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || seriesDto.seriesId != null) {
                // The nullable encode call accepts null, so when shouldEncodeElementDefault forces
                // a write of a null field, an explicit null is emitted rather than skipped.
                composite.encodeNullableSerializableElement(serialDescriptor, 0, LongSerializer.INSTANCE, seriesDto.seriesId);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 1) || seriesDto.name != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, seriesDto.name);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 2) || seriesDto.cover != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, seriesDto.cover);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 3) || seriesDto.categoryId != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, seriesDto.categoryId);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 4) || seriesDto.plot != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, seriesDto.plot);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 5) || seriesDto.rating != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, seriesDto.rating);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 6) || seriesDto.lastModified != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, seriesDto.lastModified);
            }
            // Closes the structure opened by beginStructure; it runs after all seven conditional
            // writes.
            composite.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped interface method; the cast throws ClassCastException for any
            // argument that is not a SeriesDto.
            serialize(encoder, (SeriesDto) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            LongSerializer longSerializer = LongSerializer.INSTANCE;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Position i must hold the serializer for element i: one nullable Long, then six
            // nullable Strings. getNullable wraps each one to match the nullable fields.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(longSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // SeriesDto has no type parameters, so no serializers are supplied for them.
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
        if (!(obj instanceof SeriesDto)) {
            return false;
        }
        SeriesDto seriesDto = (SeriesDto) obj;
        // areEqual treats two nulls as equal and otherwise calls equals, so two instances decoded
        // from the same input compare equal field by field.
        return Intrinsics.areEqual(this.seriesId, seriesDto.seriesId) && Intrinsics.areEqual(this.name, seriesDto.name) && Intrinsics.areEqual(this.cover, seriesDto.cover) && Intrinsics.areEqual(this.categoryId, seriesDto.categoryId) && Intrinsics.areEqual(this.plot, seriesDto.plot) && Intrinsics.areEqual(this.rating, seriesDto.rating) && Intrinsics.areEqual(this.lastModified, seriesDto.lastModified);
    }

    @Override
    public final int hashCode() {
        Long seriesId = this.seriesId;
        int lastHash = 0;
        // Builds a 31-multiplier polynomial over the seven fields in index order, using 0 for each
        // null. The last field is added without a further multiply. An instance with every field
        // null hashes to 0, and because equals and hashCode read the same fields, the two stay
        // consistent.
        int hashCode = (seriesId == null ? 0 : seriesId.hashCode()) * 31;
        String name = this.name;
        int hashCode2 = (hashCode + (name == null ? 0 : name.hashCode())) * 31;
        String cover = this.cover;
        int hashCode3 = (hashCode2 + (cover == null ? 0 : cover.hashCode())) * 31;
        String categoryId = this.categoryId;
        int hashCode4 = (hashCode3 + (categoryId == null ? 0 : categoryId.hashCode())) * 31;
        String plot = this.plot;
        int hashCode5 = (hashCode4 + (plot == null ? 0 : plot.hashCode())) * 31;
        String rating = this.rating;
        int hashCode6 = (hashCode5 + (rating == null ? 0 : rating.hashCode())) * 31;
        String lastModified = this.lastModified;
        if (lastModified != null) {
            lastHash = lastModified.hashCode();
        }
        return hashCode6 + lastHash;
    }

    @Override
    public final String toString() {
        // Lists fields by their Java names in index order; null values print as the text null.
        StringBuilder sb = new StringBuilder("SeriesDto(seriesId=");
        sb.append(this.seriesId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", cover=");
        sb.append(this.cover);
        sb.append(", categoryId=");
        sb.append(this.categoryId);
        sb.append(", plot=");
        sb.append(this.plot);
        sb.append(", rating=");
        sb.append(this.rating);
        sb.append(", lastModified=");
        return sb.append(this.lastModified).append(")").toString();
    }
}
