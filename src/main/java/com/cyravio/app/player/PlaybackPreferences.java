/*
 * Holds an immutable set of playback and caption settings and converts it to and from
 * kotlinx.serialization formats. The public constructors build values directly, and the
 * no-argument one fills in every default. copy derives a new value from an old one, using a bit
 * mask to pick which fields keep their old value. The nested serializer reads elements by index
 * and records each one it sees as bit 1 << index in a mask. It passes that mask to the
 * deserialization constructor, which fills in defaults for clear bits, and on write it skips
 * elements equal to their defaults unless the encoder asks for defaults.
 */
package com.cyravio.app.player;

import player.BufferProfile;
import player.CaptionColors;
import player.EngineMode;
import player.ResizeMode;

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
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

/**
 * User-tunable playback settings.
 */
@Serializable
public final class PlaybackPreferences {
   /**
    * Singleton whose only job is to hand out the generated serializer through serializer().
    */
   public static final Companion Companion = new Companion();
   /**
    * Per-element serializer table indexed by descriptor position, with 18 slots. Only the enum
    * elements at 3, 15 and 16 have entries. The null slots are never read, because
    * childSerializers, deserialize and serialize use the builtin primitive and string serializers
    * directly for those indices.
    */
   public static final KSerializer[] serializers = {null, null, null, EnumsKt.createSimpleEnumSerializer("com.cyravio.app.player.ResizeMode", ResizeMode.values()), null, null, null, null, null, null, null, null, null, null, null, EngineMode.Companion.serializer(), EnumsKt.createSimpleEnumSerializer("com.cyravio.app.player.BufferProfile", BufferProfile.values()), null};
   /**
    * Null means no preferred audio language. Null is also the default, so serialize omits a null
    * value unless the encoder asks for defaults.
    */
   public final String preferredAudioLang;
   public final String preferredTextLang;
   /**
    * Defaults to true, so serialize writes it only when it is false.
    */
   public final boolean subtitlesEnabled;
   public final ResizeMode resizeMode;
   /**
    * Defaults to 1.0F. equals and serialize compare it with Float.compare rather than ==.
    */
   public final float speed;
   /**
    * Defaults to 1.0F. copy has no parameter for it, so a copied value always carries the
    * original's scale.
    */
   public final float subtitleScale;
   /** Caption font size in dp. */
   public final float captionSizeDp;
   /** Caption text color. */
   public final long captionTextColor;
   /** Caption background color. */
   public final long captionBackground;
   /** Auto-play the next episode when the current one ends. */
   public final boolean autoNextOn;
   /** Countdown seconds before auto-next fires. */
   public final int autoNextSecs;
   /** Skip-intro jump length in seconds. */
   public final int skipIntroSecs;
   /**
    * Defaults to 1. It is descriptor element 12 and uses mask bit 4096.
    */
   public final int subtitleStep;
   /** Seek step in seconds. */
   public final int seekStepSec;
   /** Match the display refresh rate to the content frame rate. */
   public final boolean matchRefreshRate;
   /** Playback engine; {@link EngineMode#AUTO} by default. */
   public final EngineMode engineMode;
   /** Buffer profile; {@link BufferProfile#AUTO} by default. */
   public final BufferProfile bufferProfile;
   /** High-performance decode tuning; off by default. */
   public final boolean highPerfDecode;

