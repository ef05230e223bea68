/*
 * Models a license status whose seven fields may each be absent from the serialized input. The
 * nested $serializer reads elements by index and records each one it reads as a bit in a seen
 * mask. It hands the values and the mask to the constructor, which gives every unread field its
 * default: null, 0, false, true for expired, "trial" for mode. serialize applies the same defaults
 * in reverse and skips a field that still holds its default unless output.B returns true.
 */
package com.cyravio.app.data;

import A4.l_2;

import P.K;

import U4.d_2;

import Y4.E_2;
import Y4.U_2;
import Y4.W_2;
import Y4.f_2;
import Y4.h0_2;
import Y4.z_2;

import a.a_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import m4.c_2;

@d_2
public final class LicenseResponse {

    public final Long since;

    public final Long expireAt;

    public final int daysLeft;

    /**
     * Read as true when the expired key is absent, so an input that omits it yields a license
     * marked expired.
     */
    public final boolean expired;

    public final boolean adminActivated;

    public final boolean locked;

    /**
     * Set to "trial" when the mode key is absent, and serialize leaves the key out again while
     * mode is still "trial".
     */
    public final String mode;

    // Each bit of seen marks a field that was present in the input; absent fields get their defaults.
    public LicenseResponse(int seen, Long since, Long expireAt, int daysLeft, boolean expired, boolean adminActivated, boolean locked, String mode) {
        // Example: seen = 65 sets bits 1 and 64, so since and mode keep their arguments. expireAt
        // becomes null, daysLeft 0, expired true, and adminActivated and locked false, whatever
        // values were passed for them.
        if ((seen & 1) == 0) {
            this.since = null;
        } else {
            this.since = since;
        }
        if ((seen & 2) == 0) {
            this.expireAt = null;
        } else {
            this.expireAt = expireAt;
        }
        this.daysLeft = (seen & 4) == 0 ? 0 : daysLeft;
        this.expired = (seen & 8) == 0 ? true : expired;
        this.adminActivated = (seen & 16) == 0 ? false : adminActivated;
        this.locked = (seen & 32) == 0 ? false : locked;
        this.mode = (seen & 64) == 0 ? "trial" : mode;
    }

    /**
     * Folds the fields in declaration order with factor 31, counting a null Long as 0. Each
     * boolean counts as 1231 or 1237, the values Boolean.hashCode gives for true and false, and
     * mode is added last without a factor. Example with since and expireAt null, daysLeft 0,
     * expired true and the other flags false: 0, then 38161, 1221338 and 37899825, before mode's
     * hash is added.
     */
    @Override
    public final int hashCode() {
        Long since = this.since;
        int expireAtHash = 0;
        int result = (since == null ? 0 : since.hashCode()) * 31;
        Long expireAt = this.expireAt;
        if (expireAt != null) {
            expireAtHash = expireAt.hashCode();
        }
        result = (((result + expireAtHash) * 31) + this.daysLeft) * 31;
        result = (result + (this.expired ? 1231 : 1237)) * 31;
        result = (result + (this.adminActivated ? 1231 : 1237)) * 31;
        result = (result + (this.locked ? 1231 : 1237)) * 31;
        return this.mode.hashCode() + result;
    }

    /**
     * A null since or expireAt is printed as the text null by StringBuilder.append, and mode and
     * the closing parenthesis are handed to K.v together with the builder.
     */
    @Override
    public final String toString() {
        Long since = this.since;
        Long expireAt = this.expireAt;
        int daysLeft = this.daysLeft;
        boolean expired = this.expired;
        boolean adminActivated = this.adminActivated;
        boolean locked = this.locked;
        String mode = this.mode;
        StringBuilder sb = new StringBuilder();
        sb.append("LicenseResponse(since=");
        sb.append(since);
        sb.append(", expireAt=");
        sb.append(expireAt);
        sb.append(", daysLeft=");
        sb.append(daysLeft);
        sb.append(", expired=");
        sb.append(expired);
        sb.append(", adminActivated=");
        sb.append(adminActivated);
        sb.append(", locked=");
        sb.append(locked);
        sb.append(", mode=");
        return K.v(sb, mode, ")");
    }

