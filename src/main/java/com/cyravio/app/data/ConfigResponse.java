package com.cyravio.app.data;

import checks.Checks;

import collectionhashing.ListHashCodes;

import decoding.StructureDecoder;

import emptycollections.EmptyCollections;

import encoders.StructureEncoder;

import hashing.HashCodes;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import markers.GeneratedSerializerMarker;

import nullability.NullableSerializers;

import serialcore.SerialClass;
import serialcore.UnknownIndexException;

import serialsupport.BoolSerializer;
import serialsupport.GeneratedDescriptor;
import serialsupport.GeneratedTypeSerializer;
import serialsupport.ListElementsSerializer;
import serialsupport.SerialSupport;
import serialsupport.TextSerializer;

/**
 * Configuration payload. Every element is optional, so an empty object decodes to appName "",
 * supportInfo "", support null, no announcements and locked false.
 */
@SerialClass
public final class ConfigResponse {
    public static final Companion Companion = new Companion();
    /**
     * Indexed by element position. Only announcements (index 3) needs a prebuilt list serializer;
     * the null slots are elements whose serializers childSerializers builds directly.
     */
    public static final KSerializer[] serializers = {null, null, null, new ListElementsSerializer(AnnouncementDto.$serializer.INSTANCE, 0), null};
    public final String appName;
    public final List<AnnouncementDto> announcements;
    public final boolean locked;
    public final SupportLinks support;
    public final String supportInfo;

    // Each bit of mask marks a field that was present in the decoded input; missing ones take defaults.
    public ConfigResponse(int mask, String appName, String supportInfo, SupportLinks support, List announcements, boolean locked) {
        // Example: mask 9 (bits 1 and 8) keeps appName and announcements from the input;
        // supportInfo, support and locked fall back to their defaults.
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
            this.announcements = EmptyCollections.EMPTY_LIST;
        } else {
            this.announcements = announcements;
        }
        if ((mask & 16) == 0) {
            this.locked = false;
        } else {
            this.locked = locked;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigResponse)) {
            return false;
        }
        ConfigResponse configResponse = (ConfigResponse) obj;
        if (!Checks.areEqual(this.appName, configResponse.appName) || !Checks.areEqual(this.supportInfo, configResponse.supportInfo) || !Checks.areEqual(this.support, configResponse.support) || !Checks.areEqual(this.announcements, configResponse.announcements) || this.locked != configResponse.locked) {
            return false;
        }
        return true;
    }
    public int hashCode() {
        // Standard 31-multiplier chain over appName, supportInfo, support, announcements and
        // locked. A null support counts as 0, and 1231/1237 are Boolean.hashCode for true/false.
        int hash = HashCodes.mixString(this.appName.hashCode() * 31, 31, this.supportInfo);
        SupportLinks supportLinks = this.support;
        return ListHashCodes.mixList((hash + (supportLinks == null ? 0 : supportLinks.hashCode())) * 31, 31, this.announcements) + (this.locked ? 1231 : 1237);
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

    @GeneratedSerializerMarker
    public static final class $serializer implements GeneratedTypeSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Element order must match the indices used in deserialize and serialize and the mask
            // bits (index n is bit 1 << n). The names are the snake_case wire keys, and true marks
            // each element optional.
            GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("com.cyravio.app.data.ConfigResponse", INSTANCE, 5);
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
            // Wrapped as nullable because support may be absent or explicitly null.
            KSerializer<?> supportSerializer = NullableSerializers.nullable(SupportLinks.$serializer.INSTANCE);
            KSerializer<?> announcementsSerializer = childSerializers[3];
            TextSerializer textSerializer = TextSerializer.INSTANCE;
            return new KSerializer[]{textSerializer, textSerializer, supportSerializer, announcementsSerializer, BoolSerializer.INSTANCE};
        }

        @Override
        public ConfigResponse deserialize(Decoder decoder) {
            Checks.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            StructureDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
            KSerializer[] childSerializers = ConfigResponse.serializers;
            String supportInfo = null;
            boolean locked = false;
            boolean running = true;
            int mask = 0;
            String appName = null;
            SupportLinks supportLinks = null;
            List list = null;
            while (running) {
                // -1 ends the object. Any index outside 0..4 throws UnknownIndexException.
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
                        // On a duplicate key the earlier value is passed back in. Repeated string
                        // or boolean keys simply keep the last occurrence.
                        supportLinks = (SupportLinks) structureDecoder.decodeNullableSerializableElement(serialDescriptor, 2, SupportLinks.$serializer.INSTANCE, supportLinks);
                        mask |= 4;
                        break;
                    case 3:
                        list = (List) structureDecoder.decodeSerializableElement(serialDescriptor, 3, childSerializers[3], list);
                        mask |= 8;
                        break;
                    case 4:
                        locked = structureDecoder.decodeBooleanElement(serialDescriptor, 4);
                        mask |= 16;
                        break;
                    default:
                        throw new UnknownIndexException(index);
                }
            }
            structureDecoder.endStructure(serialDescriptor);
            // Fields never seen keep their local null/false here. The mask lets the constructor
            // replace them with the declared defaults.
            return new ConfigResponse(mask, appName, supportInfo, supportLinks, list, locked);
        }

        public void serialize(Encoder encoder, ConfigResponse configResponse) {
            Checks.checkNotNullParameter(encoder, "encoder");
            Checks.checkNotNullParameter(configResponse, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            StructureEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
            // Default values are only written when the format asks for them
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor) || !Checks.areEqual(configResponse.appName, "")) {
                structureEncoder.encodeStringElement(serialDescriptor, 0, configResponse.appName);
            }
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor) || !Checks.areEqual(configResponse.supportInfo, "")) {
                structureEncoder.encodeStringElement(serialDescriptor, 1, configResponse.supportInfo);
            }
            // A null support is left out unless defaults are encoded. In that case an explicit
            // null is written.
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor) || configResponse.support != null) {
                structureEncoder.encodeNullableSerializableElement(serialDescriptor, 2, SupportLinks.$serializer.INSTANCE, configResponse.support);
            }
            // Compared with equals, so any empty list counts as the default and is omitted.
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor) || !Checks.areEqual(configResponse.announcements, EmptyCollections.EMPTY_LIST)) {
                structureEncoder.encodeSerializableElement(serialDescriptor, 3, ConfigResponse.serializers[3], configResponse.announcements);
            }
            // locked=false is the default and is omitted unless defaults are encoded.
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor) || configResponse.locked) {
                structureEncoder.encodeBooleanElement(serialDescriptor, 4, configResponse.locked);
            }
            structureEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ConfigResponse) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return SerialSupport.NO_SERIALIZERS;
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
