/*
 * Holds a long timestamp field, atMs, paired with a LicenseResponse, and lets the pair be written
 * and read as a structure with two fields. The nested $serializer reads the fields by index in
 * whatever order the input gives them. It records bit 1 for atMs and bit 2 for license, then
 * passes that mask to the mask constructor, which accepts the object only when both bits are set.
 * The two-argument constructor is for direct creation and takes both values without any mask.
 */
package com.cyravio.app.domain;

import A4.l_2;

import U4.d_2;
import U4.f_2;

import Y4.K;
import Y4.U_2;
import Y4.W_2;
import Y4.z_2;

import com.cyravio.app.data.LicenseResponse;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import m4.c_2;

@d_2
public final class CachedLicense {
    public static final Companion Companion = new Companion();
    public final long atMs;
    public final LicenseResponse license;

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;
        public static final int $stable = 8;

        static {
            // The order of the m calls fixes the element indices, atMs at 0 and license at 1. The
            // index literals in deserialize and serialize rely on that order, so reordering here
            // means changing both.
            W_2 generatedDescriptor = new W_2("com.cyravio.app.domain.CachedLicense", INSTANCE, 2);
            generatedDescriptor.m("atMs", false);
            generatedDescriptor.m("license", false);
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
            // Entries follow the descriptor's element indices, so position 0 serves atMs and
            // position 1 serves license.
            return new KSerializer[]{K.a, LicenseResponse.$serializer.INSTANCE};
        }

        @Override
        public CachedLicense deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            X4.a_2 composite = decoder.a(serialDescriptor);
            // These starting values only reach an object when the mask check passes, and that
            // check requires that both fields were actually read.
            long atMs = 0;
            boolean reading = true;
            int mask = 0;
            Object license = null;
            // Index -1 ends the loop. Indexes 0 and 1 fill a field and set its bit, and any other
            // index throws f_2 carrying that index.
            while (reading) {
                int index = composite.l(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    atMs = composite.n(serialDescriptor, 0);
                    mask |= 1;
                } else if (index == 1) {
                    license = composite.t(serialDescriptor, 1, LicenseResponse.$serializer.INSTANCE, license);
                    mask |= 2;
                } else {
                    throw new f_2(index);
                }
            }
            composite.p(serialDescriptor);
            // The mask is 3 when both fields arrived. If the input held only atMs, the mask is 1
            // and the constructor refuses it.
            return new CachedLicense(mask, atMs, (LicenseResponse) license);
        }

        public void serialize(Encoder encoder, CachedLicense cachedLicense) {
            l_2.e(encoder, "encoder");
            l_2.e(cachedLicense, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            a5.z_2 composite = encoder.a(serialDescriptor);
            composite.w(serialDescriptor, 0, cachedLicense.atMs);
            composite.y(serialDescriptor, 1, LicenseResponse.$serializer.INSTANCE, cachedLicense.license);
            composite.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (CachedLicense) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return CachedLicense.$serializer.INSTANCE;
        }
    }

    public CachedLicense(int mask, long atMs, LicenseResponse license) {
        // mask & 3 keeps only the two field bits. For example, mask 2 gives 2 != 3, which takes
        // the missing-field path instead of building the object.
        if (3 != (mask & 3)) {
            U_2.g(mask, 3, CachedLicense.$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.atMs = atMs;
        this.license = license;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CachedLicense)) {
            return false;
        }
        CachedLicense cachedLicense = (CachedLicense) obj;
        if (this.atMs != cachedLicense.atMs) {
            return false;
        }
        return l_2.a(this.license, cachedLicense.license);
    }

    @Override
    public int hashCode() {
        // The atMs term XORs the high 32 bits of the long into the low 32, then multiplies by 31
        // before the license hash is added. Both fields that equals compares feed the result.
        return this.license.hashCode() + (((int) (this.atMs ^ (this.atMs >>> 32))) * 31);
    }

    @Override
    public String toString() {
        return "CachedLicense(atMs=" + this.atMs + ", license=" + this.license + ")";
    }

    /**
     * This constructor is for code that builds a fresh entry; it does no field-presence
     * bookkeeping.
     */
    public CachedLicense(long atMs, LicenseResponse license) {
        l_2.e(license, "license");
        this.atMs = atMs;
        this.license = license;
    }
}
