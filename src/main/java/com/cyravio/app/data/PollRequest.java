package com.cyravio.app.data;

import A4.l_2;

import P.K;

import U4.d_2;
import U4.f_2;

import X4.a_2;

import Y4.U_2;
import Y4.W_2;
import Y4.h0_2;
import Y4.z_2;

import m4.c_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * session is the only property and it is required, so input without it fails in the mask
 * constructor.
 */
@d_2
public final class PollRequest {
    public static final Companion Companion = new Companion();
    public final String session;

    @c_2
    public static final class $serializer implements z_2 {
        public static final int $stable = 8;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            W_2 serialDescriptor = new W_2("com.cyravio.app.data.PollRequest", INSTANCE, 1);
            serialDescriptor.m("session", false);
            descriptor = serialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{h0_2.a};
        }

        @Override
        public final PollRequest deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            a_2 input = decoder.a(descriptor);
            boolean reading = true;
            String session = null;
            int seen = 0;
            while(reading) {
                int index = input.l(descriptor);
                switch(index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        session = input.g(descriptor, 0);
                        // Plain assignment works here because bit 1 is the only bit in use.
                        seen = 1;
                        break;
                    }
                    default: {
                        throw new f_2(index);
                    }
                }
            }
            input.p(descriptor);
            // The mask comes after session here, and that int parameter is what separates this
            // overload from the public one.
            return new PollRequest(session, seen);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }

        public final void serialize(Encoder encoder, PollRequest value) {
            l_2.e(encoder, "encoder");
            l_2.e(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            a5.z_2 output = encoder.a(descriptor);
            // session is required, so it is written every time with no default check.
            output.z(descriptor, 0, value.session);
            output.A(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PollRequest) value);
        }

        private $serializer() {}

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

    public PollRequest(String session, int seen) {
        if(1 != (seen & 1)) {
            // reports the missing required property
            U_2.g(seen, 1, $serializer.INSTANCE.getDescriptor());
            // If the call above returns, throw null raises NullPointerException, so the object is
            // never built without a session.
            throw null;
        }
        this.session = session;
    }

    public PollRequest(String session) {
        l_2.e(session, "session");
        this.session = session;
    }

    @Override
    public final boolean equals(Object o) {
        return this != o ? o instanceof PollRequest && l_2.a(this.session, ((PollRequest)o).session) : true;
    }

    @Override
    public final int hashCode() {
        // session is dereferenced, so hashCode throws NullPointerException on a null session.
        return this.session.hashCode();
    }

    @Override
    public final String toString() {
        return K.v(new StringBuilder("PollRequest(session="), this.session, ")");
    }
}
