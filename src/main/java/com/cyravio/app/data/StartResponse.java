package com.cyravio.app.data;

import A.q_2;

import A4.l_2;

import P.K;

import U4.d_2;
import U4.f_2;

import Y4.E_2;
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
 * session and url are required. expiresIn is optional and defaults to 0.
 */
@d_2
public final class StartResponse {
    public final int expiresIn;
    public final String session;
    public final String url;

    public static final Companion Companion = new Companion();

    // Used by the serializer: session and url (bits 0 and 1) are required, expiresIn defaults to 0.
    public StartResponse(int mask, int expiresIn, String session, String url) {
        // Both bit 0 (session) and bit 1 (url) must be set. For example, mask 5 gives 5 & 3 = 1,
        // which fails. The branch ends in a throw, so the assignments below run only when both are
        // present.
        if (3 != (mask & 3)) {
            U_2.g(mask, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.session = session;
        this.url = url;
        // A missing expiresIn becomes 0, the same value the encoder leaves out. This keeps
        // decoding and encoding symmetric.
        if ((mask & 4) == 0) {
            this.expiresIn = 0;
        } else {
            this.expiresIn = expiresIn;
        }
    }

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // Indices are session 0, url 1 and expiresIn 2, matching mask bits 1, 2 and 4 and the
            // order of childSerializers.
            W_2 pluginDescriptor = new W_2("com.cyravio.app.data.StartResponse", INSTANCE, 3);
            pluginDescriptor.m("session", false);
            pluginDescriptor.m("url", false);
            pluginDescriptor.m("expiresIn", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final StartResponse deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            X4.a_2 composite = decoder.a(serialDescriptor);
            String url = null;
            String session = null;
            boolean reading = true;
            int expiresIn = 0;
            int mask = 0;
            while (reading) {
                int index = composite.l(serialDescriptor);
                if (index != -1) {
                    if (index == 0) {
                        session = composite.g(serialDescriptor, 0);
                        mask |= 1;
                    } else if (index == 1) {
                        url = composite.g(serialDescriptor, 1);
                        mask |= 2;
                    } else if (index == 2) {
                        expiresIn = composite.v(serialDescriptor, 2);
                        mask |= 4;
                    } else {
                        throw new f_2(index);
                    }
                } else {
                    reading = false;
                }
            }
            composite.p(serialDescriptor);
            return new StartResponse(mask, expiresIn, session, url);
        }

        public final void serialize(Encoder encoder, StartResponse startResponse) {
            l_2.e(encoder, "encoder");
            l_2.e(startResponse, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            a5.z_2 composite = encoder.a(serialDescriptor);
            composite.z(serialDescriptor, 0, startResponse.session);
            composite.z(serialDescriptor, 1, startResponse.url);
            // expiresIn is written only when it is non-zero, or when composite.B returns true. An
            // omitted 0 decodes back to 0.
            if (composite.B(serialDescriptor) || startResponse.expiresIn != 0) {
                composite.v(2, startResponse.expiresIn, serialDescriptor);
            }
            composite.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (StartResponse) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{h0_2.a, h0_2.a, E_2.a};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartResponse)) {
            return false;
        }
        StartResponse startResponse = (StartResponse) obj;
        return l_2.a(this.session, startResponse.session) && l_2.a(this.url, startResponse.url) && this.expiresIn == startResponse.expiresIn;
    }

    @Override
    public final int hashCode() {
        return q_2.s(this.session.hashCode() * 31, 31, this.url) + this.expiresIn;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StartResponse(session=");
        sb.append(this.session);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", expiresIn=");
        return K.u(sb, this.expiresIn, ")");
    }
}
