/*
 * Plays stories full screen, one user after another, with a row of progress bars for the current
 * user's stories. onCreate binds the views and wires the taps, swipes, reply box and reaction row,
 * then requests the story feed. The feed result is handled on the main thread, where the requested
 * user is found and showUser is called. showUser rebuilds the header and progress bars and calls
 * showStory, which marks the story seen, starts any music, fetches its stickers, renders the
 * header and caption, and takes either the video or the photo path. nextStory, loadStory and the
 * lifecycle hooks move through or pause that shared state: stories, storyIndex, userIndex,
 * progressAnimator and musicPlayer.
 */
package me.velrator.friendstime

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout

import app.core.Action
import app.core.AppColors
import app.core.CompletionHandler
import app.core.ElapsedTime
import app.core.EmojiUtils
import app.core.FocusChangeListener
import ft.ImageLoader
import app.core.LinkHelper
import app.core.LongClickDispatcher
import app.core.MediaErrorListener
import app.core.MediaPreparedListener
import app.core.MessageApi
import app.core.MessageBanner
import app.core.MessageSendListener
import app.core.MutableFloat
import app.core.ReplyOptions
import app.core.SessionManager
import app.core.StoriesClickListener
import app.core.Story
import app.core.StoryApi
import app.core.StoryMediaPreparedListener
import app.core.StoryTouchListener
import app.core.StoryUser
import app.core.StoryViewerAdapter
import app.core.StoryViewersDialog
import app.core.SwipeGestureListener
import app.core.ThemedActivity
import app.core.TouchRouter
import app.core.UrlRouter
import app.core.ViewAnimationTask
import app.core.WebSecurity
import app.core.ClickDispatcher2
import app.core.ClickDispatcher8
import app.core.EmissionHandler
import app.core.FileTransferUtils
import app.core.HashtagSpan2
import app.core.LongClickHandler3
import app.core.OpenUrlAction
import app.core.PlacedSticker
import app.core.ResponseCallback4
import app.core.SentMessage
import app.core.StoriesCallback
import app.core.StoriesViewerTask2
import app.core.StoryEventHandler
import app.core.StoryViewerAction
import app.core.ValueTransform
import app.core.ViewPoster
import app.ui.ActionClickListener7
import coil.load
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import okhttp3.FormBody
import okhttp3.Request

/**
 * Stories Viewer Activity — full story playback with progress bars.
 */
class StoriesViewerActivity : ThemedActivity() {

  lateinit var session: SessionManager
  /**
   * Created in onCreate from the session's auth token; its accessToken goes into the Authorization
   * header of every request this activity builds itself.
   */
  lateinit var client: StoryApi

  lateinit var imageView: ImageView
  lateinit var videoView: VideoView
  lateinit var avatar: ShapeableImageView
  lateinit var username: TextView
  lateinit var time: TextView
  lateinit var caption: TextView
  lateinit var progressContainer: LinearLayout
  lateinit var viewCount: TextView
  lateinit var deleteBtn: ImageButton

  /**
   * Stories of the user now shown; showUser replaces this list, and storyIndex always indexes into
   * it.
   */
  @JvmField var stories: List<Story> = emptyList()
  /**
   * Every user from the feed, filled once when the feed arrives; userIndex indexes into it, which
   * lets nextStory move on to the next user.
   */
  var viewerUsers: List<StoryUser> = emptyList()
  @JvmField var storyIndex = 0
  @JvmField var userIndex = 0
  var currentUserId = 0
  /**
   * Set in onPause to whether playback was running, and consumed once in onResume.
   */
  var resumeOnResume = false
  /**
   * True between pauseStory and resumeStory; onPause reads it to decide whether onResume may
   * restart playback.
   */
  @JvmField var paused = false

  /** An E2EE-locked reply is waiting on the unlock dialog (DeferredAction4, LinkCallback kind 23 clear it). */
  @JvmField var locked = false
  /**
   * First taken from the intent, then overwritten by showUser for each user shown; showStory reads
   * it for the view count and the visibility button.
   */
  var isSelf = false
  var gestureDetector: GestureDetector? = null
  /**
   * Cancelled before each story change and in onDestroy, and paused or resumed together with the
   * video and music.
   */
  @JvmField var progressAnimator: ValueAnimator? = null
  /**
   * Allows only one reply request at a time; the send callback clears it on the main thread.
   */
  var sending = false
  /**
   * Holds at most one player; showStory calls stopMusic before it creates the next one.
   */
  @JvmField var musicPlayer: MediaPlayer? = null
  @JvmField var musicMuted = false
  lateinit var musicMuteBtn: TextView
  /**
   * Network callbacks post back through this handler, and onDestroy removes everything still
   * queued on it.
   */
  @JvmField val mainHandler: Handler = Handler(Looper.getMainLooper())
  lateinit var stickerOverlay: StoryStickerOverlay

