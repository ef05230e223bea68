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
 * Every field is nullable. A field missing from the input stays null. Element names on the wire
 * are snake_case (series_id, category_id, last_modified), while the Java fields are camelCase.
 */
@d_2
public final class SeriesDto {
    public final String categoryId;
    public final String cover;
    public final String lastModified;
    public final String name;
    public final String plot;
    public final String rating;
    public final Long seriesId;

    public static final Companion Companion = new Companion();

    // Used by the serializer: each bit of mask marks a field that was present in the input.
    public SeriesDto(int mask, Long seriesId, String name, String cover, String categoryId, String plot, String rating, String lastModified) {
        // Bits follow descriptor order: bit 0 is seriesId, up to bit 6 (64) for lastModified. For
        // example, mask 3 keeps seriesId and name, and the other five fields become null whatever
        // is passed in.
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

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // The order of the elements below sets the indices 0 to 6 used by deserialize,
            // serialize and the mask bits. Reordering one of these means moving all of them
            // together. The count 7 matches the seven elements added.
            W_2 pluginDescriptor = new W_2("com.cyravio.app.data.SeriesDto", INSTANCE, 7);
            pluginDescriptor.m("series_id", true);
            pluginDescriptor.m("name", true);
            pluginDescriptor.m("cover", true);
            pluginDescriptor.m("category_id", true);
            pluginDescriptor.m("plot", true);
            pluginDescriptor.m("rating", true);
            pluginDescriptor.m("last_modified", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final SeriesDto deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            X4.a_2 composite = decoder.a(serialDescriptor);
            Long seriesId = null;
            String name = null;
            String cover = null;
            String categoryId = null;
            String plot = null;
            String rating = null;
            String lastModified = null;
            boolean reading = true;
            int mask = 0;
            // Reading stops when the index is -1. Any index outside 0 to 6 throws f_2 with that
            // index. A field that is absent and a field read as null both end up null.
            while (reading) {
                int index = composite.l(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        seriesId = (Long) composite.q(serialDescriptor, 0, Y4.K.a, seriesId);
                        mask |= 1;
                        break;
                    case 1:
                        name = (String) composite.q(serialDescriptor, 1, h0_2.a, name);
                        mask |= 2;
                        break;
                    case 2:
                        cover = (String) composite.q(serialDescriptor, 2, h0_2.a, cover);
                        mask |= 4;
                        break;
                    case 3:
                        categoryId = (String) composite.q(serialDescriptor, 3, h0_2.a, categoryId);
                        mask |= 8;
                        break;
                    case 4:
                        plot = (String) composite.q(serialDescriptor, 4, h0_2.a, plot);
                        mask |= 16;
                        break;
                    case 5:
                        rating = (String) composite.q(serialDescriptor, 5, h0_2.a, rating);
                        mask |= 32;
                        break;
                    case 6:
                        lastModified = (String) composite.q(serialDescriptor, 6, h0_2.a, lastModified);
                        mask |= 64;
                        break;
                    default:
                        throw new f_2(index);
                }
            }
            // This runs only after the loop has ended, and before the object is built from the
            // collected values.
            composite.p(serialDescriptor);
            return new SeriesDto(mask, seriesId, name, cover, categoryId, plot, rating, lastModified);
        }

        public final void serialize(Encoder encoder, SeriesDto seriesDto) {
            l_2.e(encoder, "encoder");
            l_2.e(seriesDto, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            a5.z_2 composite = encoder.a(serialDescriptor);
            // A field is written when it is non-null, or whenever composite.B returns true.
            // Skipping a null is lossless, because a missing field decodes back to null.
            if (composite.B(serialDescriptor) || seriesDto.seriesId != null) {
                composite.x(serialDescriptor, 0, Y4.K.a, seriesDto.seriesId);
            }
            if (composite.B(serialDescriptor) || seriesDto.name != null) {
                composite.x(serialDescriptor, 1, h0_2.a, seriesDto.name);
            }
            if (composite.B(serialDescriptor) || seriesDto.cover != null) {
                composite.x(serialDescriptor, 2, h0_2.a, seriesDto.cover);
            }
            if (composite.B(serialDescriptor) || seriesDto.categoryId != null) {
                composite.x(serialDescriptor, 3, h0_2.a, seriesDto.categoryId);
            }
            if (composite.B(serialDescriptor) || seriesDto.plot != null) {
                composite.x(serialDescriptor, 4, h0_2.a, seriesDto.plot);
            }
            if (composite.B(serialDescriptor) || seriesDto.rating != null) {
                composite.x(serialDescriptor, 5, h0_2.a, seriesDto.rating);
            }
            if (composite.B(serialDescriptor) || seriesDto.lastModified != null) {
                composite.x(serialDescriptor, 6, h0_2.a, seriesDto.lastModified);
            }
            composite.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (SeriesDto) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            Y4.K longSerializer = Y4.K.a;
            h0_2 stringSerializer = h0_2.a;
            return new KSerializer[]{a_2.s(longSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer)};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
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
        return l_2.a(this.seriesId, seriesDto.seriesId) && l_2.a(this.name, seriesDto.name) && l_2.a(this.cover, seriesDto.cover) && l_2.a(this.categoryId, seriesDto.categoryId) && l_2.a(this.plot, seriesDto.plot) && l_2.a(this.rating, seriesDto.rating) && l_2.a(this.lastModified, seriesDto.lastModified);
    }

    @Override
    public final int hashCode() {
        // Fields are combined in order with multiplier 31, and a null counts as 0. The last field
        // is added without a final multiply. For example, seriesId 1 with all else null gives 1 *
        // 31^6 = 887503681. This must cover the same fields as equals.
        Long seriesId = this.seriesId;
        int lastHash = 0;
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
        return K.v(sb, this.lastModified, ")");
    }
}
