package com.cyravio.app.domain.epg;

import A4.l_2;

import U4.d_2;
import U4.f_2;

import X4.a_2;

import Y4.K;
import Y4.U_2;
import Y4.W_2;
import Y4.h0_2;
import Y4.z_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import m4.c_2;

/**
 * Reminder for one programme on a stream. All five serialized fields are required.
 */
@d_2
public final class Reminder {
    public static final Companion Companion = new Companion();
    public final long endMs;
    public final String channelName;
    public final String title;
    public final long startMs;
    public final String streamId;

    /**
     * Parameter order here (times first) differs from the element order used by serialization and
     * the other constructor. Pass arguments by meaning, not position.
     */
    public Reminder(long startMs, long endMs, String streamId, String channelName, String title) {
        l_2.e(streamId, "streamId");
        l_2.e(channelName, "channelName");
        l_2.e(title, "title");
        this.streamId = streamId;
        this.channelName = channelName;
        this.title = title;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    /**
     * Joins streamId and startMs with a colon. For example, "42" and 1700000000000 give
     * "42:1700000000000". Reminders differing only in channelName, title or endMs share this key
     * although equals tells them apart.
     */
    public final String uniqueKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.streamId).append(":").append(this.startMs);
        return sb.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Reminder)) {
            return false;
        }
        Reminder that = (Reminder) o;
        if (!l_2.a(this.streamId, that.streamId)) {
            return false;
        }
        if (!l_2.a(this.channelName, that.channelName)) {
            return false;
        }
        if (!l_2.a(this.title, that.title)) {
            return false;
        }
        if (this.startMs != that.startMs) {
            return false;
        }
        if (this.endMs == that.endMs) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same five fields as equals. Keep the two in step when adding a field.
        int result = ((((this.streamId.hashCode() * 31) + this.channelName.hashCode()) * 31) + this.title.hashCode()) * 31;
        long start = this.startMs;
        int result2 = (result + ((int) (start ^ (start >>> 32)))) * 31;
        long end = this.endMs;
        return result2 + ((int) (end ^ (end >>> 32)));
    }

    @Override
    public final String toString() {
        return "Reminder(streamId=" + this.streamId + ", channelName=" + this.channelName + ", title=" + this.title + ", startMs=" + this.startMs + ", endMs=" + this.endMs + ")";
    }

    /**
     * Mask 31 covers indices 0–4, so every field is required and none has a default. Parameters
     * here follow element order, not the public constructor's order.
     */
    public Reminder(int seen, String streamId, String channelName, String title, long startMs, long endMs) {
        if (31 != (seen & 31)) {
            U_2.g(seen, 31, Reminder.$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.streamId = streamId;
        this.channelName = channelName;
        this.title = title;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // Element indices 0–4 come from this insertion order and must match deserialize,
            // serialize and childSerializers.
            W_2 builder = new W_2("com.cyravio.app.domain.epg.Reminder", INSTANCE, 5);
            builder.m("streamId", false);
            builder.m("channelName", false);
            builder.m("title", false);
            builder.m("startMs", false);
            builder.m("endMs", false);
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
            h0_2 stringSerializer = h0_2.a;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, K.a, K.a};
        }

        @Override
        public final Reminder deserialize(Decoder decoder) {
            SerialDescriptor desc = getDescriptor();
            a_2 input = decoder.a(desc);
            boolean reading = true;
            String streamId = null;
            String channelName = null;
            String title = null;
            long startMs = 0;
            long endMs = 0;
            int seen = 0;
            while (reading) {
                int index = input.l(desc);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        streamId = input.g(desc, 0);
                        seen |= 1;
                        continue;
                    case 1:
                        channelName = input.g(desc, 1);
                        seen |= 2;
                        continue;
                    case 2:
                        title = input.g(desc, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        startMs = input.n(desc, 3);
                        seen |= 8;
                        continue;
                    case 4:
                        endMs = input.n(desc, 4);
                        seen |= 16;
                        continue;
                    default:
                        throw new f_2(index);
                }
            }
            input.p(desc);
            // Arguments follow element order to match this constructor's signature.
            return new Reminder(seen, streamId, channelName, title, startMs, endMs);
        }

        public final void serialize(Encoder encoder, Reminder value) {
            SerialDescriptor desc = getDescriptor();
            a5.z_2 output = encoder.a(desc);
            output.z(desc, 0, value.streamId);
            output.z(desc, 1, value.channelName);
            output.z(desc, 2, value.title);
            output.w(desc, 3, value.startMs);
            output.w(desc, 4, value.endMs);
            // No field is optional, so all five are written unconditionally.
            output.A(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (Reminder) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return Reminder.$serializer.INSTANCE;
        }
    }
}
