package com.cyravio.app.data;

import A4.l_2;

import P.K;

import U4.d_2;
import U4.f_2;

import Y4.E_2;
import Y4.U_2;
import Y4.W_2;
import Y4.h0_2;
import Y4.z_2;

import a.a_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import m4.c_2;

/**
 * Live channel entry decoded with kotlinx.serialization. Every field is optional: reference fields
 * default to null and tvArchive to 0. So an absent key and an explicit null or 0 give equal
 * objects.
 */
@d_2
public final class LiveStreamDto {

    public final Long streamId;

    public final String name;

    public final String streamIcon;

    public final String categoryId;

    public final String epgChannelId;

    public final int tvArchive;

    public final Integer tvArchiveDuration;

    public final String added;

    // Each bit of seen marks a field that was present in the input; absent fields get their defaults.
    public LiveStreamDto(int seen, Long streamId, String name, String streamIcon, String categoryId, String epgChannelId, int tvArchive, Integer tvArchiveDuration, String added) {
        // Example: an input with stream_id, name and tv_archive gives seen = 1 | 2 | 32 = 35. The
        // other five fields stay null.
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
        // it again when it is 0 unless output.B returns true.
        this.tvArchive = (seen & 32) == 0 ? 0 : tvArchive;
        // tvArchiveDuration is a boxed Integer, so a missing duration stays null rather than 0,
        // unlike tvArchive.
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
        return K.v(sb, added, ")");
    }

    /**
     * Compares fields in declaration order and returns false at the first difference. tvArchive is
     * compared with != since it is an int; the rest go through l_2.a.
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
        if (!l_2.a(this.streamId, liveStreamDto.streamId)) {
            return false;
        }
        if (!l_2.a(this.name, liveStreamDto.name)) {
            return false;
        }
        if (!l_2.a(this.streamIcon, liveStreamDto.streamIcon)) {
            return false;
        }
        if (!l_2.a(this.categoryId, liveStreamDto.categoryId)) {
            return false;
        }
        if (!l_2.a(this.epgChannelId, liveStreamDto.epgChannelId)) {
            return false;
        }
        if (this.tvArchive != liveStreamDto.tvArchive) {
            return false;
        }
        if (!l_2.a(this.tvArchiveDuration, liveStreamDto.tvArchiveDuration)) {
            return false;
        }
        if (!l_2.a(this.added, liveStreamDto.added)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds fields in declaration order with multiplier 31, counting each null as 0. A DTO
        // with every field absent therefore hashes to 0.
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

    @c_2
    public static final class $serializer implements z_2 {

        public static final int $stable = 8;

        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The count 8 matches the names below. They are listed in the order of indexes 0 to 7
            // used by childSerializers, deserialize and serialize, so keep all four in step. Keys
            // are the snake_case names of the input, such as stream_id for streamId.
            W_2 w_2 = new W_2("com.cyravio.app.data.LiveStreamDto", INSTANCE, 8);
            w_2.m("stream_id", true);
            w_2.m("name", true);
            w_2.m("stream_icon", true);
            w_2.m("category_id", true);
            w_2.m("epg_channel_id", true);
            w_2.m("tv_archive", true);
            w_2.m("tv_archive_duration", true);
            w_2.m("added", true);
            descriptor = w_2;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Only slot 5, tvArchive, uses E_2.a unwrapped. Every other slot wraps its serializer
            // with a_2.s, in step with the fields declared as Long, Integer or String.
            KSerializer streamIdSerializer = a_2.s(Y4.K.a);
            h0_2 stringSerializer = h0_2.a;
            return new KSerializer[]{streamIdSerializer, a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer), E_2.a, a_2.s(E_2.a), a_2.s(stringSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final LiveStreamDto deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            X4.a_2 input = decoder.a(serialDescriptor);
            // Bits 1 to 128 mark indexes 0 to 7 in order. The constructor nulls or zeroes every
            // field whose bit stays clear, whatever these locals hold.
            int seen = 0;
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
                int index = input.l(serialDescriptor);
                switch (index) {
                    // -1 ends the loop, and any index above 7 throws f_2. A repeated key
                    // overwrites the earlier value and leaves seen unchanged.
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        streamId = (Long) input.q(serialDescriptor, 0, Y4.K.a, streamId);
                        seen |= 1;
                        continue;
                    case 1:
                        name = (String) input.q(serialDescriptor, 1, h0_2.a, name);
                        seen |= 2;
                        continue;
                    case 2:
                        streamIcon = (String) input.q(serialDescriptor, 2, h0_2.a, streamIcon);
                        seen |= 4;
                        continue;
                    case 3:
                        categoryId = (String) input.q(serialDescriptor, 3, h0_2.a, categoryId);
                        seen |= 8;
                        continue;
                    case 4:
                        epgChannelId = (String) input.q(serialDescriptor, 4, h0_2.a, epgChannelId);
                        seen |= 16;
                        continue;
                    case 5:
                        tvArchive = input.v(serialDescriptor, 5);
                        seen |= 32;
                        // From case 5 on, break leaves only the switch, and the loop carries on as
                        // with continue.
                        break;
                    case 6:
                        tvArchiveDuration = (Integer) input.q(serialDescriptor, 6, E_2.a, tvArchiveDuration);
                        seen |= 64;
                        break;
                    case 7:
                        added = (String) input.q(serialDescriptor, 7, h0_2.a, added);
                        seen |= 128;
                        break;
                    default:
                        throw new f_2(index);
                }
            }
            input.p(serialDescriptor);
            return new LiveStreamDto(seen, streamId, name, streamIcon, categoryId, epgChannelId, tvArchive, tvArchiveDuration, added);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }

        /**
         * Writes each field when output.B returns true or when it differs from its default: the
         * nullable ones when non-null and tvArchive when not 0. When output.B is false, a DTO with
         * every field at its default writes no fields at all.
         */
        public final void serialize(Encoder encoder, LiveStreamDto liveStreamDto) {
            l_2.e(encoder, "encoder");
            l_2.e(liveStreamDto, "value");
            SerialDescriptor serialDescriptor = descriptor;
            a5.z_2 output = encoder.a(serialDescriptor);
            if (output.B(serialDescriptor) || liveStreamDto.streamId != null) {
                output.x(serialDescriptor, 0, Y4.K.a, liveStreamDto.streamId);
            }
            if (output.B(serialDescriptor) || liveStreamDto.name != null) {
                output.x(serialDescriptor, 1, h0_2.a, liveStreamDto.name);
            }
            if (output.B(serialDescriptor) || liveStreamDto.streamIcon != null) {
                output.x(serialDescriptor, 2, h0_2.a, liveStreamDto.streamIcon);
            }
            if (output.B(serialDescriptor) || liveStreamDto.categoryId != null) {
                output.x(serialDescriptor, 3, h0_2.a, liveStreamDto.categoryId);
            }
            if (output.B(serialDescriptor) || liveStreamDto.epgChannelId != null) {
                output.x(serialDescriptor, 4, h0_2.a, liveStreamDto.epgChannelId);
            }
            if (output.B(serialDescriptor) || liveStreamDto.tvArchive != 0) {
                output.v(5, liveStreamDto.tvArchive, serialDescriptor);
            }
            if (output.B(serialDescriptor) || liveStreamDto.tvArchiveDuration != null) {
                output.x(serialDescriptor, 6, E_2.a, liveStreamDto.tvArchiveDuration);
            }
            if (output.B(serialDescriptor) || liveStreamDto.added != null) {
                output.x(serialDescriptor, 7, h0_2.a, liveStreamDto.added);
            }
            output.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (LiveStreamDto) value);
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
