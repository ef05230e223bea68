/*
 * Models one live channel entry whose eight fields may each be missing from the serialized input.
 * $serializer.deserialize collects values by element index into locals and a seen mask. The
 * constructor keeps only the values whose bit is set and leaves null, or 0 for tvArchive,
 * everywhere else. serialize uses the same defaults in reverse, so when shouldEncodeElementDefault
 * returns false, a key that arrived as null, or a tv_archive that arrived as 0, is left out on the
 * way back. Companion.serializer hands out the single $serializer.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class LiveStreamDto {

    /**
     * Null both when stream_id is absent and when it is read as null, since slot 0 is decoded with
     * decodeNullableSerializableElement, so the two cases cannot be told apart afterwards.
     */
    public final Long streamId;

    public final String name;

    public final String streamIcon;

    public final String categoryId;

    public final String epgChannelId;

    /**
     * Mapped to the tv_archive key, and as a plain int it enters hashCode directly, with no null
     * branch.
     */
    public final int tvArchive;

    /**
     * Boxed, so it can stay null; a non-null 0 here still differs from the default and is written
     * by serialize, unlike tvArchive at 0.
     */
    public final Integer tvArchiveDuration;

    public final String added;

    // Each bit of seen marks a field that was present in the input; absent fields get their defaults.
    public LiveStreamDto(int seen, Long streamId, String name, String streamIcon, String categoryId, String epgChannelId, int tvArchive, Integer tvArchiveDuration, String added) {
        // Example: seen = 3 sets bits 1 and 2, so streamId and name keep their arguments. The
        // other six fields become null or 0 even when non-null values are passed for them.
        if ((seen & 1) == 0) {
            this.streamId = null;
        } else {
            this.streamId = streamId;
        }
        if ((seen & 2) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }
        if ((seen & 4) == 0) {
            this.streamIcon = null;
        } else {
            this.streamIcon = streamIcon;
        }
        if ((seen & 8) == 0) {
            this.categoryId = null;
        } else {
            this.categoryId = categoryId;
        }
        if ((seen & 16) == 0) {
            this.epgChannelId = null;
        } else {
            this.epgChannelId = epgChannelId;
        }
        // tvArchive is a plain int and cannot be null, so without bit 32 it is 0. serialize omits
        // it again when it is 0 unless shouldEncodeElementDefault returns true.
        this.tvArchive = (seen & 32) == 0 ? 0 : tvArchive;
        if ((seen & 64) == 0) {
            this.tvArchiveDuration = null;
        } else {
            this.tvArchiveDuration = tvArchiveDuration;
        }
        if ((seen & 128) == 0) {
            this.added = null;
        } else {
            this.added = added;
        }
    }

    /**
     * Prints the fields in declaration order, with null values shown as the text null through
     * StringBuilder.append. tvArchive prints 0 whether it was read as 0 or was absent.
     */
    @Override
    public final String toString() {
        Long streamId = this.streamId;
        String name = this.name;
        String streamIcon = this.streamIcon;
        String categoryId = this.categoryId;
        String epgChannelId = this.epgChannelId;
        int tvArchive = this.tvArchive;
        Integer tvArchiveDuration = this.tvArchiveDuration;
        String added = this.added;
        StringBuilder sb = new StringBuilder();
        sb.append("LiveStreamDto(streamId=");
        sb.append(streamId);
        sb.append(", name=");
        sb.append(name);
        sb.append(", streamIcon=");
        sb.append(streamIcon);
        sb.append(", categoryId=");
        sb.append(categoryId);
        sb.append(", epgChannelId=");
        sb.append(epgChannelId);
        sb.append(", tvArchive=");
        sb.append(tvArchive);
        sb.append(", tvArchiveDuration=");
        sb.append(tvArchiveDuration);
        sb.append(", added=");
        return sb.append(added).append(")").toString();
    }

    /**
     * Compares fields in declaration order and returns false at the first difference. tvArchive is
     * compared with != since it is an int; the rest go through Intrinsics.areEqual.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveStreamDto)) {
            return false;
        }
        LiveStreamDto liveStreamDto = (LiveStreamDto) obj;
        // Intrinsics.areEqual counts two nulls as equal, so two entries that both lack stream_id
        // pass this check.
        if (!Intrinsics.areEqual(this.streamId, liveStreamDto.streamId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, liveStreamDto.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.streamIcon, liveStreamDto.streamIcon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryId, liveStreamDto.categoryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.epgChannelId, liveStreamDto.epgChannelId)) {
            return false;
        }
        if (this.tvArchive != liveStreamDto.tvArchive) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tvArchiveDuration, liveStreamDto.tvArchiveDuration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.added, liveStreamDto.added)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same eight fields as equals with factor 31, counting a null as 0, and adds the
     * hash of added last without a factor, so equal objects get equal hashes. Example: with only
     * tvArchive = 1, the result is 0 until tvArchive is added, then 31, then 961 after
     * tvArchiveDuration, and 961 is returned.
     */
    @Override
    public final int hashCode() {
        Long streamId = this.streamId;
        int addedHash = 0;
        int result = (streamId == null ? 0 : streamId.hashCode()) * 31;
        String name = this.name;
        result = (result + (name == null ? 0 : name.hashCode())) * 31;
        String streamIcon = this.streamIcon;
        result = (result + (streamIcon == null ? 0 : streamIcon.hashCode())) * 31;
        String categoryId = this.categoryId;
        result = (result + (categoryId == null ? 0 : categoryId.hashCode())) * 31;
        String epgChannelId = this.epgChannelId;
        result = (((result + (epgChannelId == null ? 0 : epgChannelId.hashCode())) * 31) + this.tvArchive) * 31;
        Integer tvArchiveDuration = this.tvArchiveDuration;
        result = (result + (tvArchiveDuration == null ? 0 : tvArchiveDuration.hashCode())) * 31;
        String added = this.added;
        if (added != null) {
            addedHash = added.hashCode();
        }
        return result + addedHash;
    }

    /**
     * INSTANCE is the only object because the constructor is private, and the descriptor is built
     * once in the static block and shared by every call.
     */
    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {

        public static final int $stable = 8;

        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The element names are the snake_case keys, and their order fixes indices 0 to 7 and
            // the seen bits 1 to 128. The true passed to addElement marks each element optional,
            // in line with the constructor filling any unread field.
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.LiveStreamDto", INSTANCE, 8);
            elements.addElement("stream_id", true);
            elements.addElement("name", true);
            elements.addElement("stream_icon", true);
            elements.addElement("category_id", true);
            elements.addElement("epg_channel_id", true);
            elements.addElement("tv_archive", true);
            elements.addElement("tv_archive_duration", true);
            elements.addElement("added", true);
            descriptor = elements;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Only slot 5, tvArchive, uses IntSerializer.INSTANCE unwrapped. Every other slot wraps
            // its serializer with getNullable, in step with the fields declared as Long, Integer or String.
            KSerializer streamIdSerializer = BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE);
            // One StringSerializer instance serves all five String slots: 1, 2, 3, 4 and 7.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{streamIdSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Wraps the element loop in beginStructure and endStructure, and builds the object only
         * after the input reports -1.
         */
        @Override
        public final LiveStreamDto deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            int seen = 0;
            // These start values match the constructor's defaults, but the constructor chooses by
            // the seen bits, so for an unread field the value held here is never used.
            int tvArchive = 0;
            Integer tvArchiveDuration = null;
            Long streamId = null;
            String name = null;
            String streamIcon = null;
            String categoryId = null;
            String epgChannelId = null;
            String added = null;
            boolean reading = true;
            while (reading) {
                // Elements may arrive in any order, and the returned index, not the key text,
                // selects the case below.
                int index = input.decodeElementIndex(serialDescriptor);
                switch (index) {
                    // -1 ends the loop, and any index above 7 throws UnknownFieldException. A repeated key
                    // overwrites the earlier value and leaves seen unchanged.
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        // The current local is passed as the previous value, so for a repeated key
                        // the decoder receives the earlier value and the new result replaces it.
                        streamId = (Long) input.decodeNullableSerializableElement(serialDescriptor, 0, LongSerializer.INSTANCE, streamId);
                        seen |= 1;
                        continue;
                    case 1:
                        name = (String) input.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, name);
                        seen |= 2;
                        continue;
                    case 2:
                        streamIcon = (String) input.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, streamIcon);
                        seen |= 4;
                        continue;
                    case 3:
                        categoryId = (String) input.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, categoryId);
                        seen |= 8;
                        continue;
                    case 4:
                        epgChannelId = (String) input.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, epgChannelId);
                        seen |= 16;
                        continue;
                    case 5:
                        tvArchive = input.decodeIntElement(serialDescriptor, 5);
                        seen |= 32;
                        // break only leaves the switch; reading is still true, so the loop
                        // continues just as after the continue used in cases 0 to 4.
                        break;
                    case 6:
                        // Decoded as a nullable element through IntSerializer, while tvArchive in
                        // case 5 uses decodeIntElement and cannot take null.
                        tvArchiveDuration = (Integer) input.decodeNullableSerializableElement(serialDescriptor, 6, IntSerializer.INSTANCE, tvArchiveDuration);
                        seen |= 64;
                        break;
                    case 7:
                        added = (String) input.decodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, added);
                        seen |= 128;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // Not reached when the default branch throws, since the exception leaves the method
            // from inside the loop.
            input.endStructure(serialDescriptor);
            return new LiveStreamDto(seen, streamId, name, streamIcon, categoryId, epgChannelId, tvArchive, tvArchiveDuration, added);
        }

        /**
         * There are no type parameters, so the shared empty array is returned.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Writes each field when shouldEncodeElementDefault returns true or when it differs from its
         * default: the nullable ones when non-null and tvArchive when not 0. When it is false, a
         * DTO with every field at its default writes no fields at all.
         */
        public final void serialize(Encoder encoder, LiveStreamDto liveStreamDto) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(liveStreamDto, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // shouldEncodeElementDefault is asked per element index, so the format can choose
            // separately for each of the eight elements.
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || liveStreamDto.streamId != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 0, LongSerializer.INSTANCE, liveStreamDto.streamId);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 1) || liveStreamDto.name != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, liveStreamDto.name);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 2) || liveStreamDto.streamIcon != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, liveStreamDto.streamIcon);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 3) || liveStreamDto.categoryId != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, liveStreamDto.categoryId);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 4) || liveStreamDto.epgChannelId != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, liveStreamDto.epgChannelId);
            }
            // Compared with 0, the value the constructor gives an unread tvArchive, so a decode
            // followed by an encode keeps tv_archive out when it was absent.
            if (output.shouldEncodeElementDefault(serialDescriptor, 5) || liveStreamDto.tvArchive != 0) {
                output.encodeIntElement(serialDescriptor, 5, liveStreamDto.tvArchive);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 6) || liveStreamDto.tvArchiveDuration != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 6, IntSerializer.INSTANCE, liveStreamDto.tvArchiveDuration);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 7) || liveStreamDto.added != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, liveStreamDto.added);
            }
            // Elements are written in index order 0 to 7, and endStructure closes the structure
            // after all eight checks.
            output.endStructure(serialDescriptor);
        }

        /**
         * Casts the untyped value, so anything other than a LiveStreamDto throws
         * ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (LiveStreamDto) value);
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Returns the same $serializer.INSTANCE on every call.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
