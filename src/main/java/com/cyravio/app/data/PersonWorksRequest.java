/*
 * Holds the person id and language code that PanelApi.personWorks sends, and converts them through
 * the nested $serializer. personId is required, so decoding without it throws
 * MissingFieldException. A missing language is filled in by the mask-taking constructor, and
 * encoding drops language when it equals that same default unless the encoder asks for defaults.
 * These two rules mirror each other, so a round trip returns an equal object. Callers build
 * requests with the two-argument constructor, whose parameter order is language first.
 */
package com.cyravio.app.data;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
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

/** Request body for api/meta/person-works; language defaults to "en". */
@Serializable
public final class PersonWorksRequest {
    public final long personId;
    public final java.lang.String language;
    public static final Companion Companion = new Companion();
    
    /** Used by the generated serializer; personId (bit 0) is required. */
    public PersonWorksRequest(int seen, long personId, java.lang.String language) {
        super();
        // seen & 1 tests bit 0. For example, seen = 2 (only language read) fails and throws,
        // naming personId as missing; the throw null is not reached.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.personId = personId;
        // Filling in the same value the serializer omits means a payload holding only personId = 7
        // decodes to language "en", equal to the request that produced it.
        this.language = (seen & 2) == 0 ? "en" : language;
    }
    
    /**
     * Takes language before personId and stores both directly. A null language throws from
     * checkNotNullParameter before any field is set, and passing "en" means language is omitted
     * when encoded.
     */
    public PersonWorksRequest(@org.jetbrains.annotations.NotNull()
    java.lang.String language, long personId) {
        super();
        Intrinsics.checkNotNullParameter(language, "language");
        this.personId = personId;
        this.language = language;
    }
    
    @java.lang.Override()
    public final int hashCode() {
        // Equals 31 × Long.hashCode(personId) + language.hashCode(). For example, personId = 1 and
        // language "en" give 31 + 3241 = 3272.
        return language.hashCode() + (int) (personId ^ personId >>> 32) * 31;
    }
    
    @java.lang.Override()
    public final boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PersonWorksRequest)) {
            return false;
        }
        PersonWorksRequest request = (PersonWorksRequest) other;
        // personId is compared as a primitive first, then language with areEqual.
        if (personId != request.personId) {
            return false;
        }
        if (!Intrinsics.areEqual(language, request.language)) {
            return false;
        }
        return true;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String toString() {
        return "PersonWorksRequest(personId=" + personId + ", language=" + language + ")";
    }
    
    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        @org.jetbrains.annotations.NotNull()
        public static final com.cyravio.app.data.PersonWorksRequest.$serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;
        
        static {
            $stable = 8;
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.PersonWorksRequest", INSTANCE, 2);
            // personId is registered as non-optional and language as optional, matching the bit-0
            // check and the "en" fallback in the mask-taking constructor.
            generated.addElement("personId", false);
            generated.addElement("language", true);
            descriptor = generated;
        }
        
        private $serializer() {
            super();
        }
        
        @java.lang.Override()
        public final KSerializer[] childSerializers() {
            // Language uses the plain StringSerializer, not a nullable wrapper, because the field
            // is a non-null string.
            return new KSerializer[]{LongSerializer.INSTANCE, StringSerializer.INSTANCE};
        }
        
        public final void serialize(@org.jetbrains.annotations.NotNull()
        Encoder encoder, @org.jetbrains.annotations.NotNull()
        com.cyravio.app.data.PersonWorksRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // personId is required and always written.
            output.encodeLongElement(descriptor, 0, value.personId);
            // The language is left out when it is the default, unless the encoder asks for it.
            if (output.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(value.language, "en")) {
                output.encodeStringElement(descriptor, 1, value.language);
            }
            output.endStructure(descriptor);
        }
        
        @java.lang.Override()
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PersonWorksRequest) value);
        }
        
        @org.jetbrains.annotations.NotNull()
        @java.lang.Override()
        public final com.cyravio.app.data.PersonWorksRequest deserialize(@org.jetbrains.annotations.NotNull()
        Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // Missing personId never produces an object because the constructor throws, and a
            // missing language is replaced there with "en".
            long personId = 0L;
            String language = null;
            boolean reading = true;
            int seen = 0;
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
                        // decodeStringElement returns a non-null string, and a repeated element
                        // overwrites the earlier value.
                        language = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    default:
                        // Any index other than -1, 0 or 1 throws UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            return new PersonWorksRequest(seen, personId, language);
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
            // PersonWorksRequest.
            return $serializer.INSTANCE;
        }
    }
}