  /**
   * How long a photo story is shown, in milliseconds; showStory passes it to ViewPoster. Videos do
   * not use it.
   */
  val storyDurationMs: Long = 5_000L

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.setFlags(
      WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
    window.statusBarColor = Color.BLACK
    setContentView(R.layout.activity_stories_viewer)
    session = SessionManager(this)
    // With no token the activity finishes before any view is bound, so the lateinit views stay
    // unset; this is why onDestroy, onPause and onResume check isInitialized.
    val token = session.authToken ?: run { finish(); return }
    client = StoryApi(token)
    imageView = findViewById(R.id.story_image)
    videoView = findViewById(R.id.story_video)
    avatar = findViewById(R.id.story_avatar)
    username = findViewById(R.id.story_username)
    time = findViewById(R.id.story_time)
    caption = findViewById(R.id.story_caption)
    progressContainer = findViewById(R.id.story_progress_container)
    viewCount = findViewById(R.id.story_view_count)
    deleteBtn = findViewById(R.id.btn_delete_story)
    // Music mute toggle
    musicMuteBtn = findViewById(R.id.story_music_mute)
    // The mute state is kept in the activity's private preferences, so it carries over from one
    // opening to the next; it picks which glyph the button shows.
    musicMuted = getPreferences(Context.MODE_PRIVATE)
      .getBoolean("story_music_muted", false)
    musicMuteBtn.text = if (musicMuted) "\uD83D\uDD07" else "\uD83D\uDD0A"
    musicMuteBtn.setOnClickListener(
      StoriesClickListener(this, 0)
    )
    // Story stickers overlay
    stickerOverlay = findViewById(R.id.story_stickers_overlay)
    stickerOverlay.editable = false // viewer mode
    stickerOverlay.onStickerTap = { sticker -> StoryEventHandler(this, 0).invoke(sticker) }
    // A user_id of 0 or less is only rejected further down, after the UI has been wired.
    val userId = intent.getIntExtra("user_id", 0)
    val displayName = intent.getStringExtra("display_name") ?: ""
    val profilePic = intent.getStringExtra("profile_pic")
    val fromSelf = intent.getBooleanExtra("is_self", false)
    val startIndex = intent.getIntExtra("story_index", 0)
    isSelf = fromSelf
    // The requested index is passed to showUser once the feed arrives; 0 there means start at the
    // first unseen story.
    storyIndex = startIndex
    // Set initial user header (will be updated when stories load)
    username.text = displayName
    if (profilePic != null && !profilePic.isBlank()) {
      avatar.load(profilePic)
    } else {
      avatar.setImageResource(R.drawable.ic_profile_default)
    }
    if (fromSelf) deleteBtn.visibility = View.VISIBLE
    // Long-press on username or avatar
    val longPress = LongClickDispatcher(8, this)
    // The long-click accessibility label is only replaced for other users' stories; for your own
    // stories the default announcement remains.
    if (!fromSelf) {
      ViewCompat.replaceAccessibilityAction(
        username,
        AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
        getString(R.string.action_send_message),
        { v, _ -> v.performLongClick() }
      )
      ViewCompat.replaceAccessibilityAction(
        avatar,
        AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
        getString(R.string.action_send_message),
        { v, _ -> v.performLongClick() }
      )
    }
    username.setOnLongClickListener(longPress)
    avatar.setOnLongClickListener(longPress)
    // Self-only buttons
    val btnClose = findViewById<ImageButton>(R.id.btn_close_story)
    if (fromSelf) {
      btnClose.visibility = View.VISIBLE
      btnClose.setOnClickListener(StoriesClickListener(this, 1))
    }
    val btnVisibility = findViewById<ImageButton>(R.id.btn_story_visibility)
    if (fromSelf) {
      btnVisibility.visibility = View.VISIBLE
      btnVisibility.setOnClickListener(StoriesClickListener(this, 2))
    }
    findViewById<ImageButton>(R.id.btn_more_story).setOnClickListener(StoriesClickListener(this, 3))
    // Swipes
    gestureDetector = GestureDetector(this, SwipeGestureListener(this, 0))
    // Tap zones: left 32 % goes back, right 68 % goes forward
    run {
      // Worked example: with a screen 1080 px wide, the left zone gets (1080 × 0.32) → 345 px and
      // the right zone (1080 × 0.68) → 734 px.
      val sw = resources.displayMetrics.widthPixels
      findViewById<View>(R.id.viewer_tap_left).let { v ->
        val lp = v.layoutParams
        lp.width = (sw * 0.32f).toInt()
        v.layoutParams = lp
        attachGestures(v, StoryViewerAction(this, 0))
      }
      findViewById<View>(R.id.viewer_tap_right).let { v ->
        val lp = v.layoutParams
        lp.width = (sw * 0.68f).toInt()
        v.layoutParams = lp
        attachGestures(v, StoryViewerAction(this, 1))
      }
    }
    // Reply input
    val editSend = findViewById<EditText>(R.id.edit_send_reply)
    editSend.setOnEditorActionListener(MessageSendListener(this, editSend))
    editSend.onFocusChangeListener = FocusChangeListener(5, this)
    findViewById<ImageButton>(R.id.btn_send_reply).setOnClickListener(StoriesClickListener(this, 6))

    // Quick reaction row
    val emojiStrings = listOf("\u2764\uFE0F","\uD83D\uDE02","\uD83D\uDE2E","\uD83D\uDE22","\uD83D\uDC4F","\uD83D\uDD25")
    // Each entry pairs by position with emojiStrings; both lists hold six entries, so index i
    // links a glyph to its button.
    val emojiIds = intArrayOf(
      R.id.btn_reaction_heart, R.id.btn_reaction_laugh, R.id.btn_reaction_wow,
      R.id.btn_reaction_sad, R.id.btn_reaction_clap, R.id.btn_reaction_fire
    )
    val emojiTvs = emojiIds.map { findViewById<TextView>(it) }
    emojiTvs.forEachIndexed { i, tv ->
      val emoji = emojiStrings[i]
      tv.text = emoji
      tv.setOnClickListener(ActionClickListener7(this, tv, emoji, 27))
      tv.setOnLongClickListener(LongClickHandler3(tv, this, emoji, 9))
    }
    // "+" button at the end of the reaction row
    (emojiTvs.firstOrNull()?.parent as? ViewGroup)?.let { row ->
      row.addView(EmojiUtils.createAddButton(this, 40, StoryViewerAction(this, 6)).apply {
        setTextColor(ContextCompat.getColor(context, R.color.tg_text))
      })
    }
    if (fromSelf) {
      // Your own stories get their own swipe detector on the stats strip, separate from the one
      // used for the tap zones.
      val gd = GestureDetector(this, SwipeGestureListener(this, 1))
      val tlStats = findViewById<View>(R.id.viewer_stats_strip)
      tlStats.visibility = View.VISIBLE
      tlStats.setOnTouchListener(TouchRouter(gd, 5))
      viewCount.setOnClickListener(
        StoriesClickListener(this, 8)
      )
      viewCount.isClickable = true
    }
    // Delete
    deleteBtn.setOnClickListener(
      StoriesClickListener(this, 9)
    )
    // Checked only after all listeners are attached, so a bad id still finishes the activity
    // before any request is sent.
    if (userId <= 0) { finish(); return }
    // Load all feed users' stories (for continuous navigation)
    val feedRequest = Request.Builder()
      .url("https://app.example/ajax/api_stories.php?action=feed")
      .header("Authorization", "Bearer " + client.accessToken)
      .build()
    // ResponseCallback4 21 parses the feed into StoryUser entries (null on failure). The viewer
    // starts at the requested user and can then move on through the others.
    client.getHttpClient().newCall(feedRequest).enqueue(
      ResponseCallback4(21, ValueTransform { result ->
        mainHandler.post {
          // The activity may have closed while the request was in flight.
          if (isFinishing || isDestroyed) return@post
          // Anything other than a list, and any element that is not a StoryUser, is filtered out;
          // a null result leads to the error path.
          val users = (result as? List<*>)?.filterIsInstance<StoryUser>()
          val idx = users?.indexOfFirst { it.userId == userId } ?: -1
          if (users == null || idx < 0) {
            MessageBanner.showError(this, getString(R.string.stories_controls_load_error))
            finish()
            return@post
          }
          viewerUsers = users
          // Passes the intent's start index with isNext false, so an index of 0 resolves to the
          // first unseen story in showUser.
          showUser(idx, storyIndex, false)
        }
        Unit
      })
    )
  }

