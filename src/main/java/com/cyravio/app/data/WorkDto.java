package com.cyravio.app.data;

import A.q_2;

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
 * One credit entry keyed by tmdbId. tmdbId, kind and title are required; year, posterUrl,
 * character and job are optional and null when absent.
 */
@d_2
public final class WorkDto {
    public static final Companion Companion = new Companion();
    public final String character;
    public final String job;
    public final String kind;
    public final String posterUrl;
    public final String title;
    public final long tmdbId;
    public final String year;

    // Used by the serializer: bit n of i is set when element n was present in the input.
    public WorkDto(int i, long tmdbId, String kind, String title, String year, String posterUrl, String character, String job) {
        // Mask 7 covers bits 0, 1 and 2 (tmdbId, kind and title), and all three must be set or
        // construction never returns normally. For example, i = 15 passes with year present; i =
        // 14 fails, since 14 & 7 = 6 means tmdbId is missing.
        if (7 != (i & 7)) {
            U_2.g(i, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.tmdbId = tmdbId;
        this.kind = kind;
        this.title = title;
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

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE;
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // Element n is case n in deserialize, bit 1 << n in the mask and position n in
            // childSerializers. The first three are registered with false, the rest with true.
            W_2 w_2 = new W_2("com.cyravio.app.data.WorkDto", serializer, 7);
            w_2.m("tmdbId", false);
            w_2.m("kind", false);
            w_2.m("title", false);
            w_2.m("year", true);
            w_2.m("posterUrl", true);
            w_2.m("character", true);
            w_2.m("job", true);
            descriptor = w_2;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            h0_2 stringSerializer = h0_2.a;
            return new KSerializer[]{Y4.K.a, stringSerializer, stringSerializer, a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final WorkDto deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            X4.a_2 input = decoder.a(serialDescriptor);
            boolean reading = true;
            // bit n is set once element n has been read
            int i = 0;
            // tmdbId is a primitive with no null state. This 0 never reaches a built object,
            // because the constructor demands bit 0.
            long tmdbId = 0;
            String kind = null;
            String title = null;
            String year = null;
            String posterUrl = null;
            String character = null;
            String job = null;
            while (reading) {
                int index = input.l(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        tmdbId = input.n(serialDescriptor, 0);
                        i |= 1;
                        continue;
                    case 1:
                        kind = input.g(serialDescriptor, 1);
                        i |= 2;
                        continue;
                    case 2:
                        title = input.g(serialDescriptor, 2);
                        i |= 4;
                        continue;
                    case 3:
                        year = (String) input.q(serialDescriptor, 3, h0_2.a, year);
                        i |= 8;
                        continue;
                    case 4:
                        posterUrl = (String) input.q(serialDescriptor, 4, h0_2.a, posterUrl);
                        i |= 16;
                        continue;
                    case 5:
                        character = (String) input.q(serialDescriptor, 5, h0_2.a, character);
                        i |= 32;
                        continue;
                    case 6:
                        job = (String) input.q(serialDescriptor, 6, h0_2.a, job);
                        i |= 64;
                        continue;
                    default:
                        throw new f_2(index);
                }
            }
            input.p(serialDescriptor);
            return new WorkDto(i, tmdbId, kind, title, year, posterUrl, character, job);
        }

        public final void serialize(Encoder encoder, WorkDto workDto) {
            l_2.e(encoder, "encoder");
            l_2.e(workDto, "value");
            SerialDescriptor serialDescriptor = descriptor;
            a5.z_2 output = encoder.a(serialDescriptor);
            // The three required elements are always written. An optional one is written only when
            // it is non-null or output.B(...) is true, and a skipped one decodes back to null.
            output.w(serialDescriptor, 0, workDto.tmdbId);
            output.z(serialDescriptor, 1, workDto.kind);
            output.z(serialDescriptor, 2, workDto.title);
            if (output.B(serialDescriptor) || workDto.year != null) {
                output.x(serialDescriptor, 3, h0_2.a, workDto.year);
            }
            if (output.B(serialDescriptor) || workDto.posterUrl != null) {
                output.x(serialDescriptor, 4, h0_2.a, workDto.posterUrl);
            }
            if (output.B(serialDescriptor) || workDto.character != null) {
                output.x(serialDescriptor, 5, h0_2.a, workDto.character);
            }
            if (output.B(serialDescriptor) || workDto.job != null) {
                output.x(serialDescriptor, 6, h0_2.a, workDto.job);
            }
            output.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (WorkDto) value);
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
    public final int hashCode() {
        long tmdbId = this.tmdbId;
        // tmdbId is folded to an int by XORing its high and low 32 bits, the same result
        // Long.hashCode gives. For example, tmdbId = 1 gives 1, and tmdbId = 4294967297 (2^32 + 1)
        // gives 1 ^ 1 = 0.
        int partial = q_2.s(q_2.s(((int) (tmdbId ^ (tmdbId >>> 32))) * 31, 31, this.kind), 31, this.title);
        String year = this.year;
        int i = 0;
        // Optional fields add 0 when null. The fields are combined in the same order that equals
        // compares them.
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
        return K.v(sb, this.job, ")");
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
        // l_2.a.
        if (this.tmdbId != workDto.tmdbId) {
            return false;
        }
        if (!l_2.a(this.kind, workDto.kind)) {
            return false;
        }
        if (!l_2.a(this.title, workDto.title)) {
            return false;
        }
        if (!l_2.a(this.year, workDto.year)) {
            return false;
        }
        if (!l_2.a(this.posterUrl, workDto.posterUrl)) {
            return false;
        }
        if (!l_2.a(this.character, workDto.character)) {
            return false;
        }
        if (!l_2.a(this.job, workDto.job)) {
            return false;
        }
        return true;
    }
}
