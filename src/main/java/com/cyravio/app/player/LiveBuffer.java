/*
 * Holds six numeric playback statistics for one stream: a target in seconds, clean and watched
 * seconds, incident and session counts, and an average startup time in milliseconds. The default
 * has targetSec 6.0 and every other field zero. That default is repeated in the no-argument
 * constructor, in deserialize for missing elements and in serialize when deciding what to omit, so
 * all three must change together. The nested $serializer, reached through Companion.serializer(),
 * handles kotlinx.serialization, and ChannelProfile embeds two instances, using equals to spot
 * default buffers. equals and hashCode treat doubles alike, so NaN equals NaN and 0.0 differs from
 * -0.0.
 */
package com.cyravio.app.player;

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
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

@Serializable
public final class LiveBuffer {
    public static final Companion Companion = new Companion();
    public double targetSec;
    public double cleanSec;
    public int incidents;
    public int sessions;
    public double watchedSec;
    public double startupAvgMs;

    /**
     * Default state. ChannelProfile compares a buffer against a fresh instance of this to decide
     * whether to omit it.
     */
    public LiveBuffer() {
        this(6.0d, 0.0d, 0, 0, 0.0d, 0.0d);
    }

    public LiveBuffer(double targetSec, double cleanSec, int incidents, int sessions, double watchedSec, double startupAvgMs) {
        this.targetSec = targetSec;
        this.cleanSec = cleanSec;
        this.incidents = incidents;
        this.sessions = sessions;
        this.watchedSec = watchedSec;
        this.startupAvgMs = startupAvgMs;
    }

    // Leaves every field unset; the deserializer fills them in.
    public LiveBuffer(int marker) {
    }

    /**
     * Copies all six fields into a new instance, so later changes to either object leave the other
     * untouched. A null argument throws NullPointerException.
     */
    public static LiveBuffer copy(LiveBuffer buffer) {
        return new LiveBuffer(buffer.targetSec, buffer.cleanSec, buffer.incidents, buffer.sessions, buffer.watchedSec, buffer.startupAvgMs);
    }

    @Override
    public final int hashCode() {
        // Each double is folded as the XOR of the high and low halves of its 64 bits, as
        // Double.hashCode does. For targetSec 6.0 the bits are 0x4018000000000000, giving
        // 0x40180000. Hashing raw bits keeps hashCode consistent with the Double.compare checks in
        // equals.
        long targetBits = Double.doubleToLongBits(this.targetSec);
        long cleanBits = Double.doubleToLongBits(this.cleanSec);
        int result = ((((int) (targetBits ^ targetBits >>> 32) * 31
                + (int) (cleanBits ^ cleanBits >>> 32)) * 31 + this.incidents) * 31 + this.sessions) * 31;
        long watchedBits = Double.doubleToLongBits(this.watchedSec);
        long startupBits = Double.doubleToLongBits(this.startupAvgMs);
        // The operands are written in the other order here, but XOR commutes, so startupAvgMs
        // folds the same way as the other doubles.
        return (result + (int) (watchedBits ^ watchedBits >>> 32)) * 31
                + (int) (startupBits >>> 32 ^ startupBits);
    }

