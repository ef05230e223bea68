package com.cyravio.app.data;

import A4.l_2;

import P.K;

import U4.d_2;
import U4.f_2;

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
 * One VOD stream entry. Every element is optional, so any subset of keys, including none, decodes.
 * A missing element reads as null, which is why streamId is a Long and not a long.
 */
@d_2
public final class VodStreamDto {
    public static final Companion Companion = new Companion();
    public final String added;
    public final String categoryId;
    public final String containerExtension;
    public final String name;
    public final String rating;
    public final String streamIcon;
    public final Long streamId;

    // Used by the serializer: bit n of i is set when element n was present in the input.
    public VodStreamDto(int i, Long streamId, String name, String streamIcon, String categoryId, String containerExtension, String rating, String added) {
        // There is no required-bit check, so any mask is accepted. For example, only stream_id and
        // name present gives i = 1 | 2 = 3, so streamIcon through added become null. An empty
        // input gives i = 0 and all seven fields null.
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

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE;
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The registered names differ from the Java field names (stream_id and streamId,
            // category_id and categoryId), so renaming a field does not change them. Element n is
            // case n in deserialize, bit 1 << n in the mask and position n in childSerializers.
            // All seven are registered with true.
            W_2 w_2 = new W_2("com.cyravio.app.data.VodStreamDto", serializer, 7);
            w_2.m("stream_id", true);
            w_2.m("name", true);
            w_2.m("stream_icon", true);
            w_2.m("category_id", true);
            w_2.m("container_extension", true);
            w_2.m("rating", true);
            w_2.m("added", true);
            descriptor = w_2;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // streamId is the only element using Y4.K.a; the other six share one string
            // serializer. Positions must follow the registration order.
            KSerializer streamIdSerializer = a_2.s(Y4.K.a);
            h0_2 stringSerializer = h0_2.a;
            return new KSerializer[]{streamIdSerializer, a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final VodStreamDto deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            X4.a_2 input = decoder.a(serialDescriptor);
            boolean reading = true;
            // bit n is set once element n has been read
            int i = 0;
            // These values are held as Object and cast only when the instance is built. A mismatch
            // between an element and its serializer surfaces as a ClassCastException there, not
            // inside the loop.
            Object added = null;
            Object rating = null;
            Object containerExtension = null;
            Object categoryId = null;
            Object streamIcon = null;
            Object name = null;
            Object streamId = null;
            while (reading) {
                // -1 ends the loop, and any index outside 0..6 throws before input.p is reached. A
                // repeated index sets the same bit again, leaving the mask unchanged.
                int index = input.l(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        streamId = input.q(serialDescriptor, 0, Y4.K.a, streamId);
                        i |= 1;
                        continue;
                    case 1:
                        name = input.q(serialDescriptor, 1, h0_2.a, name);
                        i |= 2;
                        continue;
                    case 2:
                        streamIcon = input.q(serialDescriptor, 2, h0_2.a, streamIcon);
                        i |= 4;
                        continue;
                    case 3:
                        categoryId = input.q(serialDescriptor, 3, h0_2.a, categoryId);
                        i |= 8;
                        continue;
                    case 4:
                        containerExtension = input.q(serialDescriptor, 4, h0_2.a, containerExtension);
                        i |= 16;
                        continue;
                    case 5:
                        rating = input.q(serialDescriptor, 5, h0_2.a, rating);
                        i |= 32;
                        continue;
                    case 6:
                        added = input.q(serialDescriptor, 6, h0_2.a, added);
                        i |= 64;
                        continue;
                    default:
                        throw new f_2(index);
                }
            }
            // This is reached only when the loop ends at -1.
            input.p(serialDescriptor);
            return new VodStreamDto(i, (Long) streamId, (String) name, (String) streamIcon, (String) categoryId, (String) containerExtension, (String) rating, (String) added);
        }

        public final void serialize(Encoder encoder, VodStreamDto vodStreamDto) {
            l_2.e(encoder, "encoder");
            l_2.e(vodStreamDto, "value");
            SerialDescriptor serialDescriptor = descriptor;
            a5.z_2 output = encoder.a(serialDescriptor);
            // A null field is written only when output.B(...) is true. An all-null instance may
            // therefore write no elements at all, and that decodes back to an all-null instance
            // with i = 0.
            if (output.B(serialDescriptor) || vodStreamDto.streamId != null) {
                output.x(serialDescriptor, 0, Y4.K.a, vodStreamDto.streamId);
            }
            if (output.B(serialDescriptor) || vodStreamDto.name != null) {
                output.x(serialDescriptor, 1, h0_2.a, vodStreamDto.name);
            }
            if (output.B(serialDescriptor) || vodStreamDto.streamIcon != null) {
                output.x(serialDescriptor, 2, h0_2.a, vodStreamDto.streamIcon);
            }
            if (output.B(serialDescriptor) || vodStreamDto.categoryId != null) {
                output.x(serialDescriptor, 3, h0_2.a, vodStreamDto.categoryId);
            }
            if (output.B(serialDescriptor) || vodStreamDto.containerExtension != null) {
                output.x(serialDescriptor, 4, h0_2.a, vodStreamDto.containerExtension);
            }
            if (output.B(serialDescriptor) || vodStreamDto.rating != null) {
                output.x(serialDescriptor, 5, h0_2.a, vodStreamDto.rating);
            }
            if (output.B(serialDescriptor) || vodStreamDto.added != null) {
                output.x(serialDescriptor, 6, h0_2.a, vodStreamDto.added);
            }
            output.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (VodStreamDto) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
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
        return K.v(sb, this.added, ")");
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
        if (!l_2.a(this.streamId, vodStreamDto.streamId)) {
            return false;
        }
        if (!l_2.a(this.name, vodStreamDto.name)) {
            return false;
        }
        if (!l_2.a(this.streamIcon, vodStreamDto.streamIcon)) {
            return false;
        }
        if (!l_2.a(this.categoryId, vodStreamDto.categoryId)) {
            return false;
        }
        if (!l_2.a(this.containerExtension, vodStreamDto.containerExtension)) {
            return false;
        }
        if (!l_2.a(this.rating, vodStreamDto.rating)) {
            return false;
        }
        if (!l_2.a(this.added, vodStreamDto.added)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each null field adds 0, so an all-null instance hashes to 0. Otherwise hash = (((((s·31
        // + n)·31 + i)·31 + c)·31 + e)·31 + r)·31 + a, with int wrapping, over the same seven
        // fields that equals compares.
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