   /** Deserialization constructor: fields whose bit is clear in {@code mask} take their defaults. */
   public PlaybackPreferences(int mask, String preferredAudioLang, String preferredTextLang, boolean subtitlesEnabled, ResizeMode resizeMode, float speed, float subtitleScale, float captionSizeDp, long captionTextColor, long captionBackground, boolean autoNextOn, int autoNextSecs, int skipIntroSecs, int subtitleStep, int seekStepSec, boolean matchRefreshRate, EngineMode engineMode, BufferProfile bufferProfile, boolean highPerfDecode) {
      // Bit 1 << i corresponds to descriptor element i. A clear bit means the element was absent
      // from the input, so the placeholder argument is replaced by the default. For example, mask
      // 16 | 8192 = 8208 keeps only the decoded speed and seekStepSec, and all other 16 fields
      // take their defaults. No null checks run here, unlike the public constructor.
      if ((mask & 1) == 0) {
         preferredAudioLang = null;
      }

      this.preferredAudioLang = preferredAudioLang;
      if ((mask & 2) == 0) {
         preferredTextLang = null;
      }

      this.preferredTextLang = preferredTextLang;
      if ((mask & 4) == 0) {
         subtitlesEnabled = true;
      }

      this.subtitlesEnabled = subtitlesEnabled;
      if ((mask & 8) == 0) {
         resizeMode = ResizeMode.FIT;
      }

      this.resizeMode = resizeMode;
      if ((mask & 16) == 0) {
         speed = 1.0F;
      }

      this.speed = speed;
      if ((mask & 32) == 0) {
         subtitleScale = 1.0F;
      }

      this.subtitleScale = subtitleScale;
      if ((mask & 64) == 0) {
         captionSizeDp = 40.0F;
      }

      this.captionSizeDp = captionSizeDp;
      if ((mask & 128) == 0) {
         // The default color is the first entry of CaptionColors.textColors, read at construction
         // time. get(0) needs that list to be non-empty.
         captionTextColor = ((Number)CaptionColors.textColors.get(0)).longValue();
      }

      this.captionTextColor = captionTextColor;
      if ((mask & 256) == 0) {
         // Same rule as the text color, using the first entry of CaptionColors.backgroundColors.
         captionBackground = ((Number)CaptionColors.backgroundColors.get(0)).longValue();
      }

      this.captionBackground = captionBackground;
      if ((mask & 512) == 0) {
         autoNextOn = true;
      }

      this.autoNextOn = autoNextOn;
      if ((mask & 1024) == 0) {
         autoNextSecs = 8;
      }

      this.autoNextSecs = autoNextSecs;
      if ((mask & 2048) == 0) {
         skipIntroSecs = 0;
      }

      this.skipIntroSecs = skipIntroSecs;
      if ((mask & 4096) == 0) {
         subtitleStep = 1;
      }

      this.subtitleStep = subtitleStep;
      if ((mask & 8192) == 0) {
         seekStepSec = 10;
      }

      this.seekStepSec = seekStepSec;
      if ((mask & 16384) == 0) {
         matchRefreshRate = false;
      }

      this.matchRefreshRate = matchRefreshRate;
      // Bit 32768 is element 15 (engineMode), and bit 65536 below is element 16 (bufferProfile).
      if ((32768 & mask) == 0) {
         engineMode = EngineMode.AUTO;
      }

      this.engineMode = engineMode;
      if ((65536 & mask) == 0) {
         bufferProfile = BufferProfile.AUTO;
      }

      this.bufferProfile = bufferProfile;
      if ((mask & 131072) == 0) {
         highPerfDecode = false;
      }

      this.highPerfDecode = highPerfDecode;
   }

