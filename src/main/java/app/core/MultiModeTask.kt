/*
 * Packs many unrelated jobs into one object: the constructor fixes a mode number, and the two
 * untyped slots, primary and secondary, hold whatever that mode needs. Every method casts those
 * slots to the types its own mode expects, so only the methods that match the chosen mode may be
 * called; any other call fails on a cast. As an OkHttp Callback, onFailure and onResponse switch
 * on mode and hand parsed JSON or an error either to a callback directly or to a main-thread
 * handler. The same class also wraps ZXing helpers: a cached binarizer matrix, a white-rectangle
 * detector with Bresenham transition counting, and an extended floating action button sized
 * against its parent through Measurable.
 */
package app.core


import ft.DialogHelper
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import java.io.IOException
import java.net.URI
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import me.velrator.friendstime.AdminGuardianActivity
import me.velrator.friendstime.AdminWebActivity
import me.velrator.friendstime.BlogDetailActivity
import me.velrator.friendstime.ChatActivity
import me.velrator.friendstime.CloseFriendsActivity
import me.velrator.friendstime.ComposerActivity
import me.velrator.friendstime.CreatorStudioActivity
import me.velrator.friendstime.EventCreateActivity
import com.google.zxing.Binarizer
import com.google.zxing.NotFoundException
import com.google.zxing.ResultPoint
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.detector.WhiteRectangleDetector
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/**
 * Both interfaces are served by the same two slots, so the Callback methods work only in the
 * network modes and the Measurable methods only in mode 28.
 */
class MultiModeTask : Callback, Measurable {
    companion object {
        /**
         * Moves the point one unit away from the centre on each axis; a coordinate equal to the
         * centre goes up by one. Example: centre (10, 10) and point (3, 15) give (2, 16).
         */
        @JvmStatic
        fun pushOutward(ub: ResultPoint, centreX: Float, centreY: Float): ResultPoint {
            val x = ub.x
            val y = ub.y
            val nx = if (x < centreX) x - 1f else x + 1f
            val ny = if (y < centreY) y - 1f else y + 1f
            return ResultPoint(nx, ny)
        }

        /**
         * Returns the point 1/(step + 1) of the way from ub towards ub2, for step of zero or more;
         * step 0 returns ub2 itself. Example: (0, 0) to (10, 4) with step 1 gives the midpoint (5,
         * 2).
         */
        @JvmStatic
        fun interpolate(ub: ResultPoint, ub2: ResultPoint, step: Int): ResultPoint {
            return ResultPoint(
                ub.x + (ub2.x - ub.x) / (step + 1),
                ub.y + (ub2.y - ub.y) / (step + 1)
            )
        }
    }

    /**
     * Set once by a constructor and never changed; it decides which casts every later method
     * makes.
     */
    val mode: Int
    /**
     * Holds the mode's main object, such as a binarizer, a matrix, a flow, a callback or an
     * activity.
     */
    var primary: Any? = null
    /**
     * Holds the mode's second object, or in mode 6 the cached matrix; null where the mode needs
     * nothing more.
     */
    var secondary: Any? = null

    /**
     * Mode 5 holds two Rects, 12 a shared flow, 15 a map and list, 26 two parallel lists, and 29
     * nothing; any other value leaves both slots null as well.
     */
    constructor(initialCapacity: Int) {
        // The int argument becomes the mode itself; it is not used as a collection size.
        this.mode = initialCapacity
        when (initialCapacity) {
            5 -> { this.primary = Rect(); this.secondary = Rect() }
            12 -> {
                // No replay and an unbounded extra buffer, so emit never suspends; a value emitted
                // while nobody collects is dropped.
                val flow = MutableSharedFlow<Any?>(0, Int.MAX_VALUE)
                this.primary = flow
                // The read-only view is meant for collectors, while the emit methods go through
                // the mutable flow in primary.
                this.secondary = flow.asSharedFlow()
            }
            15 -> { this.primary = HashMap<String, Any>(); this.secondary = ArrayList<Any>() }
            // Mode 26 keeps the two lists in step through addPair, so one index reads a key and
            // its counts together.
            26 -> { this.primary = ArrayList<Any>(); this.secondary = ArrayList<Any>() }
            else -> {}
        }
    }

    /**
     * Used by the network callback modes; what first and second must be is fixed by the branch for
     * that type in onFailure and onResponse.
     */
    constructor(first: Any?, second: Any?, type: Int) {
        this.mode = type
        this.primary = first
        this.secondary = second
    }

