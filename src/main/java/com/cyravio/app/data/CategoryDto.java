package com.cyravio.app.data;

import A4.l_2;

import U4.d_2;
import U4.f_2;

import Y4.E_2;
import Y4.U_2;
import Y4.W_2;
import Y4.h0_2;
import Y4.z_2;

import a.a_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import m4.c_2;

/**
 * Every element is optional and nullable. An input with none of them decodes to an all-null
 * instance, and equals, hashCode and toString all accept nulls.
 */
@d_2
public final class CategoryDto {

    public final String categoryId;

    public final String categoryName;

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
        if (!l_2.a(this.categoryId, categoryId)) {
            return false;
        }
        if (!l_2.a(categoryName, dto.categoryName)) {
            return false;
        }
        if (!l_2.a(parentId, dto.parentId)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final int hashCode() {
        String categoryId = this.categoryId;
        // Each field is null-checked because any of them may be absent. With all three null the
        // hash is (0 * 31 + 0) * 31 + 0 = 0.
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
        // There is no required mask, so seenFields 0 is accepted and no presence check can stop
        // construction.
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
        if ((seenFields & 4) == 0) {
            this.parentId = null;
        } else {
            this.parentId = parentId;
        }
    }

    public static final Companion Companion = new Companion();

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            W_2 elements = new W_2("com.cyravio.app.data.CategoryDto", INSTANCE, 3);
            // All three wire names are snake_case and marked optional, matching the constructor's
            // missing-check-free defaults.
            elements.m("category_id", true);
            elements.m("category_name", true);
            elements.m("parent_id", true);
            descriptor = elements;
        }

        private $serializer() {}

        @java.lang.Override()
        public final KSerializer[] childSerializers() {
            h0_2 stringSerializer = h0_2.a;
            // Each element is wrapped as nullable; index 2 holds an integer, not a string.
            return new KSerializer[]{a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(E_2.a)};
        }

        @java.lang.Override()
        public final CategoryDto deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            X4.a_2 input = decoder.a(descriptor);
            String categoryId = null;
            int reading = 1;
            int seenFields = 0;
            String categoryName = null;
            Integer parentId = null;
            while (reading != 0) {
                int index = input.l(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                throw new f_2(index);
                            }
                            // Bit 4 is set even when the value read is null, so an explicit null
                            // counts as present.
                            parentId = (Integer) input.q(descriptor, 2, E_2.a, parentId);
                            seenFields |= 4;
                            continue;
                        }
                        categoryName = (String) input.q(descriptor, 1, h0_2.a, categoryName);
                        seenFields |= 2;
                        continue;
                    }
                    categoryId = (String) input.q(descriptor, 0, h0_2.a, categoryId);
                    seenFields |= 1;
                    continue;
                }
                reading = 0;
            }
            input.p(descriptor);
            return new CategoryDto(seenFields, categoryId, categoryName, parentId);
        }

        @java.lang.Override()
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        // Elements are written only when set or when defaults are forced.
        public final void serialize(Encoder encoder, CategoryDto value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            a5.z_2 output = encoder.a(descriptor);
            // When every field is null and nothing is forced, the structure is written with no
            // elements.
            boolean forceCategoryId = output.B(descriptor);
            String categoryId = value.categoryId;
            if (forceCategoryId || categoryId != null) {
                output.x(descriptor, 0, h0_2.a, categoryId);
            }
            boolean forceCategoryName = output.B(descriptor);
            String categoryName = value.categoryName;
            if (forceCategoryName || categoryName != null) {
                output.x(descriptor, 1, h0_2.a, categoryName);
            }
            boolean forceParentId = output.B(descriptor);
            Integer parentId = value.parentId;
            if (forceParentId || parentId != null) {
                output.x(descriptor, 2, E_2.a, parentId);
            }
            output.A(descriptor);
        }

        @java.lang.Override()
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (CategoryDto) o);
        }

        @java.lang.Override()
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
