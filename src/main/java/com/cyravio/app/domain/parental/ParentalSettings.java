/*
 * Holds parental-control settings, a nullable pinHash and a set of locked category strings, as an
 * immutable value with a kotlinx.serialization serializer. Both fields are optional in serialized
 * form. The no-argument constructor and the seen-mask constructor used by deserialize both fall
 * back to a null pinHash and an empty set, and serialize omits each field whenever it equals that
 * default. copy$default builds a modified copy, taking each field either from the argument or from
 * the source object according to a bitmask. getHasPin reports only whether pinHash is non-null.
 */
package com.cyravio.app.domain.parental;

import java.util.Set;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.collections.SetsKt;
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
import kotlinx.serialization.internal.LinkedHashSetSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class ParentalSettings {
    public static final Companion Companion = new Companion();
    /**
     * Index 0 is null because pinHash's nullable string serializer is built inline where it is
     * needed. Index 1 reads lockedCategories into a LinkedHashSet of strings. childSerializers,
     * deserialize and serialize all share this array, so they use the same set serializer.
     */
    public static final KSerializer[] $childSerializers = {null, new LinkedHashSetSerializer(StringSerializer.INSTANCE)};
    /**
     * Declared as a raw Set; the serializer at $childSerializers[1] reads and writes its elements
     * as strings.
     */
    public final Set lockedCategories;
    public final String pinHash;
    public ParentalSettings() {
        // These defaults match what deserialization fills in for absent fields, so new
        // ParentalSettings() equals the result of decoding an empty object.
        this(null, SetsKt.emptySet());
    }

    public ParentalSettings(String pinHash, Set lockedCategories) {
        Intrinsics.checkNotNullParameter(lockedCategories, "lockedCategories");
        this.pinHash = pinHash;
        this.lockedCategories = lockedCategories;
    }

    public final boolean getHasPin() {
        // The result depends only on nullness; the content of pinHash is never inspected.
        return this.pinHash != null;
    }

    /**
     * Bit 1 of mask keeps the source's pinHash and bit 2 keeps its lockedCategories. For example,
     * mask 1 with a new set returns the old pinHash and the new set, while mask 3 returns an
     * object equal to the source. Because the null check runs after the fallback, it only rejects
     * a null set when bit 2 is clear.
     */
    public static ParentalSettings copy$default(ParentalSettings parentalSettings, String pinHash, Set lockedCategories, int mask) {
        if ((mask & 1) != 0) {
            pinHash = parentalSettings.pinHash;
        }
        if ((mask & 2) != 0) {
            lockedCategories = parentalSettings.lockedCategories;
        }
        Intrinsics.checkNotNullParameter(lockedCategories, "lockedCategories");
        return new ParentalSettings(pinHash, lockedCategories);
    }

    @Override
    public final String toString() {
        return "ParentalSettings(pinHash=" + this.pinHash + ", lockedCategories=" + this.lockedCategories + ")";
    }

    @Override
    public final int hashCode() {
        String pin = this.pinHash;
        // A null pinHash contributes 0, consistent with equals treating two null pins as equal.
        return ((pin == null ? 0 : pin.hashCode()) * 31) + this.lockedCategories.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParentalSettings)) {
            return false;
        }
        ParentalSettings parentalSettings = (ParentalSettings) obj;
        if (!Intrinsics.areEqual(this.pinHash, parentalSettings.pinHash)) {
            return false;
        }
        // Set equality is by contents, so neither iteration order nor Set implementation affects
        // the result.
        if (!Intrinsics.areEqual(this.lockedCategories, parentalSettings.lockedCategories)) {
            return false;
        }
        return true;
    }

    /**
     * No field is required here. With seen 0, as for an empty object, pinHash becomes null and
     * lockedCategories an empty set; an explicit null pinHash in the input sets bit 1 and is kept
     * as null.
     */
    public ParentalSettings(int seen, String pinHash, Set lockedCategories) {
        if ((seen & 1) == 0) {
            this.pinHash = null;
        } else {
            this.pinHash = pinHash;
        }
        if ((seen & 2) == 0) {
            this.lockedCategories = SetsKt.emptySet();
        } else {
            this.lockedCategories = lockedCategories;
        }
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.cyravio.app.domain.parental.ParentalSettings", INSTANCE, 2);
            // Both elements are marked optional, matching the fallbacks in the seen-mask
            // constructor and the omissions in serialize.
            builder.addElement("pinHash", true);
            builder.addElement("lockedCategories", true);
            descriptor = builder;
        }

        private $serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), ParentalSettings.$childSerializers[1]};
        }

        @Override
        public final ParentalSettings deserialize(Decoder decoder) {
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            KSerializer[] serializers = ParentalSettings.$childSerializers;
            String pinHash = null;
            boolean reading = true;
            int seen = 0;
            // Kept as Object because decodeSerializableElement returns Object; it is cast to Set
            // only when the instance is built.
            Object lockedCategories = null;
            while (reading) {
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        pinHash = (String) input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, pinHash);
                        seen |= 1;
                        break;
                    case 1:
                        // The earlier value is passed in as the previous value, and the set
                        // serializer from the shared array produces the LinkedHashSet.
                        lockedCategories = input.decodeSerializableElement(desc, 1, serializers[1], lockedCategories);
                        seen |= 2;
                        break;
                    default:
                        // Any index other than 0 or 1 aborts decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(desc);
            // Bits that were never set make the constructor substitute defaults, so a missing
            // lockedCategories arrives as an empty set rather than null.
            return new ParentalSettings(seen, pinHash, (Set) lockedCategories);
        }

        public final void serialize(Encoder encoder, ParentalSettings value) {
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            // Optional fields are written only when forced or different from their defaults
            if (output.shouldEncodeElementDefault(desc, 0) || value.pinHash != null) {
                output.encodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, value.pinHash);
            }
            // The set is compared by content against emptySet, so any empty set, whatever its
            // implementation, is omitted from output.
            if (output.shouldEncodeElementDefault(desc, 1) || !Intrinsics.areEqual(value.lockedCategories, SetsKt.emptySet())) {
                output.encodeSerializableElement(desc, 1, ParentalSettings.$childSerializers[1], value.lockedCategories);
            }
            output.endStructure(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // This untyped bridge for KSerializer casts the argument; any other type fails with
            // ClassCastException.
            serialize(encoder, (ParentalSettings) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the shared serializer singleton rather than creating a new one on each call.
            return $serializer.INSTANCE;
        }
    }
}
