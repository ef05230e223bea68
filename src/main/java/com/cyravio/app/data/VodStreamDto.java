/*
 * Maps a stream record with seven optional fields to and from a serialized structure. In the
 * encoded form several elements use snake_case names (stream_id, stream_icon, category_id,
 * container_extension), while the Java fields are camelCase. The class's only constructor takes a
 * bit mask, and deserialize calls it after collecting elements by index and recording each one in
 * that mask. No element is required, so any subset of elements, including none, produces an
 * instance. serialize writes the same indices back, and Companion.serializer returns the single
 * $serializer instance.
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
public final class VodStreamDto {
    public static final Companion Companion = new Companion();
    public final String added;
    public final String categoryId;
    public final String containerExtension;
    public final String name;
    public final String rating;
    public final String streamIcon;
    /**
     * This is the only numeric element. It is a boxed Long so that an absent stream_id stays null,
     * and hashCode treats null as 0.
     */
    public final Long streamId;

    // Used by the serializer: bit n of i is set when element n was present in the input.
    public VodStreamDto(int i, Long streamId, String name, String streamIcon, String categoryId, String containerExtension, String rating, String added) {
        // No bit is checked first, so mask 0 is accepted and gives an all-null instance. Example:
        // input with only stream_id and name decodes with i = 1 | 2 = 3, which sets streamId and
        // name and nulls the other five even if their arguments were non-null.
        if ((i & 1) == 0) {
            this.streamId = null;
        } else {
            this.streamId = streamId;
        }
        if ((i & 2) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }
        if ((i & 4) == 0) {
            this.streamIcon = null;
        } else {
            this.streamIcon = streamIcon;
        }
        if ((i & 8) == 0) {
            this.categoryId = null;
        } else {
            this.categoryId = categoryId;
        }
        if ((i & 16) == 0) {
            this.containerExtension = null;
        } else {
            this.containerExtension = containerExtension;
        }
        if ((i & 32) == 0) {
            this.rating = null;
        } else {
            this.rating = rating;
        }
        if ((i & 64) == 0) {
            this.added = null;
        } else {
            this.added = added;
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
            // The count 7 must equal the number of addElement calls. Each call passes true, so
            // every element is optional. The encoded form uses the serial names, not the field
            // names: index 0 stream_id, 1 name, 2 stream_icon, 3 category_id, 4
            // container_extension, 5 rating, 6 added.
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.VodStreamDto", serializer, 7);
            elements.addElement("stream_id", true);
            elements.addElement("name", true);
            elements.addElement("stream_icon", true);
            elements.addElement("category_id", true);
            elements.addElement("container_extension", true);
            elements.addElement("rating", true);
            elements.addElement("added", true);
            descriptor = elements;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // streamId is the only element using LongSerializer.INSTANCE; the other six share one
            // string serializer. Positions must follow the registration order.
            KSerializer streamIdSerializer = BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE);
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{streamIdSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final VodStreamDto deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            boolean reading = true;
            // bit n is set once element n has been read
            int i = 0;
            Object added = null;
            Object rating = null;
            Object containerExtension = null;
            Object categoryId = null;
            Object streamIcon = null;
            Object name = null;
            Object streamId = null;
            while (reading) {
                int index = input.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        // The current local goes in as the previous value. It is null on the first
                        // read of an index.
                        streamId = input.decodeNullableSerializableElement(serialDescriptor, 0, LongSerializer.INSTANCE, streamId);
                        i |= 1;
                        continue;
                    case 1:
                        name = input.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, name);
                        i |= 2;
                        continue;
                    case 2:
                        streamIcon = input.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, streamIcon);
                        i |= 4;
                        continue;
                    case 3:
                        categoryId = input.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, categoryId);
                        i |= 8;
                        continue;
                    case 4:
                        containerExtension = input.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, containerExtension);
                        i |= 16;
                        continue;
                    case 5:
                        rating = input.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, rating);
                        i |= 32;
                        continue;
                    case 6:
                        added = input.decodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, added);
                        i |= 64;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // endStructure must run after the loop and before the mask constructor builds the
            // instance.
            input.endStructure(serialDescriptor);
            return new VodStreamDto(i, (Long) streamId, (String) name, (String) streamIcon, (String) categoryId, (String) containerExtension, (String) rating, (String) added);
        }

        /**
         * Writes elements in index order between beginStructure and endStructure. Each index uses
         * the same serializer that deserialize reads it with: LongSerializer for index 0 and
         * StringSerializer for the rest.
         */
        public final void serialize(Encoder encoder, VodStreamDto vodStreamDto) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(vodStreamDto, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // A null field is written only when shouldEncodeElementDefault is true. An all-null instance may
            // therefore write no elements at all, and that decodes back to an all-null instance
            // with i = 0.
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || vodStreamDto.streamId != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 0, LongSerializer.INSTANCE, vodStreamDto.streamId);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 1) || vodStreamDto.name != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, vodStreamDto.name);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 2) || vodStreamDto.streamIcon != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, vodStreamDto.streamIcon);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 3) || vodStreamDto.categoryId != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, vodStreamDto.categoryId);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 4) || vodStreamDto.containerExtension != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, vodStreamDto.containerExtension);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 5) || vodStreamDto.rating != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, vodStreamDto.rating);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 6) || vodStreamDto.added != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, vodStreamDto.added);
            }
            output.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (VodStreamDto) value);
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
    public final String toString() {
        StringBuilder sb = new StringBuilder("VodStreamDto(streamId=");
        sb.append(this.streamId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", streamIcon=");
        sb.append(this.streamIcon);
        sb.append(", categoryId=");
        sb.append(this.categoryId);
        sb.append(", containerExtension=");
        sb.append(this.containerExtension);
        sb.append(", rating=");
        sb.append(this.rating);
        sb.append(", added=");
        return sb.append(this.added).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodStreamDto)) {
            return false;
        }
        VodStreamDto vodStreamDto = (VodStreamDto) obj;
        if (!Intrinsics.areEqual(this.streamId, vodStreamDto.streamId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, vodStreamDto.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.streamIcon, vodStreamDto.streamIcon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryId, vodStreamDto.categoryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.containerExtension, vodStreamDto.containerExtension)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rating, vodStreamDto.rating)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.added, vodStreamDto.added)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Long streamId = this.streamId;
        int i = 0;
        int hashCode = (streamId == null ? 0 : streamId.hashCode()) * 31;
        String name = this.name;
        int hashCode2 = (hashCode + (name == null ? 0 : name.hashCode())) * 31;
        String streamIcon = this.streamIcon;
        int hashCode3 = (hashCode2 + (streamIcon == null ? 0 : streamIcon.hashCode())) * 31;
        String categoryId = this.categoryId;
        int hashCode4 = (hashCode3 + (categoryId == null ? 0 : categoryId.hashCode())) * 31;
        String containerExtension = this.containerExtension;
        int hashCode5 = (hashCode4 + (containerExtension == null ? 0 : containerExtension.hashCode())) * 31;
        String rating = this.rating;
        int hashCode6 = (hashCode5 + (rating == null ? 0 : rating.hashCode())) * 31;
        String added = this.added;
        if (added != null) {
            i = added.hashCode();
        }
        return hashCode6 + i;
    }
}
