package com.cyravio.app.data;

import A4.l_2;

import P.K;

import U4.d_2;
import U4.f_2;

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
public final class XtreamServerInfo {
    public static final Companion Companion = new Companion();
    public final String url;
    /**
     * port and httpsPort are kept as text exactly as received. Nothing here parses them or checks
     * that they are in a port range.
     */
    public final String port;
    public final String httpsPort;
    public final String serverProtocol;

    // Each bit of seenMask marks a property that was present in the input.
    public XtreamServerInfo(int seenMask, String url, String port, String httpsPort, String serverProtocol) {
        // Bits 1, 2, 4 and 8 map to url, port, httpsPort and serverProtocol in that order. For
        // example, mask 5 keeps url and httpsPort and nulls port and serverProtocol, whatever was
        // passed for them.
        if ((seenMask & 1) == 0) {
            this.url = null;
        } else {
            this.url = url;
        }
        if ((seenMask & 2) == 0) {
            this.port = null;
        } else {
            this.port = port;
        }
        if ((seenMask & 4) == 0) {
            this.httpsPort = null;
        } else {
            this.httpsPort = httpsPort;
        }
        if ((seenMask & 8) == 0) {
            this.serverProtocol = null;
        } else {
            this.serverProtocol = serverProtocol;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof XtreamServerInfo)) {
            return false;
        }
        XtreamServerInfo xtreamServerInfo = (XtreamServerInfo) obj;
        return l_2.a(this.url, xtreamServerInfo.url) && l_2.a(this.port, xtreamServerInfo.port) && l_2.a(this.httpsPort, xtreamServerInfo.httpsPort) && l_2.a(this.serverProtocol, xtreamServerInfo.serverProtocol);
    }

    /**
     * Combines the four fields in declaration order, each step multiplying by 31, with null
     * counting as 0. Keep this in step with equals when adding a field, or equal objects may hash
     * apart.
     */
    public int hashCode() {
        String urlValue = this.url;
        int result = (urlValue == null ? 0 : urlValue.hashCode()) * 31;
        String portValue = this.port;
        result = (result + (portValue == null ? 0 : portValue.hashCode())) * 31;
        String httpsPortValue = this.httpsPort;
        result = (result + (httpsPortValue == null ? 0 : httpsPortValue.hashCode())) * 31;
        String protocolValue = this.serverProtocol;
        return result + (protocolValue != null ? protocolValue.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("XtreamServerInfo(url=");
        sb.append(this.url);
        sb.append(", port=");
        sb.append(this.port);
        sb.append(", httpsPort=");
        sb.append(this.httpsPort);
        sb.append(", serverProtocol=");
        return K.v(sb, this.serverProtocol, ")");
    }

    @c_2
    public static final class $serializer implements z_2 {
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;

        static {
            // The four keys are declared in the order url, port, https_port, server_protocol. That
            // order is the index 0 to 3 used in the decode branches and the serialize calls.
            W_2 pluginDescriptor = new W_2("com.cyravio.app.data.XtreamServerInfo", INSTANCE, 4);
            pluginDescriptor.m("url", true);
            pluginDescriptor.m("port", true);
            pluginDescriptor.m("https_port", true);
            pluginDescriptor.m("server_protocol", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            h0_2 stringSerializer = h0_2.a;
            return new KSerializer[]{a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer)};
        }

        @Override
        public XtreamServerInfo deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            X4.a_2 composite = decoder.a(serialDescriptor);
            boolean reading = true;
            int seenMask = 0;
            String url = null;
            String port = null;
            String httpsPort = null;
            String serverProtocol = null;
            // Stops on index -1, and any index above 3 throws. Keys can arrive in any order,
            // because each branch only fills its own variable and sets its own bit.
            while (reading) {
                int index = composite.l(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    url = (String) composite.q(serialDescriptor, 0, h0_2.a, url);
                    seenMask |= 1;
                } else if (index == 1) {
                    port = (String) composite.q(serialDescriptor, 1, h0_2.a, port);
                    seenMask |= 2;
                } else if (index == 2) {
                    httpsPort = (String) composite.q(serialDescriptor, 2, h0_2.a, httpsPort);
                    seenMask |= 4;
                } else {
                    if (index != 3) {
                        throw new f_2(index);
                    }
                    serverProtocol = (String) composite.q(serialDescriptor, 3, h0_2.a, serverProtocol);
                    seenMask |= 8;
                }
            }
            // Called only after a clean end of input. An unknown index throws before it and skips
            // it.
            composite.p(serialDescriptor);
            return new XtreamServerInfo(seenMask, url, port, httpsPort, serverProtocol);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, XtreamServerInfo xtreamServerInfo) {
            l_2.e(encoder, "encoder");
            l_2.e(xtreamServerInfo, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            a5.z_2 composite = encoder.a(serialDescriptor);
            // A field is skipped when it is null and composite.B is false. Decoding the output
            // leaves its bit clear, which gives null again, so omitted and null fields read back
            // the same.
            if (composite.B(serialDescriptor) || xtreamServerInfo.url != null) {
                composite.x(serialDescriptor, 0, h0_2.a, xtreamServerInfo.url);
            }
            if (composite.B(serialDescriptor) || xtreamServerInfo.port != null) {
                composite.x(serialDescriptor, 1, h0_2.a, xtreamServerInfo.port);
            }
            if (composite.B(serialDescriptor) || xtreamServerInfo.httpsPort != null) {
                composite.x(serialDescriptor, 2, h0_2.a, xtreamServerInfo.httpsPort);
            }
            if (composite.B(serialDescriptor) || xtreamServerInfo.serverProtocol != null) {
                composite.x(serialDescriptor, 3, h0_2.a, xtreamServerInfo.serverProtocol);
            }
            composite.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (XtreamServerInfo) value);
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
