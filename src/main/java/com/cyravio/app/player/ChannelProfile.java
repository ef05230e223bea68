package com.cyravio.app.player;

import A4.l_2;

import P.K;

import U4.d_2;

import Y4.E_2;
import Y4.U_2;
import Y4.W_2;
import Y4.f_2;
import Y4.h0_2;
import Y4.q_2;
import Y4.z_2;

import a.a_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import m4.c_2;

@d_2
public final class ChannelProfile {
    public static final Companion Companion = new Companion();
    public LiveBuffer tsBuffer;
    public LiveBuffer hlsBuffer;
    public boolean preferHls;
    public int reconnects;
    public int exoFailures;
    public int fallbackSuccesses;
    public int fallbackFailures;
    public String lastFailureReason;
    public int offAirSessions;
    public String actualResolution;
    public Double actualFps;
    public String actualCodec;

    // Leaves every field unset; the deserializer fills them in.
    public ChannelProfile() {
    }

    /**
     * Both buffers are kept by reference, not copied, so later changes the caller makes to them
     * show in this profile. Counters are stored as given, with no range check.
     */
    public ChannelProfile(LiveBuffer ts, LiveBuffer hls, boolean preferHls, int reconnects, int exoFailures, int fallbackSuccesses, int fallbackFailures, String lastFailureReason, int offAirSessions, String actualResolution, Double actualFps, String actualCodec) {
        l_2.e(ts, "ts");
        l_2.e(hls, "hls");
        this.tsBuffer = ts;
        this.hlsBuffer = hls;
        this.preferHls = preferHls;
        this.reconnects = reconnects;
        this.exoFailures = exoFailures;
        this.fallbackSuccesses = fallbackSuccesses;
        this.fallbackFailures = fallbackFailures;
        this.lastFailureReason = lastFailureReason;
        this.offAirSessions = offAirSessions;
        this.actualResolution = actualResolution;
        this.actualFps = actualFps;
        this.actualCodec = actualCodec;
    }

    @Override
    public final int hashCode() {
        // Needs non-null tsBuffer and hlsBuffer. Null strings and a null actualFps hash as 0, and
        // 1231/1237 are the Boolean.hashCode values for true/false. Every field is public and
        // mutable, so changing one after the object is stored as a hash key leaves it in the wrong
        // bucket.
        int hashCode = this.tsBuffer.hashCode() * 31;
        int result = ((((((this.hlsBuffer.hashCode() + hashCode) * 31 + (this.preferHls ? 1231 : 1237)) * 31 + this.reconnects) * 31 + this.exoFailures) * 31 + this.fallbackSuccesses) * 31 + this.fallbackFailures) * 31;
        result = ((result + (this.lastFailureReason == null ? 0 : this.lastFailureReason.hashCode())) * 31 + this.offAirSessions) * 31;
        result = (result + (this.actualResolution == null ? 0 : this.actualResolution.hashCode())) * 31;
        result = (result + (this.actualFps == null ? 0 : this.actualFps.hashCode())) * 31;
        return result + (this.actualCodec == null ? 0 : this.actualCodec.hashCode());
    }

    @Override
    public final String toString() {
        // The labels ts= and hls= follow the serialized keys, not the field names.
        StringBuilder builder = new StringBuilder("ChannelProfile(ts=");
        builder.append(this.tsBuffer);
        builder.append(", hls=");
        builder.append(this.hlsBuffer);
        builder.append(", preferHls=");
        builder.append(this.preferHls);
        builder.append(", reconnects=");
        builder.append(this.reconnects);
        builder.append(", exoFailures=");
        builder.append(this.exoFailures);
        builder.append(", fallbackSuccesses=");
        builder.append(this.fallbackSuccesses);
        builder.append(", fallbackFailures=");
        K.y(builder, this.fallbackFailures, ", lastFailureReason=", this.lastFailureReason, ", offAirSessions=");
        K.y(builder, this.offAirSessions, ", actualResolution=", this.actualResolution, ", actualFps=");
        return builder.append(this.actualFps).append(", actualCodec=").append(this.actualCodec).append(")").toString();
    }