   /**
    * Primary constructor, which every other path reaches except deserialization. Only the three
    * enum parameters are null-checked, so each must be non-null. The two language strings may be
    * null, and the remaining parameters are primitives.
    */
   public PlaybackPreferences(String preferredAudioLang, String preferredTextLang, boolean subtitlesEnabled, ResizeMode resizeMode, float speed, float subtitleScale, float captionSizeDp, long captionTextColor, long captionBackground, boolean autoNextOn, int autoNextSecs, int skipIntroSecs, int subtitleStep, int seekStepSec, boolean matchRefreshRate, EngineMode engineMode, BufferProfile bufferProfile, boolean highPerfDecode) {
      Intrinsics.checkNotNullParameter(resizeMode, "resizeMode");
      Intrinsics.checkNotNullParameter(engineMode, "engineMode");
      Intrinsics.checkNotNullParameter(bufferProfile, "bufferProfile");
      this.preferredAudioLang = preferredAudioLang;
      this.preferredTextLang = preferredTextLang;
      this.subtitlesEnabled = subtitlesEnabled;
      this.resizeMode = resizeMode;
      this.speed = speed;
      this.subtitleScale = subtitleScale;
      this.captionSizeDp = captionSizeDp;
      this.captionTextColor = captionTextColor;
      this.captionBackground = captionBackground;
      this.autoNextOn = autoNextOn;
      this.autoNextSecs = autoNextSecs;
      this.skipIntroSecs = skipIntroSecs;
      this.subtitleStep = subtitleStep;
      this.seekStepSec = seekStepSec;
      this.matchRefreshRate = matchRefreshRate;
      this.engineMode = engineMode;
      this.bufferProfile = bufferProfile;
      this.highPerfDecode = highPerfDecode;
   }

   /** Copies {@code preferences}; fields whose bit is set in {@code mask} keep the original value. */
   public static PlaybackPreferences copy(PlaybackPreferences preferences, String preferredAudioLang, String preferredTextLang, boolean subtitlesEnabled, ResizeMode resizeMode, float speed, float captionSizeDp, long captionTextColor, long captionBackground, boolean autoNextOn, int autoNextSecs, int skipIntroSecs, int subtitleStep, int seekStepSec, BufferProfile bufferProfile, boolean highPerfDecode, int mask) {
      // A set bit keeps the field from preferences, and a clear bit takes the passed value. Bit
      // positions follow the descriptor indices. For example, mask 1 | 16 = 17 keeps
      // preferredAudioLang and speed from preferences and uses every other argument. Bits 32,
      // 16384 and 32768 are never tested, because subtitleScale, matchRefreshRate and engineMode
      // have no parameter here.
      if ((mask & 1) != 0) {
         preferredAudioLang = preferences.preferredAudioLang;
      }

      if ((mask & 2) != 0) {
         preferredTextLang = preferences.preferredTextLang;
      }

      if ((mask & 4) != 0) {
         subtitlesEnabled = preferences.subtitlesEnabled;
      }

      if ((mask & 8) != 0) {
         resizeMode = preferences.resizeMode;
      }

      if ((mask & 16) != 0) {
         speed = preferences.speed;
      }

      // subtitleScale is always taken from preferences, whatever the mask.
      float subtitleScale = preferences.subtitleScale;
      if ((mask & 64) != 0) {
         captionSizeDp = preferences.captionSizeDp;
      }

      if ((mask & 128) != 0) {
         captionTextColor = preferences.captionTextColor;
      }

      if ((mask & 256) != 0) {
         captionBackground = preferences.captionBackground;
      }

      if ((mask & 512) != 0) {
         autoNextOn = preferences.autoNextOn;
      }

      if ((mask & 1024) != 0) {
         autoNextSecs = preferences.autoNextSecs;
      }

      if ((mask & 2048) != 0) {
         skipIntroSecs = preferences.skipIntroSecs;
      }

      if ((mask & 4096) != 0) {
         subtitleStep = preferences.subtitleStep;
      }

      if ((mask & 8192) != 0) {
         seekStepSec = preferences.seekStepSec;
      }

      // matchRefreshRate and engineMode are always taken from preferences, whatever the mask.
      boolean matchRefreshRate = preferences.matchRefreshRate;
      EngineMode engineMode = preferences.engineMode;
      if ((mask & 65536) != 0) {
         bufferProfile = preferences.bufferProfile;
      }

      if ((mask & 131072) != 0) {
         highPerfDecode = preferences.highPerfDecode;
      }

      // The check runs after mask substitution. A null resizeMode or bufferProfile passed with its
      // bit set is therefore replaced by the original before being checked.
      Intrinsics.checkNotNullParameter(resizeMode, "resizeMode");
      Intrinsics.checkNotNullParameter(engineMode, "engineMode");
      Intrinsics.checkNotNullParameter(bufferProfile, "bufferProfile");
      // Builds a new instance and leaves preferences unchanged.
      return new PlaybackPreferences(preferredAudioLang, preferredTextLang, subtitlesEnabled, resizeMode, speed, subtitleScale, captionSizeDp, captionTextColor, captionBackground, autoNextOn, autoNextSecs, skipIntroSecs, subtitleStep, seekStepSec, matchRefreshRate, engineMode, bufferProfile, highPerfDecode);
   }

