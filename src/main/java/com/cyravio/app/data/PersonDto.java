/*
 * Holds a long id, a required name and an optional profile URL, and converts them to and from a
 * kotlinx.serialization format through the nested $serializer. Decoding collects elements into
 * locals and a bit mask. The mask-taking constructor then rejects the result unless both personId
 * and name were read, and sets profileUrl to null when it is absent. Encoding always writes
 * personId and name, and writes profileUrl only when it is non-null or the encoder asks for
 * defaults. The mask-taking constructor is the only one, so code building a PersonDto directly
 * must pass a mask with bits 0 and 1 set.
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
public final class PersonDto {
    public final long personId;
    public final java.lang.String name;
    public final java.lang.String profileUrl;
    public static final Companion Companion = new Companion();
    
    /** Used by the generated serializer; personId and name (bits 0 and 1) are required. */
    public PersonDto(int seen, long personId, java.lang.String name, java.lang.String profileUrl) {
        super();
        // seen & 3 keeps bits 0 and 1. For example, seen = 5 (personId and profileUrl read, no
        // name) gives 1, so throwMissingFieldException raises MissingFieldException listing the
        // absent element, and the throw null after it is not reached.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.personId = personId;
        this.name = name;
        // A caller passing seen = 3 therefore loses any profileUrl it supplied, because bit 2 is
        // what keeps it.
        this.profileUrl = (seen & 4) == 0 ? null : profileUrl;
    }
    
    @java.lang.Override()
    public final int hashCode() {
        // Uses the Long.hashCode formula for personId, then folds in name and profileUrl with
        // multiplier 31. For example, personId = 5, a name hashing to h and no profileUrl give
        // (155 + h) × 31.
        int result = ((int) (personId ^ personId >>> 32) * 31 + name.hashCode()) * 31;
        return result + (profileUrl == null ? 0 : profileUrl.hashCode());
    }
    
    @java.lang.Override()
    public final boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PersonDto)) {
            return false;
        }
        PersonDto dto = (PersonDto) other;
        // personId is compared as a primitive first, then name and profileUrl with null-aware
        // areEqual.
        if (personId != dto.personId) {
            return false;
        }
        if (!Intrinsics.areEqual(name, dto.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(profileUrl, dto.profileUrl)) {
            return false;
        }
        return true;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String toString() {
        return "PersonDto(personId=" + personId + ", name=" + name + ", profileUrl=" + profileUrl + ")";
    }
    
    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        @org.jetbrains.annotations.NotNull()
        public static final com.cyravio.app.data.PersonDto.$serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;
        
        static {
            $stable = 8;
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.PersonDto", INSTANCE, 3);
            // personId and name are registered as non-optional, matching the constructor's
            // bit-0-and-1 check, while profileUrl is optional.
            generated.addElement("personId", false);
            generated.addElement("name", false);
            generated.addElement("profileUrl", true);
            descriptor = generated;
        }
        
        private $serializer() {
            super();
        }
        
        @java.lang.Override()
        public final KSerializer[] childSerializers() {
            StringSerializer string = StringSerializer.INSTANCE;
            KSerializer nullableProfileUrl = BuiltinSerializersKt.getNullable(string);
            // Element order Long, String, nullable String follows descriptor indices 0 to 2; only
            // profileUrl's serializer accepts null.
            return new KSerializer[]{LongSerializer.INSTANCE, string, nullableProfileUrl};
        }
        
        public final void serialize(@org.jetbrains.annotations.NotNull()
        Encoder encoder, @org.jetbrains.annotations.NotNull()
        com.cyravio.app.data.PersonDto value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Required elements are written unconditionally; only profileUrl can be skipped.
            output.encodeLongElement(descriptor, 0, value.personId);
            output.encodeStringElement(descriptor, 1, value.name);
            // A null profileUrl is left out unless defaults are requested, and decoding restores
            // null, so a round trip keeps the value.
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.profileUrl != null) {
                output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, value.profileUrl);
            }
            output.endStructure(descriptor);
        }
        
        @java.lang.Override()
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PersonDto) value);
        }
        
        @org.jetbrains.annotations.NotNull()
        @java.lang.Override()
        public final com.cyravio.app.data.PersonDto deserialize(@org.jetbrains.annotations.NotNull()
        Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            int seen = 0;
            String name = null;
            String profileUrl = null;
            // These starting values never reach a returned object unless read, because the
            // constructor throws when personId or name is missing.
            long personId = 0L;
            boolean reading = true;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        personId = input.decodeLongElement(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        name = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        // The previous value is passed in and the result reassigned, so a repeated
                        // element replaces the earlier one.
                        profileUrl = (String) input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, profileUrl);
                        seen |= 4;
                        break;
                    default:
                        // Any index other than -1 and 0 through 2 throws UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            return new PersonDto(seen, personId, name, profileUrl);
        }
        
        @java.lang.Override()
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
        
        @java.lang.Override()
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }
    
    public static final class Companion {
        
        @org.jetbrains.annotations.NotNull()
        public final KSerializer serializer() {
            // Returns the single $serializer instance that formats use to encode or decode
            // PersonDto.
            return $serializer.INSTANCE;
        }
    }
}
