/*
 * Wraps a list of HostDto records and converts it with a kotlinx.serialization serializer
 * singleton. Each list item is handled by HostDto's serializer through an ArrayListSerializer.
 * deserialize reads the single hosts element if it is present, and the mask constructor
 * substitutes an empty list when it is absent. serialize skips an empty list unless defaults are
 * requested, so an omitted element decodes back to an empty list.
 */
package com.cyravio.app.data;

import java.util.List;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

@Serializable
public final class HostsResponse {
    public static final Companion Companion = new Companion();
    /**
     * Holds the list serializer at index 0, the only element; each item goes through HostDto's
     * serializer, so a host missing name or url fails the whole decode.
     */
    public static final KSerializer[] serializers = {new ArrayListSerializer(HostDto.$serializer.INSTANCE)};
    public final List<HostDto> hosts;

    public int hashCode() {
        // Delegates to List.hashCode, which depends on item order and on each HostDto's hashCode.
        return this.hosts.hashCode();
    }

    public String toString() {
        return "HostsResponse(hosts=" + this.hosts + ")";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HostsResponse)) {
            return false;
        }
        // Uses List.equals, so two responses are equal only when they hold equal hosts in the same
        // order.
        return Intrinsics.areEqual(this.hosts, ((HostsResponse) obj).hosts);
    }

    public static final class Companion {

        public final KSerializer serializer() {
            // Returns the one shared serializer instance.
            return $serializer.INSTANCE;
        }
    }

    // Bit 0 of mask tells whether hosts was present in the decoded input.
    public HostsResponse(int mask, List hosts) {
        // Example: input with no hosts key leaves mask 0 and gives an empty list; input with
        // "hosts" sets mask 1 and keeps the decoded list, even when that list is empty.
        if ((mask & 1) == 0) {
            this.hosts = CollectionsKt.emptyList();
        } else {
            this.hosts = hosts;
        }
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.HostsResponse", INSTANCE, 1);
            // true marks hosts optional, which the emptyList default relies on.
            generatedDescriptor.addElement("hosts", true);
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
            // Reuses the shared list serializer, so descriptor and child serializer stay the same
            // object.
            return new KSerializer[]{HostsResponse.serializers[0]};
        }

        @Override
        public HostsResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
            KSerializer[] childSerializers = HostsResponse.serializers;
            boolean running = true;
            int mask = 0;
            List list = null;
            while (running) {
                int index = structureDecoder.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    running = false;
                } else {
                    // Only index 0 exists; any other non-negative index throws
                    // UnknownFieldException.
                    if (index != 0) {
                        throw new UnknownFieldException(index);
                    }
                    list = (List) structureDecoder.decodeSerializableElement(serialDescriptor, 0, childSerializers[0], list);
                    // Plain assignment is enough because there is one bit; a repeated hosts key
                    // keeps only the last decoded list.
                    mask = 1;
                }
            }
            structureDecoder.endStructure(serialDescriptor);
            return new HostsResponse(mask, list);
        }

        public void serialize(Encoder encoder, HostsResponse hostsResponse) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(hostsResponse, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
            // The empty default list is only written when the format asks for defaults
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(hostsResponse.hosts, CollectionsKt.emptyList())) {
                structureEncoder.encodeSerializableElement(serialDescriptor, 0, HostsResponse.serializers[0], hostsResponse.hosts);
            }
            structureEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method; any other type fails the cast with
            // ClassCastException.
            serialize(encoder, (HostsResponse) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
