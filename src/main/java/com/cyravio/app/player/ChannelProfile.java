/*
 * Holds per-channel playback statistics: two LiveBuffer records kept under the serial names "ts"
 * and "hls", a preferHls flag, failure and fallback counters, an optional last failure reason, and
 * the measured resolution, frame rate and codec. The nested $serializer, reached through
 * Companion.serializer(), reads and writes it with kotlinx.serialization using a twelve-element
 * descriptor in which every element is optional. Deserialization records which elements appeared
 * in a bit mask and fills the rest with defaults. Serialization leaves out values equal to those
 * same defaults, so an omitted element reads back unchanged. equals, hashCode and toString cover
 * all twelve fields.
 */
package com.cyravio.app.player;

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
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Fields are public and mutable, so any holder can update the counters in place. Two instances are
 * equal only when all twelve fields match, nested buffers included.
 */
@Serializable
public final class ChannelProfile {
    /**
     * Static entry point that yields the singleton serializer.
     */
    public static final Companion Companion = new Companion();
    /**
     * Set by the twelve-argument constructor and by the deserializer. hashCode calls hashCode on
     * both buffers directly, so they must be set before an instance is hashed or put in a
     * hash-based collection.
     */
    public LiveBuffer tsBuffer;
    public LiveBuffer hlsBuffer;
    public boolean preferHls;
    public int reconnects;
    public int exoFailures;
    public int fallbackSuccesses;
    public int fallbackFailures;
    /**
     * Null when no reason is stored. A null counts as 0 in hashCode and is skipped by the
     * serializer unless the format asks for defaults.
     */
    public String lastFailureReason;
    public int offAirSessions;
    public String actualResolution;
    /**
     * Boxed so that null can stand for no value. equals goes through Double.equals, so NaN matches
     * NaN here.
     */
    public Double actualFps;
    public String actualCodec;

    // Leaves every field unset; the deserializer fills them in.
    public ChannelProfile() {
    }

    /**
     * Rejects a null ts or hls at once through checkNotNullParameter. Every other reference
     * argument may be null.
     */
    public ChannelProfile(LiveBuffer ts, LiveBuffer hls, boolean preferHls, int reconnects, int exoFailures, int fallbackSuccesses, int fallbackFailures, String lastFailureReason, int offAirSessions, String actualResolution, Double actualFps, String actualCodec) {
        Intrinsics.checkNotNullParameter(ts, "ts");
        Intrinsics.checkNotNullParameter(hls, "hls");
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
        // Folds the fields in declaration order with multiplier 31, the same order equals checks
        // them. The boolean adds 1231 or 1237 as Boolean.hashCode does, and each null reference
        // adds 0.
        int hashCode = this.tsBuffer.hashCode() * 31;
        int result = ((((((this.hlsBuffer.hashCode() + hashCode) * 31 + (this.preferHls ? 1231 : 1237)) * 31 + this.reconnects) * 31 + this.exoFailures) * 31 + this.fallbackSuccesses) * 31 + this.fallbackFailures) * 31;
        result = ((result + (this.lastFailureReason == null ? 0 : this.lastFailureReason.hashCode())) * 31 + this.offAirSessions) * 31;
        result = (result + (this.actualResolution == null ? 0 : this.actualResolution.hashCode())) * 31;
        result = (result + (this.actualFps == null ? 0 : this.actualFps.hashCode())) * 31;
        return result + (this.actualCodec == null ? 0 : this.actualCodec.hashCode());
    }