  /**
   * Moves in this order: the next story of this user, then the first unseen story of the next
   * user, and otherwise it closes. Example: with 3 stories and storyIndex 2, the first check fails
   * and showUser(userIndex + 1, 0, false) runs.
   */
  fun nextStory() {
    progressAnimator?.cancel()
    if (storyIndex + 1 < stories.size) {
      storyIndex++
      showStory()
      return
    }
    if (userIndex + 1 < viewerUsers.size) {
      showUser(userIndex + 1, 0, false)
      return
    }
    finish()
  }

  /** Shows the story of this user whose id is given as text; an unknown id changes nothing. */
  fun loadStory(storyId: String) {
    // Example: " 12 " becomes 12, while "abc" or an empty string returns at once.
    val id = storyId.trim().toIntOrNull() ?: return
    val idx = stories.indexOfFirst { it.storyId == id }
    if (idx < 0) return
    progressAnimator?.cancel()
    storyIndex = idx
    showStory()
  }

  fun openLink(url: String) {
    // Any value that does not begin with "http" is treated as a path and prefixed with the app's
    // base address. The router gets the first try; if it returns false or throws, the confirm
    // dialog opens the URL.
    val fullUrl = if (!url.startsWith("http")) "https://app.example" + url else url
    try { if (UrlRouter.routeUrl(this, fullUrl)) return } catch (_: Exception) { }
    LinkHelper.confirmOpenLink(this, fullUrl, null, OpenUrlAction(0, fullUrl, this))
  }