   public final int getSeekStepSec() {
      return this.seekStepSec;
   }

   public final float getSpeed() {
      return this.speed;
   }

   /**
    * Folds every field into the result with multiplier 31, in declaration order, covering the same
    * 18 fields that equals compares. Null strings contribute 0. Booleans contribute 1231 or 1237,
    * the same values Boolean.hashCode uses. Floats go through Float.hashCode, which agrees with
    * the Float.compare tests in equals.
    */
   @Override
   public final int hashCode() {
      String audioLang = this.preferredAudioLang;
      int result = (audioLang == null ? 0 : audioLang.hashCode()) * 31;
      String textLang = this.preferredTextLang;
      result = ((result + (textLang != null ? textLang.hashCode() : 0)) * 31 + (this.subtitlesEnabled ? 1231 : 1237)) * 31;
      result = (this.resizeMode.hashCode() + result) * 31;
      result = (Float.hashCode(this.speed) + result) * 31;
      result = (Float.hashCode(this.subtitleScale) + result) * 31;
      result = (Float.hashCode(this.captionSizeDp) + result) * 31;
      // Each long is folded as its high 32 bits XOR its low 32 bits, the same as Long.hashCode.
      // For example, 0x0000000100000005 gives 1 ^ 5 = 4.
      long textColor = this.captionTextColor;
      long background = this.captionBackground;
      result = ((((((((result + (int)(textColor ^ textColor >>> 32)) * 31 + (int)(background ^ background >>> 32)) * 31 + (this.autoNextOn ? 1231 : 1237)) * 31 + this.autoNextSecs) * 31 + this.skipIntroSecs) * 31 + this.subtitleStep) * 31 + this.seekStepSec) * 31 + (this.matchRefreshRate ? 1231 : 1237)) * 31;
      result = (this.engineMode.hashCode() + result) * 31;
      // Enum hashCode is identity-based, so the result can differ between processes. It is fit for
      // in-memory maps only, not for storing.
      return (this.bufferProfile.hashCode() + result) * 31 + (this.highPerfDecode ? 1231 : 1237);
   }

   /**
    * Its defaults are the same values the mask constructor fills and that serialize compares
    * against. Change all three together, or a value omitted as a default on write would read back
    * as a different value.
    */
   public PlaybackPreferences() {
      this(null, null, true, ResizeMode.FIT, 1.0F, 1.0F, 40.0F, ((Number)CaptionColors.textColors.get(0)).longValue(), ((Number)CaptionColors.backgroundColors.get(0)).longValue(), true, 8, 0, 1, 10, false, EngineMode.AUTO, BufferProfile.AUTO, false);
   }

