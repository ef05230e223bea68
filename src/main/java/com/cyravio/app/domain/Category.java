package com.cyravio.app.domain;

import A4.l_2;

import U4.d_2;
import U4.f_2;

import Y4.U_2;
import Y4.W_2;
import Y4.h0_2;
import Y4.z_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import m4.c_2;

/**
 * A category with a required id and name. Decoding fails unless both were read.
 */
@d_2
public final class Category {
    public static final Companion Companion = new Companion();
    public final String id;
    public final String name;

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;
        public static final int $stable = 8;

        static {
            W_2 generatedDescriptor = new W_2("com.cyravio.app.domain.Category", INSTANCE, 2);
            generatedDescriptor.m("id", false);
            generatedDescriptor.m("name", false);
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
            h0_2 stringSerializer = h0_2.a;
            return new KSerializer[]{stringSerializer, stringSerializer};
        }

        @Override
        public Category deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            X4.a_2 composite = decoder.a(serialDescriptor);
            String id = null;
            boolean reading = true;
            String name = null;
            int mask = 0;
            while (reading) {
                // Properties may come in any order. id sets bit 1 and name sets bit 2, and index
                // -1 ends the loop.
                int index = composite.l(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    id = composite.g(serialDescriptor, 0);
                    mask |= 1;
                } else if (index == 1) {
                    name = composite.g(serialDescriptor, 1);
                    mask |= 2;
                } else {
                    throw new f_2(index);
                }
            }
            composite.p(serialDescriptor);
            // This constructor takes mask between id and name, unlike the field order. The int
            // parameter is what tells it apart from Category(String, String).
            return new Category(id, mask, name);
        }

        public void serialize(Encoder encoder, Category category) {
            l_2.e(encoder, "encoder");
            l_2.e(category, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            a5.z_2 composite = encoder.a(serialDescriptor);
            composite.z(serialDescriptor, 0, category.id);
            composite.z(serialDescriptor, 1, category.name);
            composite.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (Category) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return Category.$serializer.INSTANCE;
        }
    }

    public Category(String id, int mask, String name) {
        // Both bits must be set. Mask 1 or 2 ends in a throw, so no Category is built with an
        // unread field.
        if (3 != (mask & 3)) {
            U_2.g(mask, 3, Category.$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Category)) {
            return false;
        }
        Category category = (Category) obj;
        return l_2.a(this.id, category.id) && l_2.a(this.name, category.name);
    }

    @Override
    public int hashCode() {
        // Computes id * 31 + name over the same two fields that equals compares, so equal
        // categories hash alike.
        return this.name.hashCode() + (this.id.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "Category(id=" + this.id + ", name=" + this.name + ")";
    }

    /**
     * Construction outside decoding, with no mask involved.
     */
    public Category(String id, String name) {
        l_2.e(id, "id");
        l_2.e(name, "name");
        this.id = id;
        this.name = name;
    }
}
