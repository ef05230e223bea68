package com.cyravio.app.core;

import A4.l_2;

import U4.d_2;
import U4.f_2;

import X4.a_2;

import Y4.G_2;
import Y4.K;
import Y4.U_2;
import Y4.W_2;
import Y4.c_2;
import Y4.h0_2;
import Y4.z_2;

import com.cyravio.app.domain.epg.EpgProgramme;

import java.util.HashMap;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import n4.u_2;

/** On-disk EPG snapshot. */
@d_2
public final class CachedEpg {

    /**
     * Slot 0 is null for the long fetchedAtMs. Slot 1 serializes the map, with h0_2.a for keys and
     * a list of EpgProgramme for each value.
     */
    public static final KSerializer[] se = {null, new G_2(h0_2.a, new c_2(EpgProgramme.$serializer.INSTANCE, 0))};

    public final long fetchedAtMs;
    public final Map programmes;

    /**
     * Bit 0 of seen marks fetchedAtMs and is required; without it the mask goes to U_2.g and no
     * object is built. Without bit 1, programmes becomes u_2.k, the value serialize leaves out, so
     * a mask of 1 gives that default.
     */
    public /* synthetic */ CachedEpg(int seen, long fetchedAtMs, Map programmes) {
        if (1 != (seen & 1)) {
            U_2.g(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.fetchedAtMs = fetchedAtMs;
        u_2 empty = u_2.k;
        if ((seen & 2) == 0) {
            this.programmes = empty;
        } else {
            this.programmes = programmes;
        }
    }

    /**
     * The map is stored as given, with no copy.
     */
    public CachedEpg(long fetchedAtMs, HashMap programmes) {
        this.fetchedAtMs = fetchedAtMs;
        this.programmes = programmes;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CachedEpg)) {
            return false;
        }
        CachedEpg that = (CachedEpg) other;
        return this.fetchedAtMs == that.fetchedAtMs && l_2.a(this.programmes, that.programmes);
    }

    @Override
    public String toString() {
        return "CachedEpg(fetchedAtMs=" + this.fetchedAtMs + ", programmes=" + this.programmes + ")";
    }

    @Override
    public int hashCode() {
        long j = this.fetchedAtMs;
        // With fetchedAtMs 0 the hash is just programmes.hashCode(), and the long is folded as in
        // Long.hashCode.
        return this.programmes.hashCode() + ((int) (j ^ (j >>> 32))) * 31;
    }

    @m4.c_2
    public static final class $serializer implements z_2 {
        public static final int $stable = 8;

        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        @Override
        public KSerializer[] childSerializers() {
            return new KSerializer[]{K.a, CachedEpg.se[1]};
        }

        @Override
        public CachedEpg deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor descriptor2 = descriptor;
            a_2 input = decoder.a(descriptor2);
            KSerializer[] serializers = CachedEpg.se;
            boolean reading = true;
            Map programmes = null;
            long fetchedAtMs = 0;
            int mask = 0;
            // Elements may arrive in any order until -1, and an unknown index throws f_2. A
            // repeated programmes entry passes the earlier map back to input.t.
            while (reading) {
                int index = input.l(descriptor2);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    fetchedAtMs = input.n(descriptor2, 0);
                    mask |= 1;
                } else if (index == 1) {
                    programmes = (Map) input.t(descriptor2, 1, serializers[1], programmes);
                    mask |= 2;
                } else {
                    throw new f_2(index);
                }
            }
            input.p(descriptor2);
            return new CachedEpg(mask, fetchedAtMs, programmes);
        }

        public void serialize(Encoder encoder, CachedEpg value) {
            l_2.e(encoder, "encoder");
            l_2.e(value, "value");
            a5.z_2 output = encoder.a(descriptor);
            output.w(descriptor, 0, value.fetchedAtMs);
            // An empty map is skipped unless defaults must be encoded.
            if (output.B(descriptor) || !l_2.a(value.programmes, u_2.k)) {
                output.y(descriptor, 1, CachedEpg.se[1], value.programmes);
            }
            output.A(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (CachedEpg) o);
        }

        private $serializer() {
        }

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // Element names and order fix the indexes used by deserialize and se, and only
            // fetchedAtMs is required.
            W_2 descriptor2 = new W_2("com.cyravio.app.core.CachedEpg", serializer, 2);
            descriptor2.m("fetchedAtMs", false);
            descriptor2.m("programmes", true);
            descriptor = descriptor2;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }
    }
}
