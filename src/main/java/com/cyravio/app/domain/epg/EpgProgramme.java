package com.cyravio.app.domain.epg;

import A4.l_2;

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
 * Programme-guide entry with start and end in milliseconds. Equality and hashing cover all six
 * fields, so entries with identical times but different text are distinct.
 */
@d_2
public final class EpgProgramme {
    public static final Companion Companion = new Companion();
    public final String channelId;
    public final long endMs;
    public final String serverStart;
    public final long startMs;
    public final String title;
    public final String description;

    /**
     * serverStart is the only parameter not passed through l_2.e here, and the only field that may
     * hold null.
     */
    public EpgProgramme(String channelId, long startMs, long endMs, String title, String description, String serverStart) {
        l_2.e(channelId, "channelId");
        l_2.e(title, "title");
        l_2.e(description, "description");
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
        if (!l_2.a(this.channelId, that.channelId)) {
            return false;
        }
        if (this.startMs != that.startMs) {
            return false;
        }
        if (this.endMs != that.endMs) {
            return false;
        }
        if (!l_2.a(this.title, that.title)) {
            return false;
        }
        if (!l_2.a(this.description, that.description)) {
            return false;
        }
        if (!l_2.a(this.serverStart, that.serverStart)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.channelId.hashCode();
        long startMs = this.startMs;
        // Each long is folded by XOR of its high and low 32 bits. For example, startMs (1L << 32)
        // | 5 contributes 1 ^ 5 = 4.
        int result = ((hash * 31) + ((int) (startMs ^ (startMs >>> 32)))) * 31;
        long endMs = this.endMs;
        int result2 = (((((result + ((int) (endMs ^ (endMs >>> 32)))) * 31) + this.title.hashCode()) * 31) + this.description.hashCode()) * 31;
        String server = this.serverStart;
        // A null serverStart contributes 0, so hashing never dereferences it.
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
     * title, which must all be present. If U_2.g returns, throw null raises a
     * NullPointerException, so no instance is built with a required field missing.
     */
    public EpgProgramme(int seen, String channelId, long startMs, long endMs, String title, String description, String serverStart) {
        if ((seen & 15) != 15) {
            U_2.g(seen, 15, EpgProgramme.$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.channelId = channelId;
        this.startMs = startMs;
        this.endMs = endMs;
        this.title = title;
        // Absent description and serverStart take the same defaults that serialize compares
        // against. Omitted values therefore read back unchanged.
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

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // Insertion order fixes the element indices 0–5 used by childSerializers, deserialize,
            // serialize and the seen bits. Reordering one without the others pairs values with the
            // wrong fields. The flag is true only for the two fields the constructor can default.
            W_2 builder = new W_2("com.cyravio.app.domain.epg.EpgProgramme", INSTANCE, 6);
            builder.m("channelId", false);
            builder.m("startMs", false);
            builder.m("endMs", false);
            builder.m("title", false);
            builder.m("description", true);
            builder.m("serverStart", true);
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
            h0_2 stringSerializer = h0_2.a;
            // Entries follow element index order. Only the serverStart entry is wrapped, matching
            // the one field that may be null.
            return new KSerializer[]{stringSerializer, Y4.K.a, Y4.K.a, stringSerializer, stringSerializer, a_2.s(stringSerializer)};
        }

        @Override
        public final EpgProgramme deserialize(Decoder decoder) {
            SerialDescriptor desc = getDescriptor();
            X4.a_2 input = decoder.a(desc);
            boolean reading = true;
            String channelId = null;
            String title = null;
            String description = null;
            String serverStart = null;
            long startMs = 0;
            long endMs = 0;
            // Starts at zero so that any element not seen leaves its bit clear for the
            // constructor's checks.
            int seen = 0;
            while (reading) {
                int index = input.l(desc);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        channelId = input.g(desc, 0);
                        seen |= 1;
                        continue;
                    case 1:
                        startMs = input.n(desc, 1);
                        seen |= 2;
                        continue;
                    case 2:
                        endMs = input.n(desc, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        title = input.g(desc, 3);
                        seen |= 8;
                        continue;
                    case 4:
                        description = input.g(desc, 4);
                        seen |= 16;
                        continue;
                    case 5:
                        serverStart = (String) input.q(desc, 5, h0_2.a, serverStart);
                        seen |= 32;
                        continue;
                    default:
                        // Any index other than -1 or 0–5 fails here rather than being skipped.
                        throw new f_2(index);
                }
            }
            input.p(desc);
            return new EpgProgramme(seen, channelId, startMs, endMs, title, description, serverStart);
        }

        public final void serialize(Encoder encoder, EpgProgramme value) {
            SerialDescriptor desc = getDescriptor();
            a5.z_2 output = encoder.a(desc);
            output.z(desc, 0, value.channelId);
            output.w(desc, 1, value.startMs);
            output.w(desc, 2, value.endMs);
            output.z(desc, 3, value.title);
            // Optional fields are written only when forced or different from their defaults
            if (output.B(desc) || !l_2.a(value.description, "")) {
                output.z(desc, 4, value.description);
            }
            if (output.B(desc) || value.serverStart != null) {
                output.x(desc, 5, h0_2.a, value.serverStart);
            }
            output.A(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (EpgProgramme) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return EpgProgramme.$serializer.INSTANCE;
        }
    }
}
