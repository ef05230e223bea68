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
 * code is the only property and it is required, so input without it fails in the mask constructor.
 */
@d_2
public final class ResolveRequest {
    public static final Companion Companion = new Companion();
    public final String code;

    @c_2
    public static final class $serializer implements z_2 {
        public static final int $stable = 8;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            W_2 serialDescriptor = new W_2("com.cyravio.app.data.ResolveRequest", INSTANCE, 1);
            serialDescriptor.m("code", false);
            descriptor = serialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{h0_2.a};
        }

        @Override
        public final ResolveRequest deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            a_2 input = decoder.a(descriptor);
            boolean reading = true;
            String code = null;
            int seen = 0;
            while(reading) {
                int index = input.l(descriptor);
                switch(index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        code = input.g(descriptor, 0);
                        // Plain assignment suffices because bit 1 is the only bit in use.
                        seen = 1;
                        break;
                    }
                    default: {
                        throw new f_2(index);
                    }
                }
            }
            input.p(descriptor);
            // The mask comes after code, and that int parameter is what tells this overload apart
            // from the public one.
            return new ResolveRequest(code, seen);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }

        public final void serialize(Encoder encoder, ResolveRequest value) {
            l_2.e(encoder, "encoder");
            l_2.e(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            a5.z_2 output = encoder.a(descriptor);
            // code has no default, so it is written every time.
            output.z(descriptor, 0, value.code);
            output.A(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ResolveRequest) value);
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

    public ResolveRequest(String code, int seen) {
        if(1 != (seen & 1)) {
            // reports the missing required property
            U_2.g(seen, 1, $serializer.INSTANCE.getDescriptor());
            // If the call above returns, throw null raises NullPointerException, so no instance
            // exists without a code.
            throw null;
        }
        this.code = code;
    }

    /**
     * code is stored as given with no check. hashCode dereferences it, so a null code makes
     * hashCode throw NullPointerException.
     */
    public ResolveRequest(String code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object o) {
        return this != o ? o instanceof ResolveRequest && l_2.a(this.code, ((ResolveRequest)o).code) : true;
    }

    @Override
    public final int hashCode() {
        return this.code.hashCode();
    }

    @Override
    public final String toString() {
        return K.v(new StringBuilder("ResolveRequest(code="), this.code, ")");
    }
}
