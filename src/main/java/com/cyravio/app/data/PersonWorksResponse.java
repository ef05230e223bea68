/*
 * Holds a serializable response with an enabled flag, an optional person id, three optional
 * strings and a list of WorkDto entries, together with its kotlinx.serialization serializer.
 * Decoding walks the element indices the decoder reports, keeps each value in a local, records it
 * in a bit mask and hands mask and locals to the mask constructor, which fills defaults for every
 * clear bit. Encoding runs the other way and writes a property only when it differs from its
 * default or the encoder asks for defaults. The descriptor's element order, the shared serializers
 * array and the mask bits must all agree on the same indices 0 to 5.
 */
package com.cyravio.app.data;

import java.util.List;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.collections.CollectionsKt;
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
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Every property is optional in the descriptor, so an empty object decodes to enabled false, null
 * strings and works set to emptyList().
 */
@Serializable
public final class PersonWorksResponse {
    public static final Companion Companion = new Companion();
    /**
     * Only slot 5 is filled: the list serializer for WorkDto items used by works.
     * childSerializers, deserialize and serialize all read index 5 from here, so the slot must
     * stay at the works element's descriptor index; the other properties build their serializers
     * inline, which is why their slots are null.
     */
    public static final KSerializer[] serializers = {null, null, null, null, null, new ArrayListSerializer(WorkDto.$serializer.INSTANCE)};
    public final boolean enabled;
    /**
     * Null both when the key is absent and when the input holds an explicit null, so callers can't
     * tell those two apart.
     */
    public final Long personId;
    public final String name;
    public final String profileUrl;
    public final String knownFor;
    /**
     * Raw List whose items are decoded as WorkDto through serializers[5]; hashCode calls
     * works.hashCode() directly, so an instance needs a non-null list.
     */
    public final List works;

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 8;
        /**
         * Static fields initialise in textual order, so INSTANCE already exists when the static
         * block below passes it to the descriptor.
         */
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The count 6 must equal the number of addElement calls below. Their order fixes the
            // indices that deserialize switches on and serialize writes.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.PersonWorksResponse", INSTANCE, 6);
            // The second argument true marks the element optional, so a missing key leaves its
            // mask bit clear instead of raising a missing-field error.
            serialDescriptor.addElement("enabled", true);
            serialDescriptor.addElement("personId", true);
            serialDescriptor.addElement("name", true);
            serialDescriptor.addElement("profileUrl", true);
            serialDescriptor.addElement("knownFor", true);
            serialDescriptor.addElement("works", true);
            descriptor = serialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] childSerializers = PersonWorksResponse.serializers;
            // getNullable wraps the serializer so an explicit null value is accepted for personId;
            // the three strings get the same wrapper.
            KSerializer personIdSerializer = BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE);
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer nameSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer profileUrlSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer knownForSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer worksSerializer = childSerializers[5];
            // Array position must match descriptor index: position 0 is the boolean, 1 the
            // nullable Long, 2 to 4 the nullable strings and 5 the list.
            return new KSerializer[]{BooleanSerializer.INSTANCE, personIdSerializer, nameSerializer, profileUrlSerializer, knownForSerializer, worksSerializer};
        }

        @Override
        public final PersonWorksResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            // Opens the object; endStructure after the loop closes it, and the two calls must stay
            // paired.
            CompositeDecoder input = decoder.beginStructure(descriptor);
            KSerializer[] childSerializers = PersonWorksResponse.serializers;
            // Bit i is set when index i is read, so input holding only name and works gives 4 |
            // 0x20 = 0x24.
            int seen = 0;
            boolean enabled = false;
            Long personId = null;
            String name = null;
            String profileUrl = null;
            String knownFor = null;
            List works = null;
            boolean reading = true;
            while (reading) {
                // Keys may come in any order; -1 means no elements remain, which ends the loop.
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        enabled = input.decodeBooleanElement(descriptor, 0);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        // The current local is passed as the previous value, and an explicit null
                        // stores null here while still setting bit 2.
                        personId = (Long) input.decodeNullableSerializableElement(descriptor, 1, LongSerializer.INSTANCE, personId);
                        seen |= 2;
                        break;
                    }
                    case 2: {
                        name = (String) input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, name);
                        seen |= 4;
                        break;
                    }
                    case 3: {
                        profileUrl = (String) input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, profileUrl);
                        seen |= 8;
                        break;
                    }
                    case 4: {
                        knownFor = (String) input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, knownFor);
                        seen |= 0x10;
                        break;
                    }
                    case 5: {
                        // Unlike indices 1 to 4 this uses the non-nullable call, with the list
                        // serializer taken from the shared array.
                        works = (List) input.decodeSerializableElement(descriptor, 5, childSerializers[5], works);
                        seen |= 0x20;
                        break;
                    }
                    // Any index outside 0 to 5 aborts decoding with UnknownFieldException carrying
                    // that index.
                    default: {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(descriptor);
            // The mask matters most for works: its local is still null when the key is absent, and
            // the constructor replaces that with emptyList().
            return new PersonWorksResponse(seen, enabled, personId, name, profileUrl, knownFor, works);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so no serializers are supplied for them.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Writes elements in descriptor order 0 to 5, each under its own default check.
         */
        public final void serialize(Encoder encoder, PersonWorksResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            Companion companion = PersonWorksResponse.Companion;
            // Properties still holding their default value are only written when the encoder asks for it
            boolean encodeEnabled = output.shouldEncodeElementDefault(descriptor, 0);
            boolean enabled = value.enabled;
            // true is always written; false, the default, only when the encoder wants defaults.
            // With an encoder that declines defaults, an instance built from an empty object
            // encodes to an object with no keys.
            if (encodeEnabled || enabled) {
                output.encodeBooleanElement(descriptor, 0, enabled);
            }
            boolean encodePersonId = output.shouldEncodeElementDefault(descriptor, 1);
            Long personId = value.personId;
            // Same rule for each nullable property: a non-null value is always written, null only
            // when defaults are requested.
            if (encodePersonId || personId != null) {
                output.encodeNullableSerializableElement(descriptor, 1, LongSerializer.INSTANCE, personId);
            }
            boolean encodeName = output.shouldEncodeElementDefault(descriptor, 2);
            String name = value.name;
            if (encodeName || name != null) {
                output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, name);
            }
            boolean encodeProfileUrl = output.shouldEncodeElementDefault(descriptor, 3);
            String profileUrl = value.profileUrl;
            if (encodeProfileUrl || profileUrl != null) {
                output.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, profileUrl);
            }
            boolean encodeKnownFor = output.shouldEncodeElementDefault(descriptor, 4);
            String knownFor = value.knownFor;
            if (encodeKnownFor || knownFor != null) {
                output.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, knownFor);
            }
            boolean encodeWorks = output.shouldEncodeElementDefault(descriptor, 5);
            List works = value.works;
            // emptyList() is what the constructor gives an absent works. A list equal to it is
            // skipped unless the flag is set, and decoding the result yields emptyList() again.
            if (encodeWorks || !Intrinsics.areEqual(works, CollectionsKt.emptyList())) {
                // Uses the same list serializer as decoding, so encoded items round-trip as
                // WorkDto.
                output.encodeSerializableElement(descriptor, 5, PersonWorksResponse.serializers[5], works);
            }
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method; anything that isn't a PersonWorksResponse
            // fails the cast with ClassCastException.
            serialize(encoder, (PersonWorksResponse) value);
        }

        private $serializer() {}

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    public static final class Companion {
        /**
         * Returns the single $serializer instance, so every caller shares one descriptor.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Bits of seen tell which properties were read; missing ones get their defaults
    public PersonWorksResponse(int seen, boolean enabled, Long personId, String name, String profileUrl, String knownFor, List works) {
        // Example: seen = 0x24 keeps only name and works, so enabled becomes false and personId,
        // profileUrl and knownFor become null even if values were passed for them.
        this.enabled = (seen & 1) == 0 ? false : enabled;
        this.personId = (seen & 2) == 0 ? null : personId;
        this.name = (seen & 4) == 0 ? null : name;
        this.profileUrl = (seen & 8) == 0 ? null : profileUrl;
        this.knownFor = (seen & 16) == 0 ? null : knownFor;
        // When bit 0x20 is clear, works becomes emptyList() whatever list was passed.
        this.works = (seen & 0x20) == 0 ? CollectionsKt.emptyList() : works;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Each later step
        // adds one property hash, null counting as 0, then multiplies by 31, and works is added
        // last without a multiply.
        int result = (this.enabled ? 1231 : 1237) * 31;
        result = (result + (this.personId == null ? 0 : this.personId.hashCode())) * 31;
        result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
        result = (result + (this.profileUrl == null ? 0 : this.profileUrl.hashCode())) * 31;
        result = (result + (this.knownFor == null ? 0 : this.knownFor.hashCode())) * 31;
        return this.works.hashCode() + result;
    }

    @Override
    public final boolean equals(Object o) {
        // The same reference returns true at once; otherwise each property is compared in
        // declaration order and the first difference returns false.
        if(this != o) {
            if(!(o instanceof PersonWorksResponse)) {
                return false;
            }
            if(this.enabled != ((PersonWorksResponse)o).enabled) {
                return false;
            }
            if(!Intrinsics.areEqual(this.personId, ((PersonWorksResponse)o).personId)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.name, ((PersonWorksResponse)o).name)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.profileUrl, ((PersonWorksResponse)o).profileUrl)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.knownFor, ((PersonWorksResponse)o).knownFor)) {
                return false;
            }
            // List equality is element-wise, so any two empty lists are equal whatever their
            // classes.
            return Intrinsics.areEqual(this.works, ((PersonWorksResponse)o).works);
        }
        return true;
    }

    @Override
    public final String toString() {
        // Prints every property, including the whole works list through its own toString.
        return "PersonWorksResponse(enabled=" + this.enabled + ", personId=" + this.personId + ", name=" + this.name + ", profileUrl=" + this.profileUrl + ", knownFor=" + this.knownFor + ", works=" + this.works + ')';
    }
}
