/*
 * Performs one of a set of context-bound jobs picked by an integer, and the return type depends on
 * the branch. Some branches open screens or an email composer and handle launch failures
 * themselves. Branches 6 to 10 report whether a setup step still needs attention. Branches 11 and
 * 12 check that the own key is usable and throw ApiException3 if it is not. Branches 13 and 14
 * post to the server through E2eeApi and turn the JSON reply into model lists, and branch 14 also
 * refreshes E2eeApi's partner cache.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.camera.core.RotationProvider
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import me.velrator.friendstime.E2EEManager
import me.velrator.friendstime.LegalDocActivity
import me.velrator.friendstime.LinktreeActivity

/**
 * Runs one action picked by index; indexes above 15 fall back to the same action as 15. Branch 11
 * blocks for up to about 32 seconds, so it must not run on the main thread. (The Runnable named
 * ActivityTask in ActivityTask.java is another class; this one is an Action on a context.)
 */
class AppContextAction(val context: Context, val index: Int) : Action {
    /**
     * Every branch returns from inside the when, so callers must cast the result. It is Unit for
     * UI actions, Boolean for checks, File? for 3 and 4, a RotationProvider for 2, a NudgeList for
     * 13 and the partner list for 14. Negative indexes also reach the else branch.
     */
    override fun invoke(): Any? {
        val c = context
        when (index) {
            0 -> {
                // Mode 0 opens the preferences privately. The two flags go through separate
                // editors, each applied asynchronously, before the toast text is read.
                c.applicationContext.getSharedPreferences("friendstime_ai_prefs", 0).edit()
                    .putBoolean("ai_disclosure_seen", true).apply()
                c.applicationContext.getSharedPreferences("friendstime_ai_prefs", 0).edit()
                    .putBoolean("ai_enabled", false).apply()
                val message = c.getString(2131956464)
                MessageBanner.showToast(c, message)
                return Unit
            }
            1 -> {
                try {
                    // Builds an explicit intent for the legal document screen, carrying the slug
                    // ai_act plus title, icon and web_url extras.
                    val intent = Intent(c, LegalDocActivity::class.java)
                    intent.putExtra("slug", "ai_act")
                    intent.putExtra("title", c.getString(2131952139))
                    intent.putExtra("icon", "\ud83e\udd16")
                    intent.putExtra("web_url", "https://company.example/legal/ai_act.php")
                    c.startActivity(intent)
                } catch (e: Exception) {
                    // Opening the document is optional; failures are ignored.
                }
                return Unit
            }
            // Each call creates a new RotationProvider bound to this context, and the caller owns
            // it.
            2 -> return RotationProvider(c)
            3 -> {
                // Returns the cache directory after making sure it exists; it is null only if
                // Failures.invalidState returns instead of throwing.
                var file: File? = null
                // The result of mkdirs is not checked, so the directory is returned whether it
                // already existed, was just created or could not be created.
                val cacheDir = c.cacheDir
                if (cacheDir != null) {
                    cacheDir.mkdirs()
                    file = cacheDir
                } else {
                    Failures.invalidState("cacheDir == null")
                }
                return file
            }
            4 -> {
                // Same steps as branch 3, yielding the same cache directory.
                var file: File? = null
                val cacheDir = c.cacheDir
                if (cacheDir != null) {
                    cacheDir.mkdirs()
                    file = cacheDir
                } else {
                    Failures.invalidState("cacheDir == null")
                }
                return file
            }
            5 -> {
                try {
                    // SENDTO with a mailto URI limits the choice to email apps, and the subject is
                    // a localized string.
                    val intent = Intent(
                        "android.intent.action.SENDTO",
                        Uri.parse("mailto:privacy@company.example")
                    )
                    intent.putExtra("android.intent.extra.SUBJECT", c.getString(2131963163))
                    c.startActivity(intent)
                } catch (e: Exception) {
                    // Reached when no app can take the intent (startActivity throws
                    // ActivityNotFoundException) or on any other launch error. The user sees a
                    // warning instead of a crash.
                    val message = c.getString(2131963164)
                    MessageBanner.showWarning(c, message)
                }
                return Unit
            }
            6 -> {
                // Branches 6 and 10 are true only when the step applies for this context and is
                // not yet done. Branches 7 to 9 skip the applicability check and are true whenever
                // their step is not done.
                val step = SetupStep.BACKGROUND
                return SetupChecks.isApplicable(c, step) && !SetupChecks.isDone(c, step)
            }
            7 -> return !SetupChecks.isDone(c, SetupStep.BATTERY)
            8 -> return !SetupChecks.isDone(c, SetupStep.SAVER)
            9 -> return !SetupChecks.isDone(c, SetupStep.NOTIFICATIONS)
            10 -> {
                val step = SetupStep.ACTIVITY
                return SetupChecks.isApplicable(c, step) && !SetupChecks.isDone(c, step)
            }
            11 -> {
                // Waits for E2EE setup, then requires the own key to be present.
                val latch = CountDownLatch(1)
                // Single-element arrays let the callback store results that a lambda could not
                // assign to local vals. The latch makes writes done before countDown visible once
                // await returns.
                val ok = BooleanArray(1)
                val error = arrayOfNulls<String>(1)
                try {
                    // If init throws, the latch is released at once and ok stays false, so the
                    // branch ends with the code-4 exception and a null message.
                    E2EEManager.init(c, ResultCallback4 { success, message ->
                        // E2EEManager reports (ready, error text) once setup ends.
                        ok[0] = success == true
                        error[0] = message as String?
                        latch.countDown()
                        Unit
                    })
                } catch (e: Throwable) {
                    latch.countDown()
                }
                try {
                    // The boolean from await is ignored. After 30 seconds without a callback,
                    // ok[0] is still false and the branch throws. An interrupt is swallowed the
                    // same way.
                    latch.await(30L, TimeUnit.SECONDS)
                } catch (e: Throwable) {
                }
                try {
                    // Runs whether or not init succeeded, and before ok is checked. Its failures
                    // are swallowed.
                    E2EEManager.ensurePqKeyOhnePasswort(c)
                } catch (e: Throwable) {
                }
                if (!ok[0]) {
                    throw ApiException3(LabelInfo(4, 0, "own_key", error[0]))
                }
                // One retry after 2.5 seconds gives the key a second chance to load. Together with
                // the 30-second wait, this makes a worst case of 30 + 2.5 = 32.5 seconds.
                var ownKey = E2eeApi.loadOwnKey(c).first
                if (ownKey == null) {
                    try {
                        Thread.sleep(2500L)
                    } catch (e: Throwable) {
                    }
                    ownKey = E2eeApi.loadOwnKey(c).first
                }
                if (ownKey == null) {
                    throw ApiException3(LabelInfo(6, 0, "own_key", null))
                }
                return true
            }
            12 -> {
                // A failed self-test throws code 6 before any key is loaded. A missing key, or one
                // from which slicePublicKey cannot take a public part, throws code 4 with the
                // loader's error text.
                if (!PlaceCrypto.selfTestPassed()) {
                    throw ApiException3(LabelInfo(6, 0, "selftest", null))
                }
                val ownKey = E2eeApi.loadOwnKey(c)
                val keyBytes = ownKey.first
                val keyError = ownKey.second
                if (keyBytes == null || PlaceCrypto.slicePublicKey(keyBytes) == null) {
                    throw ApiException3(LabelInfo(4, 0, "own_key", keyError))
                }
                return true
            }
            13 -> {
                // Posts action=nudges with the auth token and parses the reply. Exceptions from
                // these calls are not caught here and reach the caller.
                val token = E2eeApi.authToken(c)
                val response = E2eeApi.parseJson(E2eeApi.post(c, mapOf("action" to "nudges"), token))
                val list = ArrayList<Nudge>()
                val items = response.optJSONArray("items")
                if (items != null) {
                    // At most five nudges are read. With 8 items, count is min(8, 5) = 5 and
                    // indexes 0 to 4 are visited. Entries that are not JSON objects are skipped
                    // and do not free a slot.
                    val count = Math.min(items.length(), 5)
                    for (i in 0 until count) {
                        val item = items.optJSONObject(i)
                        if (item != null) {
                            list.add(
                                Nudge(
                                    E2eeApi.stringOf(item, "type"), E2eeApi.parseUser(item.optJSONObject("user")),
                                    E2eeApi.intOf(item, "moment_id"), E2eeApi.stringOf(item, "text_key"),
                                    item.optInt("days", 0), item.optInt("years", 0)
                                )
                            )
                        }
                    }
                }
                // The inner boolOf for off, with false as its default, is passed as the fallback
                // for nudges_off.
                return NudgeList(list, E2eeApi.boolOf("nudges_off", response, E2eeApi.boolOf("off", response, false)))
            }
            14 -> {
                val token = E2eeApi.authToken(c)
                val response = E2eeApi.parseJson(E2eeApi.post(c, mapOf("action" to "partners"), token))
                val list = ArrayList<Partner>()
                val people = response.optJSONArray("people")
                if (people != null) {
                    val length = people.length()
                    for (i in 0 until length) {
                        val person = people.optJSONObject(i)
                        if (person != null) {
                            // The id may come from id or user_id. People whose id is 0 or below
                            // are dropped.
                            val id = E2eeApi.intOf(person, "id", "user_id")
                            if (id > 0) {
                                // A non-empty kem_public_key or pub_hash counts as having a key.
                                // This value is only passed as boolOf's fallback for capable.
                                val hasKey = E2eeApi.stringOf(person, "kem_public_key").length > 0 ||
                                    E2eeApi.stringOf(person, "pub_hash").length > 0
                                val name = E2eeApi.stringOf(person, "name", "display_name")
                                val avatar = E2eeApi.stringOf(person, "avatar", "profile_pic")
                                var kind = E2eeApi.stringOf(person, "kind")
                                // An empty kind becomes friend.
                                if (kind.length == 0) {
                                    kind = "friend"
                                }
                                val sharedCount = person.optInt("shared_count", 0)
                                val lastSharedOn = E2eeApi.stringOf(person, "last_shared_on")
                                val capable = E2eeApi.boolOf("capable", person, hasKey)
                                val meetOk = E2eeApi.boolOf("meet_ok", person, false)
                                list.add(Partner(id, name, avatar, kind, sharedCount, lastSharedOn, capable, meetOk))
                            }
                        }
                    }
                }
                E2eeApi.applyResponse(response)
                // The cache gets the freshly parsed list and an elapsedRealtime stamp. That clock
                // is monotonic and unaffected by wall-clock changes, so cache age can be measured
                // by subtraction.
                E2eeApi.cachedPartners = list
                E2eeApi.cachedPartnersAt = SystemClock.elapsedRealtime()
                return list
            }
            15 -> {
                try {
                    // If the screen cannot be started, a toast built from a resource string is
                    // shown instead.
                    c.startActivity(Intent(c, LinktreeActivity::class.java))
                } catch (e: Exception) {
                    Strings.showToast(c, 2131960923, c)
                }
                return Unit
            }
            else -> {
                try {
                    c.startActivity(Intent(c, LinktreeActivity::class.java))
                } catch (e: Exception) {
                    Strings.showToast(c, 2131960923, c)
                }
                return Unit
            }
        }
    }
}
