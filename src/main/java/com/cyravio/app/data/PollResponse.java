package com.cyravio.app.data;

import A4.l_2;

import U4.d_2;
import U4.f_2;

import Y4.U_2;
import Y4.W_2;
import Y4.h0_2;
import Y4.z_2;

import a.a_2;

import m4.c_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * status is required; payload is optional and defaults to null.
 */
@d_2
public final class PollResponse {
    public static final Companion Companion = new Companion();
    public final LoginPayload payload;
    public final String status;

    @c_2
    public static final class $serializer implements z_2 {
        public static final int $stable = 8;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            W_2 serialDescriptor = new W_2("com.cyravio.app.data.PollResponse", INSTANCE, 2);
            // status takes index 0 and payload index 1, even though payload is declared first. The
            // seen bits and the write order follow these indices.
            serialDescriptor.m("status", false);
            serialDescriptor.m("payload", true);
            descriptor = serialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer payloadSerializer = a_2.s(LoginPayload.$serializer.INSTANCE);
            // Order must match the descriptor: status first, payload second.
            return new KSerializer[]{h0_2.a, payloadSerializer};
        }

        @Override
        public final PollResponse deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            X4.a_2 input = decoder.a(descriptor);
            boolean reading = true;
            String status = null;
            LoginPayload payload = null;
            int seen = 0;
            while(reading) {
                int index = input.l(descriptor);
                switch(index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        status = input.g(descriptor, 0);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        payload = (LoginPayload)input.q(descriptor, 1, LoginPayload.$serializer.INSTANCE, payload);
                        seen |= 2;
                        break;
                    }
                    default: {
                        throw new f_2(index);
                    }
                }
            }
            input.p(descriptor);
            // Bit 1 marks status and bit 2 marks payload.
            return new PollResponse(seen, status, payload);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }

        public final void serialize(Encoder encoder, PollResponse value) {
            l_2.e(encoder, "encoder");
            l_2.e(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            a5.z_2 output = encoder.a(descriptor);
            output.z(descriptor, 0, value.status);
            // A null payload is the default, so it is only written when the flag is set.
            if(output.B(descriptor) || value.payload != null) {
                output.x(descriptor, 1, LoginPayload.$serializer.INSTANCE, value.payload);
            }
            output.A(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PollResponse) value);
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

    public PollResponse(int seen, String status, LoginPayload payload) {
        if(1 != (seen & 1)) {
            // reports the missing required property
            U_2.g(seen, 1, $serializer.INSTANCE.getDescriptor());
            // If the call above returns, throw null raises NullPointerException, so no instance
            // exists without a status.
            throw null;
        }
        this.status = status;
        // Without bit 2 the payload is null whatever was passed.
        if((seen & 2) == 0) {
            payload = null;
        }
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object o) {
        return this != o ? o instanceof PollResponse && l_2.a(this.status, ((PollResponse)o).status) && l_2.a(this.payload, ((PollResponse)o).payload) : true;
    }

    @Override
    public final int hashCode() {
        // 0x1F is 31. With status "a" (hash 97) and no payload, the result is 97 * 31 = 3007.
        return this.status.hashCode() * 0x1F + (this.payload == null ? 0 : this.payload.hashCode());
    }

    @Override
    public final String toString() {
        return "PollResponse(status=" + this.status + ", payload=" + this.payload + ')';
    }
}