    /**
     * secondary stays null here; toBitMatrix fills it on first use and treats null as "not yet
     * computed". The binarizer is ZXing's (e.g. HybridBinarizer over a LuminanceSource).
     */
    constructor(binarizer: Binarizer) {
        this.mode = 6
        this.primary = binarizer
    }

    @Throws(NotFoundException::class)
    constructor(image: BitMatrix) {
        // The detector is built at once, so a matrix it rejects makes this constructor throw
        // NotFoundException and no object is made.
        this.mode = 25
        this.primary = image
        this.secondary = WhiteRectangleDetector(image)
    }

    constructor(fab: ExtendedFloatingActionButton, size: Measurable) {
        // The button goes into secondary and the fallback size into primary, the reverse of the
        // parameter order; the Measurable methods depend on that placement.
        this.mode = 28
        this.secondary = fab
        this.primary = size
    }

    /**
     * For mode 26 only: counts and key are appended at the same index of the two parallel lists;
     * duplicate keys are kept as separate entries.
     */
    fun addPair(key: String, counts: IntArray) {
        (this.primary as ArrayList<Any>).add(counts)
        (this.secondary as ArrayList<Any>).add(key)
    }

    /**
     * The matrix comes from the ZXing binarizer, which caches it itself; it is also kept in
     * secondary so that later calls on this object return without work.
     */
    @Throws(NotFoundException::class)
    fun toBitMatrix(): BitMatrix {
        // When blackMatrix throws, secondary stays null, so the next call tries again instead of
        // caching the failure.
        if (this.secondary == null) {
            this.secondary = (this.primary as Binarizer).blackMatrix
        }
        return this.secondary as BitMatrix
    }

    @Throws(NotFoundException::class)
    fun applyThreshold(row: BitArray, center: Int): BitArray {
        // center is passed as the row index to read, and the given BitArray may be reused and
        // returned filled with that row.
        return (this.primary as Binarizer).getBlackRow(center, row)
    }

    /**
     * Fills the parent's width when it can: parent width minus its left and right padding minus
     * the button's side margins. Example: a 400-wide parent with 16 + 16 padding and 8 + 8 margins
     * gives 352. Without a View parent the fallback width is used.
     */
    override fun getWidth(): Int {
            val size = this.primary as Measurable
            val fab = this.secondary as ExtendedFloatingActionButton
            if (fab.parent !is View) {
                return size.width
            }
            val parentView = fab.parent as View
            val parentParams = parentView.layoutParams
            // -2 is WRAP_CONTENT; a parent sized by its content has no fixed width to fill, so the
            // fallback is used.
            if (parentParams != null && parentParams.width == -2) {
                return size.width
            }
            val paddingHorizontal = parentView.paddingLeft + parentView.paddingRight
            // Layout params without margins count as zero margin.
            val marginH = (fab.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.leftMargin + it.rightMargin } ?: 0
            return parentView.width - marginH - paddingHorizontal
        }

    /**
     * Chooses among three cases by the button's layout height: MATCH_PARENT (-1) fills the parent
     * the way getWidth does, a fixed height such as 120 is returned as is, and 0, WRAP_CONTENT or
     * missing params fall back to the measurable's height.
     */
    override fun getHeight(): Int {
            val child = this.primary as Measurable
            val fab = this.secondary as ExtendedFloatingActionButton
            // Missing layout params give 0, which ends in the fallback height.
            val extendedBy = fab.layoutParams?.height ?: 0
            if (extendedBy == -1) {
                if (fab.parent !is View) {
                    return child.height
                }
                val parent = fab.parent as View
                val parentParams = parent.layoutParams
                if (parentParams != null && parentParams.height == -2) {
                    return child.height
                }
                val paddingVertical = parent.paddingTop + parent.paddingBottom
                val marginV = (fab.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.topMargin + it.bottomMargin } ?: 0
                return parent.height - marginV - paddingVertical
            }
            // Only an explicit size gets here; 0 and -2 carry no size of their own.
            if (extendedBy != 0 && extendedBy != -2) {
                return extendedBy
            }
            return child.height
        }

    /**
     * Checks the point against the detector's matrix, using width - 1 and height - 1 as the last
     * column and row.
     */
    fun isInside(ub: ResultPoint): Boolean {
        val x = ub.x
        if (x < 0.0f || x > ((this.primary as BitMatrix).width - 1).toFloat()) {
            return false
        }
        val y = ub.y
        return y > 0.0f && y <= ((this.primary as BitMatrix).height - 1).toFloat()
    }

