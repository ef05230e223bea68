/*
 * Holds a user's category preferences: a set of hidden identifiers and an ordered list of
 * identifiers, both defaulting to empty. The two element serializers are kept in $childSerializers
 * and shared by childSerializers, deserialize and serialize. Absent elements produce a mask bit
 * that stays clear, and the mask constructor fills them with an empty set or list. serialize
 * leaves out an empty set or list unless defaults are requested, so an empty preferences object
 * can come back from an empty structure.
 */
package com.cyravio.app.domain;

import java.util.List;
import java.util.Set;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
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
import kotlinx.serialization.internal.LinkedHashSetSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class CategoryPrefs {
    public static final Companion Companion = new Companion();
    /**
     * Index 0 is a set serializer feeding the Set field hidden and index 1 a list serializer
     * feeding the List field order, and the casts in deserialize depend on that pairing.
     */
    public static final KSerializer[] $childSerializers = {new LinkedHashSetSerializer(StringSerializer.INSTANCE), new ArrayListSerializer(StringSerializer.INSTANCE)};
    /**
     * Once decoded, this is whatever the set serializer produced; for LinkedHashSetSerializer that
     * is a LinkedHashSet, which keeps insertion order.
     */
    public final Set hidden;
    public final List order;

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;
        public static final int $stable = 8;

        static {
            // Both elements are flagged as optional, so an input with neither is still valid and
            // produces two empty collections.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.domain.CategoryPrefs", INSTANCE, 2);
            generatedDescriptor.addElement("hidden", true);
            generatedDescriptor.addElement("order", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            KSerializer[] childSerializers = CategoryPrefs.$childSerializers;
            return new KSerializer[]{childSerializers[0], childSerializers[1]};
        }

        @Override
        public CategoryPrefs deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            KSerializer[] childSerializers = CategoryPrefs.$childSerializers;
            // These stay null when the element is missing. The constructor replaces a null here
            // with an empty collection, based on the clear bit rather than on the null.
            Object order = null;
            boolean reading = true;
            int mask = 0;
            Object hidden = null;
            while (reading) {
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    // The earlier value is passed in along with the serializer, so the call
                    // receives any value already decoded for the same index.
                    hidden = composite.decodeSerializableElement(serialDescriptor, 0, childSerializers[0], hidden);
                    mask |= 1;
                } else if (index == 1) {
                    order = composite.decodeSerializableElement(serialDescriptor, 1, childSerializers[1], order);
                    mask |= 2;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            // For example, input holding only order gives mask 2, which leaves hidden as the empty
            // set and keeps the decoded list.
            return new CategoryPrefs(mask, (Set) hidden, (List) order);
        }

        public void serialize(Encoder encoder, CategoryPrefs categoryPrefs) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(categoryPrefs, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            KSerializer[] childSerializers = CategoryPrefs.$childSerializers;
            // A property equal to its default (emptySet() for hidden, emptyList() for order) is
            // skipped unless the check on the left is true. Decoding restores the same default, so the
            // value survives a round trip.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(categoryPrefs.hidden, SetsKt.emptySet())) {
                composite.encodeSerializableElement(serialDescriptor, 0, childSerializers[0], categoryPrefs.hidden);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(categoryPrefs.order, CollectionsKt.emptyList())) {
                composite.encodeSerializableElement(serialDescriptor, 1, childSerializers[1], categoryPrefs.order);
            }
            composite.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (CategoryPrefs) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return CategoryPrefs.$serializer.INSTANCE;
        }
    }

    public CategoryPrefs(int mask, Set hidden, List order) {
        // Presence is checked through the mask bit, not through a null test.
        if ((mask & 1) == 0) {
            this.hidden = SetsKt.emptySet();
        } else {
            this.hidden = hidden;
        }
        if ((mask & 2) == 0) {
            this.order = CollectionsKt.emptyList();
        } else {
            this.order = order;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategoryPrefs)) {
            return false;
        }
        CategoryPrefs categoryPrefs = (CategoryPrefs) obj;
        return Intrinsics.areEqual(this.hidden, categoryPrefs.hidden) && Intrinsics.areEqual(this.order, categoryPrefs.order);
    }

    @Override
    public int hashCode() {
        // hidden is multiplied by 31 and order is added, matching the two fields that equals
        // compares.
        return this.order.hashCode() + (this.hidden.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "CategoryPrefs(hidden=" + this.hidden + ", order=" + this.order + ")";
    }

    /**
     * This constructor is for direct creation and keeps the given collections as they are, without
     * copying them.
     */
    public CategoryPrefs(Set hidden, List order) {
        Intrinsics.checkNotNullParameter(hidden, "hidden");
        Intrinsics.checkNotNullParameter(order, "order");
        this.hidden = hidden;
        this.order = order;
    }

    /**
     * Both collections are empty here, so serialize leaves out both elements unless
     * shouldEncodeElementDefault asks for them, and the result is an empty structure.
     */
    public CategoryPrefs() {
        this(SetsKt.emptySet(), CollectionsKt.emptyList());
    }
}
