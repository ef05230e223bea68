/*
 * Holds four contact strings (whatsapp, website, email, page) and converts them to and from a
 * structured format through kotlinx.serialization. Decoding fills missing keys with "" through the
 * mask constructor, and encoding leaves out fields equal to "", so the empty string acts as "not
 * set" on both sides. hasAnyLink tests for any non-blank value. resolve reduces the set to either
 * the page alone or whatsapp plus email. buildPageUrl turns page into a URL carrying an encoded
 * device value. The two public constructors reject null arguments.
 */
package com.cyravio.app.data;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class SupportLinks {
    /**
     * Fields are declared alphabetically, but the serial order is whatsapp, website, email, page;
     * the mask bits and the constructor arguments follow the serial order.
     */
    public final String email;
    public final String page;
    public final String website;
    public final String whatsapp;

    public static final Companion Companion = new Companion();

    // Used by the serializer: fields missing from the input (bit not set in mask) become "".
    public SupportLinks(int mask, String whatsapp, String website, String email, String page) {
        if ((mask & 1) == 0) {
            this.whatsapp = "";
        } else {
            this.whatsapp = whatsapp;
        }
        if ((mask & 2) == 0) {
            this.website = "";
        } else {
            this.website = website;
        }
        if ((mask & 4) == 0) {
            this.email = "";
        } else {
            this.email = email;
        }
        if ((mask & 8) == 0) {
            this.page = "";
        } else {
            this.page = page;
        }
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.SupportLinks", INSTANCE, 4);
            // All four elements are optional, so an empty input object decodes to four empty
            // strings.
            pluginDescriptor.addElement("whatsapp", true);
            pluginDescriptor.addElement("website", true);
            pluginDescriptor.addElement("email", true);
            pluginDescriptor.addElement("page", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final SupportLinks deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            // Null locals reach the fields only when their mask bit is set, and by then they hold
            // a decoded string. So none of the resulting fields is null.
            int mask = 0;
            String whatsapp = null;
            String website = null;
            String email = null;
            String page = null;
            boolean reading = true;
            while (reading) {
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    // Each key sets its own bit; a repeated key overwrites the string and leaves
                    // the bit set.
                    whatsapp = composite.decodeStringElement(serialDescriptor, 0);
                    mask |= 1;
                } else if (index == 1) {
                    website = composite.decodeStringElement(serialDescriptor, 1);
                    mask |= 2;
                } else if (index == 2) {
                    email = composite.decodeStringElement(serialDescriptor, 2);
                    mask |= 4;
                } else if (index == 3) {
                    page = composite.decodeStringElement(serialDescriptor, 3);
                    mask |= 8;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            // The mask comes first, then the four strings in serial order, matching the mask
            // constructor's parameters.
            return new SupportLinks(mask, whatsapp, website, email, page);
        }

        public final void serialize(Encoder encoder, SupportLinks supportLinks) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(supportLinks, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            // A field is written only when it differs from "", or when
            // composite.shouldEncodeElementDefault returns true. An omitted "" decodes back to "",
            // so round trips keep the value.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(supportLinks.whatsapp, "")) {
                composite.encodeStringElement(serialDescriptor, 0, supportLinks.whatsapp);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(supportLinks.website, "")) {
                composite.encodeStringElement(serialDescriptor, 1, supportLinks.website);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 2) || !Intrinsics.areEqual(supportLinks.email, "")) {
                composite.encodeStringElement(serialDescriptor, 2, supportLinks.email);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 3) || !Intrinsics.areEqual(supportLinks.page, "")) {
                composite.encodeStringElement(serialDescriptor, 3, supportLinks.page);
            }
            composite.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (SupportLinks) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Four plain, non-nullable StringSerializer entries in element order, matching the
            // non-null fields.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public SupportLinks(String page) {
        // Delegates to the four-argument constructor with whatsapp, website and email set to "",
        // so page still must not be null. resolve uses this form for its page-only result.
        this("", "", "", page);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupportLinks)) {
            return false;
        }
        SupportLinks supportLinks = (SupportLinks) obj;
        return Intrinsics.areEqual(this.whatsapp, supportLinks.whatsapp) && Intrinsics.areEqual(this.website, supportLinks.website) && Intrinsics.areEqual(this.email, supportLinks.email) && Intrinsics.areEqual(this.page, supportLinks.page);
    }

    // True when at least one of the links is not blank.
    public final boolean hasAnyLink() {
        // The list always holds the four fields. isBlank counts whitespace-only strings as empty,
        // so SupportLinks(" ", "", "", "") returns false.
        List links = ArraysKt.asList(new String[]{this.whatsapp, this.website, this.email, this.page});
        if (links.isEmpty()) {
            return false;
        }
        Iterator iterator = links.iterator();
        while (iterator.hasNext()) {
            if (!StringsKt.isBlank((String) iterator.next())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equals ((whatsapp*31 + website)*31 + email)*31 + page, written with the page term added
        // first. It uses the same four fields that equals compares.
        int hashCode = this.page.hashCode() + ((this.whatsapp.hashCode() * 31 + this.website.hashCode()) * 31 + this.email.hashCode()) * 31;
        return hashCode;
    }

    // A non-blank page takes precedence; otherwise only whatsapp and email are kept.
    public final SupportLinks resolve() {
        String page = this.page;
        // Example: whatsapp "w", website "s", email "e" and page " " give SupportLinks("w", "",
        // "e", ""), because a whitespace-only page counts as blank. website is dropped in both
        // outcomes.
        return !StringsKt.isBlank(page) ? new SupportLinks(page) : new SupportLinks(this.whatsapp, "", this.email, "");
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SupportLinks(whatsapp=");
        sb.append(this.whatsapp);
        sb.append(", website=");
        sb.append(this.website);
        sb.append(", email=");
        sb.append(this.email);
        sb.append(", page=");
        return sb.append(this.page).append(")").toString();
    }

    public SupportLinks(String whatsapp, String website, String email, String page) {
        // Each check throws on null, which lets equals, hashCode and hasAnyLink treat all four
        // fields as non-null.
        Intrinsics.checkNotNullParameter(whatsapp, "whatsapp");
        Intrinsics.checkNotNullParameter(website, "website");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(page, "page");
        this.whatsapp = whatsapp;
        this.website = website;
        this.email = email;
        this.page = page;
    }

    // Returns the page URL with the given value appended as the "d" query parameter, or null without a page.
    public final String buildPageUrl(String deviceValue) {
        // A blank page yields null. A null or blank deviceValue returns the page unchanged.
        // Otherwise "d=" is appended, after "&" when pageUrl contains '?' and after "?"
        // otherwise.
        try {
            String pageUrl = this.page;
            if (StringsKt.isBlank(pageUrl)) {
                pageUrl = null;
            }
            if (pageUrl == null) {
                return null;
            }
            if (deviceValue == null || StringsKt.isBlank(deviceValue)) {
                return pageUrl;
            }
            // URLEncoder uses form encoding, so page "help?x=1" with deviceValue "a b&c" gives
            // "help?x=1&d=a+b%26c", and page "help" with the same value gives "help?d=a+b%26c".
            // The '?' test is case-sensitive, as the false argument asks.
            return pageUrl + (StringsKt.contains(pageUrl, '?', false) ? "&" : "?") + "d=" + URLEncoder.encode(deviceValue, "UTF-8");
        } catch (Throwable thrown) {
            // Any Throwable from the block, including the checked UnsupportedEncodingException
            // that URLEncoder.encode declares, is rethrown unchanged, and the method still
            // declares no checked exception.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as it is.
        // The method never returns; its RuntimeException return type only lets the caller write
        // throw sneakyThrow(thrown).
        throw (T) thrown;
    }
}