   @Override
   public final boolean equals(Object other) {
      // Identity shortcut first. Any other type, including null, fails the instanceof test and
      // gives false.
      if (this == other) {
         return true;
      } else if (!(other instanceof PlaybackPreferences)) {
         return false;
      } else {
         PlaybackPreferences preferences = (PlaybackPreferences)other;
         if (!Intrinsics.areEqual(this.preferredAudioLang, preferences.preferredAudioLang)) {
            return false;
         } else if (!Intrinsics.areEqual(this.preferredTextLang, preferences.preferredTextLang)) {
            return false;
         } else if (this.subtitlesEnabled != preferences.subtitlesEnabled) {
            // Enum fields are compared by reference, which is exact for enum constants.
            return false;
         } else if (this.resizeMode != preferences.resizeMode) {
            return false;
         } else if (Float.compare(this.speed, preferences.speed) != 0) {
            return false;
         } else if (Float.compare(this.subtitleScale, preferences.subtitleScale) != 0) {
            return false;
         } else if (Float.compare(this.captionSizeDp, preferences.captionSizeDp) != 0) {
            return false;
         } else if (this.captionTextColor != preferences.captionTextColor) {
            return false;
         } else if (this.captionBackground != preferences.captionBackground) {
            return false;
         } else if (this.autoNextOn != preferences.autoNextOn) {
            return false;
         } else if (this.autoNextSecs != preferences.autoNextSecs) {
            return false;
         } else if (this.skipIntroSecs != preferences.skipIntroSecs) {
            return false;
         } else if (this.subtitleStep != preferences.subtitleStep) {
            return false;
         } else if (this.seekStepSec != preferences.seekStepSec) {
            return false;
         } else if (this.matchRefreshRate != preferences.matchRefreshRate) {
            return false;
         } else if (this.engineMode != preferences.engineMode) {
            return false;
         } else if (this.bufferProfile != preferences.bufferProfile) {
            return false;
         } else {
            return this.highPerfDecode == preferences.highPerfDecode;
         }
      }
   }

   @Override
   public final String toString() {
      // Lists all 18 fields in declaration order, and null language strings print as "null".
      return "PlaybackPreferences(preferredAudioLang=" + this.preferredAudioLang + ", preferredTextLang=" + this.preferredTextLang + ", subtitlesEnabled=" + this.subtitlesEnabled + ", resizeMode=" + this.resizeMode + ", speed=" + this.speed + ", subtitleScale=" + this.subtitleScale + ", captionSizeDp=" + this.captionSizeDp + ", captionTextColor=" + this.captionTextColor + ", captionBackground=" + this.captionBackground + ", autoNextOn=" + this.autoNextOn + ", autoNextSecs=" + this.autoNextSecs + ", skipIntroSecs=" + this.skipIntroSecs + ", subtitleStep=" + this.subtitleStep + ", seekStepSec=" + this.seekStepSec + ", matchRefreshRate=" + this.matchRefreshRate + ", engineMode=" + this.engineMode + ", bufferProfile=" + this.bufferProfile + ", highPerfDecode=" + this.highPerfDecode + ")";
   }

   /**
    * Serializer for this class. Its deprecation level hides it from Kotlin source, while Java code
    * can still reach it.
    */
   @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
   public static final class $serializer implements GeneratedSerializer {
      /**
       * Assigned before the static block below runs, so the descriptor built there receives a
       * non-null INSTANCE.
       */
      public static final $serializer INSTANCE = new $serializer();
      public static final int $stable;
      private static final SerialDescriptor descriptor;

