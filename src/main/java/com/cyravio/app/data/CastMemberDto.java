/*
 * Maps a cast member entry to and from a four-element kotlinx.serialization structure, with value
 * equality. deserialize reads elements in whatever order the decoder gives and records each in a
 * presence bit mask. It then passes the values and mask to the mask-taking constructor, which
 * demands personId and name and sets the other two to null when absent. serialize always writes
 * personId and name, and skips null optional fields, so a round trip keeps equality. The static
 * descriptor fixes the element indexes both directions use.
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
public final class CastMemberDto {

    /**
     * Element 0; it is required and decoded as a long.
     */
    public final long personId;

    public final String name;

    /**
     * Null both when the element is absent and when it carries an explicit null.
     */
    public final String character;

    public final String profileUrl;

    /**
     * Bit n of {@code seenFields} is set when element n was present in the input;
     * personId and name are required.
     */
    public CastMemberDto(int seenFields, long personId, String name, String character, String profileUrl) {
        // Requires bits 0 and 1. Input with personId and character only gives 1 | 4 = 5, and 5 & 3
        // = 1, so a missing-field error is raised.
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, $serializer.INSTANCE.getDescriptor());
            // The helper throws by itself; this throw only ends the branch so the final fields
            // need no assignment along it.
            throw null;
        }
        this.personId = personId;
        this.name = name;
        if ((seenFields & 4) == 0) {
            this.character = null;
        } else {
            this.character = character;
        }
        if ((seenFields & 8) == 0) {
            this.profileUrl = null;
        } else {
            this.profileUrl = profileUrl;
        }
    }

    @java.lang.Override()
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CastMemberDto)) {
            return false;
        }
        CastMemberDto dto = (CastMemberDto) o;
        long personId = dto.personId;
        if (this.personId != personId) {
            return false;
        }
        if (!Intrinsics.areEqual(name, dto.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(character, dto.character)) {
            return false;
        }
        if (!Intrinsics.areEqual(profileUrl, dto.profileUrl)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final String toString() {
        return new StringBuilder("CastMemberDto(personId=").append(personId).append(", name=").append(name)
                .append(", character=").append(character).append(", profileUrl=").append(profileUrl)
                .append(")").toString();
    }

    @java.lang.Override()
    public final int hashCode() {
        long personId = this.personId;
        // Folds personId into an int by xoring its high and low 32 bits, then mixes in name,
        // character and profileUrl with 31 multipliers in the order equals compares them. A null
        // field counts as 0.
        int result = ((int) (personId ^ personId >>> 32) * 31 + name.hashCode()) * 31;
        String character = this.character;
        int withCharacter = (result + (character == null ? 0 : character.hashCode())) * 31;
        String profileUrl = this.profileUrl;
        return withCharacter + (profileUrl != null ? profileUrl.hashCode() : 0);
    }

    public static final Companion Companion = new Companion();

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // These names are the serialized keys and stay camelCase; the order sets indexes 0 to
            // 3.
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.CastMemberDto", INSTANCE, 4);
            elements.addElement("personId", false);
            elements.addElement("name", false);
            elements.addElement("character", true);
            elements.addElement("profileUrl", true);
            descriptor = elements;
        }

        private $serializer() {}

        @java.lang.Override()
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // character and profileUrl may hold null, so each gets a nullable wrapper around the
            // string serializer.
            KSerializer characterSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer profileUrlSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            return new KSerializer[]{LongSerializer.INSTANCE, stringSerializer, characterSerializer, profileUrlSerializer};
        }

        @java.lang.Override()
        public final CastMemberDto deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // Bit values 1, 2, 4 and 8 stand for element indexes 0 to 3.
            int seenFields = 0;
            String name = null;
            String character = null;
            String profileUrl = null;
            long personId = 0L;
            int reading = 1;
            // Nested tests map the index: -1 ends the loop, 0 to 3 each decode one element, and
            // anything else is rejected as unknown.
            while (reading != 0) {
                int index = input.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    throw new UnknownFieldException(index);
                                }
                                // The value read so far is passed in as the previous value, and a
                                // repeat of this element overwrites it.
                                profileUrl = (String) input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, profileUrl);
                                seenFields |= 8;
                                continue;
                            }
                            character = (String) input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, character);
                            seenFields |= 4;
                            continue;
                        }
                        name = input.decodeStringElement(descriptor, 1);
                        seenFields |= 2;
                        continue;
                    }
                    personId = input.decodeLongElement(descriptor, 0);
                    seenFields |= 1;
                    continue;
                }
                // Reached only on -1, when the decoder has no more elements.
                reading = 0;
            }
            // Closes the structure before the object is built from the values and mask.
            input.endStructure(descriptor);
            return new CastMemberDto(seenFields, personId, name, character, profileUrl);
        }

        @java.lang.Override()
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        // Nullable elements are written only when set or when defaults are forced.
        public final void serialize(Encoder encoder, CastMemberDto value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeLongElement(descriptor, 0, value.personId);
            output.encodeStringElement(descriptor, 1, value.name);
            // True when the encoder is set to write default values too.
            boolean forceCharacter = output.shouldEncodeElementDefault(descriptor, 2);
            String character = value.character;
            // A null character is left out unless forced, since an absent element decodes back to
            // null anyway.
            if (forceCharacter || character != null) {
                output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, character);
            }
            boolean forceProfileUrl = output.shouldEncodeElementDefault(descriptor, 3);
            String profileUrl = value.profileUrl;
            if (forceProfileUrl || profileUrl != null) {
                output.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, profileUrl);
            }
            output.endStructure(descriptor);
        }

        @java.lang.Override()
        public void serialize(Encoder encoder, Object o) {
            // Untyped bridge from the serializer interface; a value of any other type fails on the
            // cast.
            serialize(encoder, (CastMemberDto) o);
        }

        @java.lang.Override()
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            // Returns the shared serializer for a format's encode and decode calls.
            return $serializer.INSTANCE;
        }
    }
}
