/*
 * Holds a host record of name, url and an optional country, and converts it with a
 * kotlinx.serialization serializer singleton. deserialize loops over element indices, ORs 1, 2 and
 * 4 into a mask as name, url and country arrive, and passes the mask to the mask constructor. That
 * constructor requires both name and url and sets country to null when it is absent. serialize
 * always writes name and url. It writes country only when it is non-null or the encoder wants
 * defaults, so an omitted country decodes back to null.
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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class HostDto {
    public static final Companion Companion = new Companion();
    public final String country;
    public final String name;
    public final String url;

    // Each bit of mask marks a field that was present in the decoded input; name and url are required.
    public HostDto(int mask, String name, String url, String country) {
        // Masking with 3 catches either required element missing. Mask 1 (name only) or 4 (country
        // only) fails, while 3 or 7 passes. The helper gets the seen mask, the required mask 3 and
        // the descriptor, so it can name which of name and url is absent.
        if (3 != (mask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 3, $serializer.INSTANCE.getDescriptor());
            // Reached only if throwMissingFieldException returns. It still stops construction with
            // a NullPointerException.
            throw null;
        }
        this.name = name;
        this.url = url;
        if ((mask & 4) == 0) {
            this.country = null;
        } else {
            this.country = country;
        }
    }

    public int hashCode() {
        // Combines name and url with multiplier 31, then adds 0 for a null country or its hash;
        // this relies on name and url being non-null, which the mask check ensures for decoded
        // values.
        int hash = (this.name.hashCode() * 31 + this.url.hashCode()) * 31;
        String country = this.country;
        return hash + (country == null ? 0 : country.hashCode());
    }

    public String toString() {
        return new StringBuilder("HostDto(name=").append(this.name).append(", url=").append(this.url).append(", country=").append(this.country).append(")").toString();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HostDto)) {
            return false;
        }
        HostDto hostDto = (HostDto) obj;
        // Compares the same three fields hashCode uses; Intrinsics.areEqual treats two null
        // countries as equal.
        return Intrinsics.areEqual(this.name, hostDto.name) && Intrinsics.areEqual(this.url, hostDto.url) && Intrinsics.areEqual(this.country, hostDto.country);
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Three elements in index order; false marks name and url required, and true marks
            // country optional.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.HostDto", INSTANCE, 3);
            generatedDescriptor.addElement("name", false);
            generatedDescriptor.addElement("url", false);
            generatedDescriptor.addElement("country", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Only country is wrapped as nullable, so an explicit null is accepted there, but not
            // for name or url.
            return new KSerializer[]{stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public HostDto deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
            String name = null;
            boolean running = true;
            String url = null;
            int mask = 0;
            String country = null;
            while (running) {
                // -1 ends the object; indices 0 to 2 fill a field and set its bit, and anything
                // else throws UnknownFieldException.
                int index = structureDecoder.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    running = false;
                } else if (index == 0) {
                    name = structureDecoder.decodeStringElement(serialDescriptor, 0);
                    mask |= 1;
                } else if (index == 1) {
                    url = structureDecoder.decodeStringElement(serialDescriptor, 1);
                    mask |= 2;
                } else {
                    if (index != 2) {
                        throw new UnknownFieldException(index);
                    }
                    // Passes the current country as the previous value; an explicit null sets bit
                    // 4 and still gives null.
                    country = (String) structureDecoder.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, country);
                    mask |= 4;
                }
            }
            structureDecoder.endStructure(serialDescriptor);
            // The constructor, not this loop, checks that name and url arrived.
            return new HostDto(mask, name, url, country);
        }

        public void serialize(Encoder encoder, HostDto hostDto) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(hostDto, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
            // name and url are written with no default check because decoding requires them.
            structureEncoder.encodeStringElement(serialDescriptor, 0, hostDto.name);
            structureEncoder.encodeStringElement(serialDescriptor, 1, hostDto.url);
            // A null country is omitted unless the encoder asks for defaults, which matches the
            // null the constructor gives when bit 4 is clear.
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || hostDto.country != null) {
                structureEncoder.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, hostDto.country);
            }
            structureEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (HostDto) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