    /**
     * Walks a Bresenham line from one point towards the other on the matrix and counts changes
     * between black and white. Example: along a row whose first pixels read black, white, white,
     * black, black, going from x 0 to x 4 samples x 0 to 3 and counts 2 changes.
     */
    fun countTransitions(from: ResultPoint, to: ResultPoint): Int {
        val x1 = from.x.toInt()
        val y1 = from.y.toInt()
        val x2 = to.x.toInt()
        // The end row is clamped to the last matrix row so the walk cannot read past the bottom.
        val y2 = Math.min((this.primary as BitMatrix).height - 1, to.y.toInt())
        // For steep lines the axes are swapped so the loop always steps one unit along the longer
        // axis; every read swaps them back.
        val steep = Math.abs(y2 - y1) > Math.abs(x2 - x1)
        val xStart: Int
        val yStart: Int
        val xLimit: Int
        val yLimit: Int
        if (steep) {
            xStart = y1
            yStart = x1
            xLimit = y2
            yLimit = x2
        } else {
            xStart = x1
            yStart = y1
            xLimit = x2
            yLimit = y2
        }
        var dx = Math.abs(xLimit - xStart)
        var dy = Math.abs(yLimit - yStart)
        // Starting the error at minus half the long distance rounds the short-axis step to the
        // nearest pixel.
        var error = -dx / 2
        val xStep = if (xStart < xLimit) 1 else -1
        val yStep = if (yStart < yLimit) 1 else -1
        var transitions = 0
        // The start pixel's colour is the reference, so a line that begins on black counts its
        // first change into white.
        var inBlack = (this.primary as BitMatrix).get(if (steep) yStart else xStart, if (steep) xStart else yStart)
        var x = xStart
        var y = yStart
        // The loop stops before reaching xLimit, so the end pixel itself is never sampled.
        while (x != xLimit) {
            val isBlack = (this.primary as BitMatrix).get(if (steep) y else x, if (steep) x else y)
            if (isBlack != inBlack) {
                transitions++
                inBlack = isBlack
            }
            error += dy
            if (error > 0) {
                // Stops early once the short axis has reached its end, which keeps rounding from
                // stepping past the target.
                if (y == yLimit) {
                    break
                }
                y += yStep
                error -= dx
            }
            x += xStep
        }
        return transitions
    }

    /**
     * Mode 12 only: the emit runs inside the given scope, and the returned Job lets the caller
     * cancel it or wait for it.
     */
    fun launchCoroutine(data: BaseOptions, ownerScope: CoroutineScope): Job {
        return ownerScope.launch { emitValue(data) }
    }

    /**
     * With the unbounded buffer this returns without waiting for collectors.
     */
    suspend fun emitValue(data: BaseOptions) {
        (this.primary as MutableSharedFlow<Any?>).emit(data)
    }

    /**
     * Emits the values in list order; an empty list emits nothing and never touches primary.
     */
    suspend fun emitAll(list: ArrayList<*>) {
        val it = list.iterator()
        while (it.hasNext()) {
            val value = it.next()
            (this.primary as MutableSharedFlow<Any?>).emit(value)
        }
    }

