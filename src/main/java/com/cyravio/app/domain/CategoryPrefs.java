package com.cyravio.app.domain;

import A4.l_2;

import U4.d_2;
import U4.f_2;

import Y4.U_2;
import Y4.W_2;
import Y4.c_2;
import Y4.h0_2;
import Y4.z_2;

import java.util.List;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import n4.t_2;
import n4.v_2;

/**
 * Holds a hidden set and an order list. Both properties are optional, so an absent one takes the
 * default from the mask constructor and an empty object decodes.
 */
@d_2
public final class CategoryPrefs {
    public static final Companion Companion = new Companion();
    /**
     * The two entries differ only in their second argument. Index 0 feeds the Set field hidden and
     * index 1 the List field order, and the casts in deserialize depend on that pairing.
     */
    public static final KSerializer[] $childSerializers = {new c_2(h0_2.a, 1), new c_2(h0_2.a, 0)};
    public final Set hidden;
    public final List order;

    @m4.c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;
        public static final int $stable = 8;

        static {
            W_2 generatedDescriptor = new W_2("com.cyravio.app.domain.CategoryPrefs", INSTANCE, 2);
            generatedDescriptor.m("hidden", true);
            generatedDescriptor.m("order", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            KSerializer[] childSerializers = CategoryPrefs.$childSerializers;
            return new KSerializer[]{childSerializers[0], childSerializers[1]};
        }

        @Override
        public CategoryPrefs deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            X4.a_2 composite = decoder.a(serialDescriptor);
            KSerializer[] childSerializers = CategoryPrefs.$childSerializers;
            Object order = null;
            boolean reading = true;
            int mask = 0;
            Object hidden = null;
            while (reading) {
                int index = composite.l(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    hidden = composite.t(serialDescriptor, 0, childSerializers[0], hidden);
                    mask |= 1;
                } else if (index == 1) {
                    order = composite.t(serialDescriptor, 1, childSerializers[1], order);
                    mask |= 2;
                } else {
                    throw new f_2(index);
                }
            }
            composite.p(serialDescriptor);
            // These casts hold only while $childSerializers[0] yields a Set and [1] a List.
            return new CategoryPrefs(mask, (Set) hidden, (List) order);
        }

        public void serialize(Encoder encoder, CategoryPrefs categoryPrefs) {
            l_2.e(encoder, "encoder");
            l_2.e(categoryPrefs, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            a5.z_2 composite = encoder.a(serialDescriptor);
            KSerializer[] childSerializers = CategoryPrefs.$childSerializers;
            // A property equal to its default (v_2.k for hidden, t_2.k for order) is skipped
            // unless the check on the left is true. Decoding restores the same default, so the
            // value survives a round trip.
            if (composite.B(serialDescriptor) || !l_2.a(categoryPrefs.hidden, v_2.k)) {
                composite.y(serialDescriptor, 0, childSerializers[0], categoryPrefs.hidden);
            }
            if (composite.B(serialDescriptor) || !l_2.a(categoryPrefs.order, t_2.k)) {
                composite.y(serialDescriptor, 1, childSerializers[1], categoryPrefs.order);
            }
            composite.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (CategoryPrefs) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return CategoryPrefs.$serializer.INSTANCE;
        }
    }

    /**
     * No bits are required. Mask 0 gives both defaults, and mask 1 keeps the decoded hidden while
     * order takes its default.
     */
    public CategoryPrefs(int mask, Set hidden, List order) {
        if ((mask & 1) == 0) {
            this.hidden = v_2.k;
        } else {
            this.hidden = hidden;
        }
        if ((mask & 2) == 0) {
            this.order = t_2.k;
        } else {
            this.order = order;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategoryPrefs)) {
            return false;
        }
        CategoryPrefs categoryPrefs = (CategoryPrefs) obj;
        return l_2.a(this.hidden, categoryPrefs.hidden) && l_2.a(this.order, categoryPrefs.order);
    }

    @Override
    public int hashCode() {
        return this.order.hashCode() + (this.hidden.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "CategoryPrefs(hidden=" + this.hidden + ", order=" + this.order + ")";
    }

    public CategoryPrefs(Set hidden, List order) {
        l_2.e(hidden, "hidden");
        l_2.e(order, "order");
        this.hidden = hidden;
        this.order = order;
    }

    /**
     * Uses the same defaults as decoding an empty object, so this instance equals one read from
     * empty input.
     */
    public CategoryPrefs() {
        this(v_2.k, t_2.k);
    }
}