      static {
         $stable = 8;
         // Declares 18 elements. Their order defines the indices used by the decode switch, the
         // encode calls and the mask bits. The names are the keys written to the output, so
         // renaming one changes the format. Passing true marks every element optional, which lets
         // input omit any key.
         PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.cyravio.app.player.PlaybackPreferences", INSTANCE, 18);
         generatedDescriptor.addElement("preferredAudioLang", true);
         generatedDescriptor.addElement("preferredTextLang", true);
         generatedDescriptor.addElement("subtitlesEnabled", true);
         generatedDescriptor.addElement("resizeMode", true);
         generatedDescriptor.addElement("speed", true);
         generatedDescriptor.addElement("subtitleScale", true);
         generatedDescriptor.addElement("captionSizeDp", true);
         generatedDescriptor.addElement("captionTextColor", true);
         generatedDescriptor.addElement("captionBackground", true);
         generatedDescriptor.addElement("autoNextOn", true);
         generatedDescriptor.addElement("autoNextSecs", true);
         generatedDescriptor.addElement("skipIntroSecs", true);
         generatedDescriptor.addElement("subtitleStep", true);
         generatedDescriptor.addElement("seekStepSec", true);
         generatedDescriptor.addElement("matchRefreshRate", true);
         generatedDescriptor.addElement("engineMode", true);
         generatedDescriptor.addElement("bufferProfile", true);
         generatedDescriptor.addElement("highPerfDecode", true);
         descriptor = generatedDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         // The returned array must follow descriptor index order. Position 3 is resizeMode, and
         // positions 15 and 16 are engineMode and bufferProfile.
         KSerializer[] serializers = PlaybackPreferences.serializers;
         StringSerializer stringSerializer = StringSerializer.INSTANCE;
         // Only the two language strings are wrapped as nullable, matching the nullable decode and
         // encode calls for elements 0 and 1.
         KSerializer audioLangSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
         KSerializer textLangSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
         KSerializer resizeModeSerializer = serializers[3];
         KSerializer engineModeSerializer = serializers[15];
         KSerializer bufferProfileSerializer = serializers[16];
         BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
         FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
         LongSerializer longSerializer = LongSerializer.INSTANCE;
         IntSerializer intSerializer = IntSerializer.INSTANCE;
         return new KSerializer[]{audioLangSerializer, textLangSerializer, booleanSerializer, resizeModeSerializer, floatSerializer, floatSerializer, floatSerializer, longSerializer, longSerializer, booleanSerializer, intSerializer, intSerializer, intSerializer, intSerializer, booleanSerializer, engineModeSerializer, bufferProfileSerializer, booleanSerializer};
      }

      @Override
      public final PlaybackPreferences deserialize(Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor descriptor = $serializer.descriptor;
         // Opens the structure that endStructure closes after the loop. Both calls use the same
         // descriptor.
         CompositeDecoder structure = decoder.beginStructure(descriptor);
         KSerializer[] serializers = PlaybackPreferences.serializers;
         // Collects bit 1 << index for each element read, so the constructor can tell which
         // elements were present.
         int mask = 0;
         String preferredAudioLang = null;
         String preferredTextLang = null;
         // Placeholder values. Any element whose bit stays clear is overwritten by its default in
         // the mask constructor.
         boolean subtitlesEnabled = false;
         ResizeMode resizeMode = null;
         float speed = 0.0F;
         float subtitleScale = 0.0F;
         float captionSizeDp = 0.0F;
         long captionTextColor = 0L;
         long captionBackground = 0L;
         boolean autoNextOn = false;
         int autoNextSecs = 0;
         int skipIntroSecs = 0;
         int subtitleStep = 0;
         int seekStepSec = 0;
         boolean matchRefreshRate = false;
         EngineMode engineMode = null;
         BufferProfile bufferProfile = null;
         boolean highPerfDecode = false;
         boolean reading = true;

         while (reading) {
            // Elements may arrive in any order. An element seen twice overwrites the earlier value
            // and sets the same bit again. The value -1 signals the end of the structure.
            int index = structure.decodeElementIndex(descriptor);
            switch (index) {
               case -1:
                  reading = false;
                  break;
               case 0:
                  // The previous value is passed as the old value for this element, and a decoded
                  // null is kept as null.
                  preferredAudioLang = (String)structure.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, preferredAudioLang);
                  mask |= 1;
                  break;
               case 1:
                  preferredTextLang = (String)structure.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, preferredTextLang);
                  mask |= 2;
                  break;
               case 2:
                  subtitlesEnabled = structure.decodeBooleanElement(descriptor, 2);
                  mask |= 4;
                  break;
               case 3:
                  // Enum elements decode through the table entries at the same index as the
                  // element.
                  resizeMode = (ResizeMode)structure.decodeSerializableElement(descriptor, 3, serializers[3], resizeMode);
                  mask |= 8;
                  break;
               case 4:
                  speed = structure.decodeFloatElement(descriptor, 4);
                  mask |= 16;
                  break;
               case 5:
                  subtitleScale = structure.decodeFloatElement(descriptor, 5);
                  mask |= 32;
                  break;
               case 6:
                  captionSizeDp = structure.decodeFloatElement(descriptor, 6);
                  mask |= 64;
                  break;
               case 7:
                  captionTextColor = structure.decodeLongElement(descriptor, 7);
                  mask |= 128;
                  break;
               case 8:
                  captionBackground = structure.decodeLongElement(descriptor, 8);
                  mask |= 256;
                  break;
               case 9:
                  autoNextOn = structure.decodeBooleanElement(descriptor, 9);
                  mask |= 512;
                  break;
               case 10:
                  autoNextSecs = structure.decodeIntElement(descriptor, 10);
                  mask |= 1024;
                  break;
               case 11:
                  skipIntroSecs = structure.decodeIntElement(descriptor, 11);
                  mask |= 2048;
                  break;
               case 12:
                  subtitleStep = structure.decodeIntElement(descriptor, 12);
                  mask |= 4096;
                  break;
               case 13:
                  seekStepSec = structure.decodeIntElement(descriptor, 13);
                  mask |= 8192;
                  break;
               case 14:
                  matchRefreshRate = structure.decodeBooleanElement(descriptor, 14);
                  mask |= 16384;
                  break;
               case 15:
                  engineMode = (EngineMode)structure.decodeSerializableElement(descriptor, 15, serializers[15], engineMode);
                  mask |= 32768;
                  break;
               case 16:
                  bufferProfile = (BufferProfile)structure.decodeSerializableElement(descriptor, 16, serializers[16], bufferProfile);
                  mask |= 65536;
                  break;
               case 17:
                  highPerfDecode = structure.decodeBooleanElement(descriptor, 17);
                  mask |= 131072;
                  break;
               default:
                  // Any index other than -1 through 17 aborts decoding with UnknownFieldException.
                  throw new UnknownFieldException(index);
            }
         }

