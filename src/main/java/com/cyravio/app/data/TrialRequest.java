/*
 * Holds a device ID plus optional model, OS, platform, form factor and app version, and converts
 * them to and from a serialized structure through the nested $serializer. Callers who build a
 * request use the five-argument constructor, which always sets platform to "android". Decoding
 * goes the other way: deserialize collects elements by index into locals and a bit mask, then
 * hands both to the mask constructor, which rejects input without deviceId. The descriptor built
 * once in the static block fixes the element order that childSerializers, deserialize and
 * serialize all index by, and Companion.serializer hands out the single $serializer instance.
 */
package com.cyravio.app.data;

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

@d_2
public final class TrialRequest {
    public static final Companion Companion = new Companion();
    /**
     * This is the only required element. hashCode calls deviceId.hashCode() with no null check,
     * unlike the five optional fields.
     */
    public final String deviceId;
    public final String model;
    public final String os;
    /**
     * The five-argument constructor sets this to "android". Only the mask constructor can leave it
     * null or give it another value.
     */
    public final String platform;
    public final String formFactor;
    public final String appVersion;

    // Used by the serializer: bit n of i is set when element n was present in the input.
    public TrialRequest(int i, String deviceId, String model, String os, String platform, String formFactor, String appVersion) {
        // Bit 0 (deviceId) is the only required bit. When it is clear, the call below gets the
        // mask, the required mask 1 and the descriptor, and the throw null after it means the
        // constructor never completes normally on that path.
        if (1 != (i & 1)) {
            U_2.g(i, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.deviceId = deviceId;
        // Each optional field takes its argument only when its bit is set, so an absent element is
        // null even if a non-null value was passed. Example: input with deviceId and os gives i =
        // 1 | 4 = 5, which leaves model, platform, formFactor and appVersion null.
        if ((i & 2) == 0) {
            this.model = null;
        } else {
            this.model = model;
        }
        if ((i & 4) == 0) {
            this.os = null;
        } else {
            this.os = os;
        }
        if ((i & 8) == 0) {
            this.platform = null;
        } else {
            this.platform = platform;
        }
        if ((i & 16) == 0) {
            this.formFactor = null;
        } else {
            this.formFactor = formFactor;
        }
        if ((i & 32) == 0) {
            this.appVersion = null;
        } else {
            this.appVersion = appVersion;
        }
    }

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE;
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The count 6 must equal the number of m calls below. Indices follow registration
            // order: deviceId 0, model 1, os 2, platform 3, formFactor 4, appVersion 5. deviceId
            // is the only element registered with false, which matches the only bit the mask
            // constructor requires.
            W_2 w_2 = new W_2("com.cyravio.app.data.TrialRequest", serializer, 6);
            w_2.m("deviceId", false);
            w_2.m("model", true);
            w_2.m("os", true);
            w_2.m("platform", true);
            w_2.m("formFactor", true);
            w_2.m("appVersion", true);
            descriptor = w_2;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            h0_2 stringSerializer = h0_2.a;
            return new KSerializer[]{stringSerializer, a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer), a_2.s(stringSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final TrialRequest deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            X4.a_2 input = decoder.a(serialDescriptor);
            String appVersion = null;
            // bit n is set once element n has been read
            int i = 0;
            boolean reading = true;
            String deviceId = null;
            String model = null;
            String os = null;
            String platform = null;
            String formFactor = null;
            while (reading) {
                int index = input.l(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        deviceId = input.g(serialDescriptor, 0);
                        i |= 1;
                        continue;
                    case 1:
                        model = (String) input.q(serialDescriptor, 1, h0_2.a, model);
                        i |= 2;
                        continue;
                    case 2:
                        os = (String) input.q(serialDescriptor, 2, h0_2.a, os);
                        i |= 4;
                        continue;
                    case 3:
                        platform = (String) input.q(serialDescriptor, 3, h0_2.a, platform);
                        i |= 8;
                        continue;
                    case 4:
                        formFactor = (String) input.q(serialDescriptor, 4, h0_2.a, formFactor);
                        i |= 16;
                        continue;
                    case 5:
                        appVersion = (String) input.q(serialDescriptor, 5, h0_2.a, appVersion);
                        i |= 32;
                        continue;
                    default:
                        throw new f_2(index);
                }
            }
            input.p(serialDescriptor);
            return new TrialRequest(i, deviceId, model, os, platform, formFactor, appVersion);
        }

        /**
         * deviceId is written unconditionally at index 0. Each optional field is written when
         * output.B returns true for the descriptor or the field is non-null, so a null optional
         * field can be left out; on decoding its bit stays clear and it comes back as null.
         */
        public final void serialize(Encoder encoder, TrialRequest trialRequest) {
            l_2.e(encoder, "encoder");
            l_2.e(trialRequest, "value");
            SerialDescriptor serialDescriptor = descriptor;
            a5.z_2 output = encoder.a(serialDescriptor);
            output.z(serialDescriptor, 0, trialRequest.deviceId);
            if (output.B(serialDescriptor) || trialRequest.model != null) {
                output.x(serialDescriptor, 1, h0_2.a, trialRequest.model);
            }
            if (output.B(serialDescriptor) || trialRequest.os != null) {
                output.x(serialDescriptor, 2, h0_2.a, trialRequest.os);
            }
            if (output.B(serialDescriptor) || trialRequest.platform != null) {
                output.x(serialDescriptor, 3, h0_2.a, trialRequest.platform);
            }
            if (output.B(serialDescriptor) || trialRequest.formFactor != null) {
                output.x(serialDescriptor, 4, h0_2.a, trialRequest.formFactor);
            }
            if (output.B(serialDescriptor) || trialRequest.appVersion != null) {
                output.x(serialDescriptor, 5, h0_2.a, trialRequest.appVersion);
            }
            output.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (TrialRequest) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Builds a request from caller values. platform is not a parameter and always becomes
     * "android", and no argument is checked for null here.
     */
    public TrialRequest(String deviceId, String model, String os, String formFactor, String appVersion) {
        this.deviceId = deviceId;
        this.model = model;
        this.os = os;
        this.platform = "android";
        this.formFactor = formFactor;
        this.appVersion = appVersion;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TrialRequest(deviceId=");
        sb.append(this.deviceId);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", os=");
        sb.append(this.os);
        sb.append(", platform=");
        sb.append(this.platform);
        sb.append(", formFactor=");
        sb.append(this.formFactor);
        sb.append(", appVersion=");
        return K.v(sb, this.appVersion, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrialRequest)) {
            return false;
        }
        TrialRequest trialRequest = (TrialRequest) obj;
        if (!l_2.a(this.deviceId, trialRequest.deviceId)) {
            return false;
        }
        if (!l_2.a(this.model, trialRequest.model)) {
            return false;
        }
        if (!l_2.a(this.os, trialRequest.os)) {
            return false;
        }
        if (!l_2.a(this.platform, trialRequest.platform)) {
            return false;
        }
        if (!l_2.a(this.formFactor, trialRequest.formFactor)) {
            return false;
        }
        if (!l_2.a(this.appVersion, trialRequest.appVersion)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.deviceId.hashCode() * 31;
        String model = this.model;
        int i = 0;
        int hashCode2 = (hashCode + (model == null ? 0 : model.hashCode())) * 31;
        String os = this.os;
        int hashCode3 = (hashCode2 + (os == null ? 0 : os.hashCode())) * 31;
        String platform = this.platform;
        int hashCode4 = (hashCode3 + (platform == null ? 0 : platform.hashCode())) * 31;
        String formFactor = this.formFactor;
        int hashCode5 = (hashCode4 + (formFactor == null ? 0 : formFactor.hashCode())) * 31;
        String appVersion = this.appVersion;
        if (appVersion != null) {
            i = appVersion.hashCode();
        }
        return hashCode5 + i;
    }
}