    @Override
    public final String toString() {
        // Prints the buffers under the labels ts and hls, which match their serial names rather
        // than the field names.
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
        builder.append(this.fallbackFailures).append(", lastFailureReason=").append(this.lastFailureReason).append(", offAirSessions=");
        builder.append(this.offAirSessions).append(", actualResolution=").append(this.actualResolution).append(", actualFps=");
        return builder.append(this.actualFps).append(", actualCodec=").append(this.actualCodec).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof ChannelProfile)) {
            return false;
        }
        ChannelProfile channelProfile = (ChannelProfile) obj;
        // areEqual is null-safe and otherwise defers to LiveBuffer.equals, which compares doubles
        // with Double.compare.
        if (!Intrinsics.areEqual(this.tsBuffer, channelProfile.tsBuffer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hlsBuffer, channelProfile.hlsBuffer)) {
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
        if (!Intrinsics.areEqual(this.lastFailureReason, channelProfile.lastFailureReason)) {
            return false;
        }
        if (this.offAirSessions != channelProfile.offAirSessions) {
            return false;
        }
        if (!Intrinsics.areEqual(this.actualResolution, channelProfile.actualResolution)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.actualFps, channelProfile.actualFps)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.actualCodec, channelProfile.actualCodec)) {
            return false;
        }
        return true;
    }

    /**
     * A single shared INSTANCE both owns the descriptor and serves every caller. The descriptor's
     * element order defines the indices that deserialize and serialize switch on.
     */
    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // The count 12 must equal the number of addElement calls. Passing true marks each
            // element optional, so a format may leave it out and deserialize then supplies the
            // default.
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.cyravio.app.player.ChannelProfile", INSTANCE, 12);
            // Serial names, not field names, appear in encoded data. Renaming one stops data
            // written under the old name from matching that element.
            descriptorBuilder.addElement("ts", true);
            descriptorBuilder.addElement("hls", true);
            descriptorBuilder.addElement("preferHls", true);
            descriptorBuilder.addElement("reconnects", true);
            descriptorBuilder.addElement("exoFailures", true);
            descriptorBuilder.addElement("fallbackSuccesses", true);
            descriptorBuilder.addElement("fallbackFailures", true);
            descriptorBuilder.addElement("lastFailureReason", true);
            descriptorBuilder.addElement("offAirSessions", true);
            descriptorBuilder.addElement("actualResolution", true);
            descriptorBuilder.addElement("actualFps", true);
            descriptorBuilder.addElement("actualCodec", true);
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
            // through getNullable.
            return new KSerializer[]{LiveBuffer.$serializer.INSTANCE, LiveBuffer.$serializer.INSTANCE, BooleanSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final ChannelProfile deserialize(Decoder decoder) {
            LiveBuffer tsBuffer;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            // Every beginStructure must be paired with the endStructure after the loop. Decoded
            // values are gathered in locals and copied into the object only after the structure is
            // closed.
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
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
            // Elements can arrive in any order, and decodeElementIndex returns -1 when none are
            // left. A repeated element overwrites the earlier value, and any index outside 0 to 11
            // raises UnknownFieldException.
            while (reading) {
                int index = composite.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        // The value decoded so far is passed as the previous-value argument. The
                        // nested object is read by the LiveBuffer serializer.
                        ts = (LiveBuffer) composite.decodeSerializableElement(serialDescriptor, 0, LiveBuffer.$serializer.INSTANCE, ts);
                        mask |= 1;
                        continue;
                    case 1:
                        hls = (LiveBuffer) composite.decodeSerializableElement(serialDescriptor, 1, LiveBuffer.$serializer.INSTANCE, hls);
                        mask |= 2;
                        continue;
                    case 2:
                        preferHls = composite.decodeBooleanElement(serialDescriptor, 2);
                        mask |= 4;
                        continue;
                    case 3:
                        reconnects = composite.decodeIntElement(serialDescriptor, 3);
                        mask |= 8;
                        continue;
                    case 4:
                        exoFailures = composite.decodeIntElement(serialDescriptor, 4);
                        mask |= 16;
                        continue;
                    case 5:
                        fallbackSuccesses = composite.decodeIntElement(serialDescriptor, 5);
                        mask |= 32;
                        continue;
                    case 6:
                        fallbackFailures = composite.decodeIntElement(serialDescriptor, 6);
                        mask |= 64;
                        continue;
                    case 7:
                        lastFailureReason = (String) composite.decodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, lastFailureReason);
                        mask |= 128;
                        continue;
                    case 8:
                        offAirSessions = composite.decodeIntElement(serialDescriptor, 8);
                        mask |= 256;
                        continue;
                    case 9:
                        actualResolution = (String) composite.decodeNullableSerializableElement(serialDescriptor, 9, StringSerializer.INSTANCE, actualResolution);
                        mask |= 512;
                        continue;
                    case 10:
                        actualFps = (Double) composite.decodeNullableSerializableElement(serialDescriptor, 10, DoubleSerializer.INSTANCE, actualFps);
                        mask |= 1024;
                        continue;
                    case 11:
                        actualCodec = (String) composite.decodeNullableSerializableElement(serialDescriptor, 11, StringSerializer.INSTANCE, actualCodec);
                        mask |= 2048;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            // Built with the no-argument constructor, so each field below is assigned once, from
            // either the decoded value or its default. Example: input with only reconnects=3 and
            // actualFps=25.0 gives mask 8 | 1024 = 1032. Both buffers then become new LiveBuffer()
            // with targetSec 6.0, preferHls stays false, the other counters are 0, and only
            // reconnects and actualFps take decoded values.
            ChannelProfile channelProfile = new ChannelProfile();
            // The buffer default here must stay equal to the new LiveBuffer() that serialize
            // compares against, or an omitted buffer would read back different.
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
            // The nullable fields default to null, and an element explicitly encoded as null also
            // yields null, so absence and null read back the same way.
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
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(channelProfile, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // Allocates a fresh default LiveBuffer for the comparison. A buffer with targetSec 6.0
            // and every other field zero is therefore left out, and it reads back as an equal
            // default.
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(channelProfile.tsBuffer, new LiveBuffer())) {
                output.encodeSerializableElement(serialDescriptor, 0, LiveBuffer.$serializer.INSTANCE, channelProfile.tsBuffer);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(channelProfile.hlsBuffer, new LiveBuffer())) {
                output.encodeSerializableElement(serialDescriptor, 1, LiveBuffer.$serializer.INSTANCE, channelProfile.hlsBuffer);
            }
            // A false preferHls is the default, so it is written only when the format requests
            // defaults.
            if (output.shouldEncodeElementDefault(serialDescriptor, 2) || channelProfile.preferHls) {
                output.encodeBooleanElement(serialDescriptor, 2, channelProfile.preferHls);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 3) || channelProfile.reconnects != 0) {
                output.encodeIntElement(serialDescriptor, 3, channelProfile.reconnects);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 4) || channelProfile.exoFailures != 0) {
                output.encodeIntElement(serialDescriptor, 4, channelProfile.exoFailures);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 5) || channelProfile.fallbackSuccesses != 0) {
                output.encodeIntElement(serialDescriptor, 5, channelProfile.fallbackSuccesses);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 6) || channelProfile.fallbackFailures != 0) {
                output.encodeIntElement(serialDescriptor, 6, channelProfile.fallbackFailures);
            }
            // A null reason is skipped. When the format requests defaults, the null is written
            // explicitly through the nullable element encoder.
            if (output.shouldEncodeElementDefault(serialDescriptor, 7) || channelProfile.lastFailureReason != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, channelProfile.lastFailureReason);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 8) || channelProfile.offAirSessions != 0) {
                output.encodeIntElement(serialDescriptor, 8, channelProfile.offAirSessions);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 9) || channelProfile.actualResolution != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 9, StringSerializer.INSTANCE, channelProfile.actualResolution);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 10) || channelProfile.actualFps != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 10, DoubleSerializer.INSTANCE, channelProfile.actualFps);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 11) || channelProfile.actualCodec != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 11, StringSerializer.INSTANCE, channelProfile.actualCodec);
            }
            // Closes the structure opened above, so every element write must happen before this
            // call.
            output.endStructure(serialDescriptor);
        }

        /**
         * Untyped bridge required by the KSerializer interface. A value that is not a
         * ChannelProfile fails with ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (ChannelProfile) o);
        }

        /**
         * ChannelProfile has no type parameters, so the shared empty array is returned.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        /**
         * Returns the same singleton on each call. Callers pass it to a format to encode or decode
         * a ChannelProfile.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