         structure.endStructure(descriptor);
         // Delegates default filling to the mask constructor instead of the null-checking public
         // one.
         return new PlaybackPreferences(mask, preferredAudioLang, preferredTextLang, subtitlesEnabled, resizeMode, speed, subtitleScale, captionSizeDp, captionTextColor, captionBackground, autoNextOn, autoNextSecs, skipIntroSecs, subtitleStep, seekStepSec, matchRefreshRate, engineMode, bufferProfile, highPerfDecode);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      /**
       * Writes elements in index order. Each is written either when the encoder asks for defaults
       * or when the value differs from the default the mask constructor would restore.
       */
      public final void serialize(Encoder encoder, PlaybackPreferences value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeEncoder structure = encoder.beginStructure(descriptor);
         // When shouldEncodeElementDefault is true, the element is written. Otherwise an element
         // is written only if it differs from its default, and reading it back relies on the
         // constructor restoring that default. For example, speed 1.0F is skipped, bit 16 stays
         // clear on decode, and speed comes back as 1.0F.
         boolean encodeDefault = structure.shouldEncodeElementDefault(descriptor, 0);
         // A null audio language equals the default, so it is omitted unless defaults are
         // requested.
         String audioLang = value.preferredAudioLang;
         if (encodeDefault || audioLang != null) {
            structure.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, audioLang);
         }

