/*
 * Holds the server_info block of the authenticate reply as four optional strings under the JSON
 * keys url, port, https_port and server_protocol. Its nested serializer reads these keys with
 * kotlinx.serialization in any order and notes each one found in a 4-bit mask. It then builds the
 * object through the mask constructor, so every key not found becomes null. serialize writes the
 * fields back under the same keys, and equals, hashCode and toString use all four in declaration
 * order.
 */
package com.cyravio.app.data;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class XtreamServerInfo {
    public static final Companion Companion = new Companion();
    public final String url;
    /**
     * Both ports are held as text exactly as decoded; this class does no numeric conversion.
     */
    public final String port;
    public final String httpsPort;
    public final String serverProtocol;

    // Each bit of seenMask marks a property that was present in the input.
    public XtreamServerInfo(int seenMask, String url, String port, String httpsPort, String serverProtocol) {
        // The bits are 1, 2, 4 and 8 for url, port, httpsPort and serverProtocol. For example,
        // mask 5 (1 + 4) keeps url and httpsPort and sets the other two to null.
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
        // Fields are compared in declaration order, and the check stops at the first mismatch;
        // null equals null.
        return Intrinsics.areEqual(this.url, xtreamServerInfo.url) && Intrinsics.areEqual(this.port, xtreamServerInfo.port) && Intrinsics.areEqual(this.httpsPort, xtreamServerInfo.httpsPort) && Intrinsics.areEqual(this.serverProtocol, xtreamServerInfo.serverProtocol);
    }

    public int hashCode() {
        String urlValue = this.url;
        // Folds the fields with a multiplier of 31: ((h(url)*31 + h(port))*31 + h(httpsPort))*31 +
        // h(serverProtocol), with null counting as 0, so an object with all four null hashes to 0.
        int result = (urlValue == null ? 0 : urlValue.hashCode()) * 31;
        String portValue = this.port;
        result = (result + (portValue == null ? 0 : portValue.hashCode())) * 31;
        String httpsPortValue = this.httpsPort;
        result = (result + (httpsPortValue == null ? 0 : httpsPortValue.hashCode())) * 31;
        String protocolValue = this.serverProtocol;
        return result + (protocolValue != null ? protocolValue.hashCode() : 0);
    }

    public String toString() {
        // A null field prints as the text null, because StringBuilder.append writes that for a
        // null String.
        StringBuilder sb = new StringBuilder("XtreamServerInfo(url=");
        sb.append(this.url);
        sb.append(", port=");
        sb.append(this.port);
        sb.append(", httpsPort=");
        sb.append(this.httpsPort);
        sb.append(", serverProtocol=");
        return sb.append(this.serverProtocol).append(")").toString();
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;

        static {
            // Four elements are declared; the order they are added gives the indexes 0 to 3 that
            // deserialize switches on and serialize writes with.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.XtreamServerInfo", INSTANCE, 4);
            // The JSON names differ from the Java names for https_port and server_protocol; that
            // mapping lives only in these strings.
            pluginDescriptor.addElement("url", true);
            pluginDescriptor.addElement("port", true);
            pluginDescriptor.addElement("https_port", true);
            pluginDescriptor.addElement("server_protocol", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // One nullable string serializer per element, in index order, so every field accepts a
            // JSON null.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public XtreamServerInfo deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            boolean reading = true;
            int seenMask = 0;
            String url = null;
            String port = null;
            String httpsPort = null;
            String serverProtocol = null;
            // Reads until decodeElementIndex returns -1; if a key appears twice, the last value
            // wins.
            while (reading) {
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    // Setting the bit after a null read makes an explicit null and an absent key
                    // indistinguishable once the object is built.
                    url = (String) composite.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, url);
                    seenMask |= 1;
                } else if (index == 1) {
                    port = (String) composite.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, port);
                    seenMask |= 2;
                } else if (index == 2) {
                    httpsPort = (String) composite.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, httpsPort);
                    seenMask |= 4;
                } else {
                    if (index != 3) {
                        // An index past 3 is an element the descriptor does not declare, and
                        // decoding ends with UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }
                    serverProtocol = (String) composite.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, serverProtocol);
                    seenMask |= 8;
                }
            }
            // Must close the structure opened by beginStructure before the object is returned.
            composite.endStructure(serialDescriptor);
            return new XtreamServerInfo(seenMask, url, port, httpsPort, serverProtocol);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, XtreamServerInfo xtreamServerInfo) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(xtreamServerInfo, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            // A field is skipped when it is null and shouldEncodeElementDefault is false. Decoding
            // the output leaves its bit clear, which gives null again, so omitted and null fields
            // read back the same.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || xtreamServerInfo.url != null) {
                // Each write uses the same index the descriptor gave the key, so reordering the
                // addElement calls would move values to other keys.
                composite.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, xtreamServerInfo.url);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 1) || xtreamServerInfo.port != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, xtreamServerInfo.port);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 2) || xtreamServerInfo.httpsPort != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, xtreamServerInfo.httpsPort);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 3) || xtreamServerInfo.serverProtocol != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, xtreamServerInfo.serverProtocol);
            }
            composite.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for callers that hold the value as Object; a value of the wrong type fails
            // with ClassCastException.
            serialize(encoder, (XtreamServerInfo) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class declares no type parameters.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        /**
         * Returns the single shared serializer INSTANCE for this class.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
