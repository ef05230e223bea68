/*
 * Holds the optional fields of a metadata lookup result and converts them to and from a
 * kotlinx.serialization format through the nested $serializer. Decoding walks the element indices
 * the decoder reports. It records each one it reads in a bit mask and passes the values plus the
 * mask to the mask-taking constructor, which turns anything not read into false or null. Encoding
 * writes the fields back under the same indices and skips false and null unless the encoder asks
 * for defaults, so a skipped element and its default decode to the same object.
 * PanelApi.metaSearch returns this type, and Companion.serializer() is how formats reach its
 * serializer.
 */
package com.cyravio.app.data;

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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class MetaResponse {
    public final boolean enabled;
    /**
     * These remaining seven fields are nullable and fall back to null, so any subset of them may
     * be present in a payload.
     */
    public final String title;
    public final String overview;
    public final String posterUrl;
    public final String backdropUrl;
    public final Double rating;
    public final String year;
    public final Long tmdbId;
    public static final Companion Companion = new Companion();
    
    /** Used by the generated serializer; bit n of seen is set when element n was read. */
    public MetaResponse(int seen, boolean enabled, java.lang.String title, java.lang.String overview, java.lang.String posterUrl, java.lang.String backdropUrl, java.lang.Double rating, java.lang.String year, java.lang.Long tmdbId) {
        super();
        // For example, seen = 0x03 keeps enabled and title, while overview through tmdbId become
        // null even if non-null values were passed. seen = 0xFF keeps all eight. This is the only
        // constructor, so direct callers must supply a mask too.
        this.enabled = (seen & 1) == 0 ? false : enabled;
        this.title = (seen & 2) == 0 ? null : title;
        this.overview = (seen & 4) == 0 ? null : overview;
        this.posterUrl = (seen & 8) == 0 ? null : posterUrl;
        this.backdropUrl = (seen & 0x10) == 0 ? null : backdropUrl;
        this.rating = (seen & 0x20) == 0 ? null : rating;
        this.year = (seen & 0x40) == 0 ? null : year;
        this.tmdbId = (seen & 0x80) == 0 ? null : tmdbId;
    }
    
    @java.lang.Override()
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, using 1231/1237 for enabled as
        // Boolean.hashCode does and 0 for null, so objects equal under equals hash alike. For
        // example, enabled = true with every other field null gives 1231 × 31⁷, wrapping on int
        // overflow.
        int result = (enabled ? 1231 : 1237) * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        result = (result + (overview == null ? 0 : overview.hashCode())) * 31;
        result = (result + (posterUrl == null ? 0 : posterUrl.hashCode())) * 31;
        result = (result + (backdropUrl == null ? 0 : backdropUrl.hashCode())) * 31;
        result = (result + (rating == null ? 0 : rating.hashCode())) * 31;
        result = (result + (year == null ? 0 : year.hashCode())) * 31;
        return result + (tmdbId == null ? 0 : tmdbId.hashCode());
    }
    
    @java.lang.Override()
    public final boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        // Null and every other type fail this check and compare unequal.
        if (!(other instanceof MetaResponse)) {
            return false;
        }
        MetaResponse response = (MetaResponse) other;
        // Fields are checked in declaration order, and the first mismatch returns false. areEqual
        // treats two nulls as equal and otherwise calls equals, so rating follows Double.equals:
        // NaN matches NaN, and 0.0 differs from -0.0.
        if (enabled != response.enabled) {
            return false;
        }
        if (!Intrinsics.areEqual(title, response.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(overview, response.overview)) {
            return false;
        }
        if (!Intrinsics.areEqual(posterUrl, response.posterUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(backdropUrl, response.backdropUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(rating, response.rating)) {
            return false;
        }
        if (!Intrinsics.areEqual(year, response.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(tmdbId, response.tmdbId)) {
            return false;
        }
        return true;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String toString() {
        // Null fields appear as the text null.
        return "MetaResponse(enabled=" + enabled + ", title=" + title + ", overview=" + overview + ", posterUrl=" + posterUrl
                + ", backdropUrl=" + backdropUrl + ", rating=" + rating + ", year=" + year + ", tmdbId=" + tmdbId + ")";
    }
    
    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        @org.jetbrains.annotations.NotNull()
        public static final com.cyravio.app.data.MetaResponse.$serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;
        
        static {
            $stable = 8;
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.MetaResponse", INSTANCE, 8);
            // Every element is registered with optional = true, so decoding never reports a
            // missing field for this class.
            generated.addElement("enabled", true);
            generated.addElement("title", true);
            generated.addElement("overview", true);
            generated.addElement("posterUrl", true);
            generated.addElement("backdropUrl", true);
            generated.addElement("rating", true);
            generated.addElement("year", true);
            generated.addElement("tmdbId", true);
            descriptor = generated;
        }
        
        private $serializer() {
            super();
        }
        
        @java.lang.Override()
        public final KSerializer[] childSerializers() {
            // Returns one serializer per element in descriptor order. All but enabled are wrapped
            // with getNullable so that an explicit null in the payload is accepted.
            StringSerializer string = StringSerializer.INSTANCE;
            KSerializer nullableTitle = BuiltinSerializersKt.getNullable(string);
            KSerializer nullableOverview = BuiltinSerializersKt.getNullable(string);
            KSerializer nullablePosterUrl = BuiltinSerializersKt.getNullable(string);
            KSerializer nullableBackdropUrl = BuiltinSerializersKt.getNullable(string);
            KSerializer nullableRating = BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE);
            KSerializer nullableYear = BuiltinSerializersKt.getNullable(string);
            KSerializer nullableTmdbId = BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE);
            return new KSerializer[]{BooleanSerializer.INSTANCE, nullableTitle, nullableOverview, nullablePosterUrl,
                    nullableBackdropUrl, nullableRating, nullableYear, nullableTmdbId};
        }
        
        public final void serialize(@org.jetbrains.annotations.NotNull()
        Encoder encoder, @org.jetbrains.annotations.NotNull()
        com.cyravio.app.data.MetaResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Optional elements are written when set, or when the encoder asks for them anyway.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.enabled) {
                // false is the default, so it is left out unless the encoder wants defaults, and
                // deserialize then restores false, keeping the round trip exact.
                output.encodeBooleanElement(descriptor, 0, value.enabled);
            }
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.title);
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.overview != null) {
                output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, value.overview);
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.posterUrl != null) {
                output.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, value.posterUrl);
            }
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.backdropUrl != null) {
                output.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, value.backdropUrl);
            }
            if (output.shouldEncodeElementDefault(descriptor, 5) || value.rating != null) {
                output.encodeNullableSerializableElement(descriptor, 5, DoubleSerializer.INSTANCE, value.rating);
            }
            if (output.shouldEncodeElementDefault(descriptor, 6) || value.year != null) {
                output.encodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, value.year);
            }
            if (output.shouldEncodeElementDefault(descriptor, 7) || value.tmdbId != null) {
                output.encodeNullableSerializableElement(descriptor, 7, LongSerializer.INSTANCE, value.tmdbId);
            }
            // endStructure closes what beginStructure opened and must come after the last element.
            output.endStructure(descriptor);
        }
        
        @java.lang.Override()
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge required by the KSerializer interface; a value of any other type
            // fails the cast with ClassCastException.
            serialize(encoder, (MetaResponse) value);
        }
        
        @org.jetbrains.annotations.NotNull()
        @java.lang.Override()
        public final com.cyravio.app.data.MetaResponse deserialize(@org.jetbrains.annotations.NotNull()
        Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            // Every local starts at its default and seen at 0. The loop then accepts elements in
            // whatever order and number the decoder yields until it returns -1.
            CompositeDecoder input = decoder.beginStructure(descriptor);
            int seen = 0;
            boolean enabled = false;
            String title = null;
            String overview = null;
            String posterUrl = null;
            String backdropUrl = null;
            Double rating = null;
            String year = null;
            Long tmdbId = null;
            boolean reading = true;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        enabled = input.decodeBooleanElement(descriptor, 0);
                        // Each bit set here is the one the constructor tests. For example, reading
                        // only title and rating gives seen = 0x22.
                        seen |= 1;
                        break;
                    case 1:
                        // The current value is passed in as the previous one and the variable is
                        // reassigned, so a repeated element replaces the earlier value.
                        title = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, title);
                        seen |= 2;
                        break;
                    case 2:
                        overview = (String) input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, overview);
                        seen |= 4;
                        break;
                    case 3:
                        posterUrl = (String) input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, posterUrl);
                        seen |= 8;
                        break;
                    case 4:
                        backdropUrl = (String) input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, backdropUrl);
                        seen |= 0x10;
                        break;
                    case 5:
                        rating = (Double) input.decodeNullableSerializableElement(descriptor, 5, DoubleSerializer.INSTANCE, rating);
                        seen |= 0x20;
                        break;
                    case 6:
                        year = (String) input.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, year);
                        seen |= 0x40;
                        break;
                    case 7:
                        tmdbId = (Long) input.decodeNullableSerializableElement(descriptor, 7, LongSerializer.INSTANCE, tmdbId);
                        seen |= 0x80;
                        break;
                    default:
                        // Any index other than -1 and 0 through 7 throws UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            // The structure is closed before the object is built, and the mask then decides which
            // of the decoded values survive.
            input.endStructure(descriptor);
            return new MetaResponse(seen, enabled, title, overview, posterUrl, backdropUrl, rating, year, tmdbId);
        }
        
        @java.lang.Override()
        public KSerializer[] typeParametersSerializers() {
            // MetaResponse has no type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
        
        @java.lang.Override()
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }
    
    public static final class Companion {
        
        @org.jetbrains.annotations.NotNull()
        public final KSerializer serializer() {
            // Returns the single $serializer instance that formats use to encode or decode
            // MetaResponse.
            return $serializer.INSTANCE;
        }
    }
}
