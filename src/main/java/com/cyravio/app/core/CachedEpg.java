/*
 * Holds an EPG snapshot, made of a fetch time in milliseconds and a map from string keys to lists
 * of EpgProgramme, and converts it to and from kotlinx.serialization formats. The nested
 * $serializer singleton writes the time, and it writes the map unless the map is empty and
 * defaults are not requested. On reading, it gathers a bitmask of the elements found, and the
 * synthetic constructor restores an absent map as emptyMap() and refuses input without the time.
 * An empty map therefore round-trips to an equal object.
 */
package com.cyravio.app.core;

import com.cyravio.app.domain.epg.EpgProgramme;

import java.util.HashMap;
import java.util.Map;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.collections.MapsKt;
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
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

/** On-disk EPG snapshot. */
@Serializable
public final class CachedEpg {

    /**
     * Slot 0 is null for the long fetchedAtMs. Slot 1 serializes the map, with StringSerializer for
     * keys and a list of EpgProgramme for each value.
     */
    public static final KSerializer[] $childSerializers = {null, new LinkedHashMapSerializer(StringSerializer.INSTANCE, new ArrayListSerializer(EpgProgramme.$serializer.INSTANCE))};

    public final long fetchedAtMs;
    /**
     * A deserialized snapshot holds the LinkedHashMap built by LinkedHashMapSerializer, while
     * direct construction supplies a HashMap; equals and hashCode use Map semantics, so both kinds
     * compare equal when their entries match.
     */
    public final Map programmes;

    /**
     * Bit 0 of seen marks fetchedAtMs and is required; without it the mask goes to
     * throwMissingFieldException and no object is built. Without bit 1, programmes becomes
     * emptyMap(), the value serialize leaves out, so a mask of 1 gives that default.
     */
    public /* synthetic */ CachedEpg(int seen, long fetchedAtMs, Map programmes) {
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            // Not reached, because throwMissingFieldException always throws; the throw only closes
            // the branch.
            throw null;
        }
        this.fetchedAtMs = fetchedAtMs;
        Map empty = MapsKt.emptyMap();
        if ((seen & 2) == 0) {
            this.programmes = empty;
        } else {
            this.programmes = programmes;
        }
    }

    /**
     * Stores the given map reference as is, so later changes made to that HashMap through another
     * reference show up in this snapshot.
     */
    public CachedEpg(long fetchedAtMs, HashMap programmes) {
        this.fetchedAtMs = fetchedAtMs;
        this.programmes = programmes;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CachedEpg)) {
            return false;
        }
        CachedEpg that = (CachedEpg) other;
        // Map equality goes entry by entry and does not depend on iteration order or map class.
        return this.fetchedAtMs == that.fetchedAtMs && Intrinsics.areEqual(this.programmes, that.programmes);
    }

    @Override
    public String toString() {
        return "CachedEpg(fetchedAtMs=" + this.fetchedAtMs + ", programmes=" + this.programmes + ")";
    }

    @Override
    public int hashCode() {
        long j = this.fetchedAtMs;
        // Example: fetchedAtMs 5 with an empty map (hash 0) gives 0 + 5*31 = 155. The long is
        // folded by XOR of its high and low halves, so -1 folds to 0 and hashes the same as
        // fetchedAtMs 0.
        return this.programmes.hashCode() + ((int) (j ^ (j >>> 32))) * 31;
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 8;

        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        @Override
        public KSerializer[] childSerializers() {
            // Supplies LongSerializer for index 0, where $childSerializers holds null.
            return new KSerializer[]{LongSerializer.INSTANCE, CachedEpg.$childSerializers[1]};
        }

        @Override
        public CachedEpg deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            KSerializer[] serializers = CachedEpg.$childSerializers;
            boolean reading = true;
            Map programmes = null;
            long fetchedAtMs = 0;
            int mask = 0;
            // Elements may arrive in any order until -1, and an unknown index throws
            // UnknownFieldException. A repeated programmes entry passes the earlier map back to
            // input.decodeSerializableElement.
            while (reading) {
                int index = input.decodeElementIndex(desc);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    fetchedAtMs = input.decodeLongElement(desc, 0);
                    mask |= 1;
                } else if (index == 1) {
                    programmes = (Map) input.decodeSerializableElement(desc, 1, serializers[1], programmes);
                    mask |= 2;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
            input.endStructure(desc);
            // Example: a stream containing only fetchedAtMs ends with mask 1, giving programmes =
            // emptyMap(). One lacking fetchedAtMs ends with bit 0 clear, and the constructor
            // throws.
            return new CachedEpg(mask, fetchedAtMs, programmes);
        }

        public void serialize(Encoder encoder, CachedEpg value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Always written, since the descriptor marks it required and the constructor rejects
            // its absence.
            output.encodeLongElement(descriptor, 0, value.fetchedAtMs);
            // An empty map is skipped unless defaults must be encoded.
            if (output.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(value.programmes, MapsKt.emptyMap())) {
                output.encodeSerializableElement(descriptor, 1, CachedEpg.$childSerializers[1], value.programmes);
            }
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped interface method; an argument that is not a CachedEpg throws
            // ClassCastException.
            serialize(encoder, (CachedEpg) o);
        }

        private $serializer() {
        }

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // Element names and order fix the indexes used by deserialize and $childSerializers, and
            // only fetchedAtMs is required.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.cyravio.app.core.CachedEpg", serializer, 2);
            builder.addElement("fetchedAtMs", false);
            builder.addElement("programmes", true);
            descriptor = builder;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
