package com.cyravio.app.domain.parental;

import A4.l_2;

import U4.d_2;
import U4.f_2;

import Y4.U_2;
import Y4.W_2;
import Y4.c_2;
import Y4.h0_2;
import Y4.z_2;

import a.a_2;

import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import n4.v_2;

/**
 * Both fields are optional when serialized. Whether a PIN exists is derived only from pinHash.
 */
@d_2
public final class ParentalSettings {
    public static final Companion Companion = new Companion();
    /**
     * Index 0 is left null. The index 1 entry is the single serializer instance shared by
     * childSerializers, deserialize and serialize.
     */
    public static final KSerializer[] $childSerializers = {null, new c_2(h0_2.a, 1)};
    public final Set lockedCategories;
    public final String pinHash;
    /**
     * Uses the same values the deserializing constructor assigns to missing fields. Input with
     * neither field present therefore equals new ParentalSettings().
     */
    public ParentalSettings() {
        this(null, v_2.k);
    }

    public ParentalSettings(String pinHash, Set lockedCategories) {
        l_2.e(lockedCategories, "lockedCategories");
        this.pinHash = pinHash;
        this.lockedCategories = lockedCategories;
    }

    /**
     * Any non-null pinHash, whatever its content, counts as a PIN.
     */
    public final boolean getHasPin() {
        return this.pinHash != null;
    }

    /**
     * Bit 1 of mask keeps the current pinHash and bit 2 keeps the current lockedCategories. For
     * example, mask 3 copies both and mask 1 replaces only the set. Clearing the PIN requires
     * passing null with bit 1 clear.
     */
    public static ParentalSettings copy$default(ParentalSettings parentalSettings, String pinHash, Set lockedCategories, int mask) {
        if ((mask & 1) != 0) {
            pinHash = parentalSettings.pinHash;
        }
        if ((mask & 2) != 0) {
            lockedCategories = parentalSettings.lockedCategories;
        }
        l_2.e(lockedCategories, "lockedCategories");
        return new ParentalSettings(pinHash, lockedCategories);
    }

    @Override
    public final String toString() {
        return "ParentalSettings(pinHash=" + this.pinHash + ", lockedCategories=" + this.lockedCategories + ")";
    }

    @Override
    public final int hashCode() {
        String pin = this.pinHash;
        return ((pin == null ? 0 : pin.hashCode()) * 31) + this.lockedCategories.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParentalSettings)) {
            return false;
        }
        ParentalSettings parentalSettings = (ParentalSettings) obj;
        if (!l_2.a(this.pinHash, parentalSettings.pinHash)) {
            return false;
        }
        if (!l_2.a(this.lockedCategories, parentalSettings.lockedCategories)) {
            return false;
        }
        return true;
    }

    /**
     * There is no required-field check. Any seen value is accepted, and each missing field falls
     * back to the no-arg defaults.
     */
    public ParentalSettings(int seen, String pinHash, Set lockedCategories) {
        if ((seen & 1) == 0) {
            this.pinHash = null;
        } else {
            this.pinHash = pinHash;
        }
        if ((seen & 2) == 0) {
            this.lockedCategories = v_2.k;
        } else {
            this.lockedCategories = lockedCategories;
        }
    }

    @m4.c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            W_2 builder = new W_2("com.cyravio.app.domain.parental.ParentalSettings", INSTANCE, 2);
            builder.m("pinHash", true);
            builder.m("lockedCategories", true);
            descriptor = builder;
        }

        private $serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{a_2.s(h0_2.a), ParentalSettings.$childSerializers[1]};
        }

        @Override
        public final ParentalSettings deserialize(Decoder decoder) {
            SerialDescriptor desc = getDescriptor();
            X4.a_2 input = decoder.a(desc);
            KSerializer[] serializers = ParentalSettings.$childSerializers;
            String pinHash = null;
            boolean reading = true;
            int seen = 0;
            // Held as Object until the cast when the instance is built.
            Object lockedCategories = null;
            while (reading) {
                int index = input.l(desc);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        pinHash = (String) input.q(desc, 0, h0_2.a, pinHash);
                        seen |= 1;
                        break;
                    case 1:
                        lockedCategories = input.t(desc, 1, serializers[1], lockedCategories);
                        seen |= 2;
                        break;
                    default:
                        throw new f_2(index);
                }
            }
            input.p(desc);
            return new ParentalSettings(seen, pinHash, (Set) lockedCategories);
        }

        public final void serialize(Encoder encoder, ParentalSettings value) {
            SerialDescriptor desc = getDescriptor();
            a5.z_2 output = encoder.a(desc);
            // Optional fields are written only when forced or different from their defaults
            if (output.B(desc) || value.pinHash != null) {
                output.x(desc, 0, h0_2.a, value.pinHash);
            }
            // Compared against the same value the constructor assigns when bit 2 is missing, so an
            // omitted set decodes to an equal value.
            if (output.B(desc) || !l_2.a(value.lockedCategories, v_2.k)) {
                output.y(desc, 1, ParentalSettings.$childSerializers[1], value.lockedCategories);
            }
            output.A(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (ParentalSettings) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
