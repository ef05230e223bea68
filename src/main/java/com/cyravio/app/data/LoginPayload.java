/*
 * Carries login credentials as three required strings. $serializer.deserialize reads each element
 * with decodeStringElement and sets bits 1, 2 and 4 in a seen mask, and the constructor throws
 * when any of them is missing. serialize writes all three strings unconditionally in index order,
 * since there are no defaults to skip.
 */
package com.cyravio.app.data;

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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class LoginPayload {

    /**
     * Fields are declared hostOrCode, password, username, while the constructor, the descriptor
     * and equals use hostOrCode, username, password; all the index-based code follows the
     * descriptor order.
     */
    public final String hostOrCode;

    public final String password;

    public final String username;

    // All three fields are required, so every bit of the mask 7 must be set.
    public LoginPayload(int seen, String hostOrCode, String username, String password) {
        // Example: seen = 5 means username was never read; 5 & 7 = 5, not 7, so construction
        // fails. throwMissingFieldException receives the seen mask, the required mask 7 and the
        // descriptor. The following throw null raises NullPointerException if it returns, so the
        // constructor never finishes with a field unread.
        if (7 == (seen & 7)) {
            this.hostOrCode = hostOrCode;
            this.username = username;
            this.password = password;
        } else {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    /**
     * Combines hostOrCode, username and password in that order with factor 31, adding password's
     * hash last without a factor, and uses the same three fields as equals.
     */
    @Override
    public final int hashCode() {
        return this.password.hashCode() + (this.hostOrCode.hashCode() * 31 + this.username.hashCode()) * 31;
    }

    /**
     * Appends all three fields in descriptor order between the class name and a closing
     * parenthesis.
     */
    @Override
    public final String toString() {
        String hostOrCode = this.hostOrCode;
        String username = this.username;
        return new StringBuilder("LoginPayload(hostOrCode=").append(hostOrCode).append(", username=").append(username).append(", password=").append(this.password).append(")").toString();
    }

    /**
     * Checks hostOrCode, username and password in that order and returns false at the first one
     * that Intrinsics.areEqual reports as different.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginPayload)) {
            return false;
        }
        LoginPayload loginPayload = (LoginPayload) obj;
        if (!Intrinsics.areEqual(this.hostOrCode, loginPayload.hostOrCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, loginPayload.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, loginPayload.password)) {
            return false;
        }
        return true;
    }

    /**
     * INSTANCE is the only object, and the descriptor built in the static block is shared by
     * deserialize, serialize and the constructor's missing-field check.
     */
    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {

        public static final int $stable = 8;

        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The keys match the Java field names exactly, and false marks each element as not
            // optional, in step with the mask 7 the constructor requires. The indices are 0 for
            // hostOrCode, 1 for username and 2 for password.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.data.LoginPayload", INSTANCE, 3);
            pluginDescriptor.addElement("hostOrCode", false);
            pluginDescriptor.addElement("username", false);
            pluginDescriptor.addElement("password", false);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        /**
         * Three plain StringSerializer slots, none wrapped as nullable, matching
         * decodeStringElement in deserialize.
         */
        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final LoginPayload deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            int seen = 0;
            // Holds the bit for index 1 or 2 until the shared seen |= bit below, while index 0
            // sets its bit directly. It is always assigned before that use.
            int bit = 0;
            String hostOrCode = null;
            String username = null;
            String password = null;
            boolean reading = true;
            while (reading) {
                int index = input.decodeElementIndex(serialDescriptor);
                // -1 ends the loop; elements can arrive in any order, and a repeated key
                // overwrites the earlier string without changing seen.
                if (index != -1) {
                    if (index != 0) {
                        if (index == 1) {
                            username = input.decodeStringElement(serialDescriptor, 1);
                            bit = 2;
                        } else if (index == 2) {
                            password = input.decodeStringElement(serialDescriptor, 2);
                            bit = 4;
                        } else {
                            // Any index other than -1, 0, 1 or 2 throws UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                        seen |= bit;
                    } else {
                        hostOrCode = input.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                    }
                } else {
                    reading = false;
                }
            }
            // Reached only when the loop ends on -1, and the required-field check happens
            // afterwards, in the constructor.
            input.endStructure(serialDescriptor);
            // Example: an input with only username and password gives seen = 6, so the constructor
            // throws instead of returning a payload.
            return new LoginPayload(seen, hostOrCode, username, password);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Every element is written with no default check, always in the order hostOrCode,
         * username, password.
         */
        public final void serialize(Encoder encoder, LoginPayload loginPayload) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(loginPayload, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            output.encodeStringElement(serialDescriptor, 0, loginPayload.hostOrCode);
            output.encodeStringElement(serialDescriptor, 1, loginPayload.username);
            output.encodeStringElement(serialDescriptor, 2, loginPayload.password);
            output.endStructure(serialDescriptor);
        }

        /**
         * Casts the untyped value, so anything other than a LoginPayload throws
         * ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (LoginPayload) value);
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Returns the same $serializer.INSTANCE on every call.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