    /**
     * Checks the same twelve fields that hashCode mixes in; a field added to one must be added to
     * the other.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelProfile)) {
            return false;
        }
        ChannelProfile channelProfile = (ChannelProfile) obj;
        if (!l_2.a(this.tsBuffer, channelProfile.tsBuffer)) {
            return false;
        }
        if (!l_2.a(this.hlsBuffer, channelProfile.hlsBuffer)) {
            return false;
        }
        if (this.preferHls != channelProfile.preferHls) {
            return false;
        }
        if (this.reconnects != channelProfile.reconnects) {
            return false;
        }
        if (this.exoFailures != channelProfile.exoFailures) {
            return false;
        }
        if (this.fallbackSuccesses != channelProfile.fallbackSuccesses) {
            return false;
        }
        if (this.fallbackFailures != channelProfile.fallbackFailures) {
            return false;
        }
        if (!l_2.a(this.lastFailureReason, channelProfile.lastFailureReason)) {
            return false;
        }
        if (this.offAirSessions != channelProfile.offAirSessions) {
            return false;
        }
        if (!l_2.a(this.actualResolution, channelProfile.actualResolution)) {
            return false;
        }
        if (!l_2.a(this.actualFps, channelProfile.actualFps)) {
            return false;
        }
        if (!l_2.a(this.actualCodec, channelProfile.actualCodec)) {
            return false;
        }
        return true;
    }

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // Twelve elements: positions 0 to 11 must stay aligned with childSerializers, the
            // deserialize cases and the serialize indices. The keys "ts" and "hls" differ from the
            // field names, so renaming the fields keeps stored data readable but changing these
            // strings does not.
            W_2 descriptorBuilder = new W_2("com.cyravio.app.player.ChannelProfile", INSTANCE, 12);
            descriptorBuilder.m("ts", true);
            descriptorBuilder.m("hls", true);
            descriptorBuilder.m("preferHls", true);
            descriptorBuilder.m("reconnects", true);
            descriptorBuilder.m("exoFailures", true);
            descriptorBuilder.m("fallbackSuccesses", true);
            descriptorBuilder.m("fallbackFailures", true);
            descriptorBuilder.m("lastFailureReason", true);
            descriptorBuilder.m("offAirSessions", true);
            descriptorBuilder.m("actualResolution", true);
            descriptorBuilder.m("actualFps", true);
            descriptorBuilder.m("actualCodec", true);
            descriptor = descriptorBuilder;
        }

        private $serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // One entry per element index. Only the four nullable fields, at 7, 9, 10 and 11, go
            // through a_2.s.
            return new KSerializer[]{LiveBuffer.$serializer.INSTANCE, LiveBuffer.$serializer.INSTANCE, f_2.a, E_2.a, E_2.a, E_2.a, E_2.a, a_2.s(h0_2.a), E_2.a, a_2.s(h0_2.a), a_2.s(q_2.a), a_2.s(h0_2.a)};
        }

        @Override
        public final ChannelProfile deserialize(Decoder decoder) {
            // Locals start at the same defaults applied after the loop, but each is used only when
            // its mask bit is set.
            LiveBuffer tsBuffer;
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            X4.a_2 composite = decoder.a(serialDescriptor);
            LiveBuffer hls = null;
            LiveBuffer ts = null;
            boolean preferHls = false;
            String lastFailureReason = null;
            String actualResolution = null;
            Double actualFps = null;
            String actualCodec = null;
            boolean reading = true;
            // Bit n is set once element n has been read.
            int mask = 0;
            int reconnects = 0;
            int exoFailures = 0;
            int fallbackSuccesses = 0;
            int fallbackFailures = 0;
            int offAirSessions = 0;
            while (reading) {
                int index = composite.l(serialDescriptor);
                // A repeated element overwrites the earlier value. -1 ends the loop, and any index
                // outside 0 to 11 throws.
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        ts = (LiveBuffer) composite.t(serialDescriptor, 0, LiveBuffer.$serializer.INSTANCE, ts);
                        mask |= 1;
                        continue;
                    case 1:
                        hls = (LiveBuffer) composite.t(serialDescriptor, 1, LiveBuffer.$serializer.INSTANCE, hls);
                        mask |= 2;
                        continue;
                    case 2:
                        preferHls = composite.d(serialDescriptor, 2);
                        mask |= 4;
                        continue;
                    case 3:
                        reconnects = composite.v(serialDescriptor, 3);
                        mask |= 8;
                        continue;
                    case 4:
                        exoFailures = composite.v(serialDescriptor, 4);
                        mask |= 16;
                        continue;
                    case 5:
                        fallbackSuccesses = composite.v(serialDescriptor, 5);
                        mask |= 32;
                        continue;
                    case 6:
                        fallbackFailures = composite.v(serialDescriptor, 6);
                        mask |= 64;
                        continue;
                    case 7:
                        lastFailureReason = (String) composite.q(serialDescriptor, 7, h0_2.a, lastFailureReason);
                        mask |= 128;
                        continue;
                    case 8:
                        offAirSessions = composite.v(serialDescriptor, 8);
                        mask |= 256;
                        continue;
                    case 9:
                        actualResolution = (String) composite.q(serialDescriptor, 9, h0_2.a, actualResolution);
                        mask |= 512;
                        continue;
                    case 10:
                        actualFps = (Double) composite.q(serialDescriptor, 10, q_2.a, actualFps);
                        mask |= 1024;
                        continue;
                    case 11:
                        actualCodec = (String) composite.q(serialDescriptor, 11, h0_2.a, actualCodec);
                        mask |= 2048;
                        continue;
                    default:
                        throw new U4.f_2(index);
                }
            }
            composite.p(serialDescriptor);
            // Each default restored below matches the test serialize uses to skip that element, so
            // a skipped value reads back unchanged; change the two together. For example, input
            // holding only ts and reconnects leaves mask = 1 | 8 = 9, and the other ten fields get
            // a new buffer, false, 0 or null.
            ChannelProfile channelProfile = new ChannelProfile();
            // A missing buffer gets its own new LiveBuffer, never a shared one, since the buffer
            // fields are public and mutable.
            if ((mask & 1) == 0) {
                tsBuffer = new LiveBuffer();
            } else {
                tsBuffer = ts;
            }
            channelProfile.tsBuffer = tsBuffer;
            if ((mask & 2) == 0) {
                channelProfile.hlsBuffer = new LiveBuffer();
            } else {
                channelProfile.hlsBuffer = hls;
            }
            if ((mask & 4) == 0) {
                channelProfile.preferHls = false;
            } else {
                channelProfile.preferHls = preferHls;
            }
            if ((mask & 8) == 0) {
                channelProfile.reconnects = 0;
            } else {
                channelProfile.reconnects = reconnects;
            }
            if ((mask & 16) == 0) {
                channelProfile.exoFailures = 0;
            } else {
                channelProfile.exoFailures = exoFailures;
            }
            if ((mask & 32) == 0) {
                channelProfile.fallbackSuccesses = 0;
            } else {
                channelProfile.fallbackSuccesses = fallbackSuccesses;
            }
            if ((mask & 64) == 0) {
                channelProfile.fallbackFailures = 0;
            } else {
                channelProfile.fallbackFailures = fallbackFailures;
            }
            if ((mask & 128) == 0) {
                channelProfile.lastFailureReason = null;
            } else {
                channelProfile.lastFailureReason = lastFailureReason;
            }
            if ((mask & 256) == 0) {
                channelProfile.offAirSessions = 0;
            } else {
                channelProfile.offAirSessions = offAirSessions;
            }
            if ((mask & 512) == 0) {
                channelProfile.actualResolution = null;
            } else {
                channelProfile.actualResolution = actualResolution;
            }
            if ((mask & 1024) == 0) {
                channelProfile.actualFps = null;
            } else {
                channelProfile.actualFps = actualFps;
            }
            if ((mask & 2048) == 0) {
                channelProfile.actualCodec = null;
            } else {
                channelProfile.actualCodec = actualCodec;
            }
            return channelProfile;
        }

        // Values equal to their defaults are skipped unless the format asks for every element.
        public final void serialize(Encoder encoder, ChannelProfile channelProfile) {
            l_2.e(encoder, "encoder");
            l_2.e(channelProfile, "value");
            SerialDescriptor serialDescriptor = descriptor;
            a5.z_2 output = encoder.a(serialDescriptor);
            // The test builds a fresh default LiveBuffer (targetSec 6.0, all else zero) to compare
            // against. A buffer equal to it is left out and reads back as a new default.
            if (output.B(serialDescriptor) || !l_2.a(channelProfile.tsBuffer, new LiveBuffer())) {
                output.y(serialDescriptor, 0, LiveBuffer.$serializer.INSTANCE, channelProfile.tsBuffer);
            }
            if (output.B(serialDescriptor) || !l_2.a(channelProfile.hlsBuffer, new LiveBuffer())) {
                output.y(serialDescriptor, 1, LiveBuffer.$serializer.INSTANCE, channelProfile.hlsBuffer);
            }
            // Only a true preferHls is written; false is left to the reader's false default.
            if (output.B(serialDescriptor) || channelProfile.preferHls) {
                output.q(serialDescriptor, 2, channelProfile.preferHls);
            }
            if (output.B(serialDescriptor) || channelProfile.reconnects != 0) {
                output.v(3, channelProfile.reconnects, serialDescriptor);
            }
            if (output.B(serialDescriptor) || channelProfile.exoFailures != 0) {
                output.v(4, channelProfile.exoFailures, serialDescriptor);
            }
            if (output.B(serialDescriptor) || channelProfile.fallbackSuccesses != 0) {
                output.v(5, channelProfile.fallbackSuccesses, serialDescriptor);
            }
            if (output.B(serialDescriptor) || channelProfile.fallbackFailures != 0) {
                output.v(6, channelProfile.fallbackFailures, serialDescriptor);
            }
            if (output.B(serialDescriptor) || channelProfile.lastFailureReason != null) {
                output.x(serialDescriptor, 7, h0_2.a, channelProfile.lastFailureReason);
            }
            if (output.B(serialDescriptor) || channelProfile.offAirSessions != 0) {
                output.v(8, channelProfile.offAirSessions, serialDescriptor);
            }
            if (output.B(serialDescriptor) || channelProfile.actualResolution != null) {
                output.x(serialDescriptor, 9, h0_2.a, channelProfile.actualResolution);
            }
            if (output.B(serialDescriptor) || channelProfile.actualFps != null) {
                output.x(serialDescriptor, 10, q_2.a, channelProfile.actualFps);
            }
            // Null strings and a null actualFps are left out, and their absence reads back as
            // null.
            if (output.B(serialDescriptor) || channelProfile.actualCodec != null) {
                output.x(serialDescriptor, 11, h0_2.a, channelProfile.actualCodec);
            }
            output.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (ChannelProfile) o);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }
    }

    public static final class Companion {
        /**
         * Every call returns the one shared $serializer.INSTANCE.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