    /**
     * Runs on the thread OkHttp uses for the call. Some modes post to a main-thread handler while
     * others call their callback right here, so those callbacks must not touch views themselves.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (this.mode) {
            1 -> {
                val controller = this.primary as AboutFragment
                controller.uiHandler.post(AdminUiTask(controller, this.secondary as TextView, 0))
            }
            2 -> {
                // Logs the failure, then reports the key as not unlocked, the same result a failed
                // parse gives in onResponse.
                LogHelper.logMessage("check failed: ", e.message, "AchievementHelper")
                notifyAchievementResult(this.primary as String, false, this.secondary as ResultCallback4)
            }
            3 -> {
                val activity = this.primary as AdminGuardianActivity
                // The button and the error banner are touched only inside the posted block, on the
                // main thread.
                activity.mainHandler.post {
                    // The add button is enabled again so the word can be sent once more.
                    activity.addButton.isEnabled = true
                    MessageBanner.showError(activity, "Fehler: ${e.message}")
                }
            }
            // Runs the same Action that onResponse runs when the returned link is rejected.
            4 -> (this.primary as Action).invoke()
            // The IOException message may be null, in which case the callback gets no text at all.
            7 -> (this.primary as ResultCallback4).invoke(null, e.message)
            // Gives the same triple that onResponse uses when its body cannot be parsed.
            8 -> (this.primary as TripleParamFunction).invoke(false, null, false)
            9 -> (this.primary as ResultCallback2).invoke(false)
            // Mode 10 posts a null result on the main thread, matching what onResponse delivers
            // for an unreadable body.
            10 -> (this.primary as BlogDetailActivity).mainHandler.post { (this.secondary as ResultCallback2).invoke(null) }
            11 -> (this.primary as BlogDetailActivity).mainHandler.post(DeliverResultRunnable(1, this.secondary as ResultCallback2))
            13 -> {
                val chat = this.primary as ChatActivity
                chat.mainHandler.post(TaskRunnable4(this.secondary as ImageButton, chat, 15))
            }
            14 -> (this.primary as ResultCallback4).invoke(false, (this.secondary as CloseFriendsActivity).getString(2131952634))
            16 -> (this.primary as ResultCallback2).invoke(null)
            // Mode 17 reports no list and a zero total, the same pair onResponse gives on a failed
            // parse.
            17 -> (this.primary as ResultCallback4).invoke(null, 0)
            // Both community-notes modes treat a transport failure as a network error with no
            // message and status 0.
            18 -> (this.primary as ResultCallback4).invoke(null, Failure(ApiErrorKind.NETWORK, null, 0))
            19 -> (this.primary as ResultCallback4).invoke(null, Failure(ApiErrorKind.NETWORK, null, 0))
            20 -> {
                val composer = this.primary as ComposerActivity
                composer.handler.post(UiTask5(this.secondary as View, composer, e, 14))
            }
            21 -> {
                val composer = this.primary as ComposerActivity
                composer.handler.post(UiActionRunnable(this.secondary as TextView, composer, 5))
            }
            22 -> (this.primary as ResultCallback4).invoke(null, e.message)
            23 -> (this.primary as CreatorStudioActivity).handler.post(DeliverResultRunnable(4, this.secondary as ResultCallback2))
            else -> {
                val activity = this.primary as EventCreateActivity
                val formId = this.secondary as String
                activity.mainHandler.post {
                    // The in-flight id is cleared only when it still belongs to this form.
                    if (EventCreateActivity.submittingFormId == formId) {
                        EventCreateActivity.submittingFormId = null
                    }
                    // A form that can no longer be found is skipped by the null-safe call.
                    EventCreateActivity.findForForm(formId, activity)?.showSubmitFailure()
                }
            }
        }
    }

    /**
     * Hands the outcome of an achievement check to its callback on the main thread.
     */
    private fun notifyAchievementResult(key: String, unlocked: Boolean, callback: ResultCallback4) {
        // Both the failure path and the response path of mode 2 end here, so the callback always
        // runs on the notifier's main handler.
        AchievementNotifier.mainHandler.post { callback.invoke(key, unlocked) }
    }

