/*
 * Holds a five-value configuration record: a name string, a support string, an optional
 * SupportLinks value, a list of AnnouncementDto items and a locked flag. It converts that record
 * to and from any kotlinx.serialization format. The nested serializer's deserialize reads elements
 * by index in a loop, records in a bit mask which of the five arrived, and hands that mask to the
 * mask constructor, which fills each absent field with its default. serialize works the other way,
 * skipping each field that still equals that same default unless the encoder asks for defaults, so
 * an omitted field decodes back to the value it had. The static serializers array is shared by
 * both directions and supplies the list serializer for announcements.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class ConfigResponse {
    public static final Companion Companion = new Companion();
    /**
     * Indexed by element position, and only index 3, the announcements list, is read; the other
     * elements use StringSerializer, BooleanSerializer or the SupportLinks serializer directly.
     */
    public static final KSerializer[] serializers = {null, null, null, new ArrayListSerializer(AnnouncementDto.$serializer.INSTANCE), null};
    public final String appName;
    public final List<AnnouncementDto> announcements;
    public final boolean locked;
    public final SupportLinks support;
    public final String supportInfo;

    // Each bit of mask marks a field that was present in the decoded input; missing ones take defaults.
    public ConfigResponse(int mask, String appName, String supportInfo, SupportLinks support, List announcements, boolean locked) {
        // Example: input holding only app_name and locked gives mask 1 | 16 = 17, so appName and
        // locked take the decoded values while supportInfo becomes the empty string, support null
        // and announcements an empty list.
        this.appName = (mask & 1) == 0 ? "" : appName;
        if ((mask & 2) == 0) {
            this.supportInfo = "";
        } else {
            this.supportInfo = supportInfo;
        }
        if ((mask & 4) == 0) {
            this.support = null;
        } else {
            this.support = support;
        }
        if ((mask & 8) == 0) {
            this.announcements = CollectionsKt.emptyList();
        } else {
            this.announcements = announcements;
        }
        if ((mask & 16) == 0) {
            this.locked = false;
        } else {
            this.locked = locked;
        }
    }

    /**
     * Compares all five fields; Intrinsics.areEqual handles a null support on either side, and
     * announcements are compared with List.equals, so the same items in another order are not
     * equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigResponse)) {
            return false;
        }
        ConfigResponse configResponse = (ConfigResponse) obj;
        if (!Intrinsics.areEqual(this.appName, configResponse.appName) || !Intrinsics.areEqual(this.supportInfo, configResponse.supportInfo) || !Intrinsics.areEqual(this.support, configResponse.support) || !Intrinsics.areEqual(this.announcements, configResponse.announcements) || this.locked != configResponse.locked) {
            return false;
        }
        return true;
    }
    public int hashCode() {
        // Mixes the fields in the order equals compares them, with multiplier 31; a null support
        // adds 0 and locked adds 1231 for true or 1237 for false, the values Boolean.hashCode
        // uses, so equal records give equal hashes.
        int hash = (this.appName.hashCode() * 31 + this.supportInfo.hashCode()) * 31;
        SupportLinks supportLinks = this.support;
        return ((hash + (supportLinks == null ? 0 : supportLinks.hashCode())) * 31 + this.announcements.hashCode()) * 31 + (this.locked ? 1231 : 1237);
    }
    public String toString() {
        StringBuilder builder = new StringBuilder("ConfigResponse(appName=");
        builder.append(this.appName);
        builder.append(", supportInfo=");
        builder.append(this.supportInfo);
        builder.append(", support=");
        builder.append(this.support);
        builder.append(", announcements=");
        builder.append(this.announcements);
        builder.append(", locked=");
        builder.append(this.locked);
        builder.append(")");
        return builder.toString();
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // The five elements are fixed in this order, and each position is the index that
            // decodeElementIndex returns and that the encode calls pass, so reordering these lines
            // would shift the switch cases and mask bits. The names are the keys in the encoded
            // form, so appName is read from and written as app_name. The true argument marks every
            // element optional.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.ConfigResponse", INSTANCE, 5);
            generatedDescriptor.addElement("app_name", true);
            generatedDescriptor.addElement("support_info", true);
            generatedDescriptor.addElement("support", true);
            generatedDescriptor.addElement("announcements", true);
            generatedDescriptor.addElement("locked", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            KSerializer[] childSerializers = ConfigResponse.serializers;
            // Wrapping the SupportLinks serializer as nullable lets an explicit null for support
            // decode as well as an absent key.
            KSerializer<?> supportSerializer = BuiltinSerializersKt.getNullable(SupportLinks.$serializer.INSTANCE);
            KSerializer<?> announcementsSerializer = childSerializers[3];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The array order must match the descriptor indices: two strings, nullable support,
            // the announcements list, then the boolean.
            return new KSerializer[]{stringSerializer, stringSerializer, supportSerializer, announcementsSerializer, BooleanSerializer.INSTANCE};
        }

        @Override
        public ConfigResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
            KSerializer[] childSerializers = ConfigResponse.serializers;
            // These locals hold decoded values until the loop ends; their initial nulls and false
            // are discarded by the constructor for every element whose mask bit stays clear.
            String supportInfo = null;
            boolean locked = false;
            boolean running = true;
            int mask = 0;
            String appName = null;
            SupportLinks supportLinks = null;
            List list = null;
            while (running) {
                // -1 ends the object. Any index outside 0..4 throws UnknownFieldException.
                int index = structureDecoder.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        running = false;
                        break;
                    case 0:
                        appName = structureDecoder.decodeStringElement(serialDescriptor, 0);
                        mask |= 1;
                        break;
                    case 1:
                        supportInfo = structureDecoder.decodeStringElement(serialDescriptor, 1);
                        mask |= 2;
                        break;
                    case 2:
                        // Passes the value decoded so far as the previous value; an explicit null
                        // still sets bit 4, which gives the same null the default would.
                        supportLinks = (SupportLinks) structureDecoder.decodeNullableSerializableElement(serialDescriptor, 2, SupportLinks.$serializer.INSTANCE, supportLinks);
                        mask |= 4;
                        break;
                    case 3:
                        // If the input repeats a key, the assignment keeps only the last decoded
                        // value, and the mask bit is simply set again.
                        list = (List) structureDecoder.decodeSerializableElement(serialDescriptor, 3, childSerializers[3], list);
                        mask |= 8;
                        break;
                    case 4:
                        locked = structureDecoder.decodeBooleanElement(serialDescriptor, 4);
                        mask |= 16;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // Closes the structure begun above, before the record is built from the collected
            // values.
            structureDecoder.endStructure(serialDescriptor);
            return new ConfigResponse(mask, appName, supportInfo, supportLinks, list, locked);
        }

        public void serialize(Encoder encoder, ConfigResponse configResponse) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(configResponse, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
            // Default values are only written when the format asks for them
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(configResponse.appName, "")) {
                structureEncoder.encodeStringElement(serialDescriptor, 0, configResponse.appName);
            }
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(configResponse.supportInfo, "")) {
                structureEncoder.encodeStringElement(serialDescriptor, 1, configResponse.supportInfo);
            }
            // support is skipped only when null, which matches the null the mask constructor
            // assigns when bit 4 is clear; a default changed in one place must change in the
            // other, or an omitted element would decode to a different value.
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || configResponse.support != null) {
                structureEncoder.encodeNullableSerializableElement(serialDescriptor, 2, SupportLinks.$serializer.INSTANCE, configResponse.support);
            }
            // Intrinsics.areEqual uses List.equals, so any empty list, not only the emptyList
            // instance, counts as the default and is omitted.
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || !Intrinsics.areEqual(configResponse.announcements, CollectionsKt.emptyList())) {
                structureEncoder.encodeSerializableElement(serialDescriptor, 3, ConfigResponse.serializers[3], configResponse.announcements);
            }
            // locked is written when true; false is written only if the encoder asks for defaults.
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || configResponse.locked) {
                structureEncoder.encodeBooleanElement(serialDescriptor, 4, configResponse.locked);
            }
            structureEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method; a value that is not a ConfigResponse fails
            // the cast with ClassCastException.
            serialize(encoder, (ConfigResponse) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {

        /**
         * Returns the one shared serializer instance, so every caller uses the same descriptor.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
