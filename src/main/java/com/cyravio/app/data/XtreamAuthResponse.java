/*
 * Holds the reply to the authenticate call: an optional user info block and an optional server
 * info block under the JSON keys user_info and server_info. The nested serializer decodes these
 * keys with kotlinx.serialization in any order, recording each one it reads in a bit mask. It
 * passes the mask and the values to the constructor, which turns any key it did not see into null.
 * Encoding writes each block back under its key. equals, hashCode and toString cover both blocks.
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

@Serializable
public final class XtreamAuthResponse {
    public static final Companion Companion = new Companion();
    /**
     * Null when user_info was missing or was JSON null.
     */
    public final XtreamUserInfo userInfo;
    public final XtreamServerInfo serverInfo;

    // Each bit of seenMask marks a property that was present in the input.
    public XtreamAuthResponse(int seenMask, XtreamUserInfo xtreamUserInfo, XtreamServerInfo xtreamServerInfo) {
        // Bit 1 is set by deserialize after it reads user_info. While that bit is clear the field
        // is null whatever value was passed; for example, mask 2 keeps only serverInfo.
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
        // Intrinsics.areEqual counts two nulls as equal, so two replies with both blocks missing
        // compare equal.
        return Intrinsics.areEqual(this.userInfo, xtreamAuthResponse.userInfo) && Intrinsics.areEqual(this.serverInfo, xtreamAuthResponse.serverInfo);
    }

    public int hashCode() {
        XtreamUserInfo xtreamUserInfo = this.userInfo;
        // The hash is h(userInfo) * 31 + h(serverInfo), with a null block counting as 0; both null
        // gives 0.
        int result = (xtreamUserInfo == null ? 0 : xtreamUserInfo.hashCode()) * 31;
        XtreamServerInfo xtreamServerInfo = this.serverInfo;
        return result + (xtreamServerInfo != null ? xtreamServerInfo.hashCode() : 0);
    }

    public String toString() {
        return "XtreamAuthResponse(userInfo=" + this.userInfo + ", serverInfo=" + this.serverInfo + ")";
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;

        static {
            // The descriptor declares exactly 2 elements, and the order they are added fixes the
            // indexes 0 and 1 that deserialize and serialize use.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.XtreamAuthResponse", INSTANCE, 2);
            // The true flag marks the element optional, so a JSON object without this key still
            // decodes.
            pluginDescriptor.addElement("user_info", true);
            pluginDescriptor.addElement("server_info", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // Array order matches the descriptor indexes, and each serializer is wrapped as
            // nullable so either block accepts a JSON null.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(XtreamUserInfo.$serializer.INSTANCE), BuiltinSerializersKt.getNullable(XtreamServerInfo.$serializer.INSTANCE)};
        }

        @Override
        public XtreamAuthResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            XtreamUserInfo xtreamUserInfo = null;
            XtreamServerInfo xtreamServerInfo = null;
            int seenMask = 0;
            boolean reading = true;
            // Runs until decodeElementIndex returns -1. Keys may arrive in any order, and each is
            // routed by its index.
            while (reading) {
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    // Passing the current value as the previous one lets a repeated key overwrite
                    // it. The bit is set even when the value read is null, so an explicit null and
                    // a missing key both end as null.
                    xtreamUserInfo = (XtreamUserInfo) composite.decodeNullableSerializableElement(serialDescriptor, 0, XtreamUserInfo.$serializer.INSTANCE, xtreamUserInfo);
                    seenMask |= 1;
                } else {
                    if (index != 1) {
                        // An index other than 0 or 1 is not declared by the descriptor, and
                        // decoding stops here.
                        throw new UnknownFieldException(index);
                    }
                    xtreamServerInfo = (XtreamServerInfo) composite.decodeNullableSerializableElement(serialDescriptor, 1, XtreamServerInfo.$serializer.INSTANCE, xtreamServerInfo);
                    seenMask |= 2;
                }
            }
            // Closes the structure opened by beginStructure; this must pair with it before the
            // object is returned.
            composite.endStructure(serialDescriptor);
            return new XtreamAuthResponse(seenMask, xtreamUserInfo, xtreamServerInfo);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, XtreamAuthResponse xtreamAuthResponse) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(xtreamAuthResponse, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            // A null field is written only when shouldEncodeElementDefault is true; otherwise the
            // key is left out. On decode its bit then stays clear and the constructor restores
            // null, so the round trip keeps the value.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || xtreamAuthResponse.userInfo != null) {
                // Index 0 here must match the position of user_info in the descriptor, or the
                // block would land under the wrong key.
                composite.encodeNullableSerializableElement(serialDescriptor, 0, XtreamUserInfo.$serializer.INSTANCE, xtreamAuthResponse.userInfo);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 1) || xtreamAuthResponse.serverInfo != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 1, XtreamServerInfo.$serializer.INSTANCE, xtreamAuthResponse.serverInfo);
            }
            composite.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge required by the KSerializer contract; a value of another type fails
            // with ClassCastException.
            serialize(encoder, (XtreamAuthResponse) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    /**
     * serializer() returns the one shared $serializer INSTANCE, which keeps no per-call state.
     */
    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