    /**
     * Checks the fields in declaration order and stops at the first one that fails: since,
     * expireAt and mode through l_2.a, and the four primitives through !=. It covers the same
     * seven fields as hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LicenseResponse)) {
            return false;
        }
        LicenseResponse licenseResponse = (LicenseResponse) obj;
        if (!l_2.a(this.since, licenseResponse.since)) {
            return false;
        }
        if (!l_2.a(this.expireAt, licenseResponse.expireAt)) {
            return false;
        }
        if (this.daysLeft != licenseResponse.daysLeft) {
            return false;
        }
        if (this.expired != licenseResponse.expired) {
            return false;
        }
        if (this.adminActivated != licenseResponse.adminActivated) {
            return false;
        }
        if (this.locked != licenseResponse.locked) {
            return false;
        }
        if (!l_2.a(this.mode, licenseResponse.mode)) {
            return false;
        }
        return true;
    }

    @c_2
    public static final class $serializer implements z_2 {

        public static final int $stable = 8;

        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The element names are the serialized keys, written in snake_case unlike the Java
            // fields, and their order sets indices 0 to 6. The same index picks the slot in
            // childSerializers, the case in deserialize and the bit 1 << index in seen, so all of
            // these must change together.
            W_2 w_2 = new W_2("com.cyravio.app.data.LicenseResponse", INSTANCE, 7);
            w_2.m("since", true);
            w_2.m("expire_at", true);
            w_2.m("days_left", true);
            w_2.m("expired", true);
            w_2.m("admin_activated", true);
            w_2.m("locked", true);
            w_2.m("mode", true);
            descriptor = w_2;
        }

        private $serializer() {
        }

        /**
         * Slots follow the element indices: since and expireAt both get Y4.K.a passed through
         * a_2.s, and slots 3 to 5 share the single f_2.a value.
         */
        @Override
        public final KSerializer[] childSerializers() {
            Y4.K longSerializer = Y4.K.a;
            KSerializer sinceSerializer = a_2.s(longSerializer);
            KSerializer expireAtSerializer = a_2.s(longSerializer);
            KSerializer[] kSerializerArr = new KSerializer[7];
            kSerializerArr[0] = sinceSerializer;
            kSerializerArr[1] = expireAtSerializer;
            kSerializerArr[2] = E_2.a;
            f_2 booleanSerializer = f_2.a;
            kSerializerArr[3] = booleanSerializer;
            kSerializerArr[4] = booleanSerializer;
            kSerializerArr[5] = booleanSerializer;
            kSerializerArr[6] = h0_2.a;
            return kSerializerArr;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Takes indices from input.l until -1, keeps the last value read for each element in a
         * local and ORs its bit into seen. A repeated key therefore overwrites the value without
         * changing the mask.
         */
        @Override
        public final LicenseResponse deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            X4.a_2 input = decoder.a(serialDescriptor);
            int seen = 0;
            boolean expired = false;
            int daysLeft = 0;
            boolean adminActivated = false;
            boolean locked = false;
            Long since = null;
            Long expireAt = null;
            String mode = null;
            boolean reading = true;
            while (reading) {
                int index = input.l(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        since = (Long) input.q(serialDescriptor, 0, Y4.K.a, since);
                        seen |= 1;
                        continue;
                    case 1:
                        expireAt = (Long) input.q(serialDescriptor, 1, Y4.K.a, expireAt);
                        seen |= 2;
                        continue;
                    case 2:
                        daysLeft = input.v(serialDescriptor, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        expired = input.d(serialDescriptor, 3);
                        seen |= 8;
                        continue;
                    case 4:
                        adminActivated = input.d(serialDescriptor, 4);
                        seen |= 16;
                        continue;
                    case 5:
                        locked = input.d(serialDescriptor, 5);
                        seen |= 32;
                        continue;
                    case 6:
                        mode = input.g(serialDescriptor, 6);
                        seen |= 64;
                        // break only leaves the switch; reading is still true, so the loop goes on
                        // exactly as after the continue in the other cases.
                        break;
                    default:
                        // Any index outside -1 to 6 ends decoding with U4.f_2, and input.p below
                        // is then never reached.
                        throw new U4.f_2(index);
                }
            }
            input.p(serialDescriptor);
            return new LicenseResponse(seen, since, expireAt, daysLeft, expired, adminActivated, locked, mode);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }

        /**
         * Example: when output.B returns false, an object with expired false and every other field
         * at its default writes only element 3, and a fully default object writes no elements at
         * all.
         */
        public final void serialize(Encoder encoder, LicenseResponse licenseResponse) {
            l_2.e(encoder, "encoder");
            l_2.e(licenseResponse, "value");
            SerialDescriptor serialDescriptor = descriptor;
            a5.z_2 output = encoder.a(serialDescriptor);
            if (output.B(serialDescriptor) || licenseResponse.since != null) {
                output.x(serialDescriptor, 0, Y4.K.a, licenseResponse.since);
            }
            if (output.B(serialDescriptor) || licenseResponse.expireAt != null) {
                output.x(serialDescriptor, 1, Y4.K.a, licenseResponse.expireAt);
            }
            if (output.B(serialDescriptor) || licenseResponse.daysLeft != 0) {
                output.v(2, licenseResponse.daysLeft, serialDescriptor);
            }
            // The test is inverted here because the default is true, so only a false expired
            // counts as differing.
            if (output.B(serialDescriptor) || !licenseResponse.expired) {
                output.q(serialDescriptor, 3, licenseResponse.expired);
            }
            if (output.B(serialDescriptor) || licenseResponse.adminActivated) {
                output.q(serialDescriptor, 4, licenseResponse.adminActivated);
            }
            if (output.B(serialDescriptor) || licenseResponse.locked) {
                output.q(serialDescriptor, 5, licenseResponse.locked);
            }
            if (output.B(serialDescriptor) || !l_2.a(licenseResponse.mode, "trial")) {
                output.z(serialDescriptor, 6, licenseResponse.mode);
            }
            output.A(serialDescriptor);
        }

        /**
         * Casts the untyped value, so passing anything other than a LicenseResponse throws
         * ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (LicenseResponse) value);
        }
    }

    /**
     * Companion.serializer returns the same $serializer.INSTANCE on every call.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