    /**
     * Each branch reads the body once, closes the response and parses JSON; the mode picks how the
     * outcome is delivered.
     */
    override fun onResponse(call: Call, response: Response) {
        when (this.mode) {
            1 -> {
                val body: String? = try {
                    // use closes the response in every case; a status outside the 2xx range yields
                    // no body instead of parsing an error page.
                    response.use { if (it.isSuccessful) it.body?.string() else null }
                } catch (ignored: Exception) {
                    null
                }
                // A body that is not valid JSON leaves json null, and ActionTask5 receives that
                // null.
                var json: JSONObject? = null
                if (body != null) {
                    try {
                        json = JSONObject(body)
                    } catch (ignored: Exception) {}
                }
                val controller = this.primary as AboutFragment
                controller.uiHandler.post(ActionTask5(controller, json, this.secondary as TextView, 0))
            }
            2 -> {
                var unlocked = false
                try {
                    // A blank body skips parsing and counts as not unlocked instead of throwing.
                    val bodyString = response.body?.string() ?: ""
                    response.close()
                    val obj = if (!bodyString.isBlank()) JSONObject(bodyString) else null
                    if (obj != null && obj.optBoolean("success")) {
                        val newlyUnlocked = obj.optJSONArray("newly_unlocked")
                        // The check counts as unlocked only when success is true and
                        // newly_unlocked holds at least one entry; an absent array counts as
                        // empty.
                        if ((newlyUnlocked?.length() ?: 0) > 0) {
                            unlocked = true
                        }
                        // Further handling of the response runs only when an application context
                        // has been stored.
                        AppContextHolder.appContext?.let { AchievementNotifier.handleResponse(it, obj) }
                    }
                } catch (e: Throwable) {
                    Log.w("AchievementHelper", "check parse failed", e)
                }
                // Runs once in every case, after any parse error has been logged, so the caller
                // always gets an answer.
                notifyAchievementResult(this.primary as String, unlocked, this.secondary as ResultCallback4)
            }
            3 -> {
                // body stays null when reading fails; close still runs, and the null is passed on
                // for the task to handle.
                var body: String? = null
                try {
                    body = response.body?.string()
                } catch (ignored: Throwable) {}
                response.close()
                val activity = this.primary as AdminGuardianActivity
                activity.mainHandler.post(ActionTask5(activity, body, this.secondary as String, 10))
            }
            4 -> {
                // A URL is taken only from a 2xx response whose JSON has success true; anything
                // else, including a parse error, gives null.
                val url: String? = try {
                    response.use {
                        if (it.isSuccessful) {
                            val json = JSONObject(it.body?.string() ?: "")
                            if (json.optBoolean("success")) json.optString("url") else null
                        } else {
                            null
                        }
                    }
                } catch (ignored: Throwable) {
                    null
                }
                // Only an https jump link to the admin host with a single valid token and at most one target is opened
                val allowed = url != null && !url.isBlank() && url.length <= 900 && !url.contains('\\') &&
                    url.all { it > ' ' } && run check@{
                        try {
                            val uri = URI(url)
                            // The scheme must be https with no user info, the default port (-1),
                            // no fragment, the expected host and exactly this raw path.
                            if (!"https".equals(uri.scheme, ignoreCase = true) || uri.rawUserInfo != null ||
                                uri.port != -1 || uri.rawFragment != null ||
                                !"verwaltung.portal.example".equals(uri.host, ignoreCase = true) ||
                                uri.rawPath != "/verwaltung_sprung.php"
                            ) {
                                return@check false
                            }
                            // A link without a query cannot carry the token and is rejected.
                            val rawQuery = uri.rawQuery ?: return@check false
                            var token: String? = null
                            var target: String? = null
                            for (part in rawQuery.split('&')) {
                                val separator = part.indexOf('=')
                                // A part with no '=' or with an empty key, such as "flag" or "=x",
                                // rejects the whole link.
                                if (separator <= 0) {
                                    return@check false
                                }
                                // '+' is turned into %2B first so the decoder keeps it as a plus
                                // instead of a space; a malformed escape throws and falls into the
                                // catch below, which rejects the link.
                                val value = URLDecoder.decode(part.substring(separator + 1).replace("+", "%2B"), "UTF-8")
                                val key = part.substring(0, separator)
                                // Key rules: "t" must appear exactly once and "ziel" at most once;
                                // a second "ziel" or any other key rejects. Example:
                                // "t=abc&ziel=%2Fx" passes these checks, while "t=a&t=b" does not.
                                if (key != "t") {
                                    if (key == "ziel" && target == null) {
                                        target = value
                                        continue
                                    }
                                    return@check false
                                }
                                if (token != null) {
                                    return@check false
                                }
                                token = value
                            }
                            // The token must exist and match the validator's pattern; a target is
                            // optional but must pass the path check when present.
                            if (token == null || !PathValidator.tokenPattern.matches(token)) {
                                return@check false
                            }
                            if (target != null && !PathValidator.isSafePath(target)) {
                                return@check false
                            }
                            true
                        } catch (e: Exception) {
                            false
                        }
                    }
                // An accepted link is opened on the UI thread; a rejected one runs the Action here
                // on the network thread.
                if (allowed) {
                    val activity = this.secondary as AdminWebActivity
                    activity.runOnUiThread(DispatchRunnable(activity, url, 1))
                } else {
                    (this.primary as Action).invoke()
                }
            }
            7 -> {
                val callback = this.primary as ResultCallback4
                try {
                    val bodyString = response.body?.string() ?: ""
                    response.close()
                    val json = JSONObject(bodyString)
                    if (!json.optBoolean("success")) {
                        // When success is false, the server's message is used, with a resource
                        // string as the default.
                        callback.invoke(null, json.optString("message", app.ui.Ids.getString(2131953296, "Fehler")))
                    } else {
                        callback.invoke(AdminClient.parseLinks(json), null)
                    }
                } catch (e: Exception) {
                    // A read or parse error is reported through its exception message, which may
                    // be null.
                    callback.invoke(null, e.message)
                }
            }
            8 -> {
                val callback = this.primary as TripleParamFunction
                try {
                    // The status code is read before the body so a 403 can be reported even when
                    // the JSON says nothing. Example: status 403 with
                    // {"success":false,"message":"null"} gives (false, null, true).
                    val code = response.code
                    val str = response.body?.string() ?: ""
                    val json = JSONObject(str)
                    response.close()
                    val ok = json.optBoolean("success")
                    // The feed cache is dropped only after a successful change, so blocked authors vanish from it.
                    if (ok) FeedCacheCleaner.clearFeedCache((this.secondary as UserBlocker).context)
                    val msgVal = json.optString("message", "")
                    // An empty message or the literal text "null" is passed on as no message.
                    var msg = if (msgVal.isBlank() || msgVal == "null") null else msgVal
                    callback.invoke(ok, msg, code == 403)
                } catch (e: Exception) {
                    callback.invoke(false, null, false)
                }
            }
            9 -> {
                // Mode 9 reports only success; any read or parse error counts as false.
                val callback = this.primary as ResultCallback2
                try {
                    val str = response.body?.string() ?: ""
                    val json = JSONObject(str)
                    val ok = json.optBoolean("success")
                    response.close()
                    if (ok) FeedCacheCleaner.clearFeedCache((this.secondary as UserBlocker).context)
                    callback.invoke(ok)
                } catch (e: Exception) {
                    callback.invoke(false)
                }
            }
            10 -> {
                var body: String? = null
                // Read and close errors are each swallowed on their own, so the close is attempted
                // even when reading failed.
                try { body = response.body?.string() } catch (ignored: Throwable) {}
                try { response.close() } catch (ignored: Throwable) {}
                val json: JSONObject? = try {
                    // A blank or invalid body gives a null result instead of an exception.
                    if (body != null && !body.isBlank()) JSONObject(body) else null
                } catch (ignored: Throwable) { null }
                (this.primary as BlogDetailActivity).mainHandler.post { (this.secondary as ResultCallback2).invoke(json) }
            }
            11 -> {
                var body: String? = null
                // Same handling as mode 10: the parsed object, or null, is delivered on the
                // activity's main handler.
                try { body = response.body?.string() } catch (ignored: Throwable) {}
                try { response.close() } catch (ignored: Throwable) {}
                val json: JSONObject? = try {
                    if (body != null && !body.isBlank()) JSONObject(body) else null
                } catch (ignored: Throwable) { null }
                (this.primary as BlogDetailActivity).mainHandler.post { (this.secondary as ResultCallback2).invoke(json) }
            }
            13 -> {
                val text = this.secondary as ImageButton
                val chat = this.primary as ChatActivity
                val handler = chat.mainHandler
                // Only the parsed JSON goes to the posted runnable; the view work happens on the
                // main thread.
                try {
                    val bodyString = response.body?.string() ?: ""
                    val json = JSONObject(bodyString)
                    response.close()
                    handler.post(ChatTypersRunnable(text, json, chat, 25))
                } catch (e: Exception) {
                    // A failed read or parse restores the button in full opacity on the main
                    // thread.
                    handler.post {
                        // An unreadable answer only gives the button back.
                        text.isEnabled = true
                        text.alpha = 1.0f
                    }
                }
            }
            14 -> {
                val context = this.secondary as CloseFriendsActivity
                val resultCallback = this.primary as ResultCallback4
                // null marks a body that could not be read, which is reported with a different
                // string than a body that fails to parse.
                var responseBody: String? = ""
                try {
                    responseBody = response.body?.string() ?: ""
                } catch (ignored: Throwable) {
                    responseBody = null
                }
                try { response.close() } catch (ignored: Throwable) {}
                if (responseBody == null) {
                    resultCallback.invoke(false, context.getString(2131952634))
                } else {
                    try {
                        val jSONObject = JSONObject(responseBody)
                        val success = jSONObject.optBoolean("success")
                        val message = jSONObject.optString("message")
                        // A blank message is passed on as null so the caller can fall back to its
                        // own text.
                        resultCallback.invoke(success, if (!message.isBlank()) message else null)
                    } catch (e: Exception) {
                        resultCallback.invoke(false, context.getString(2131952635))
                    }
                }
            }
            16 -> {
                val resultCallback2 = this.primary as ResultCallback2
                try {
                    val bodyString = response.body?.string() ?: ""
                    response.close()
                    val json = JSONObject(bodyString)
                    if (!json.optBoolean("success")) {
                        resultCallback2.invoke(null)
                    } else {
                        // Comments are parsed in array order; an element that is not an object
                        // throws and turns the whole result into null.
                        val arr = json.optJSONArray("comments")
                        val list = ArrayList<Any?>()
                        if (arr != null) {
                            for (i in 0 until arr.length()) {
                                list.add(CommentApi.parseComment(arr.getJSONObject(i)))
                            }
                        }
                        // "has_more" is null when absent or JSON null; "total" defaults to the parsed count.
                        val hasMore = if (json.has("has_more") && !json.isNull("has_more")) json.optBoolean("has_more") else null
                        // total defaults to the number of parsed comments; three comments and no
                        // "total" give 3.
                        resultCallback2.invoke(CommentResult(list, hasMore, json.optInt("total", list.size), null, emptyMap<Any, Any>()))
                    }
                } catch (e: Exception) {
                    resultCallback2.invoke(null)
                }
            }
            17 -> {
                val r8 = this.primary as ResultCallback4
                try {
                    val bodyString = response.body?.string() ?: ""
                    response.close()
                    val json = JSONObject(bodyString)
                    if (!json.optBoolean("success")) {
                        r8.invoke(null, 0)
                    } else {
                        val arr = json.optJSONArray("comments")
                        val list = ArrayList<Any?>()
                        if (arr != null) {
                            for (i in 0 until arr.length()) {
                                list.add(CommentApi.parseComment(arr.getJSONObject(i)))
                            }
                        }
                        // Unlike mode 16, a missing total is reported as -1, while a failed
                        // request gives 0 with a null list.
                        r8.invoke(list, json.optInt("total", -1))
                    }
                } catch (e: Exception) {
                    r8.invoke(null, 0)
                }
            }
            18 -> {
                val cb = this.primary as ResultCallback4
                val statusCode = DrawableFactory.responseCode(call, response)
                val api = this.secondary as CommunityNotesApi
                val json = CommunityNotesApi.parseResponseJson(api, response)
                if (json == null) {
                    // An unreadable body is classified by status: 1 to 499 counts as a network
                    // error, 0 or 500 and above as a server error. Example: 404 gives NETWORK, 502
                    // and 0 give SERVER.
                    val status = if (statusCode < 500 && statusCode != 0) ApiErrorKind.NETWORK else ApiErrorKind.SERVER
                    cb.invoke(null, Failure(status, null, statusCode))
                } else if (!json.optBoolean("success")) {
                    cb.invoke(null, CommunityNotesApi.parseApiError(api, json, statusCode))
                } else {
                    val arr = json.optJSONArray("notes")
                    val list = ArrayList<CommunityNote>()
                    if (arr != null) {
                        for (i in 0 until arr.length()) {
                            // Entries that are not objects, or whose id is missing or not
                            // positive, are skipped instead of failing the list.
                            val obj = arr.optJSONObject(i) ?: continue
                            val id = obj.optInt("id", 0)
                            if (id <= 0) continue
                            // my_vote is null when it is absent or JSON null, author_name falls
                            // back to "?", and the optional text fields come through
                            // optNonEmptyString.
                            list.add(
                                CommunityNote(
                                    id,
                                    obj.optString("content", ""),
                                    CommunityNotesApi.optNonEmptyString(obj, "source_url"),
                                    obj.optString("created_at", ""),
                                    obj.optInt("author_id", 0),
                                    CommunityNotesApi.optNonEmptyString(obj, "author_name") ?: "?",
                                    CommunityNotesApi.optNonEmptyString(obj, "author_avatar"),
                                    obj.optBoolean("is_mine", false),
                                    obj.optInt("helpful_count", 0),
                                    obj.optInt("nothelpful_count", 0),
                                    obj.optBoolean("is_helpful", false),
                                    if (obj.isNull("my_vote") || !obj.has("my_vote")) null else obj.optInt("my_vote"),
                                    obj.optBoolean("is_expert_author", false),
                                    CommunityNotesApi.optNonEmptyString(obj, "expert_field")
                                )
                            )
                        }
                    }
                    cb.invoke(list, null)
                }
            }
            19 -> {
                val cb = this.primary as ResultCallback4
                val statusCode = DrawableFactory.responseCode(call, response)
                val api = this.secondary as CommunityNotesApi
                val json = CommunityNotesApi.parseResponseJson(api, response)
                if (json == null) {
                    // Mode 19 treats any unreadable body as a server error, whatever the status
                    // code.
                    cb.invoke(null, Failure(ApiErrorKind.SERVER, null, statusCode))
                } else if (!json.optBoolean("success")) {
                    cb.invoke(null, CommunityNotesApi.parseApiError(api, json, statusCode))
                } else {
                    // On success the raw JSON object goes to the caller unparsed.
                    cb.invoke(json, null)
                }
            }
            20 -> {
                val view = this.secondary as View
                val composer = this.primary as ComposerActivity
                val handler = composer.handler
                try {
                    val bodyString = response.body?.string() ?: ""
                    val json = JSONObject(bodyString)
                    response.close()
                    // The view, the JSON and the activity go to one runnable on the composer's
                    // handler; a parse failure posts a different runnable instead.
                    handler.post(UiTask5(view, json, composer, 15))
                } catch (e: Exception) {
                    handler.post(UiActionRunnable(view, composer, 4))
                }
            }
            21 -> {
                val textView = this.secondary as TextView
                val composer = this.primary as ComposerActivity
                val handler = composer.handler
                try {
                    val bodyString = response.body?.string() ?: ""
                    val json = JSONObject(bodyString)
                    response.close()
                    handler.post(UiTask5(textView, json, composer, 16))
                } catch (e: Exception) {
                    // A failed read or parse puts back the sparkle label and enables the view
                    // again on the main thread.
                    handler.post {
                        // An unreadable answer restores the sparkle label and the button.
                        textView.text = "✨"
                        textView.isEnabled = true
                    }
                }
            }
            22 -> {
                val r8 = this.primary as ResultCallback4
                try {
                    val bodyString = response.body?.string() ?: ""
                    val json = JSONObject(bodyString)
                    response.close()
                    if (!json.optBoolean("success")) {
                        r8.invoke(null, json.optString("message"))
                    } else {
                        val commentJson = json.optJSONObject("comment")
                        // A success without a comment object is reported as the error "no comment"
                        // instead of a null comment.
                        if (commentJson == null) r8.invoke(null, "no comment")
                        else r8.invoke(DialogHelper.parseCommentWithContext(6, null, commentJson), null)
                    }
                } catch (e: Exception) {
                    r8.invoke(null, e.message)
                }
            }
            23 -> {
                var body = ""
                // A read failure leaves the body empty, which then gives a null result.
                try { body = response.body?.string() ?: "" } catch (ignored: Throwable) {}
                try { response.close() } catch (ignored: Throwable) {}
                val json: JSONObject? = try {
                    if (!body.isBlank()) JSONObject(body) else null
                } catch (ignored: Throwable) { null }
                (this.primary as CreatorStudioActivity).handler.post { (this.secondary as ResultCallback2).invoke(json) }
            }
            else -> {
                var body = ""
                // The raw body, empty when reading fails, is handed with the form id to the main
                // thread unparsed.
                try { body = response.body?.string() ?: "" } catch (ignored: Exception) {}
                response.close()
                val activity = this.primary as EventCreateActivity
                activity.mainHandler.post(TaskRunnable13(this.secondary as String, activity, body, 5))
            }
        }
    }

    override fun toString(): String {
        // In mode 6 the text is the matrix rendered by ZXing; when no matrix can be built the
        // result is an empty string, and every other mode uses the default.
        if (this.mode == 6) {
            return try {
                this.toBitMatrix().toString()
            } catch (ignored: NotFoundException) {
                ""
            }
        }
        return super.toString()
    }

    // The button's own start and end padding, read through the public View getters.
    override fun getLeftMargin(): Int = (this.secondary as ExtendedFloatingActionButton).paddingStart
    override fun getTopMargin(): Int = (this.secondary as ExtendedFloatingActionButton).paddingEnd
    /**
     * Builds new params on each call: width is always -1 (MATCH_PARENT) and height copies the
     * button's height, with 0 or missing params becoming -2 (WRAP_CONTENT). Example: a height of
     * 96 stays 96.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams? =
        (this.secondary as ExtendedFloatingActionButton).let { fab ->
            val fabWidth = -1
            val fabHeight = (fab.layoutParams?.height ?: 0).let { if (it == 0) -2 else it }
            ViewGroup.LayoutParams(fabWidth, fabHeight)
        }
}
