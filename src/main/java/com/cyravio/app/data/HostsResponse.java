package com.cyravio.app.data;

import checks.Checks;

import decoding.StructureDecoder;

import emptycollections.EmptyCollections;

import encoders.StructureEncoder;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import markers.GeneratedSerializerMarker;

import serialcore.SerialClass;
import serialcore.UnknownIndexException;

import serialsupport.GeneratedDescriptor;
import serialsupport.GeneratedTypeSerializer;
import serialsupport.ListElementsSerializer;
import serialsupport.SerialSupport;

/**
 * Wrapper around the host list. hosts is optional and becomes an empty list when the key is
 * absent.
 */
@SerialClass
public final class HostsResponse {
    public static final Companion Companion = new Companion();
    /**
     * The single list serializer is shared by childSerializers, deserialize and serialize, so all
     * three use the same HostDto element serializer.
     */
    public static final KSerializer[] serializers = {new ListElementsSerializer(HostDto.$serializer.INSTANCE, 0)};
    public final List<HostDto> hosts;

    public int hashCode() {
        // Delegates to the list, so a missing hosts key and an explicit empty array produce equal
        // objects with equal hashes.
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
        return Checks.areEqual(this.hosts, ((HostsResponse) obj).hosts);
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Bit 0 of mask tells whether hosts was present in the decoded input.
    public HostsResponse(int mask, List hosts) {
        // Without bit 1 the list argument is ignored, even if it is non-null.
        if ((mask & 1) == 0) {
            this.hosts = EmptyCollections.EMPTY_LIST;
        } else {
            this.hosts = hosts;
        }
    }

    @GeneratedSerializerMarker
    public static final class $serializer implements GeneratedTypeSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("com.cyravio.app.data.HostsResponse", INSTANCE, 1);
            // true marks hosts optional, so an empty object decodes without error.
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
            return new KSerializer[]{HostsResponse.serializers[0]};
        }

        @Override
        public HostsResponse deserialize(Decoder decoder) {
            Checks.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            StructureDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
            KSerializer[] childSerializers = HostsResponse.serializers;
            boolean running = true;
            int mask = 0;
            List list = null;
            while (running) {
                int index = structureDecoder.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    running = false;
                } else {
                    if (index != 0) {
                        throw new UnknownIndexException(index);
                    }
                    list = (List) structureDecoder.decodeSerializableElement(serialDescriptor, 0, childSerializers[0], list);
                    // Only one element exists, so mask is simply set to 1. A repeated hosts key
                    // keeps mask 1 and passes the earlier list in as the previous value.
                    mask = 1;
                }
            }
            structureDecoder.endStructure(serialDescriptor);
            return new HostsResponse(mask, list);
        }

        public void serialize(Encoder encoder, HostsResponse hostsResponse) {
            Checks.checkNotNullParameter(encoder, "encoder");
            Checks.checkNotNullParameter(hostsResponse, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            StructureEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
            // The empty default list is only written when the format asks for defaults
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor) || !Checks.areEqual(hostsResponse.hosts, EmptyCollections.EMPTY_LIST)) {
                structureEncoder.encodeSerializableElement(serialDescriptor, 0, HostsResponse.serializers[0], hostsResponse.hosts);
            }
            structureEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (HostsResponse) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return SerialSupport.NO_SERIALIZERS;
        }
    }
}