    @Override
    public final String toString() {
        return "LiveBuffer(targetSec=" + this.targetSec + ", cleanSec=" + this.cleanSec + ", incidents=" + this.incidents + ", sessions=" + this.sessions + ", watchedSec=" + this.watchedSec + ", startupAvgMs=" + this.startupAvgMs + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveBuffer)) {
            return false;
        }
        LiveBuffer liveBuffer = (LiveBuffer) obj;
        // Double.compare is used instead of ==, which makes NaN equal to itself and tells 0.0 from
        // -0.0, matching hashCode.
        if (Double.compare(this.targetSec, liveBuffer.targetSec) != 0) {
            return false;
        }
        if (Double.compare(this.cleanSec, liveBuffer.cleanSec) != 0) {
            return false;
        }
        if (this.incidents != liveBuffer.incidents) {
            return false;
        }
        if (this.sessions != liveBuffer.sessions) {
            return false;
        }
        if (Double.compare(this.watchedSec, liveBuffer.watchedSec) != 0) {
            return false;
        }
        if (Double.compare(this.startupAvgMs, liveBuffer.startupAvgMs) != 0) {
            return false;
        }
        return true;
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // Six optional elements, in the index order that childSerializers, deserialize and
            // serialize all rely on.
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.cyravio.app.player.LiveBuffer", INSTANCE, 6);
            descriptorBuilder.addElement("targetSec", true);
            descriptorBuilder.addElement("cleanSec", true);
            descriptorBuilder.addElement("incidents", true);
            descriptorBuilder.addElement("sessions", true);
            descriptorBuilder.addElement("watchedSec", true);
            descriptorBuilder.addElement("startupAvgMs", true);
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
            DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
            return new KSerializer[]{doubleSerializer, doubleSerializer, IntSerializer.INSTANCE, IntSerializer.INSTANCE, doubleSerializer, doubleSerializer};
        }

        @Override
        public final LiveBuffer deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            double targetSec = 0.0d;
            double cleanSec = 0.0d;
            double watchedSec = 0.0d;
            double startupAvgMs = 0.0d;
            // Bit n is set once element n has been read.
            int mask = 0;
            boolean reading = true;
            int incidents = 0;
            int sessions = 0;
            // Elements arrive in any order until decodeElementIndex returns -1. A repeated element
            // keeps the last value read, and any other index throws UnknownFieldException.
            while (reading) {
                int index = composite.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        targetSec = composite.decodeDoubleElement(serialDescriptor, 0);
                        mask |= 1;
                        continue;
                    case 1:
                        cleanSec = composite.decodeDoubleElement(serialDescriptor, 1);
                        mask |= 2;
                        continue;
                    case 2:
                        incidents = composite.decodeIntElement(serialDescriptor, 2);
                        mask |= 4;
                        continue;
                    case 3:
                        sessions = composite.decodeIntElement(serialDescriptor, 3);
                        mask |= 8;
                        continue;
                    case 4:
                        watchedSec = composite.decodeDoubleElement(serialDescriptor, 4);
                        mask |= 16;
                        continue;
                    case 5:
                        startupAvgMs = composite.decodeDoubleElement(serialDescriptor, 5);
                        mask |= 32;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            // The marker constructor leaves every field zero, so each one is assigned below from
            // the decoded value or its default.
            LiveBuffer liveBuffer = new LiveBuffer(0);
            if ((mask & 1) == 0) {
                // A missing targetSec becomes 6.0, not zero, matching the no-argument constructor.
                // An empty object therefore decodes to a buffer equal to new LiveBuffer().
                liveBuffer.targetSec = 6.0d;
            } else {
                liveBuffer.targetSec = targetSec;
            }
            if ((mask & 2) == 0) {
                liveBuffer.cleanSec = 0.0d;
            } else {
                liveBuffer.cleanSec = cleanSec;
            }
            if ((mask & 4) == 0) {
                liveBuffer.incidents = 0;
            } else {
                liveBuffer.incidents = incidents;
            }
            if ((mask & 8) == 0) {
                liveBuffer.sessions = 0;
            } else {
                liveBuffer.sessions = sessions;
            }
            if ((mask & 16) == 0) {
                liveBuffer.watchedSec = 0.0d;
            } else {
                liveBuffer.watchedSec = watchedSec;
            }
            if ((mask & 32) == 0) {
                liveBuffer.startupAvgMs = 0.0d;
            } else {
                liveBuffer.startupAvgMs = startupAvgMs;
            }
            return liveBuffer;
        }

        // Values equal to their defaults are skipped unless the format asks for every element.
        public final void serialize(Encoder encoder, LiveBuffer liveBuffer) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(liveBuffer, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // targetSec is omitted only when it is exactly 6.0, and the omitted value decodes back
            // to 6.0.
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || Double.compare(liveBuffer.targetSec, 6.0d) != 0) {
                output.encodeDoubleElement(serialDescriptor, 0, liveBuffer.targetSec);
            }
            // For the zero-default doubles, Double.compare(-0.0, 0.0) is -1. A -0.0 is therefore
            // written rather than skipped, and it reads back as -0.0.
            if (output.shouldEncodeElementDefault(serialDescriptor, 1) || Double.compare(liveBuffer.cleanSec, 0.0d) != 0) {
                output.encodeDoubleElement(serialDescriptor, 1, liveBuffer.cleanSec);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 2) || liveBuffer.incidents != 0) {
                output.encodeIntElement(serialDescriptor, 2, liveBuffer.incidents);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 3) || liveBuffer.sessions != 0) {
                output.encodeIntElement(serialDescriptor, 3, liveBuffer.sessions);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 4) || Double.compare(liveBuffer.watchedSec, 0.0d) != 0) {
                output.encodeDoubleElement(serialDescriptor, 4, liveBuffer.watchedSec);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 5) || Double.compare(liveBuffer.startupAvgMs, 0.0d) != 0) {
                output.encodeDoubleElement(serialDescriptor, 5, liveBuffer.startupAvgMs);
            }
            // Closes the structure opened above, after all six conditional writes.
            output.endStructure(serialDescriptor);
        }

        /**
         * Untyped bridge required by the KSerializer interface. A value that is not a LiveBuffer
         * fails with ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (LiveBuffer) o);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        /**
         * Returns the same singleton on each call, the one ChannelProfile's serializer also uses
         * for its two buffers.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
