/*
 * Maps a category entry to and from a three-element kotlinx.serialization structure whose keys are
 * snake_case, with value equality. Every element is optional. The mask-taking constructor does no
 * required-field check and leaves each absent element null, so an empty input yields an object
 * with all three fields null. deserialize collects values and a presence mask, and serialize
 * writes only the fields that are non-null unless defaults are forced. Both directions use the
 * element indexes set by the static descriptor.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class CategoryDto {

    /**
     * May be null; absent input and explicit-null input both end up as null here.
     */
    public final String categoryId;

    public final String categoryName;

    /**
     * A boxed Integer, so that a missing or null parent can be held as null.
     */
    public final Integer parentId;

    @java.lang.Override()
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CategoryDto)) {
            return false;
        }
        CategoryDto dto = (CategoryDto) o;
        String categoryId = dto.categoryId;
        if (!Intrinsics.areEqual(this.categoryId, categoryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(categoryName, dto.categoryName)) {
            return false;
        }
        if (!Intrinsics.areEqual(parentId, dto.parentId)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final int hashCode() {
        String categoryId = this.categoryId;
        // Each field may be null and then contributes 0; with all three null the hash is 0.
        int result = (categoryId == null ? 0 : categoryId.hashCode()) * 31;
        String categoryName = this.categoryName;
        int withName = (result + (categoryName == null ? 0 : categoryName.hashCode())) * 31;
        Integer parentId = this.parentId;
        return withName + (parentId != null ? parentId.hashCode() : 0);
    }

    @java.lang.Override()
    public final String toString() {
        return "CategoryDto(categoryId=" + categoryId + ", categoryName=" + categoryName + ", parentId=" + parentId + ")";
    }

    /**
     * Bit n of {@code seenFields} is set when element n was present in the input;
     * absent elements stay null.
     */
    public CategoryDto(int seenFields, String categoryId, String categoryName, Integer parentId) {
        // There are no required bits: a seenFields of 0 is accepted and gives all-null fields.
        if ((seenFields & 1) == 0) {
            this.categoryId = null;
        } else {
            this.categoryId = categoryId;
        }
        if ((seenFields & 2) == 0) {
            this.categoryName = null;
        } else {
            this.categoryName = categoryName;
        }
        // Input with category_id and parent_id gives 1 | 4 = 5; 5 & 2 = 0, so categoryName stays
        // null.
        if ((seenFields & 4) == 0) {
            this.parentId = null;
        } else {
            this.parentId = parentId;
        }
    }

    public static final Companion Companion = new Companion();

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // The three addElement calls below fix indexes 0 to 2, each marked optional.
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.CategoryDto", INSTANCE, 3);
            elements.addElement("category_id", true);
            elements.addElement("category_name", true);
            elements.addElement("parent_id", true);
            descriptor = elements;
        }

        private $serializer() {}

        @java.lang.Override()
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // All three elements accept null, so each serializer is wrapped as nullable; the last
            // one decodes an int.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)};
        }

        @java.lang.Override()
        public final CategoryDto deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String categoryId = null;
            int reading = 1;
            // Bit values 1, 2 and 4 stand for element indexes 0 to 2.
            int seenFields = 0;
            String categoryName = null;
            Integer parentId = null;
            while (reading != 0) {
                int index = input.decodeElementIndex(descriptor);
                // -1 ends the loop; indexes 0 to 2 decode one element each, and any other index is
                // rejected as unknown.
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                throw new UnknownFieldException(index);
                            }
                            // The value read so far is passed in as the previous value; a repeated
                            // element overwrites it.
                            parentId = (Integer) input.decodeNullableSerializableElement(descriptor, 2, IntSerializer.INSTANCE, parentId);
                            seenFields |= 4;
                            continue;
                        }
                        categoryName = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, categoryName);
                        seenFields |= 2;
                        continue;
                    }
                    categoryId = (String) input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, categoryId);
                    seenFields |= 1;
                    continue;
                }
                reading = 0;
            }
            // Closes the structure before the object is built from the values and mask.
            input.endStructure(descriptor);
            return new CategoryDto(seenFields, categoryId, categoryName, parentId);
        }

        @java.lang.Override()
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        // Elements are written only when set or when defaults are forced.
        public final void serialize(Encoder encoder, CategoryDto value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // True when the encoder is set to write default values too.
            boolean forceCategoryId = output.shouldEncodeElementDefault(descriptor, 0);
            String categoryId = value.categoryId;
            // A null field is skipped, so an all-null category encodes as an empty structure
            // unless defaults are forced.
            if (forceCategoryId || categoryId != null) {
                output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, categoryId);
            }
            boolean forceCategoryName = output.shouldEncodeElementDefault(descriptor, 1);
            String categoryName = value.categoryName;
            if (forceCategoryName || categoryName != null) {
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, categoryName);
            }
            boolean forceParentId = output.shouldEncodeElementDefault(descriptor, 2);
            Integer parentId = value.parentId;
            if (forceParentId || parentId != null) {
                output.encodeNullableSerializableElement(descriptor, 2, IntSerializer.INSTANCE, parentId);
            }
            output.endStructure(descriptor);
        }

        @java.lang.Override()
        public void serialize(Encoder encoder, Object o) {
            // Untyped bridge from the serializer interface; a value of any other type fails on the
            // cast.
            serialize(encoder, (CategoryDto) o);
        }

        @java.lang.Override()
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            // Returns the shared serializer instance for a format's encode and decode calls.
            return $serializer.INSTANCE;
        }
    }
}
