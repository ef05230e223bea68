package com.cyravio.app.data;

import A.q_2;

import A4.l_2;

import I4.k_2;

import P.K;

import U4.d_2;
import U4.f_2;

import Y4.U_2;
import Y4.W_2;
import Y4.h0_2;
import Y4.z_2;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import m4.c_2;

import n4.m_2;

/**
 * All four fields hold strings, and "" means the link is not set. Both decoding and the
 * constructors keep every field non-null, and hashCode relies on that.
 */
@d_2
public final class SupportLinks {
    public final String email;
    public final String page;
    public final String website;
    public final String whatsapp;

    public static final Companion Companion = new Companion();

    // Used by the serializer: fields missing from the input (bit not set in mask) become "".
    public SupportLinks(int mask, String whatsapp, String website, String email, String page) {
        // Absent fields become "", not null, so hashCode and the other methods can use the fields
        // without null checks.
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

    @c_2
    public static final class $serializer implements z_2 {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            W_2 pluginDescriptor = new W_2("com.cyravio.app.data.SupportLinks", INSTANCE, 4);
            pluginDescriptor.m("whatsapp", true);
            pluginDescriptor.m("website", true);
            pluginDescriptor.m("email", true);
            pluginDescriptor.m("page", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final SupportLinks deserialize(Decoder decoder) {
            l_2.e(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            X4.a_2 composite = decoder.a(serialDescriptor);
            int mask = 0;
            String whatsapp = null;
            String website = null;
            String email = null;
            String page = null;
            boolean reading = true;
            while (reading) {
                int index = composite.l(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    whatsapp = composite.g(serialDescriptor, 0);
                    mask |= 1;
                } else if (index == 1) {
                    website = composite.g(serialDescriptor, 1);
                    mask |= 2;
                } else if (index == 2) {
                    email = composite.g(serialDescriptor, 2);
                    mask |= 4;
                } else if (index == 3) {
                    page = composite.g(serialDescriptor, 3);
                    mask |= 8;
                } else {
                    throw new f_2(index);
                }
            }
            composite.p(serialDescriptor);
            return new SupportLinks(mask, whatsapp, website, email, page);
        }

        public final void serialize(Encoder encoder, SupportLinks supportLinks) {
            l_2.e(encoder, "encoder");
            l_2.e(supportLinks, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            a5.z_2 composite = encoder.a(serialDescriptor);
            // A field is written only when it differs from "", or when composite.B returns true.
            // An omitted "" decodes back to "", so round trips keep the value.
            if (composite.B(serialDescriptor) || !l_2.a(supportLinks.whatsapp, "")) {
                composite.z(serialDescriptor, 0, supportLinks.whatsapp);
            }
            if (composite.B(serialDescriptor) || !l_2.a(supportLinks.website, "")) {
                composite.z(serialDescriptor, 1, supportLinks.website);
            }
            if (composite.B(serialDescriptor) || !l_2.a(supportLinks.email, "")) {
                composite.z(serialDescriptor, 2, supportLinks.email);
            }
            if (composite.B(serialDescriptor) || !l_2.a(supportLinks.page, "")) {
                composite.z(serialDescriptor, 3, supportLinks.page);
            }
            composite.A(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (SupportLinks) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            h0_2 stringSerializer = h0_2.a;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return U_2.b;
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

    /**
     * Builds a value carrying only page, with the other three links set to "".
     */
    public SupportLinks(String page) {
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
        return l_2.a(this.whatsapp, supportLinks.whatsapp) && l_2.a(this.website, supportLinks.website) && l_2.a(this.email, supportLinks.email) && l_2.a(this.page, supportLinks.page);
    }

    // True when at least one of the links is not blank.
    public final boolean hasAnyLink() {
        List links = m_2.S(new String[]{this.whatsapp, this.website, this.email, this.page});
        if (links.isEmpty()) {
            return false;
        }
        Iterator iterator = links.iterator();
        while (iterator.hasNext()) {
            if (!k_2.m0((String) iterator.next())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.page.hashCode() + q_2.s(q_2.s(this.whatsapp.hashCode() * 31, 31, this.website), 31, this.email);
        return hashCode;
    }

    // A non-blank page takes precedence; otherwise only whatsapp and email are kept.
    public final SupportLinks resolve() {
        // For example, page "x" gives ("", "", "", "x"). A blank page gives (whatsapp, "", email,
        // ""), whose blank page makes buildPageUrl return null.
        String page = this.page;
        return !k_2.m0(page) ? new SupportLinks(page) : new SupportLinks(this.whatsapp, "", this.email, "");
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
        return K.v(sb, this.page, ")");
    }

    public SupportLinks(String whatsapp, String website, String email, String page) {
        l_2.e(whatsapp, "whatsapp");
        l_2.e(website, "website");
        l_2.e(email, "email");
        l_2.e(page, "page");
        this.whatsapp = whatsapp;
        this.website = website;
        this.email = email;
        this.page = page;
    }

    // Returns the page URL with the given value appended as the "d" query parameter, or null without a page.
    public final String buildPageUrl(String deviceValue) {
        // A blank page yields null. A null or blank deviceValue returns the page unchanged.
        // Otherwise "d=" is appended, after "&" when k_2.c0(pageUrl, '?') is true and after "?"
        // otherwise.
        try {
            String pageUrl = this.page;
            if (k_2.m0(pageUrl)) {
                pageUrl = null;
            }
            if (pageUrl == null) {
                return null;
            }
            if (deviceValue == null || k_2.m0(deviceValue)) {
                return pageUrl;
            }
            // URLEncoder.encode turns "a b&c" into "a+b%26c", so spaces and ampersands in the
            // value cannot split the query. With a charset name, encode declares a checked
            // exception, which the catch below rethrows.
            return pageUrl + (k_2.c0(pageUrl, '?') ? "&" : "?") + "d=" + URLEncoder.encode(deviceValue, "UTF-8");
        } catch (Throwable thrown) {
            // Every Throwable is rethrown as it is, not wrapped, and the method declares no throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and does nothing at runtime, so the original throwable
        // propagates. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...); the method never returns.
        throw (T) thrown;
    }
}
