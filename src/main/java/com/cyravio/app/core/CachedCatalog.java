package com.cyravio.app.core;

import A4.l_2;

import U4.d_2;
import U4.f_2;

import X4.a_2;

import Y4.K;
import Y4.U_2;
import Y4.W_2;
import Y4.c_2;
import Y4.z_2;

import com.cyravio.app.domain.CatalogItem;
import com.cyravio.app.domain.Category;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import n4.t_2;

/** On-disk catalog snapshot. */
@d_2
public final class CachedCatalog {

    /**
     * Indexed like the elements. Slot 0 is null because fetchedAtMs is a long encoded directly;
     * slots 1 and 2 serialize the category and item lists.
     */
    public static final KSerializer[] se = {null, new c_2(Category.$serializer.INSTANCE, 0),
            new c_2(CatalogItem.$serializer.INSTANCE, 0)};

    public final long fetchedAtMs;
    public final List categories;
    public final List items;

    /**
     * Used by deserialize. Bit 0 of seen marks fetchedAtMs, bit 1 categories and bit 2 items.
     * fetchedAtMs is required, so a mask without bit 0 goes to U_2.g and no object is built. A
     * mask of 1 gives t_2.k for both lists, while 7 takes all three values.
     */
    public /* synthetic */ CachedCatalog(int seen, long fetchedAtMs, List categories, List items) {
        if (1 != (seen & 1)) {
            U_2.g(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.fetchedAtMs = fetchedAtMs;
        t_2 empty = t_2.k;
        if ((seen & 2) == 0) {
            this.categories = empty;
        } else {
            this.categories = categories;
        }
        if ((seen & 4) == 0) {
            this.items = empty;
        } else {
            this.items = items;
        }
    }

    /**
     * The lists are stored as given, not copied.
     */
    public CachedCatalog(long fetchedAtMs, List categories, List items) {
        l_2.e(categories, "categories");
        l_2.e(items, "items");
        this.fetchedAtMs = fetchedAtMs;
        this.categories = categories;
        this.items = items;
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
        if (!(other instanceof CachedCatalog)) {
            return false;
        }
        CachedCatalog that = (CachedCatalog) other;
        return this.fetchedAtMs == that.fetchedAtMs && l_2.a(this.categories, that.categories) && l_2.a(this.items, that.items);
    }

    @Override
    public String toString() {
        return "CachedCatalog(fetchedAtMs=" + this.fetchedAtMs + ", categories=" + this.categories + ", items=" + this.items + ")";
    }

    @Override
    public int hashCode() {
        long j = this.fetchedAtMs;
        // This is the same fold as Long.hashCode. For fetchedAtMs 4294967297 the high and low
        // words are both 1 and cancel to 0, so the hash is items.hashCode() +
        // categories.hashCode() * 31.
        return this.items.hashCode() + (((int) (j ^ (j >>> 32))) * 31 + this.categories.hashCode()) * 31;
    }

    @m4.c_2
    public static final class $serializer implements z_2 {
        public static final int $stable = 8;

        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        @Override
        public KSerializer[] childSerializers() {
            // The order must match the element indexes 0, 1 and 2 declared in the static block.
            return new KSerializer[]{K.a, CachedCatalog.se[1], CachedCatalog.se[2]};
        }

        @Override
        public CachedCatalog deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor descriptor2 = descriptor;
            a_2 input = decoder.a(descriptor2);
            KSerializer[] serializers = CachedCatalog.se;
            boolean reading = true;
            int mask = 0;
            long fetchedAtMs = 0;
            List categories = null;
            List items = null;
            // Elements may arrive in any order until -1, and any other index throws f_2. If an
            // index repeats, the later long wins, and a list's earlier value is passed back to
            // input.t.
            while (reading) {
                int index = input.l(descriptor2);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    fetchedAtMs = input.n(descriptor2, 0);
                    mask |= 1;
                } else if (index == 1) {
                    categories = (List) input.t(descriptor2, 1, serializers[1], categories);
                    mask |= 2;
                } else if (index == 2) {
                    items = (List) input.t(descriptor2, 2, serializers[2], items);
                    mask |= 4;
                } else {
                    throw new f_2(index);
                }
            }
            input.p(descriptor2);
            return new CachedCatalog(mask, fetchedAtMs, categories, items);
        }

        public void serialize(Encoder encoder, CachedCatalog value) {
            l_2.e(encoder, "encoder");
            l_2.e(value, "value");
            a5.z_2 output = encoder.a(descriptor);
            output.w(descriptor, 0, value.fetchedAtMs);
            // Empty lists are skipped unless defaults must be encoded.
            if (output.B(descriptor) || !l_2.a(value.categories, t_2.k)) {
                output.y(descriptor, 1, CachedCatalog.se[1], value.categories);
            }
            if (output.B(descriptor) || !l_2.a(value.items, t_2.k)) {
                output.y(descriptor, 2, CachedCatalog.se[2], value.items);
            }
            output.A(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (CachedCatalog) o);
        }

        private $serializer() {
        }

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            W_2 descriptor2 = new W_2("com.cyravio.app.core.CachedCatalog", serializer, 3);
            // The false flag matches required bit 0, and true lets categories and items be absent.
            descriptor2.m("fetchedAtMs", false);
            descriptor2.m("categories", true);
            descriptor2.m("items", true);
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
