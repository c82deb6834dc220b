/*
 * Holds the source and target language keys for one translation pair. Equality compares both keys.
 * toProto turns them into an options record through LanguageCodes.getLanguageCode.
 */
package translate;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzbm;

public class TranslatorOptions {

  /**
   * A key into LanguageCodes. toProto throws IllegalArgumentException unless it lies in 0–58.
   */
  public int sourceLanguage;

  /**
   * Each language field takes the code of its own key from getLanguageCode.
   */
  public final zzbm.zzav toProto() {
    return (zzbm.zzav) zzbm.zzav.zzcr()
        .zzv(LanguageCodes.getLanguageCode(sourceLanguage))
        .zzw(LanguageCodes.getLanguageCode(targetLanguage))
        .zzhh();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof TranslatorOptions)) {
      return false;
    } else {
      TranslatorOptions options = (TranslatorOptions) o;
      // Two options are equal only when both the source and the target keys match; for example,
      // (11, 13) equals (11, 13) but not (13, 11).
      return Objects.equal(options.sourceLanguage, sourceLanguage) && Objects.equal(options.targetLanguage, targetLanguage);
    }
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(0, 0);
  }

  public int targetLanguage;
}
