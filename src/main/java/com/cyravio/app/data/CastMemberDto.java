package com.cyravio.app.data;

import A.q_2;

import A4.l_2;

import P.K;

import U4.d_2;
import U4.f_2;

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
 * Four-element cast record: personId and name are required (mask 3); character and profileUrl are
 * nullable and optional.
 */
@d_2
public final class CastMemberDto {

    public final long personId;

    public final String name;

    public final String character;

    public final String profileUrl;

    /**
     * Bit n of {@code seenFields} is set when element n was present in the input;
     * personId and name are required.
     */
    public CastMemberDto(int seenFields, long personId, String name, String character, String profileUrl) {
        // Example: only name present gives seenFields & 3 = 2, so construction stops here. throw
        // null raises a NullPointerException if the call before it returns.
        if (3 != (seenFields & 3)) {
            U_2.g(seenFields, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.personId = personId;
        this.name = name;
        // Absent and explicit null both end up null, so equals and hashCode cannot tell them
        // apart.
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
        if (!l_2.a(name, dto.name)) {
            return false;
        }
        if (!l_2.a(character, dto.character)) {
            return false;
        }
        if (!l_2.a(profileUrl, dto.profileUrl)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final String toString() {
        return K.v(new StringBuilder("CastMemberDto(personId=").append(personId).append(", name=").append(name)
                .append(", character=").append(character).append(", profileUrl="), profileUrl, ")");
    }

    @java.lang.Override()
    public final int hashCode() {
        long personId = this.personId;
        // personId 5 folds to 5, so the chain starts from 5 * 31 = 155 before name is mixed in.
        int result = q_2.s((int) (personId ^ personId >>> 32) * 31, 31, name);
        String character = this.character;
        int withCharacter = (result + (character == null ? 0 : character.hashCode())) * 31;
        String profileUrl = this.profileUrl;
        // A null character or profileUrl adds 0, so nulls are safe here.
        return withCharacter + (profileUrl != null ? profileUrl.hashCode() : 0);
    }

    public static final Companion Companion = new Companion();

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            W_2 elements = new W_2("com.cyravio.app.data.CastMemberDto", INSTANCE, 4);
            // These wire names are camelCase, unlike the snake_case names in the other records.
            elements.m("personId", false);
            elements.m("name", false);
            elements.m("character", true);
            elements.m("profileUrl", true);
            descriptor = elements;
        }

        private $serializer() {}

        @java.lang.Override()
        public final KSerializer[] childSerializers() {
            h0_2 stringSerializer = h0_2.a;
            KSerializer characterSerializer = a_2.s(stringSerializer);
            KSerializer profileUrlSerializer = a_2.s(stringSerializer);
            // Order must match the descriptor: long id, then name, then the two nullable strings.
            return new KSerializer[]{Y4.K.a, stringSerializer, characterSerializer, profileUrlSerializer};
        }

        @java.lang.Override()
        public final CastMemberDto deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            X4.a_2 input = decoder.a(descriptor);
            int seenFields = 0;
            String name = null;
            String character = null;
            String profileUrl = null;
            long personId = 0L;
            int reading = 1;
            while (reading != 0) {
                int index = input.l(descriptor);
                // The nested tests act as a switch on index. -1 ends the loop, and any index above
                // 3 throws with that index.
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    throw new f_2(index);
                                }
                                profileUrl = (String) input.q(descriptor, 3, h0_2.a, profileUrl);
                                seenFields |= 8;
                                continue;
                            }
                            character = (String) input.q(descriptor, 2, h0_2.a, character);
                            // Set after the nullable read, so an explicit null still marks
                            // character as present.
                            seenFields |= 4;
                            continue;
                        }
                        name = input.g(descriptor, 1);
                        seenFields |= 2;
                        continue;
                    }
                    personId = input.n(descriptor, 0);
                    seenFields |= 1;
                    continue;
                }
                reading = 0;
            }
            input.p(descriptor);
            return new CastMemberDto(seenFields, personId, name, character, profileUrl);
        }

        @java.lang.Override()
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        // Nullable elements are written only when set or when defaults are forced.
        public final void serialize(Encoder encoder, CastMemberDto value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            a5.z_2 output = encoder.a(descriptor);
            // Required elements are written unconditionally, in descriptor order.
            output.w(descriptor, 0, value.personId);
            output.z(descriptor, 1, value.name);
            boolean forceCharacter = output.B(descriptor);
            String character = value.character;
            if (forceCharacter || character != null) {
                output.x(descriptor, 2, h0_2.a, character);
            }
            boolean forceProfileUrl = output.B(descriptor);
            String profileUrl = value.profileUrl;
            if (forceProfileUrl || profileUrl != null) {
                output.x(descriptor, 3, h0_2.a, profileUrl);
            }
            output.A(descriptor);
        }

        @java.lang.Override()
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (CastMemberDto) o);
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
