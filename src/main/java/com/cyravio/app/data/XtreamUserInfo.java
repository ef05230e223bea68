/*
 * Holds the user_info block of the authenticate reply: a username, an int auth value, and the
 * status, expiry date, trial flag and connection limit, all four kept as text. The nested
 * $serializer reads elements by index 0 to 5 in any order and sets one bit of a mask for each
 * element seen. It builds the object through the mask constructor, which leaves an unseen string
 * null and an unseen auth at 0. serialize writes the fields back by the same indexes, and equals,
 * hashCode and toString cover all six fields.
 */
package com.cyravio.app.data;

import A4.l_2;

import P.K;

import U4.d_2;
import U4.f_2;

import Y4.E_2;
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

@d_2
public final class XtreamUserInfo {
    public static final Companion Companion = new Companion();
    public final String username;
    /**
     * auth is a primitive int, so an absent value shows as 0 rather than null; a sent 0 and a
     * missing key look the same.
     */
    public final int auth;
    public final String status;
    public final String expDate;
    public final String isTrial;
    public final String maxConnections;

    // Each bit of seenMask marks a property that was present in the input.
    public XtreamUserInfo(int seenMask, String username, int auth, String status, String expDate, String isTrial, String maxConnections) {
        // The bits run 1, 2, 4, 8, 16, 32 in field order. For example, mask 3 keeps username and
        // auth, and the other four fields become null.
        if ((seenMask & 1) == 0) {
            this.username = null;
        } else {
            this.username = username;
        }
        if ((seenMask & 2) == 0) {
            // With bit 2 clear, auth falls back to 0 whatever value the caller passed.
            this.auth = 0;
        } else {
            this.auth = auth;
        }
        if ((seenMask & 4) == 0) {
            this.status = null;
        } else {
            this.status = status;
        }
        if ((seenMask & 8) == 0) {
            this.expDate = null;
        } else {
            this.expDate = expDate;
        }
        if ((seenMask & 16) == 0) {
            this.isTrial = null;
        } else {
            this.isTrial = isTrial;
        }
        if ((seenMask & 32) == 0) {
            this.maxConnections = null;
        } else {
            this.maxConnections = maxConnections;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof XtreamUserInfo)) {
            return false;
        }
        XtreamUserInfo xtreamUserInfo = (XtreamUserInfo) obj;
        // auth is compared with ==, and the result is true only when all six checks hold.
        return l_2.a(this.username, xtreamUserInfo.username) && this.auth == xtreamUserInfo.auth && l_2.a(this.status, xtreamUserInfo.status) && l_2.a(this.expDate, xtreamUserInfo.expDate) && l_2.a(this.isTrial, xtreamUserInfo.isTrial) && l_2.a(this.maxConnections, xtreamUserInfo.maxConnections);
    }

    public int hashCode() {
        String usernameValue = this.username;
        // Uses the same fold with a multiplier of 31 as the other models, adding auth as its raw
        // int. With username null and auth 1, the running value is (0*31 + 1)*31 = 31 before
        // status is added.
        int result = (((usernameValue == null ? 0 : usernameValue.hashCode()) * 31) + this.auth) * 31;
        String statusValue = this.status;
        result = (result + (statusValue == null ? 0 : statusValue.hashCode())) * 31;
        String expDateValue = this.expDate;
        result = (result + (expDateValue == null ? 0 : expDateValue.hashCode())) * 31;
        String isTrialValue = this.isTrial;
        result = (result + (isTrialValue == null ? 0 : isTrialValue.hashCode())) * 31;
        String maxConnectionsValue = this.maxConnections;
        return result + (maxConnectionsValue != null ? maxConnectionsValue.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("XtreamUserInfo(username=");
        sb.append(this.username);
        sb.append(", auth=");
        sb.append(this.auth);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", expDate=");
        sb.append(this.expDate);
        sb.append(", isTrial=");
        sb.append(this.isTrial);
        sb.append(", maxConnections=");
        // The builder holds every field but the last; the final field and the closing text are
        // passed to K.v together.
        return K.v(sb, this.maxConnections, ")");
    }

    @c_2
    public static final class $serializer implements z_2 {
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;

        static {
            // Six names follow in field order, and each name's position here is the index that
            // deserialize and serialize use for it.
            W_2 pluginDescriptor = new W_2("com.cyravio.app.data.XtreamUserInfo", INSTANCE, 6);
            pluginDescriptor.m("username", true);
            pluginDescriptor.m("auth", true);
            pluginDescriptor.m("status", true);
            pluginDescriptor.m("exp_date", true);
            pluginDescriptor.m("is_trial", true);
            pluginDescriptor.m("max_connections", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            h0_2 stringSerializer = h0_2.a;
            // Array order matches the element indexes. Index 1 (auth) uses E_2.a, while the five
            // string slots each take a value built from the same h0_2.a.
            return new KSerializer[]{a_2.s(stringSerializer), E_2.a, a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer)};
        }

        @Override
        public XtreamUserInfo deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            X4.a_2 composite = decoder.a(serialDescriptor);
            int seenMask = 0;
            boolean reading = true;
            int auth = 0;
            String username = null;
            String status = null;
            String expDate = null;
            String isTrial = null;
            String maxConnections = null;
            // Loops until composite.l returns -1. Any other index selects the field to read and
            // the mask bit to set, so elements may arrive in any order.
            while (reading) {
                int index = composite.l(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        // The current value is passed back in each read, and the bit is set even
                        // when the value read is null.
                        username = (String) composite.q(serialDescriptor, 0, h0_2.a, username);
                        seenMask |= 1;
                        break;
                    case 1:
                        // auth is read as an int through v rather than through q, matching its
                        // primitive field.
                        auth = composite.v(serialDescriptor, 1);
                        seenMask |= 2;
                        break;
                    case 2:
                        status = (String) composite.q(serialDescriptor, 2, h0_2.a, status);
                        seenMask |= 4;
                        break;
                    case 3:
                        expDate = (String) composite.q(serialDescriptor, 3, h0_2.a, expDate);
                        seenMask |= 8;
                        break;
                    case 4:
                        isTrial = (String) composite.q(serialDescriptor, 4, h0_2.a, isTrial);
                        seenMask |= 16;
                        break;
                    case 5:
                        maxConnections = (String) composite.q(serialDescriptor, 5, h0_2.a, maxConnections);
                        seenMask |= 32;
                        break;
                    default:
                        // An index outside 0 to 5 ends decoding by throwing f_2 with that index.
                        throw new f_2(index);
                }
            }
            // Runs once, after the loop sees -1, and before the object is built.
            composite.p(serialDescriptor);
            return new XtreamUserInfo(seenMask, username, auth, status, expDate, isTrial, maxConnections);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, XtreamUserInfo xtreamUserInfo) {
            l_2.e(encoder, "encoder");
            l_2.e(xtreamUserInfo, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            a5.z_2 composite = encoder.a(serialDescriptor);
            // Each field is written when composite.B(serialDescriptor) is true or the field
            // differs from its absent value. Otherwise it is left out, and decoding the output
            // leaves its bit clear and restores that same value.
            if (composite.B(serialDescriptor) || xtreamUserInfo.username != null) {
                composite.x(serialDescriptor, 0, h0_2.a, xtreamUserInfo.username);
            }
            // An auth of 0 may be left out; it still reads back as 0 because the constructor uses
            // 0 when bit 2 is clear.
            if (composite.B(serialDescriptor) || xtreamUserInfo.auth != 0) {
                composite.v(1, xtreamUserInfo.auth, serialDescriptor);
            }
            if (composite.B(serialDescriptor) || xtreamUserInfo.status != null) {
                composite.x(serialDescriptor, 2, h0_2.a, xtreamUserInfo.status);
            }
            if (composite.B(serialDescriptor) || xtreamUserInfo.expDate != null) {
                composite.x(serialDescriptor, 3, h0_2.a, xtreamUserInfo.expDate);
            }
            if (composite.B(serialDescriptor) || xtreamUserInfo.isTrial != null) {
                composite.x(serialDescriptor, 4, h0_2.a, xtreamUserInfo.isTrial);
            }
            if (composite.B(serialDescriptor) || xtreamUserInfo.maxConnections != null) {
                composite.x(serialDescriptor, 5, h0_2.a, xtreamUserInfo.maxConnections);
            }
            composite.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge; a value that is not an XtreamUserInfo fails with ClassCastException.
            serialize(encoder, (XtreamUserInfo) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class declares no type parameters.
            return U_2.b;
        }
    }

    public static final class Companion {
        /**
         * Hands out the single shared $serializer INSTANCE.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
