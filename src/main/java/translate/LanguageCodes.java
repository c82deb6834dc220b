/*
 * Maps integer language keys 0 to 58 to two-letter codes, built once in a static map.
 * getLanguageCode rejects unknown keys and is the path used for the options record.
 * getCompatLanguageCode skips that check and swaps in "iw" for key 21; Translator uses it when
 * building the native engine.
 */
package translate;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzn;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzo;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzv;

public class LanguageCodes {

  static {
    // Pairs the codes iw, in and nb with keys 21, 26 and 40, whose entries in languageCodes are
    // he, id and no.
    zzv.zzb("iw", 21, "in", 26, "nb", 40);
  }

  /**
   * Keys run without gaps from 0 to 58, giving 59 entries in alphabetical order of code.
   */
  public static final zzo<Integer, String> languageCodes =
      new zzn<Integer, String>()
          .zzb(0, "af")
          .zzb(1, "ar")
          .zzb(2, "be")
          .zzb(3, "bg")
          .zzb(4, "bn")
          .zzb(5, "ca")
          .zzb(6, "cs")
          .zzb(7, "cy")
          .zzb(8, "da")
          .zzb(9, "de")
          .zzb(10, "el")
          .zzb(11, "en")
          .zzb(12, "eo")
          .zzb(13, "es")
          .zzb(14, "et")
          .zzb(15, "fa")
          .zzb(16, "fi")
          .zzb(17, "fr")
          .zzb(18, "ga")
          .zzb(19, "gl")
          .zzb(20, "gu")
          .zzb(21, "he")
          .zzb(22, "hi")
          .zzb(23, "hr")
          .zzb(24, "ht")
          .zzb(25, "hu")
          .zzb(26, "id")
          .zzb(27, "is")
          .zzb(28, "it")
          .zzb(29, "ja")
          .zzb(30, "ka")
          .zzb(31, "kn")
          .zzb(32, "ko")
          .zzb(33, "lt")
          .zzb(34, "lv")
          .zzb(35, "mk")
          .zzb(36, "mr")
          .zzb(37, "ms")
          .zzb(38, "mt")
          .zzb(39, "nl")
          .zzb(40, "no")
          .zzb(41, "pl")
          .zzb(42, "pt")
          .zzb(43, "ro")
          .zzb(44, "ru")
          .zzb(45, "sk")
          .zzb(46, "sl")
          .zzb(47, "sq")
          .zzb(48, "sv")
          .zzb(49, "sw")
          .zzb(50, "ta")
          .zzb(51, "te")
          .zzb(52, "th")
          .zzb(53, "tl")
          .zzb(54, "tr")
          .zzb(55, "uk")
          .zzb(56, "ur")
          .zzb(57, "vi")
          .zzb(58, "zh")
          .zza();

  /**
   * Throws IllegalArgumentException for any key not in the map. For example, 59 gives "Invalid
   * language 59"; 11 returns "en".
   */
  public static String getLanguageCode(int key) {
    Preconditions.checkArgument(
        languageCodes.containsKey(key), new StringBuilder(28)
        .append("Invalid language ").append(key).toString());
    return languageCodes.get(key);
  }

  /**
   * No key check is made here. For example, 21 gives "iw" where getLanguageCode gives "he", while
   * 11 gives "en" from both methods.
   */
  public static String getCompatLanguageCode(int key) {
    // Hebrew (21) uses the legacy code
    return key == 21 ? "iw" : languageCodes.get(key);
  }
}
