package com.cyravio.app.data;

import A4.l_2;

import U4.d_2;

import Y4.K;
import Y4.U_2;
import Y4.W_2;
import Y4.c_2;
import Y4.f_2;
import Y4.h0_2;
import Y4.z_2;

import a.a_2;

import n4.t_2;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Every property is optional in the descriptor, so an empty object decodes to enabled false, null
 * strings and works set to t_2.k.
 */
@d_2
public final class PersonWorksResponse {
    public static final Companion Companion = new Companion();
    /**
     * Slots line up with property indices 0 to 5. Only works needs an entry here, and both
     * childSerializers and deserialize read it at index 5, so the positions must not shift.
     */
    public static final KSerializer[] serializers = {null, null, null, null, null, new c_2(WorkDto.$serializer.INSTANCE, 0)};
    public final boolean enabled;
    public final Long personId;
    public final String name;
    public final String profileUrl;
    public final String knownFor;
    public final List works;

    @m4.c_2
    public static final class $serializer implements z_2 {
        public static final int $stable = 8;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The count 6 must equal the number of m calls below. Their order fixes the indices
            // that deserialize switches on and serialize writes.
            W_2 serialDescriptor = new W_2("com.cyravio.app.data.PersonWorksResponse", INSTANCE, 6);
            serialDescriptor.m("enabled", true);
            serialDescriptor.m("personId", true);
            serialDescriptor.m("name", true);
            serialDescriptor.m("profileUrl", true);
            serialDescriptor.m("knownFor", true);
            serialDescriptor.m("works", true);
            descriptor = serialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] childSerializers = PersonWorksResponse.serializers;
            KSerializer personIdSerializer = a_2.s(K.a);
            h0_2 stringSerializer = h0_2.a;
            KSerializer nameSerializer = a_2.s(stringSerializer);
            KSerializer profileUrlSerializer = a_2.s(stringSerializer);
            KSerializer knownForSerializer = a_2.s(stringSerializer);
            KSerializer worksSerializer = childSerializers[5];
            // Order must match the descriptor indices: enabled, personId, name, profileUrl,
            // knownFor, works.
            return new KSerializer[]{f_2.a, personIdSerializer, nameSerializer, profileUrlSerializer, knownForSerializer, worksSerializer};
        }

        @Override
        public final PersonWorksResponse deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            X4.a_2 input = decoder.a(descriptor);
            KSerializer[] childSerializers = PersonWorksResponse.serializers;
            // Bit n is set once index n is read. For example, input holding only name and works
            // gives 4 | 0x20 = 0x24.
            int seen = 0;
            boolean enabled = false;
            Long personId = null;
            String name = null;
            String profileUrl = null;
            String knownFor = null;
            List works = null;
            boolean reading = true;
            while (reading) {
                int index = input.l(descriptor);
                switch (index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        enabled = input.d(descriptor, 0);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        personId = (Long) input.q(descriptor, 1, K.a, personId);
                        seen |= 2;
                        break;
                    }
                    case 2: {
                        name = (String) input.q(descriptor, 2, h0_2.a, name);
                        seen |= 4;
                        break;
                    }
                    case 3: {
                        profileUrl = (String) input.q(descriptor, 3, h0_2.a, profileUrl);
                        seen |= 8;
                        break;
                    }
                    case 4: {
                        knownFor = (String) input.q(descriptor, 4, h0_2.a, knownFor);
                        seen |= 0x10;
                        break;
                    }
                    case 5: {
                        works = (List) input.t(descriptor, 5, childSerializers[5], works);
                        seen |= 0x20;
                        break;
                    }
                    // Any index outside 0 to 5 aborts decoding with U4.f_2 carrying that index.
                    default: {
                        throw new U4.f_2(index);
                    }
                }
            }
            // Reached only after index -1; an exception thrown inside the loop means this call
            // never happens.
            input.p(descriptor);
            // The mask matters most for works: its local is still null when the key is absent, and
            // the constructor replaces that with t_2.k.
            return new PersonWorksResponse(seen, enabled, personId, name, profileUrl, knownFor, works);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }

        public final void serialize(Encoder encoder, PersonWorksResponse value) {
            l_2.e(encoder, "encoder");
            l_2.e(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            a5.z_2 output = encoder.a(descriptor);
            Companion companion = PersonWorksResponse.Companion;
            // Properties still holding their default value are only written when the encoder asks for it
            boolean encodeEnabled = output.B(descriptor);
            boolean enabled = value.enabled;
            // false is the default, so a false enabled is left out unless the flag is set, while
            // true is always written.
            if (encodeEnabled || enabled) {
                output.q(descriptor, 0, enabled);
            }
            boolean encodePersonId = output.B(descriptor);
            Long personId = value.personId;
            if (encodePersonId || personId != null) {
                output.x(descriptor, 1, K.a, personId);
            }
            boolean encodeName = output.B(descriptor);
            String name = value.name;
            if (encodeName || name != null) {
                output.x(descriptor, 2, h0_2.a, name);
            }
            boolean encodeProfileUrl = output.B(descriptor);
            String profileUrl = value.profileUrl;
            if (encodeProfileUrl || profileUrl != null) {
                output.x(descriptor, 3, h0_2.a, profileUrl);
            }
            boolean encodeKnownFor = output.B(descriptor);
            String knownFor = value.knownFor;
            if (encodeKnownFor || knownFor != null) {
                output.x(descriptor, 4, h0_2.a, knownFor);
            }
            boolean encodeWorks = output.B(descriptor);
            List works = value.works;
            // t_2.k is what the constructor gives an absent works. A list equal to it is skipped
            // unless the flag is set, and decoding the result yields t_2.k again.
            if (encodeWorks || !l_2.a(works, t_2.k)) {
                output.y(descriptor, 5, PersonWorksResponse.serializers[5], works);
            }
            output.A(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PersonWorksResponse) value);
        }

        private $serializer() {}

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Bits of seen tell which properties were read; missing ones get their defaults
    public PersonWorksResponse(int seen, boolean enabled, Long personId, String name, String profileUrl, String knownFor, List works) {
        this.enabled = (seen & 1) == 0 ? false : enabled;
        this.personId = (seen & 2) == 0 ? null : personId;
        this.name = (seen & 4) == 0 ? null : name;
        this.profileUrl = (seen & 8) == 0 ? null : profileUrl;
        this.knownFor = (seen & 16) == 0 ? null : knownFor;
        // When bit 0x20 is clear, works becomes t_2.k whatever list was passed.
        this.works = (seen & 0x20) == 0 ? t_2.k : works;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode gives for true and false. Each step multiplies
        // by 31 before the next field is added, and works is added last without a multiply.
        int result = (this.enabled ? 1231 : 1237) * 31;
        result = (result + (this.personId == null ? 0 : this.personId.hashCode())) * 31;
        result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
        result = (result + (this.profileUrl == null ? 0 : this.profileUrl.hashCode())) * 31;
        result = (result + (this.knownFor == null ? 0 : this.knownFor.hashCode())) * 31;
        // works is dereferenced without a null check, so it must not be null for hashCode to
        // return.
        return this.works.hashCode() + result;
    }

    @Override
    public final boolean equals(Object o) {
        // The same instance is equal at once. Otherwise fields are compared in declaration order,
        // and the first mismatch returns false.
        if(this != o) {
            if(!(o instanceof PersonWorksResponse)) {
                return false;
            }
            if(this.enabled != ((PersonWorksResponse)o).enabled) {
                return false;
            }
            if(!l_2.a(this.personId, ((PersonWorksResponse)o).personId)) {
                return false;
            }
            if(!l_2.a(this.name, ((PersonWorksResponse)o).name)) {
                return false;
            }
            if(!l_2.a(this.profileUrl, ((PersonWorksResponse)o).profileUrl)) {
                return false;
            }
            if(!l_2.a(this.knownFor, ((PersonWorksResponse)o).knownFor)) {
                return false;
            }
            return l_2.a(this.works, ((PersonWorksResponse)o).works);
        }
        return true;
    }

    @Override
    public final String toString() {
        return "PersonWorksResponse(enabled=" + this.enabled + ", personId=" + this.personId + ", name=" + this.name + ", profileUrl=" + this.profileUrl + ", knownFor=" + this.knownFor + ", works=" + this.works + ')';
    }
}
