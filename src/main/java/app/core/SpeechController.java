/*
 * Speaks text through a TextToSpeech engine tied to an activity's lifecycle: speak picks the first
 * locale the passed engine accepts from the app and system configuration, splits the text into
 * chunks under the engine's input limit and queues them with utterance ids of the form
 * ftra_<generation>_<index>. generation is bumped on each new run, stop and error, so
 * onUtteranceEvent ignores callbacks from earlier runs; currentText is cleared when the last chunk
 * of the current run reports or an error stops speech. onStop halts speech, and onDestroy also
 * shuts the engine down, marks the controller destroyed and removes the activity from
 * MainHandler.activities.
 */
package app.core;

import android.app.Activity;
import android.content.res.Resources;
import android.speech.tts.TextToSpeech;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Locale;
import kotlin.text.StringsKt;

public final class SpeechController implements DefaultLifecycleObserver {
   public final Activity activity;
   public TextToSpeech tts;
   public boolean ready;
   public boolean destroyed;
   public String currentText;
   public String pendingText;
   public int generation;
   public String lastUtteranceId;

   public SpeechController(Activity activity) {
      super();
      this.activity = activity;
      this.lastUtteranceId = "";
   }

   /** Utterance-Rückmeldung; nur IDs der aktuellen Generation werden berücksichtigt. */
   public static final void onUtteranceEvent(SpeechController controller, String utteranceId, boolean error) {
      // The trailing underscore keeps generation 1 from matching ids of generation 12, such as
      // ftra_12_0.
      if (!controller.destroyed && utteranceId != null && StringsKt.startsWith(utteranceId, "ftra_" + controller.generation + "_", false)) {
         if (error) {
            try {
               TextToSpeech tts = controller.tts;
               if (tts != null) {
                  tts.stop();
               }
            } catch (Throwable ignored) {
            }

            // Bumping generation makes later callbacks from the stopped run fail the prefix check.
            ++controller.generation;
            controller.currentText = null;
            return;
         }

         if (utteranceId.equals(controller.lastUtteranceId)) {
            controller.currentText = null;
         }
      }

   }

   /**
    * Adds the locale, then an alternate tag for Norwegian (no adds nb) and Tagalog (tl adds fil),
    * so a voice filed under either code can match.
    */
   public static void addLocale(ArrayList<Locale> locales, Locale locale) {
      if (locale != null) {
         locales.add(locale);
         String language = locale.getLanguage();
         if (CoreUtils.equal(language, "no")) {
            locales.add(Locale.forLanguageTag("nb"));
            return;
         }

         if (CoreUtils.equal(language, "tl")) {
            locales.add(Locale.forLanguageTag("fil"));
         }
      }
   }

   public final void fail(int messageRes) {
      this.pendingText = null;
      this.currentText = null;
      if (!this.destroyed) {
         Activity activity = this.activity;
         if (!activity.isFinishing() && !activity.isDestroyed()) {
            ViewUtils.showToast(activity, messageRes, activity);
         }
      }

   }

   public final void speak(TextToSpeech speech, String text) {
      ArrayList<Locale> locales = new ArrayList<>(4);
      try {
         // App locale first, then system locale; the first one the engine accepts is used.
         addLocale(locales, this.activity.getResources().getConfiguration().getLocales().get(0));
      } catch (Throwable ignored) {
      }

      try {
         addLocale(locales, Resources.getSystem().getConfiguration().getLocales().get(0));
      } catch (Throwable ignored) {
      }

      for (Locale locale : locales) {
         try {
            // Negative codes from isLanguageAvailable and setLanguage mean missing data or
            // unsupported, so the next locale is tried.
            if (speech.isLanguageAvailable(locale) < 0) {
               continue;
            }

            if (speech.setLanguage(locale) < 0) {
               continue;
            }
         } catch (Throwable ignored) {
            continue;
         }

         ++this.generation;
         int maxLength = 4000;
         try {
            maxLength = TextToSpeech.getMaxSpeechInputLength();
         } catch (Throwable ignored) {
         }

         // The engine limit is clamped to 600..4000 and chunks are kept 100 below it: a limit of
         // 4000 gives chunks of at most 3900.
         int limit = AppUtils6.coerceInt(maxLength, 600, 4000);
         int chunkLength = limit - 100;
         ArrayList<String> chunks = new ArrayList<>();
         String rest;
         int cut;

         // Text an Satzenden, sonst an Leerzeichen in Stücke unterhalb der Eingabegrenze teilen
         for (rest = StringsKt.trim(text).toString(); rest.length() > chunkLength; rest = StringsKt.trim(rest.substring(cut)).toString()) {
            char[] delimiters = new char[]{'.', '!', '?', '\n'};
            int end = limit - 101;
            // With limit 4000 the backward search starts at index 3899: a sentence end at 3000
            // cuts at 3001; one below 1950 is too early, so the last space is tried, and with
            // neither the text is cut hard at 3900.
            int split = StringsKt.lastIndexOfAny(rest, delimiters, end, false);
            int minSplit = chunkLength / 2;
            if (split < minSplit) {
               split = StringsKt.lastIndexOf(rest, ' ', end, false);
            }

            if (split >= minSplit) {
               end = split;
            }

            cut = end + 1;
            String chunk = StringsKt.trim(rest.substring(0, cut)).toString();
            if (chunk.length() > 0) {
               chunks.add(chunk);
            }
         }

         if (rest.length() > 0) {
            chunks.add(rest);
         }

         String prefix = NumberConcat.wrap(this.generation, "ftra_", "_");
         // Empty text yields no chunks, so this id ends in -1, queued stays false and the run is
         // reported as failed.
         this.lastUtteranceId = prefix + (chunks.size() - 1);
         boolean queued = !chunks.isEmpty();
         int size = chunks.size();

         for (int index = 0; index < size; ++index) {
            // erstes Stück ersetzt die Warteschlange, weitere werden angehängt
            int queueMode = index == 0 ? 0 : 1;
            int result = -1;
            try {
               result = speech.speak(chunks.get(index), queueMode, null, prefix + index);
            } catch (Throwable ignored) {
            }

            // 0 is TextToSpeech.SUCCESS; any other result or a throw marks the run failed, yet
            // later chunks are still submitted.
            if (result != 0) {
               queued = false;
            }
         }

         if (!queued) {
            try {
               speech.stop();
            } catch (Throwable ignored) {
            }

            this.fail(2131960560);
         }

         return;
      }

      // Reached only when no locale could be set, including when none could be read.
      this.fail(2131960558);
   }

   public final void stopSpeaking() {
      ++this.generation;
      this.pendingText = null;
      this.currentText = null;

      try {
         TextToSpeech tts = this.tts;
         if (tts != null) {
            tts.stop();
         }
      } catch (Throwable ignored) {
      }

   }

   @Override
   public void onDestroy(LifecycleOwner owner) {
      // Stopping first bumps generation, so late callbacks are dropped even before destroyed is
      // set.
      this.stopSpeaking();
      this.destroyed = true;

      try {
         TextToSpeech tts = this.tts;
         if (tts != null) {
            tts.shutdown();
         }
      } catch (Throwable ignored) {
      }

      this.tts = null;
      this.ready = false;
      MainHandler.activities.remove(this.activity);
   }

   @Override
   public void onStop(LifecycleOwner owner) {
      // Unlike onDestroy, the engine is not shut down here.
      this.stopSpeaking();
   }
}
