/*
 * Describes one catalog entry with an id, a name, a kind, nullable category and image references,
 * and several optional extras, and converts it to and from a structure of 11 elements. In
 * deserialize, each element read sets bit 1 << index in a mask. The mask constructor requires the
 * first five bits, which give 31, and fills any absent optional field with null or 0. serialize
 * does the reverse and leaves out optional fields that hold those defaults, so a round trip
 * restores them. getKey, getLiveExtra and hasArchive derive values from kind together with id,
 * extra and archiveDays.
 */
package com.cyravio.app.domain;

import catalog.CatalogItemLazyValue;
import catalog.CatalogKind;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class CatalogItem {
    public static final Companion Companion = new Companion();
    /**
     * Only slot 4 holds a shared serializer, an enum serializer over CatalogKind.values() that
     * writes kind by constant name. The other slots are null because their serializers are named
     * directly in childSerializers, deserialize and serialize.
     */
    public static final KSerializer[] $childSerializers = {null, null, null, null,
            EnumsKt.createSimpleEnumSerializer("com.cyravio.app.domain.CatalogKind", CatalogKind.values()), null, null, null, null, null, null};
    public final int archiveDays;
    public final Long addedAt;
    public final String categoryId;
    public final String extra;
    public final String id;
    public final String imageUrl;
    public final CatalogKind kind;
    /**
     * Holds a value computed by CatalogItemLazyValue the first time the Lazy is read, not during
     * construction.
     */
    public final Lazy lazyValue$delegate;
    public final String name;
    public final String parentId;
    public final Float rating;
    public final String url;

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;
        public static final int $stable = 8;

        static {
            // Each addElement call assigns the next index, and the flag marks whether the element
            // may be absent from the input. The first five are required and the last six are
            // optional. An element's mask bit is 1 << index; for example, archiveDays at index 6
            // uses bit 64.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.domain.CatalogItem", INSTANCE, 11);
            generatedDescriptor.addElement("id", false);
            generatedDescriptor.addElement("name", false);
            generatedDescriptor.addElement("categoryId", false);
            generatedDescriptor.addElement("imageUrl", false);
            generatedDescriptor.addElement("kind", false);
            generatedDescriptor.addElement("extra", true);
            generatedDescriptor.addElement("archiveDays", true);
            generatedDescriptor.addElement("parentId", true);
            generatedDescriptor.addElement("rating", true);
            generatedDescriptor.addElement("addedAt", true);
            generatedDescriptor.addElement("url", true);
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
            KSerializer[] childSerializers = CatalogItem.$childSerializers;
            // Positions must match the descriptor indices. categoryId, imageUrl, extra, parentId,
            // rating, addedAt and url are wrapped as nullable, while id, name and the int
            // archiveDays are not.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), childSerializers[4], BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public CatalogItem deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            KSerializer[] childSerializers = CatalogItem.$childSerializers;
            int mask = 0;
            String id = null;
            String name = null;
            String categoryId = null;
            String imageUrl = null;
            CatalogKind kind = null;
            String extra = null;
            // These starting values are placeholders. Whether a field keeps a decoded value or
            // gets its default is decided by its mask bit in the constructor.
            int archiveDays = 0;
            String parentId = null;
            Float rating = null;
            Long addedAt = null;
            String url = null;
            boolean reading = true;
            while (reading) {
                int index = composite.decodeElementIndex(serialDescriptor);
                // Index -1 ends the loop, indexes 0 to 10 each read one element and set its bit,
                // and any other index throws UnknownFieldException.
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        id = composite.decodeStringElement(serialDescriptor, 0);
                        mask |= 1;
                        break;
                    case 1:
                        name = composite.decodeStringElement(serialDescriptor, 1);
                        mask |= 2;
                        break;
                    case 2:
                        // categoryId is a required element but is decoded as nullable, so the
                        // input must contain it even though its value may be null; imageUrl at
                        // index 3 follows the same rule.
                        categoryId = (String) composite.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, categoryId);
                        mask |= 4;
                        break;
                    case 3:
                        imageUrl = (String) composite.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, imageUrl);
                        mask |= 8;
                        break;
                    case 4:
                        // kind goes through the enum serializer and not a nullable wrapper, so a
                        // present kind element must name a CatalogKind constant.
                        kind = (CatalogKind) composite.decodeSerializableElement(serialDescriptor, 4, childSerializers[4], kind);
                        mask |= 16;
                        break;
                    case 5:
                        extra = (String) composite.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, extra);
                        mask |= 32;
                        break;
                    case 6:
                        archiveDays = composite.decodeIntElement(serialDescriptor, 6);
                        mask |= 64;
                        break;
                    case 7:
                        parentId = (String) composite.decodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, parentId);
                        mask |= 128;
                        break;
                    case 8:
                        rating = (Float) composite.decodeNullableSerializableElement(serialDescriptor, 8, FloatSerializer.INSTANCE, rating);
                        mask |= 256;
                        break;
                    case 9:
                        addedAt = (Long) composite.decodeNullableSerializableElement(serialDescriptor, 9, LongSerializer.INSTANCE, addedAt);
                        mask |= 512;
                        break;
                    case 10:
                        url = (String) composite.decodeNullableSerializableElement(serialDescriptor, 10, StringSerializer.INSTANCE, url);
                        mask |= 1024;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            // For example, input with the five required elements plus rating gives a mask of 31 |
            // 256 = 287.
            return new CatalogItem(mask, id, name, categoryId, imageUrl, kind, extra, archiveDays, parentId, rating, addedAt, url);
        }

        public void serialize(Encoder encoder, CatalogItem catalogItem) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(catalogItem, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            // The five required elements are always written. The six optional ones below are
            // written only when they differ from their default or when shouldEncodeElementDefault
            // asks for defaults.
            composite.encodeStringElement(serialDescriptor, 0, catalogItem.id);
            composite.encodeStringElement(serialDescriptor, 1, catalogItem.name);
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            composite.encodeNullableSerializableElement(serialDescriptor, 2, stringSerializer, catalogItem.categoryId);
            composite.encodeNullableSerializableElement(serialDescriptor, 3, stringSerializer, catalogItem.imageUrl);
            composite.encodeSerializableElement(serialDescriptor, 4, CatalogItem.$childSerializers[4], catalogItem.kind);
            if (composite.shouldEncodeElementDefault(serialDescriptor, 5) || catalogItem.extra != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 5, stringSerializer, catalogItem.extra);
            }
            // An archiveDays of 0 is its default, so it is left out. On decoding, the missing bit
            // 64 makes the constructor put 0 back.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 6) || catalogItem.archiveDays != 0) {
                composite.encodeIntElement(serialDescriptor, 6, catalogItem.archiveDays);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 7) || catalogItem.parentId != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 7, stringSerializer, catalogItem.parentId);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 8) || catalogItem.rating != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 8, FloatSerializer.INSTANCE, catalogItem.rating);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 9) || catalogItem.addedAt != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 9, LongSerializer.INSTANCE, catalogItem.addedAt);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 10) || catalogItem.url != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 10, stringSerializer, catalogItem.url);
            }
            composite.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (CatalogItem) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return CatalogItem.$serializer.INSTANCE;
        }
    }

    public CatalogItem(int mask, String id, String name, String categoryId, String imageUrl, CatalogKind kind, String extra, int archiveDays, String parentId, Float rating, Long addedAt, String url) {
        // 31 covers bits 1, 2, 4, 8 and 16, which are elements 0 to 4. A mask of 287 passes
        // because 287 & 31 = 31, while input missing kind gives 15 and raises the missing-field
        // exception.
        if (31 != (mask & 31)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 31, CatalogItem.$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.name = name;
        this.categoryId = categoryId;
        this.imageUrl = imageUrl;
        this.kind = kind;
        // Each optional field takes its decoded value only when its bit is set; otherwise it gets
        // null, or 0 for archiveDays. These are the same defaults that serialize leaves out.
        if ((mask & 32) == 0) {
            this.extra = null;
        } else {
            this.extra = extra;
        }
        if ((mask & 64) == 0) {
            this.archiveDays = 0;
        } else {
            this.archiveDays = archiveDays;
        }
        if ((mask & 128) == 0) {
            this.parentId = null;
        } else {
            this.parentId = parentId;
        }
        if ((mask & 256) == 0) {
            this.rating = null;
        } else {
            this.rating = rating;
        }
        if ((mask & 512) == 0) {
            this.addedAt = null;
        } else {
            this.addedAt = addedAt;
        }
        if ((mask & 1024) == 0) {
            this.url = null;
        } else {
            this.url = url;
        }
        // The Lazy is built here but holds no computed value until it is first read.
        this.lazyValue$delegate = LazyKt.lazy(new CatalogItemLazyValue(this, 0));
    }

    public final int getArchiveDays() {
        return this.archiveDays;
    }

    // Extra is only meaningful for live items and is ignored when blank.
    public final String getLiveExtra() {
        String result = null;
        // A non-LIVE item always yields null. A LIVE item yields null when extra is null, empty or
        // only whitespace, and yields the extra string otherwise.
        if (this.kind == CatalogKind.LIVE) {
            String extra = this.extra;
            if (extra != null && !StringsKt.isBlank(extra)) {
                result = extra;
            }
        }
        return result;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Putting the kind name before the id keeps keys apart for items that share an id but differ
     * in kind. For example, kind LIVE with id 42 gives "LIVE:42".
     */
    public final String getKey() {
        return this.kind.name() + ':' + this.id;
    }

    /**
     * Both conditions are needed, so a LIVE item with archiveDays of 0 or less returns false, as
     * does any non-LIVE item.
     */
    public final boolean hasArchive() {
        if (this.kind == CatalogKind.LIVE) {
            if (this.archiveDays > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CatalogItem)) {
            return false;
        }
        CatalogItem catalogItem = (CatalogItem) obj;
        // All eleven data fields are compared, with nulls matching only nulls; lazyValue$delegate
        // takes no part.
        return Intrinsics.areEqual(this.id, catalogItem.id) && Intrinsics.areEqual(this.name, catalogItem.name) && Intrinsics.areEqual(this.categoryId, catalogItem.categoryId) && Intrinsics.areEqual(this.imageUrl, catalogItem.imageUrl) && this.kind == catalogItem.kind && Intrinsics.areEqual(this.extra, catalogItem.extra) && this.archiveDays == catalogItem.archiveDays && Intrinsics.areEqual(this.parentId, catalogItem.parentId) && Intrinsics.areEqual(this.rating, catalogItem.rating) && Intrinsics.areEqual(this.addedAt, catalogItem.addedAt) && Intrinsics.areEqual(this.url, catalogItem.url);
    }

    @Override
    public int hashCode() {
        // Fields are combined in declaration order with the usual multiply-by-31 pattern, and a
        // null field contributes 0.
        int hash = (this.id.hashCode() * 31 + this.name.hashCode()) * 31;
        String categoryId = this.categoryId;
        hash = (hash + (categoryId == null ? 0 : categoryId.hashCode())) * 31;
        String imageUrl = this.imageUrl;
        hash = (hash + (imageUrl == null ? 0 : imageUrl.hashCode())) * 31;
        // kind contributes Enum.hashCode, which is an identity hash. Hash values therefore stay
        // consistent within one run but are not meant to match across processes.
        hash = this.kind.hashCode() + hash;
        String extra = this.extra;
        hash = (hash * 31) + (extra == null ? 0 : extra.hashCode());
        hash = ((hash * 31) + this.archiveDays) * 31;
        String parentId = this.parentId;
        hash = (hash + (parentId == null ? 0 : parentId.hashCode())) * 31;
        Float rating = this.rating;
        hash = (hash + (rating == null ? 0 : rating.hashCode())) * 31;
        Long addedAt = this.addedAt;
        hash = (hash + (addedAt == null ? 0 : addedAt.hashCode())) * 31;
        String url = this.url;
        return hash + (url != null ? url.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CatalogItem(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", categoryId=");
        builder.append(this.categoryId);
        builder.append(", imageUrl=");
        builder.append(this.imageUrl);
        builder.append(", kind=");
        builder.append(this.kind);
        builder.append(", extra=");
        builder.append(this.extra);
        builder.append(", archiveDays=");
        builder.append(this.archiveDays);
        builder.append(", parentId=");
        builder.append(this.parentId);
        builder.append(", rating=");
        builder.append(this.rating);
        builder.append(", addedAt=");
        builder.append(this.addedAt);
        builder.append(", url=");
        return builder.append(this.url).append(")").toString();
    }

    // Bits of defaultsMask select the default value for the optional parameters from archiveDays on.
    public CatalogItem(String id, String name, String categoryId, String imageUrl, CatalogKind kind, String extra, int archiveDays, String parentId, Float rating, Long addedAt, String url, int defaultsMask) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.categoryId = categoryId;
        this.imageUrl = imageUrl;
        this.kind = kind;
        // extra is taken as passed because defaultsMask is only checked for bits 64 to 1024. For
        // example, a defaultsMask of 64 stores archiveDays as 0 even when the caller passes 5.
        this.extra = extra;
        this.archiveDays = (defaultsMask & 64) != 0 ? 0 : archiveDays;
        this.parentId = (defaultsMask & 128) != 0 ? null : parentId;
        this.rating = (defaultsMask & 256) != 0 ? null : rating;
        this.addedAt = (defaultsMask & 512) != 0 ? null : addedAt;
        this.url = (defaultsMask & 1024) != 0 ? null : url;
        // Same lazy setup as the mask constructor, except that CatalogItemLazyValue receives 1
        // here instead of 0.
        this.lazyValue$delegate = LazyKt.lazy(new CatalogItemLazyValue(this, 1));
    }
}
