package com.cyravio.app.data;

import A4.l_2;

import U4.d_2;
import U4.f_2;

import Y4.U_2;
import Y4.W_2;
import Y4.z_2;

import a.a_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import m4.c_2;

@d_2
public final class XtreamAuthResponse {
    public static final Companion Companion = new Companion();
    public final XtreamUserInfo userInfo;
    public final XtreamServerInfo serverInfo;

    // Each bit of seenMask marks a property that was present in the input.
    public XtreamAuthResponse(int seenMask, XtreamUserInfo xtreamUserInfo, XtreamServerInfo xtreamServerInfo) {
        // A clear bit forces the field to null whatever argument is passed. Building one by hand
        // therefore needs mask 3 to keep both values; mask 2 keeps only serverInfo.
        if ((seenMask & 1) == 0) {
            this.userInfo = null;
        } else {
            this.userInfo = xtreamUserInfo;
        }
        if ((seenMask & 2) == 0) {
            this.serverInfo = null;
        } else {
            this.serverInfo = xtreamServerInfo;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof XtreamAuthResponse)) {
            return false;
        }
        XtreamAuthResponse xtreamAuthResponse = (XtreamAuthResponse) obj;
        return l_2.a(this.userInfo, xtreamAuthResponse.userInfo) && l_2.a(this.serverInfo, xtreamAuthResponse.serverInfo);
    }

    /**
     * Uses the same two fields as equals, with null hashing as 0. For example, both fields null
     * gives 0, and a null userInfo gives just the serverInfo hash.
     */
    public int hashCode() {
        XtreamUserInfo xtreamUserInfo = this.userInfo;
        int result = (xtreamUserInfo == null ? 0 : xtreamUserInfo.hashCode()) * 31;
        XtreamServerInfo xtreamServerInfo = this.serverInfo;
        return result + (xtreamServerInfo != null ? xtreamServerInfo.hashCode() : 0);
    }

    public String toString() {
        return "XtreamAuthResponse(userInfo=" + this.userInfo + ", serverInfo=" + this.serverInfo + ")";
    }

    @c_2
    public static final class $serializer implements z_2 {
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;

        static {
            // The names are the JSON keys. Their order fixes element index 0 for user_info and 1
            // for server_info, which deserialize, serialize and the constructor's mask bits all
            // rely on.
            W_2 pluginDescriptor = new W_2("com.cyravio.app.data.XtreamAuthResponse", INSTANCE, 2);
            pluginDescriptor.m("user_info", true);
            pluginDescriptor.m("server_info", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            return new KSerializer[]{a_2.s(XtreamUserInfo.$serializer.INSTANCE), a_2.s(XtreamServerInfo.$serializer.INSTANCE)};
        }

        @Override
        public XtreamAuthResponse deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            X4.a_2 composite = decoder.a(serialDescriptor);
            XtreamUserInfo xtreamUserInfo = null;
            XtreamServerInfo xtreamServerInfo = null;
            int seenMask = 0;
            boolean reading = true;
            // Reads keys until index -1. Any index other than 0 or 1 throws, so growing the
            // descriptor needs a matching branch here.
            while (reading) {
                int index = composite.l(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    // The previous value is passed back on each read. A repeated key only sets the
                    // same bit again, so the mask does not change.
                    xtreamUserInfo = (XtreamUserInfo) composite.q(serialDescriptor, 0, XtreamUserInfo.$serializer.INSTANCE, xtreamUserInfo);
                    seenMask |= 1;
                } else {
                    if (index != 1) {
                        throw new f_2(index);
                    }
                    xtreamServerInfo = (XtreamServerInfo) composite.q(serialDescriptor, 1, XtreamServerInfo.$serializer.INSTANCE, xtreamServerInfo);
                    seenMask |= 2;
                }
            }
            // Reached only when the loop ends on -1. An exception thrown inside the loop skips
            // this call.
            composite.p(serialDescriptor);
            return new XtreamAuthResponse(seenMask, xtreamUserInfo, xtreamServerInfo);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, XtreamAuthResponse xtreamAuthResponse) {
            l_2.e(encoder, "encoder");
            l_2.e(xtreamAuthResponse, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            a5.z_2 composite = encoder.a(serialDescriptor);
            // A null field is written only when composite.B is true; otherwise the key is left
            // out. On decode its bit then stays clear and the constructor restores null, so the
            // round trip keeps the value.
            if (composite.B(serialDescriptor) || xtreamAuthResponse.userInfo != null) {
                composite.x(serialDescriptor, 0, XtreamUserInfo.$serializer.INSTANCE, xtreamAuthResponse.userInfo);
            }
            if (composite.B(serialDescriptor) || xtreamAuthResponse.serverInfo != null) {
                composite.x(serialDescriptor, 1, XtreamServerInfo.$serializer.INSTANCE, xtreamAuthResponse.serverInfo);
            }
            composite.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (XtreamAuthResponse) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
