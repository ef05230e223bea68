package com.cyravio.app.data;

import A.q_2;

import A4.l_2;

import P.K;

import U4.d_2;
import U4.f_2;

import X4.a_2;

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
 * Login request body with three required strings. Its keys are camelCase, unlike the snake_case
 * keys of the other payload classes.
 */
@d_2
public final class LoginPayload {

    public final String hostOrCode;

    public final String password;

    public final String username;

    // All three fields are required, so every bit of the mask 7 must be set.
    public LoginPayload(int seen, String hostOrCode, String username, String password) {
        // Example: seen = 5 means username was never read; 5 & 7 = 5, not 7, so construction
        // fails. U_2.g receives the seen mask, the required mask 7 and the descriptor. The
        // following throw null raises NullPointerException if it returns, so the constructor never
        // finishes with a field unread.
        if (7 == (seen & 7)) {
            this.hostOrCode = hostOrCode;
            this.username = username;
            this.password = password;
        } else {
            U_2.g(seen, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the three strings without null checks, in the order equals compares them.
        return this.password.hashCode() + q_2.s(this.hostOrCode.hashCode() * 31, 31, this.username);
    }

    @Override
    public final String toString() {
        String hostOrCode = this.hostOrCode;
        String username = this.username;
        return K.v(new StringBuilder("LoginPayload(hostOrCode=").append(hostOrCode).append(", username=").append(username).append(", password="), this.password, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginPayload)) {
            return false;
        }
        LoginPayload loginPayload = (LoginPayload) obj;
        if (!l_2.a(this.hostOrCode, loginPayload.hostOrCode)) {
            return false;
        }
        if (!l_2.a(this.username, loginPayload.username)) {
            return false;
        }
        if (!l_2.a(this.password, loginPayload.password)) {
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
            // The count 3 matches the names below, each registered with false, unlike the keys of
            // the other payload classes. This goes with the constructor's check that all three
            // bits are set.
            W_2 w_2 = new W_2("com.cyravio.app.data.LoginPayload", INSTANCE, 3);
            w_2.m("hostOrCode", false);
            w_2.m("username", false);
            w_2.m("password", false);
            descriptor = w_2;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            h0_2 stringSerializer = h0_2.a;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final LoginPayload deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            a_2 input = decoder.a(serialDescriptor);
            int seen = 0;
            // bit is shared by indexes 1 and 2 and ORed into seen once after the branch, while
            // index 0 sets 1 directly. A repeated key overwrites the earlier string without
            // changing seen.
            int bit = 0;
            String hostOrCode = null;
            String username = null;
            String password = null;
            boolean reading = true;
            while (reading) {
                int index = input.l(serialDescriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index == 1) {
                            username = input.g(serialDescriptor, 1);
                            bit = 2;
                        } else if (index == 2) {
                            password = input.g(serialDescriptor, 2);
                            bit = 4;
                        } else {
                            // Any index other than -1, 0, 1 or 2 throws f_2.
                            throw new f_2(index);
                        }
                        seen |= bit;
                    } else {
                        hostOrCode = input.g(serialDescriptor, 0);
                        seen |= 1;
                    }
                } else {
                    reading = false;
                }
            }
            input.p(serialDescriptor);
            return new LoginPayload(seen, hostOrCode, username, password);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }

        public final void serialize(Encoder encoder, LoginPayload loginPayload) {
            l_2.e(encoder, "encoder");
            l_2.e(loginPayload, "value");
            SerialDescriptor serialDescriptor = descriptor;
            a5.z_2 output = encoder.a(serialDescriptor);
            // All three strings are written every time, since there are no defaults to skip.
            output.z(serialDescriptor, 0, loginPayload.hostOrCode);
            output.z(serialDescriptor, 1, loginPayload.username);
            output.z(serialDescriptor, 2, loginPayload.password);
            output.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (LoginPayload) value);
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