  fun showUser(idx: Int, storyIdx: Int, isNext: Boolean) {
    // An index outside viewerUsers finishes the activity, which is also how nextStory ends after
    // the last user.
    val user = viewerUsers.getOrNull(idx) ?: run { finish(); return }
    val pic = user.profilePic
    val self = user.isSelf
    userIndex = idx
    stories = (user.stories as List<*>).filterIsInstance<Story>()
    // Start at the first unviewed story unless a specific index was requested
    storyIndex = if (isNext || storyIdx > 0)
      storyIdx.coerceIn(0, (stories.size - 1).coerceAtLeast(0))
    else
      stories.indexOfFirst { !it.seen }.coerceAtLeast(0)
    currentUserId = user.userId
    isSelf = self
    // Your own stories show a fixed label; otherwise the display name is used, falling back to the
    // username when the display name is blank.
    val name = if (self) getString(R.string.story_your_story) else {
      val dn = user.displayName
      if (!dn.isBlank()) dn else user.username
    }
    username.text = name
    if (pic != null && !pic.isBlank()) avatar.load(pic) else avatar.setImageResource(R.drawable.ic_profile_default)
    deleteBtn.visibility = if (self) View.VISIBLE else View.GONE

    val closeBtn = findViewById<ImageButton>(R.id.btn_close_story)
    closeBtn.visibility = if (self) View.VISIBLE else View.GONE
    if (self) closeBtn.setOnClickListener(StoriesClickListener(this, 4))

    findViewById<View>(R.id.viewer_stats_strip).visibility =
      if (self) View.VISIBLE else View.GONE
    if (self) viewCount.apply {
      setOnClickListener(
        StoriesClickListener(this@StoriesViewerActivity, 5)
      )
      isClickable = true
    }
    // One progress bar per story
    progressContainer.removeAllViews()
    val density = resources.displayMetrics.density
    for (j in stories.indices) {
      val bar = View(this)
      val barSize = (3f * density).toInt()
      val lp = LinearLayout.LayoutParams(0, barSize, 1f)
      if (j > 0) lp.marginStart = barSize
      bar.layoutParams = lp
      bar.setBackgroundColor(AppColors.colorRes(R.color.dark_progress_bg))
      progressContainer.addView(bar)
    }
    showStory()
  }

