/*
 * Maps an announcement record to and from a six-element kotlinx.serialization structure and gives
 * it value equality. Decoding runs through $serializer.deserialize. It collects each element into
 * locals plus a presence bit mask, then hands both to the mask-taking constructor. That
 * constructor rejects input lacking the first two elements and fills defaults for the rest.
 * Encoding skips any optional value equal to the default the constructor would fill, so decoding
 * what was encoded yields an equal object. The descriptor built once in the static block is shared
 * by both directions and fixes each element's index.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class AnnouncementDto {

    /**
     * Serialized under the name "id"; it is required, so decoding fails without it.
     */
    public final String announcementId;

    public final String title;

    public final String body;

    /**
     * Becomes "info" when the element is absent, and is left out on encoding while it still equals
     * "info".
     */
    public final String kind;

    /**
     * Becomes 0 when absent; a value of 0 is not written unless defaults are forced.
     */
    public final long createdAt;

    /**
     * Expiry time, or null when the field is absent.
     */
    public final Long expiresAt;

    /**
     * Bit n of {@code seenFields} is set when element n was present in the input;
     * id and title are required, the rest fall back to their defaults.
     */
    public AnnouncementDto(int seenFields, String announcementId, String title, String body, String kind,
            long createdAt, Long expiresAt) {
        // Masks the two required bits. With id only, seenFields is 1 and 1 & 3 = 1, not 3, so
        // decoding stops with a missing-field error that names what is absent.
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, $serializer.INSTANCE.getDescriptor());
            // The helper throws on its own; this throw only ends the branch so the final fields
            // need no assignment along it.
            throw null;
        }
        this.announcementId = announcementId;
        this.title = title;
        // Input with id, title and kind gives 1 | 2 | 8 = 11, and 11 & 4 = 0, so body becomes the
        // empty string.
        if ((seenFields & 4) == 0) {
            this.body = "";
        } else {
            this.body = body;
        }
        if ((seenFields & 8) == 0) {
            this.kind = "info";
        } else {
            this.kind = kind;
        }
        if ((seenFields & 0x10) == 0) {
            this.createdAt = 0L;
        } else {
            this.createdAt = createdAt;
        }
        // An explicit null in the input sets the bit but still stores null, so an absent expiry
        // and a null expiry read the same.
        if ((seenFields & 0x20) == 0) {
            this.expiresAt = null;
        } else {
            this.expiresAt = expiresAt;
        }
    }

    @java.lang.Override()
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AnnouncementDto)) {
            return false;
        }
        AnnouncementDto dto = (AnnouncementDto) o;
        String announcementId = dto.announcementId;
        if (!Intrinsics.areEqual(this.announcementId, announcementId)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, dto.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(body, dto.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(kind, dto.kind)) {
            return false;
        }
        // createdAt is a primitive long, so it is compared directly rather than through areEqual.
        if (createdAt != dto.createdAt) {
            return false;
        }
        if (!Intrinsics.areEqual(expiresAt, dto.expiresAt)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final String toString() {
        return "AnnouncementDto(id=" + announcementId + ", title=" + title + ", body=" + body + ", kind=" + kind
                + ", createdAt=" + createdAt + ", expiresAt=" + expiresAt + ")";
    }

    @java.lang.Override()
    public final int hashCode() {
        // Mixes the fields in declaration order, multiplying by 31 before each next one, over the
        // same fields equals compares, so equal objects hash alike.
        int result = (((announcementId.hashCode() * 31 + title.hashCode()) * 31 + body.hashCode()) * 31 + kind.hashCode()) * 31;
        long createdAt = this.createdAt;
        Long expiresAt = this.expiresAt;
        // Folds the long into an int by xoring its high and low halves: createdAt = 4294967301
        // (2^32 + 5) gives 1 ^ 5 = 4. A null expiry contributes 0.
        return (result + (int) (createdAt ^ createdAt >>> 32)) * 31 + (expiresAt == null ? 0 : expiresAt.hashCode());
    }

    public static final Companion Companion = new Companion();

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        /**
         * Single shared instance, used by Companion.serializer and by the constructor's
         * missing-field path.
         */
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Six elements; the order of the addElement calls below sets the indexes 0 to 5 that
            // deserialize switches on and serialize writes with, and the boolean marks an element
            // optional.
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.AnnouncementDto", INSTANCE, 6);
            elements.addElement("id", false);
            elements.addElement("title", false);
            elements.addElement("body", true);
            elements.addElement("kind", true);
            elements.addElement("created_at", true);
            elements.addElement("expires_at", true);
            descriptor = elements;
        }

        private $serializer() {}

        @java.lang.Override()
        public final KSerializer[] childSerializers() {
            LongSerializer longSerializer = LongSerializer.INSTANCE;
            // Only expires_at may hold null, so only index 5 gets a nullable wrapper.
            KSerializer nullableLongSerializer = BuiltinSerializersKt.getNullable(longSerializer);
            // Array positions must line up with the descriptor's element indexes.
            KSerializer[] serializers = new KSerializer[6];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[0] = stringSerializer;
            serializers[1] = stringSerializer;
            serializers[2] = stringSerializer;
            serializers[3] = stringSerializer;
            serializers[4] = longSerializer;
            serializers[5] = nullableLongSerializer;
            return serializers;
        }

        @java.lang.Override()
        public final AnnouncementDto deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // Bit values 1, 2, 4, 8, 0x10 and 0x20 stand for element indexes 0 to 5.
            int seenFields = 0;
            String announcementId = null;
            String title = null;
            String body = null;
            String kind = null;
            Long expiresAt = null;
            long createdAt = 0L;
            // Runs until the decoder reports no more elements; elements may arrive in any order,
            // and a repeated one overwrites the earlier value.
            int reading = 1;
            while (reading != 0) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    // -1 is the decoder's signal that the structure has no more elements.
                    case -1:
                        reading = 0;
                        continue;
                    case 0:
                        announcementId = input.decodeStringElement(descriptor, 0);
                        seenFields |= 1;
                        continue;
                    case 1:
                        title = input.decodeStringElement(descriptor, 1);
                        seenFields |= 2;
                        continue;
                    case 2:
                        body = input.decodeStringElement(descriptor, 2);
                        seenFields |= 4;
                        continue;
                    case 3:
                        kind = input.decodeStringElement(descriptor, 3);
                        seenFields |= 8;
                        continue;
                    case 4:
                        createdAt = input.decodeLongElement(descriptor, 4);
                        seenFields |= 0x10;
                        continue;
                    case 5:
                        // The value read so far is passed in as the previous value for this
                        // element.
                        expiresAt = (Long) input.decodeNullableSerializableElement(descriptor, 5, LongSerializer.INSTANCE, expiresAt);
                        seenFields |= 0x20;
                        continue;
                    default:
                        // An index outside 0 to 5 is not an element of this descriptor.
                        throw new UnknownFieldException(index);
                }
            }
            // Closes the structure after the loop and before the object is built.
            input.endStructure(descriptor);
            return new AnnouncementDto(seenFields, announcementId, title, body, kind, createdAt, expiresAt);
        }

        @java.lang.Override()
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        // Optional elements are written only when they differ from their default or defaults are forced.
        public final void serialize(Encoder encoder, AnnouncementDto value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeStringElement(descriptor, 0, value.announcementId);
            output.encodeStringElement(descriptor, 1, value.title);
            // True when the encoder is set to write default values as well.
            boolean forceBody = output.shouldEncodeElementDefault(descriptor, 2);
            String body = value.body;
            // An empty body is exactly what the constructor fills on absence, so omitting it still
            // decodes to an equal object.
            if (forceBody || !Intrinsics.areEqual(body, "")) {
                output.encodeStringElement(descriptor, 2, body);
            }
            boolean forceKind = output.shouldEncodeElementDefault(descriptor, 3);
            String kind = value.kind;
            if (forceKind || !Intrinsics.areEqual(kind, "info")) {
                output.encodeStringElement(descriptor, 3, kind);
            }
            boolean forceCreatedAt = output.shouldEncodeElementDefault(descriptor, 4);
            long createdAt = value.createdAt;
            if (forceCreatedAt || createdAt != 0L) {
                output.encodeLongElement(descriptor, 4, createdAt);
            }
            boolean forceExpiresAt = output.shouldEncodeElementDefault(descriptor, 5);
            Long expiresAt = value.expiresAt;
            // Writing nothing for a null expiry is enough, since an absent element decodes back to
            // null.
            if (forceExpiresAt || expiresAt != null) {
                output.encodeNullableSerializableElement(descriptor, 5, LongSerializer.INSTANCE, expiresAt);
            }
            output.endStructure(descriptor);
        }

        @java.lang.Override()
        public void serialize(Encoder encoder, Object o) {
            // Untyped entry point from the serializer interface; a value of any other type fails
            // on the cast.
            serialize(encoder, (AnnouncementDto) o);
        }

        @java.lang.Override()
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so there are no argument serializers.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {

        /**
         * Returns the one serializer instance for use with a format's encode and decode calls.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