         if (structure.shouldEncodeElementDefault(descriptor, 1) || value.preferredTextLang != null) {
            structure.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.preferredTextLang);
         }

         // The default is true, so only false needs to be written.
         if (structure.shouldEncodeElementDefault(descriptor, 2) || !value.subtitlesEnabled) {
            structure.encodeBooleanElement(descriptor, 2, value.subtitlesEnabled);
         }

         KSerializer[] serializers = PlaybackPreferences.serializers;
         if (structure.shouldEncodeElementDefault(descriptor, 3) || value.resizeMode != ResizeMode.FIT) {
            structure.encodeSerializableElement(descriptor, 3, serializers[3], value.resizeMode);
         }

         if (structure.shouldEncodeElementDefault(descriptor, 4) || Float.compare(value.speed, 1.0F) != 0) {
            structure.encodeFloatElement(descriptor, 4, value.speed);
         }

         if (structure.shouldEncodeElementDefault(descriptor, 5) || Float.compare(value.subtitleScale, 1.0F) != 0) {
            structure.encodeFloatElement(descriptor, 5, value.subtitleScale);
         }

         if (structure.shouldEncodeElementDefault(descriptor, 6) || Float.compare(value.captionSizeDp, 40.0F) != 0) {
            structure.encodeFloatElement(descriptor, 6, value.captionSizeDp);
         }

         // Compares against the current first entry of CaptionColors.textColors. If that list
         // changes, values that were previously omitted will read back as the new first entry.
         if (structure.shouldEncodeElementDefault(descriptor, 7) || value.captionTextColor != ((Number)CaptionColors.textColors.get(0)).longValue()) {
            structure.encodeLongElement(descriptor, 7, value.captionTextColor);
         }

         if (structure.shouldEncodeElementDefault(descriptor, 8) || value.captionBackground != ((Number)CaptionColors.backgroundColors.get(0)).longValue()) {
            structure.encodeLongElement(descriptor, 8, value.captionBackground);
         }

         if (structure.shouldEncodeElementDefault(descriptor, 9) || !value.autoNextOn) {
            structure.encodeBooleanElement(descriptor, 9, value.autoNextOn);
         }

         // The literals 8, 0, 1 and 10 below must match the defaults in both constructors.
         if (structure.shouldEncodeElementDefault(descriptor, 10) || value.autoNextSecs != 8) {
            structure.encodeIntElement(descriptor, 10, value.autoNextSecs);
         }

         if (structure.shouldEncodeElementDefault(descriptor, 11) || value.skipIntroSecs != 0) {
            structure.encodeIntElement(descriptor, 11, value.skipIntroSecs);
         }

         if (structure.shouldEncodeElementDefault(descriptor, 12) || value.subtitleStep != 1) {
            structure.encodeIntElement(descriptor, 12, value.subtitleStep);
         }

         if (structure.shouldEncodeElementDefault(descriptor, 13) || value.seekStepSec != 10) {
            structure.encodeIntElement(descriptor, 13, value.seekStepSec);
         }

         // matchRefreshRate and highPerfDecode default to false, so each is written only when
         // true.
         if (structure.shouldEncodeElementDefault(descriptor, 14) || value.matchRefreshRate) {
            structure.encodeBooleanElement(descriptor, 14, value.matchRefreshRate);
         }

         // Enum elements are compared by reference to their AUTO default.
         if (structure.shouldEncodeElementDefault(descriptor, 15) || value.engineMode != EngineMode.AUTO) {
            structure.encodeSerializableElement(descriptor, 15, serializers[15], value.engineMode);
         }

         if (structure.shouldEncodeElementDefault(descriptor, 16) || value.bufferProfile != BufferProfile.AUTO) {
            structure.encodeSerializableElement(descriptor, 16, serializers[16], value.bufferProfile);
         }

         if (structure.shouldEncodeElementDefault(descriptor, 17) || value.highPerfDecode) {
            structure.encodeBooleanElement(descriptor, 17, value.highPerfDecode);
         }

         // Closes the structure opened by beginStructure above.
         structure.endStructure(descriptor);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // Bridge for the untyped interface method. Values of another type fail the cast with
         // ClassCastException.
         serialize(encoder, (PlaybackPreferences)value);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         // The class has no type parameters, so the array is empty.
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }
   }

   public static final class Companion {
      /**
       * Returns the shared singleton serializer, for callers that encode or decode this class with
       * a format.
       */
      public final KSerializer serializer() {
         return $serializer.INSTANCE;
      }
   }
}
