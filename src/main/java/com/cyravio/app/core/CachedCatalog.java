/*
 * Holds a catalog snapshot, made of a fetch time in milliseconds plus category and item lists, and
 * converts it to and from any kotlinx.serialization format. The nested $serializer singleton
 * drives both directions. serialize always writes the time and writes each list only when it is
 * non-empty or the format asks for defaults. deserialize builds a bitmask of the elements it read
 * and hands it to the synthetic constructor, which turns missing lists back into emptyList(). A
 * snapshot with empty lists therefore round-trips to an equal object, while input lacking
 * fetchedAtMs is rejected.
 */
package com.cyravio.app.core;

import com.cyravio.app.domain.CatalogItem;
import com.cyravio.app.domain.Category;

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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

/** On-disk catalog snapshot. */
@Serializable
public final class CachedCatalog {

    /**
     * Indexed by element position: slot 0 stays null because fetchedAtMs goes through
     * encodeLongElement and decodeLongElement directly, and slots 1 and 2 serialize each list
     * element with the Category and CatalogItem serializers.
     */
    public static final KSerializer[] $childSerializers = {null, new ArrayListSerializer(Category.$serializer.INSTANCE),
            new ArrayListSerializer(CatalogItem.$serializer.INSTANCE)};

    public final long fetchedAtMs;
    public final List categories;
    public final List items;

    /**
     * Used by deserialize. Bit 0 of seen marks fetchedAtMs, bit 1 categories and bit 2 items.
     * fetchedAtMs is required, so a mask without bit 0 goes to throwMissingFieldException and no
     * object is built. A mask of 1 gives emptyList() for both lists, while 7 takes all three values.
     */
    public /* synthetic */ CachedCatalog(int seen, long fetchedAtMs, List categories, List items) {
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            // Not reached, because throwMissingFieldException always throws; the throw ends the
            // branch so the final fields need no assignment on this path.
            throw null;
        }
        this.fetchedAtMs = fetchedAtMs;
        // A missing list gets the shared emptyList(), which equals any empty List, so serialize
        // skips it again on the next write.
        List empty = CollectionsKt.emptyList();
        if ((seen & 2) == 0) {
            this.categories = empty;
        } else {
            this.categories = categories;
        }
        if ((seen & 4) == 0) {
            this.items = empty;
        } else {
            this.items = items;
        }
    }

    /**
     * Direct construction rejects null lists through checkNotNullParameter, while the fetch time
     * is not checked and any long is accepted.
     */
    public CachedCatalog(long fetchedAtMs, List categories, List items) {
        Intrinsics.checkNotNullParameter(categories, "categories");
        Intrinsics.checkNotNullParameter(items, "items");
        this.fetchedAtMs = fetchedAtMs;
        this.categories = categories;
        this.items = items;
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
        if (!(other instanceof CachedCatalog)) {
            return false;
        }
        CachedCatalog that = (CachedCatalog) other;
        // Lists compare element by element through their own equals, so two snapshots with equal
        // contents are equal even if their list classes differ.
        return this.fetchedAtMs == that.fetchedAtMs && Intrinsics.areEqual(this.categories, that.categories) && Intrinsics.areEqual(this.items, that.items);
    }

    @Override
    public String toString() {
        return "CachedCatalog(fetchedAtMs=" + this.fetchedAtMs + ", categories=" + this.categories + ", items=" + this.items + ")";
    }

    @Override
    public int hashCode() {
        long j = this.fetchedAtMs;
        // Combines the three hashes with multiplier 31. With fetchedAtMs 5 and two empty lists
        // (hash 1 each), the result is 1 + (5*31 + 1)*31 = 4837. The long is folded by XOR of its
        // two halves first, so -1 folds to 0.
        return this.items.hashCode() + (((int) (j ^ (j >>> 32))) * 31 + this.categories.hashCode()) * 31;
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 8;

        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        @Override
        public KSerializer[] childSerializers() {
            // Puts LongSerializer in slot 0, where the shared array holds null, giving one
            // serializer for each of the descriptor's three elements.
            return new KSerializer[]{LongSerializer.INSTANCE, CachedCatalog.$childSerializers[1], CachedCatalog.$childSerializers[2]};
        }

        @Override
        public CachedCatalog deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            KSerializer[] serializers = CachedCatalog.$childSerializers;
            boolean reading = true;
            int mask = 0;
            long fetchedAtMs = 0;
            List categories = null;
            List items = null;
            // Elements may arrive in any order until -1, and any other index throws
            // UnknownFieldException. If an index repeats, the later long wins, and a list's earlier
            // value is passed back to input.decodeSerializableElement.
            while (reading) {
                int index = input.decodeElementIndex(desc);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    fetchedAtMs = input.decodeLongElement(desc, 0);
                    mask |= 1;
                } else if (index == 1) {
                    categories = (List) input.decodeSerializableElement(desc, 1, serializers[1], categories);
                    mask |= 2;
                } else if (index == 2) {
                    items = (List) input.decodeSerializableElement(desc, 2, serializers[2], items);
                    mask |= 4;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
            input.endStructure(desc);
            // Example: input with fetchedAtMs and items but no categories ends with mask 5, so the
            // constructor keeps items and sets categories to emptyList().
            return new CachedCatalog(mask, fetchedAtMs, categories, items);
        }

        public void serialize(Encoder encoder, CachedCatalog value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Written unconditionally, since the descriptor marks fetchedAtMs required and the
            // constructor rejects its absence.
            output.encodeLongElement(descriptor, 0, value.fetchedAtMs);
            // Empty lists are skipped unless defaults must be encoded.
            if (output.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(value.categories, CollectionsKt.emptyList())) {
                output.encodeSerializableElement(descriptor, 1, CachedCatalog.$childSerializers[1], value.categories);
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || !Intrinsics.areEqual(value.items, CollectionsKt.emptyList())) {
                output.encodeSerializableElement(descriptor, 2, CachedCatalog.$childSerializers[2], value.items);
            }
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped interface method; an argument that is not a CachedCatalog
            // throws ClassCastException.
            serialize(encoder, (CachedCatalog) o);
        }

        private $serializer() {
        }

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // Element order here sets indexes 0, 1 and 2 used by deserialize, serialize and
            // $childSerializers. The false flag makes fetchedAtMs the only required element, which
            // matches the bit-0 check in the synthetic constructor.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.cyravio.app.core.CachedCatalog", serializer, 3);
            builder.addElement("fetchedAtMs", false);
            builder.addElement("categories", true);
            builder.addElement("items", true);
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
