package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Static helpers for auto-translate target languages.
 */
public abstract class TranslationLanguages {
  // Supported auto-translate targets: language code and display name.
  public static final List languages = CollectionsKt.arrayListOf(new Pair2[]{
      new Pair2("de", "Deutsch"),
      new Pair2("en", "English"),
      new Pair2("fr", "Français"),
      new Pair2("es", "Español"),
      new Pair2("it", "Italiano"),
      new Pair2("pl", "Polski"),
      new Pair2("tr", "Türkçe")});

  /** The codes of {@link #languages}, in the same order ("de", "en", ...). */
  public static final List supportedLanguages = codes();

  private static List codes() {
    java.util.ArrayList codes = new java.util.ArrayList();
    for (Object language : languages) {
      codes.add(((Pair2) language).first);
    }
    return codes;
  }

  /** The display name of a code in {@link #languages} (for example "de" gives "Deutsch"), or null for an unlisted code. */
  @Nullable
  public static String resolveLanguage(@Nullable String code) {
    for (Object language : languages) {
      Pair2 pair = (Pair2) language;
      if (Intrinsics.areEqual(pair.first, code)) {
        return (String) pair.second;
      }
    }
    return null;
  }

  /**
   * Returns the stored code only when it equals a code in languages; a missing, blank or unlisted
   * value gives null, so a stale preference means no target.
   */
  @Nullable
  public static String getAutoTranslateTarget(@NonNull Context context) {
    String stored = context.getApplicationContext().getSharedPreferences("friendstime_auto_translate", 0).getString("auto_translate_target", null);
    if (stored == null || StringsKt.isBlank(stored)) {
      return null;
    }
    List list = languages;
    if (list != null && list.isEmpty()) {
      return null;
    }
    Iterator it = list.iterator();
    while (it.hasNext()) {
      // Matches on the code (first), never on the display name, and returns the stored string
      // itself.
      if (Intrinsics.areEqual(((Pair2) it.next()).first, stored)) {
        return stored;
      }
    }
    return null;
  }

}