  fun showStory() {
    // Also covers a user with no stories: showUser leaves storyIndex at 0 with size 0, and the
    // activity finishes here.
    if (storyIndex < 0 || storyIndex >= stories.size) { finish(); return }
    progressAnimator?.cancel()
    // Stops the previous story's music before a new player is created below.
    stopMusic()
    val story = stories[storyIndex]
    // The seen flag is set locally at once, whatever the server replies, so this story is not
    // reported again in this session and showUser's first-unseen choice skips it.
    if (!story.seen) {
      // Mark seen
      val body = FormBody.Builder().add("story_id", story.storyId.toString()).build()
      val request = Request.Builder()
        .url("https://app.example/ajax/api_stories.php?action=view")
        .header("Authorization", "Bearer " + client.accessToken)
        .post(body)
        .build()
      // Fire and forget: the answer is not needed, only the body is released.
      client.getHttpClient().newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {}
        override fun onResponse(call: Call, response: Response) { response.close() }
      })
      story.seen = true
    }
    // Music starten
    val musicUrl = story.musicAudioUrl
    // A null or blank URL hides the mute button and creates no player.
    val musicActive = !musicUrl.isNullOrBlank()
    val musicSource = if (musicActive) musicUrl else null
    musicMuteBtn.visibility = if (musicActive) View.VISIBLE else View.GONE
    if (musicSource != null) {
      try {
        musicPlayer = MediaPlayer().apply {
          // Stored first, so that stopMusic below releases it when a step fails.
          musicPlayer = this
          // An exception from the block check, setDataSource or prepareAsync lands in the catch,
          // which logs it and releases the player.
          WebSecurity.throwIfBlocked(musicSource)
          setDataSource(musicSource)
          isLooping = true
          setOnPreparedListener(StoryMediaPreparedListener(story, this, this@StoriesViewerActivity))
          setOnErrorListener(MediaErrorListener(this@StoriesViewerActivity, 1))
          prepareAsync()
        }
      } catch (e: Exception) {
        Log.w("StoriesViewer", "Music play failed: " + e.message)
        stopMusic()
      }
    }
    // Sticker laden
    stickerOverlay.removeAllViews()
    val stickersRequest = Request.Builder()
      .url("https://app.example/ajax/story_stickers.php?action=list&story_id=" + story.storyId)
      .header("Authorization", "Bearer " + client.accessToken)
      .build()
    client.getHttpClient().newCall(stickersRequest).enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) {}
      override fun onResponse(call: Call, response: Response) {
        // The response is closed in finally. A read failure yields an empty string, the JSON parse
        // below then fails, and the callback returns without posting anything.
        val body = try { response.body?.string() ?: "" } catch (_: Exception) { "" } finally { response.close() }
        val arr = try {
          val root = JSONObject(body)
          // The list is accepted under either "stickers" or "data"; if neither exists an empty
          // array is used, and showStickers then just clears the overlay.
          root.optJSONArray("stickers") ?: root.optJSONArray("data") ?: JSONArray()
        } catch (_: Exception) { return }
        // Built on a network thread, so the view work is posted to the main thread; showStickers
        // drops the list if another story is showing by then.
        mainHandler.post { showStickers(story, arr) }
      }
    })
    // Header
    val rawCreatedAt = story.createdAt
    // If the timestamp does not parse, the raw server string stays as the display text.
    var displayTime = rawCreatedAt
    try {
      val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN)
      sdf.timeZone = TimeZone.getTimeZone("Europe/Berlin")
      val d = sdf.parse(rawCreatedAt)
      if (d != null) {
        // Age in whole seconds. Examples: 150 → "minutes" with 2; 5400 → "hours" with 1 after
        // integer division; a timestamp in the future gives a negative value, which falls under
        // "just now".
        val diff = (System.currentTimeMillis() - d.time) / 1000
        displayTime = when {
          diff < 60 -> getString(R.string.story_time_just_now)
          diff < 3600 -> getString(R.string.story_time_minutes_ago_fmt, diff / 60)
          diff < 86400 -> getString(R.string.story_time_hours_ago_fmt, diff / 3600)
          else -> getString(R.string.story_time_days_ago_fmt, diff / 86400)
        }
      }
    } catch (_: Exception) { }
    time.text = displayTime
    // Caption with clickable #hashtags, @mentions and URLs
    val captionText = story.caption
    if (!captionText.isBlank()) {
      caption.visibility = View.VISIBLE
      val spannable = SpannableString(captionText)
      val linkColor = getColor(R.color.lb_accent)
      // 1) Hashtags
      val tagMatches = Regex("#(\\w+)").findAll(captionText)
      for (m in tagMatches) {
        val tag = m.groupValues[1]
        spannable.setSpan(HashtagSpan2(this, tag, linkColor, 0), m.range.first, m.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
      // 2) Mentions, trailing '.', '_' and '-' are not part of the name
      val mentionMatches = Regex("(?<![a-zA-Z0-9._@/-])@([a-zA-Z0-9_][a-zA-Z0-9._-]{1,29})").findAll(captionText)
      for (m in mentionMatches) {
        // Example: "@anna_." captures "anna_.", which is trimmed to "anna", so the span covers
        // "@anna" from the '@' through 1 + 4 characters.
        val user = m.groupValues[1].trimEnd('.', '_', '-')
        // Example: "@a." captures "a.", which trims to "a"; that is shorter than 2, so no span is
        // added.
        if (user.length >= 2) {
          spannable.setSpan(HashtagSpan2(this, user, linkColor, 1), m.range.first, m.range.first + 1 + user.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }
      // 3) URL links
      val linkMatches = Regex("(https?://[^\\s<]+)").findAll(captionText)
      for (m in linkMatches) {
        val url = m.value
        spannable.setSpan(HashtagSpan2(linkColor, url, this), m.range.first, m.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
      caption.text = spannable
      // Without this movement method, taps on the caption would not reach the clickable spans.
      caption.movementMethod = LinkMovementMethod.getInstance()
    } else {
      caption.visibility = View.GONE
    }
    // View count (own stories only)
    if (isSelf) {
      viewCount.visibility = View.VISIBLE
      val vc = story.viewCount
      viewCount.text = getString(R.string.story_view_count_fmt, vc)
    } else {
      viewCount.visibility = View.GONE
      // For other users' stories the listener and clickability are removed as well, since showUser
      // may have set them for the previous user.
      viewCount.setOnClickListener(null)
      viewCount.isClickable = false
    }
    // Visibility button
    val visibilityBtn = findViewById<ImageButton>(R.id.btn_story_visibility)
    val current = stories.getOrNull(storyIndex)
    if (current == null) {
      visibilityBtn.visibility = View.GONE
      visibilityBtn.setOnClickListener(null)
    } else if (!isSelf) {
      // Others' stories: only shown when the story reports itself as public
      var isPublic: Boolean? = null
      // Probes Story by reflection. Each getter is tried in order, and a missing one throws and is
      // skipped. The first non-blank String decides, and only "public" in any case counts as
      // public. If no getter gives such a String, the Boolean getters below are tried.
      for (getter in arrayOf("getPrivacy", "getVisibility", "getAudience")) {
        try {
          val value = Story::class.java.getMethod(getter).invoke(current)
          if (value is String && !value.isBlank()) {
            isPublic = value.trim().equals("public", ignoreCase = true)
            break
          }
        } catch (_: Throwable) { }
      }
      if (isPublic == null) {
        for (getter in arrayOf("isPublic", "getIsPublic")) {
          try {
            val value = Story::class.java.getMethod(getter).invoke(current)
            if (value is Boolean) {
              isPublic = value
              break
            }
          } catch (_: Throwable) { }
        }
      }
      // A null result, meaning nothing readable was found, hides the button just as false does.
      if (isPublic == true) {
        visibilityBtn.visibility = View.VISIBLE
        visibilityBtn.setOnClickListener(ClickDispatcher2(this, current, 10))
      } else {
        visibilityBtn.visibility = View.GONE
        visibilityBtn.setOnClickListener(null)
      }
    } else {
      visibilityBtn.visibility = View.VISIBLE
      visibilityBtn.setOnClickListener(
        StoriesClickListener(this, 7)
      )
    }
    // This comparison is exact and case-sensitive; any other mediaType, including "Video", takes
    // the photo path.
    if (story.mediaType == "video") {
      // VIDEO
      imageView.visibility = View.GONE
      videoView.visibility = View.VISIBLE
      videoView.setVideoURI(Uri.parse(story.mediaUrl))
      // Progress for videos comes from these listeners, not from storyDurationMs.
      videoView.setOnPreparedListener(
        MediaPreparedListener(
          this,
          2
        )
      )
      videoView.setOnCompletionListener(
        CompletionHandler(
          4,
          this
        )
      )
      videoView.setOnErrorListener(MediaErrorListener(this, 0))
    } else {
      // PHOTO
      videoView.visibility = View.GONE
      // Stops any video left over from the previous story, since the same VideoView is reused.
      videoView.stopPlayback()
      imageView.visibility = View.VISIBLE
      imageView.load(story.mediaUrl)
      // Progress starten
      val duration = storyDurationMs
      // Posting to progressContainer runs the start on a later main-thread turn, after the bars
      // that showUser added are attached.
      progressContainer.post(
        ViewPoster(
          this,
          duration,
          4
        )
      )
    }
  }

  /**
   * Each step has its own try, so a failing stop still leads to release; nulling the field makes
   * later pause and resume calls do nothing.
   */
  fun stopMusic() {
    try { musicPlayer?.stop() } catch (_: Exception) { }
    try { musicPlayer?.release() } catch (_: Exception) { }
    musicPlayer = null
  }

  fun pauseStory() {
    paused = true
    progressAnimator?.pause()
    // The video is paused only while it plays, so a photo story leaves the hidden VideoView alone.
    if (videoView.isPlaying) videoView.pause()
    try { musicPlayer?.pause() } catch (_: Exception) { }
  }

  fun resumeStory() {
    if (isFinishing || isDestroyed) return
    paused = false
    progressAnimator?.resume()
    // Only a visible VideoView is restarted, so resuming a photo story does not start the hidden
    // video.
    if (videoView.visibility == View.VISIBLE) videoView.start()
    try { musicPlayer?.start() } catch (_: Exception) { }
  }

  /**
   * Sends a reply message for the current story to the given user.
   */
  fun sendReply(userId: Int, emoji: String, editText: EditText?) {
    // An empty emoji or a non-positive user id returns silently, without any message.
    if (emoji.isEmpty() || userId <= 0) return
    // Replying to yourself is not allowed
    val selfGuard = session.userId
    if (userId == selfGuard) {
      MessageBanner.showWarning(
        this,
        getString(R.string.msg_cannot_mention_self)
      )
      return
    }
    val token = session.authToken
    if (token == null || token.isBlank()) return
    // A second tap during a send is ignored; the flag is cleared again on the main thread even
    // when the activity is finishing.
    if (sending) return
    sending = true
    // 0 when no current story exists.
    val storyStoryId = stories.getOrNull(storyIndex)?.storyId ?: 0
    val replyBody = getString(R.string.story_reply_text_fmt, emoji)
    val ctx = this
    val api = MessageApi(token)
    // Bit 8 gives the reply a fresh identifier; replyToId and disappearSeconds stay 0.
    val replyOptions = ReplyOptions(null, 0, 0, storyStoryId, 8)
    PqSendHelper.sendInBackground(ctx, api, userId, replyBody, replyOptions, null, ValueTransform { result ->
      // A SentMessage carries the new message id; any other outcome counts as failed.
      val messageId = (result as? SentMessage)?.messageId ?: 0
      mainHandler.post {
        sending = false
        if (isFinishing || isDestroyed) return@post
        if (messageId > 0) {
          // Only a sent reply clears the input, so a failed one keeps its text.
          editText?.text?.clear()
          editText?.clearFocus()
          MessageBanner.showSuccess(this, getString(2131961829))
        } else {
          MessageBanner.showError(this, getString(2131961849))
        }
      }
      Unit
    })
  }

  /** Shows the bottom sheet with the viewers of the current story. */
  fun showViewersSheet() {
    // Without a current story nothing happens, and the story is not paused.
    val story = stories.getOrNull(storyIndex) ?: return
    pauseStory()
    val vd = StoryViewersDialog(
      this,
      story.storyId,
      client,
      StoryViewerAction(this, 2)
    )
    val view = LayoutInflater.from(this).inflate(R.layout.sheet_story_viewers, null)
    val dialog = vd.dialog
    dialog.setContentView(view)
    // Sheet opens at 70 % of the screen height
    dialog.behavior.setPeekHeight(resources.displayMetrics.heightPixels * 70 / 100)
    vd.headerText = view.findViewById(R.id.viewer_stats_header)
    vd.emptyText = view.findViewById(R.id.viewer_stats_empty)
    vd.recycler = view.findViewById(R.id.viewer_recycler)
    // The same adapter instance goes to both vd and the recycler, so vd can update what the
    // recycler shows.
    vd.recycler.layoutManager = LinearLayoutManager(this)
    val adapter = StoryViewerAdapter(this)
    vd.adapter = adapter
    vd.recycler.adapter = adapter
    // Tabs: viewers and reactions
    val tabs = view.findViewById<TabLayout>(R.id.viewer_tabs)
    // Tabs are added views first and reactions second, so their positions are 0 and 1.
    val viewsTab = tabs.newTab()
    viewsTab.text = getString(R.string.story_views_tab_label)
    tabs.addTab(viewsTab)
    val reactionsTab = tabs.newTab()
    reactionsTab.text = getString(R.string.story_reactions_tab_label)
    tabs.addTab(reactionsTab)
    tabs.addOnTabSelectedListener(EmissionHandler(12, vd))
    view.findViewById<View>(R.id.viewer_stats_close).setOnClickListener(
      ClickDispatcher8(12, vd)
    )
    dialog.show()
    // The dialog is shown before loading starts, so the empty sheet appears first and fills once
    // vd's load completes.
    vd.loadViewers()
  }

  /**
   * Add-to-Highlight: fetches the highlight list of the own user.
   * Pauses the story while the picker is open.
   */
  fun addToHighlight() {
    // The highlight list is requested for the signed-in user; StoriesCallback receives it together
    // with the current story.
    val story = stories.getOrNull(storyIndex) ?: return
    pauseStory()
    val ownUserId = session.userId
    if (ownUserId <= 0) return
    client.getHighlights(ownUserId, StoriesCallback(this, story, 0))
  }

  /**
   * Shows the dialog for the current story (target "VideoTime" for videos, "Feed" otherwise).
   * Pauses the story while the dialog is open.
   */
  fun showStoryMenu() {
    val story = stories.getOrNull(storyIndex) ?: return
    pauseStory()
    // Unlike showStory, this comparison ignores case.
    val isVideo = story.mediaType.equals("video", ignoreCase = true)
    // Arguments are positional. The title takes the target name, the subtitle depends on the media
    // type, and StoryViewerAction 3 and StoriesCallback 1 receive the dialog's outcomes.
    FileTransferUtils.showInputDialog(
      this,
      getString(R.string.story_menu_title, if (isVideo) "VideoTime" else "Feed"),
      if (isVideo) getString(R.string.story_menu_subtitle_video) else getString(R.string.story_menu_subtitle_photo),
      getString(R.string.action_report),
      null,
      getString(R.string.story_option_report_live),
      getString(R.string.story_option_mute_user),
      "\uD83D\uDD01",
      false,
      true,
      true,
      0,
      false,
      StoryViewerAction(this, 3),
      StoriesCallback(this, story, 1),
      14608
    )
  }

  /**
   * Floating text sticker: adds a large text view to the root and animates it.
   */
  fun showFloatingText(text: String) {
    // If the root is not found, no text is shown.
    val container = findViewById<FrameLayout>(R.id.stories_viewer_root) ?: return
    val tv = TextView(this).apply {
      this.text = text
      textSize = 36f
      setShadowLayer(8f, 0f, 4f, AppColors.colorRes(R.color.shadow))
    }
    container.addView(tv, FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.WRAP_CONTENT,
      FrameLayout.LayoutParams.WRAP_CONTENT
    ))
    val density = resources.displayMetrics.density
    // Posted so the animation runs after tv has been added to the container.
    container.post(
      ViewAnimationTask(container, tv, density, 2)
    )
  }

  /** Highlights the selected reaction and shows the total reaction count. */
  fun updateReactionUi(selected: String?, counts: Map<String, Int>) {
    // Only these six glyphs are matched. A null selected, or one not in the map, leaves every
    // button dimmed at 0.65 and unscaled.
    val buttons = mapOf(
      "\u2764\uFE0F" to R.id.btn_reaction_heart,
      "\uD83D\uDE02" to R.id.btn_reaction_laugh,
      "\uD83D\uDE2E" to R.id.btn_reaction_wow,
      "\uD83D\uDE22" to R.id.btn_reaction_sad,
      "\uD83D\uDC4F" to R.id.btn_reaction_clap,
      "\uD83D\uDD25" to R.id.btn_reaction_fire
    )
    for ((emoji, id) in buttons) {
      val tv = findViewById<TextView>(id)
      val isSelected = selected == emoji
      tv.alpha = if (isSelected) 1f else 0.65f
      tv.scaleX = if (isSelected) 1.15f else 1f
      tv.scaleY = if (isSelected) 1.15f else 1f
    }
    // Example: counts {heart: 2, fire: 3} show "5"; an empty map or all zeros hide the counter.
    val total = counts.values.sum()
    val countView = findViewById<TextView>(R.id.reaction_count)
    if (total > 0) {
      countView.visibility = View.VISIBLE
      countView.text = total.toString()
      return
    }
    countView.visibility = View.GONE
  }

  /**
   * Each call creates its own timer and start coordinates, so the left and right zones do not
   * share press state.
   */
  fun attachGestures(view: View, onTap: Action) {
    val state = ElapsedTime()
    val startX = MutableFloat()
    val startY = MutableFloat()
    val longPressTask = StoriesViewerTask2(this, 0)
    view.setOnTouchListener(StoryTouchListener(this, state, startX, startY, longPressTask, onTap))
  }

  /** Builds one result row: label with percentage and votes, plus a bar filled to [percent]. */
  fun createPollResultRow(label: String, percent: Int, votes: Int, color: Int, density: Float): LinearLayout {
    val row = LinearLayout(this)
    row.orientation = LinearLayout.VERTICAL
    val rowParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    )
    rowParams.bottomMargin = (12f * density).toInt()
    row.layoutParams = rowParams
    val labelView = TextView(this)
    // Example: "Yes", 40, 12 gives "Yes — 40% (12)".
    labelView.text = label + " \u2014 " + percent + "% (" + votes + ")"
    TextViewCompat.setTextAppearance(labelView, R.style.TextAppearance_StoryPoll)
    labelView.setTextColor(0xFFE6FBFF.toInt())
    labelView.setTypeface(labelView.typeface, Typeface.BOLD)
    row.addView(labelView)
    val track = FrameLayout(this)
    val trackParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (10f * density).toInt())
    trackParams.topMargin = (4f * density).toInt()
    track.layoutParams = trackParams
    // A radius of half the 10 dp track height gives both track and fill fully rounded ends.
    val radius = 5f * density
    val trackBg = GradientDrawable()
    trackBg.cornerRadius = radius
    trackBg.setColor(AppColors.colorRes(R.color.poll_bar_bg))
    track.background = trackBg
    val fill = View(this)
    val fillBg = GradientDrawable()
    fillBg.cornerRadius = radius
    fillBg.setColor(color)
    fill.background = fillBg
    track.addView(fill, FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT))
    row.addView(track)
    // The track has no width until it is laid out, so the fill width is set afterwards. Example: a
    // 300 px track at 40 % gives 120 px; 150 % clamps to 100 and gives 300 px.
    track.post {
      // The fill takes percent of the track's laid-out width, 0 to 100.
      val lp = fill.layoutParams
      lp.width = track.width * percent.coerceIn(0, 100) / 100
      fill.layoutParams = lp
    }
    return row
  }

  /**
   * Lays the stickers of [story] over the media, once their list has arrived; a list for a story
   * that is no longer shown is dropped.
   */
  fun showStickers(story: Story, arr: JSONArray) {
    if (isFinishing || isDestroyed) return
    // Drops the list when the user has moved to another story while the request was in flight.
    if (stories.getOrNull(storyIndex)?.storyId != story.storyId) return
    stickerOverlay.removeAllViews()
    // The stored list is cleared along with the views, so it holds only this story's stickers.
    stickerOverlay.stickerViews.clear()
    for (i in 0 until arr.length()) {
      val o = arr.optJSONObject(i) ?: continue
      // "sticker_type" is read first, with "type" as the fallback; a sticker with neither is
      // skipped.
      val type = o.optString("sticker_type", o.optString("type"))
      if (type.isBlank()) continue
      // A missing or malformed payload becomes an empty object, so the sticker still gets a view.
      val payload = try { JSONObject(o.optString("payload_json", "{}")) } catch (_: Exception) { JSONObject() }
      val view = stickerOverlay.createStickerView(type, payload, null)
      // Missing fields default to position 50/50, rotation 0, scale 1 and id 0.
      val placed = PlacedSticker(type, payload, view,
        o.optDouble("position_x", 50.0).toFloat(), o.optDouble("position_y", 50.0).toFloat(),
        o.optDouble("rotation_deg", 0.0).toFloat(), o.optDouble("scale", 1.0).toFloat(), o.optInt("id"))
      stickerOverlay.bindSticker(placed)
      stickerOverlay.stickerViews.add(placed)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // The cancel and the music release run even when onCreate finished early, since both work on
    // fields that may still be null.
    progressAnimator?.cancel()
    // onCreate may have finished before the views were bound
    if (this::videoView.isInitialized) {
      try { videoView.stopPlayback() } catch (_: Throwable) { }
    }
    stopMusic()
    // Removes every pending post, including feed, sticker and reply results not yet run, so none
    // of them touches views after destruction.
    mainHandler.removeCallbacksAndMessages(null)
  }

  override fun onPause() {
    super.onPause()
    // Example: if the user had paused the story, paused is true, resumeOnResume becomes false, and
    // returning to the screen does not restart it.
    resumeOnResume = !paused
    if (this::videoView.isInitialized) pauseStory()
  }

  override fun onResume() {
    super.onResume()
    if (resumeOnResume) {
      resumeOnResume = false
      // resumeStory also returns when the activity is finishing or destroyed; this check avoids
      // calling it during a finish.
      if (this::videoView.isInitialized && !isFinishing) resumeStory()
    }
  }

  companion object {
    // Class-init markers: the dispatchers read these (as int 0) under these names and discard them.
    const val REQUEST_CODE = 0
    const val stable = 0
    const val DEFAULT_MODE = 0
    const val defaultMode = 0
    const val DEFAULT_FLAG = 0
    const val DEFAULT_INDEX = 0
    const val DEFAULT_VALUE = 0
    const val STORIES_FLAG = 0
    const val DEFAULT_FLAGS = 0
    const val NONE = 0
    const val VIEWER_STATE = 0
    const val viewerMode = 0
    const val CLASS_INIT = 0
    const val START_INDEX = 0
    const val viewMode = 0
    const val viewerState = 0
    const val INIT_FLAG = 0
    const val INITIAL_INDEX = 0
  }
}
