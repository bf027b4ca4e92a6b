/*
 * Lists the hashtags the signed-in user follows. It shows a skeleton of placeholder rows while the
 * list is empty and loading, and an empty state with a retry listener. onCreate finishes at once
 * without an auth token; otherwise it wires the header and RecyclerView, inserts the skeleton in
 * front of the list and calls loadHashtags. loadHashtags sends an authenticated GET request
 * asynchronously and hands the response to a callback chain built from DispatchLambda and
 * hashtagClient. showEmptyState fills emptyView and fades it in.
 */
package me.velrator.friendstime

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.ClickDispatcher4
import app.core.DispatchLambda
import app.core.HashtagAdapter
import app.core.FileTransferUtils
import app.core.HashtagRequest
import app.core.HttpClientProvider2
import app.core.RetryClickListener
import app.core.SessionStore
import app.core.dpToPx
import app.core.fadeIn
import app.core.fadeOut
import okhttp3.Request

class FollowedHashtagsActivity : ActionHost() {

    lateinit var recycler: RecyclerView

    lateinit var emptyView: LinearLayout

    lateinit var loader: ProgressBar

    /**
     * Supplies the auth token and the context that loadHashtags uses to build and send the
     * request.
     */
    lateinit var hashtagClient: HashtagRequest

    /**
     * Only its emptiness is read here: loadHashtags shows the skeleton only while it holds no
     * items.
     */
    @JvmField val hashtags = ArrayList<Any>()

    @JvmField var selectedIndex = -1
    /**
     * LinkedHashSet keeps tags in insertion order and holds each tag at most once.
     */
    @JvmField val seenTags = LinkedHashSet<String>()

    /**
     * Stays null when the RecyclerView's parent is not a LinearLayout; loads then run without a
     * skeleton.
     */
    @JvmField var skeletonLayout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_followed_hashtags)

        // Without a stored auth token the activity finishes and returns from onCreate before any
        // view is wired, so no request is sent.
        hashtagClient = HashtagRequest(this, SessionStore(this).authToken ?: run {
            finish()
            return
        })

        val header = findViewById<View>(R.id.header)
        header.findViewById<ImageButton>(R.id.btnClose).setOnClickListener(ClickDispatcher4(10, this))
        header.findViewById<TextView>(R.id.ssIcon).text = "\uD83C\uDFF7\uFE0F" // 🏷️
        header.findViewById<TextView>(R.id.pageTitle).text = getString(2131956585)
        header.findViewById<TextView>(R.id.slugLabel).text = getString(2131956584)

        recycler = findViewById(R.id.recycler)
        emptyView = findViewById(R.id.emptyView)
        loader = findViewById(R.id.loader)

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = HashtagAdapter(this)

        // The skeleton is built only when the list sits in a LinearLayout, because it is inserted
        // as a weighted sibling of the RecyclerView.
        val container = recycler.parent as? LinearLayout
        container?.let { parent ->
            val skeleton = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                visibility = View.GONE
                // The 6 dp top offset is truncated to whole pixels; at density 3 it is 18 px.
                setPadding(0, (6 * resources.displayMetrics.density).toInt(), 0, 0)
                repeat(4) {
                    val row = LinearLayout(this@FollowedHashtagsActivity).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        val cardBg = GradientDrawable().apply {
                            setColor(ContextCompat.getColor(this@FollowedHashtagsActivity, 2131099690))
                            cornerRadius = dpToPx(this@FollowedHashtagsActivity, 18f)
                            setStroke(dpToPx(this@FollowedHashtagsActivity, 1f).toInt(), ContextCompat.getColor(
                                this@FollowedHashtagsActivity,
                                2131099719))
                        }
                        background = cardBg
                        setPadding(
                            dpToPx(this@FollowedHashtagsActivity, 14f).toInt(),
                            dpToPx(this@FollowedHashtagsActivity, 14f).toInt(),
                            dpToPx(this@FollowedHashtagsActivity, 14f).toInt(),
                            dpToPx(this@FollowedHashtagsActivity, 14f).toInt()
                        )
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(
                                dpToPx(this@FollowedHashtagsActivity, 12f).toInt(),
                                dpToPx(this@FollowedHashtagsActivity, 5f).toInt(),
                                dpToPx(this@FollowedHashtagsActivity, 12f).toInt(),
                                dpToPx(this@FollowedHashtagsActivity, 5f).toInt()
                            )
                        }

                        val icon = SkeletonView(this@FollowedHashtagsActivity).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                dpToPx(this@FollowedHashtagsActivity, 52f).toInt(),
                                dpToPx(this@FollowedHashtagsActivity, 52f).toInt()
                            )
                        }
                        addView(icon)

                        val textBlock = LinearLayout(this@FollowedHashtagsActivity).apply {
                            orientation = LinearLayout.VERTICAL
                            // Width 0 with weight 1 lets the text block take all the width left
                            // after the icon.
                            layoutParams = LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                1f
                            ).apply {
                                marginStart = dpToPx(this@FollowedHashtagsActivity, 14f).toInt()
                            }

                            val titleLine = SkeletonView(this@FollowedHashtagsActivity).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    dpToPx(this@FollowedHashtagsActivity, 140f).toInt(),
                                    dpToPx(this@FollowedHashtagsActivity, 14f).toInt()
                                )
                            }
                            addView(titleLine)

                            val statsLine = SkeletonView(this@FollowedHashtagsActivity).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    dpToPx(this@FollowedHashtagsActivity, 90f).toInt(),
                                    dpToPx(this@FollowedHashtagsActivity, 10f).toInt()
                                ).apply {
                                    topMargin = dpToPx(this@FollowedHashtagsActivity, 8f).toInt()
                                }
                            }
                            addView(statsLine)
                        }
                        addView(textBlock)
                    }
                    addView(row)
                }
            }
            // Inserting at the RecyclerView's own index places the skeleton directly before the
            // list, and at position 0 if the list is not found. Height 0 with weight 1 makes it
            // fill the leftover height instead of wrapping its four rows.
            val recyclerIndex = parent.indexOfChild(recycler)
            parent.addView(
                skeleton,
                if (recyclerIndex >= 0) {
                    recyclerIndex
                } else {
                    0
                },
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1f
                )
            )
            skeletonLayout = skeleton
        }

        loadHashtags()
    }

    fun loadHashtags() {
        // The spinner is always hidden. When items already exist, a reload leaves them visible
        // with no skeleton; only an empty list gets the skeleton while the empty view fades out.
        loader.visibility = View.GONE
        if (hashtags.isEmpty()) {
            skeletonLayout?.let { fadeIn(it) }
            fadeOut(emptyView)
        }
        // The token goes in a Bearer Authorization header on a GET for the list_followed action.
        val request = Request.Builder()
            .url("https://app.example/ajax/api_hashtag.php?action=list_followed")
            .header("Authorization", "Bearer " + hashtagClient.token)
            .get()
            .build()
        // enqueue runs the call on OkHttp's worker threads and returns at once. The result reaches
        // the wrapped callbacks, not this method.
        HttpClientProvider2.instance.getDefaultClient(hashtagClient.context).newCall(request)
            .enqueue(app.core.JsonCallback2(ft.Callback2(DispatchLambda(2, this), hashtagClient, 23)))
    }

    fun showEmptyState() {
        // Fills emptyView with an icon, three strings and a retry listener built with this
        // activity and index 0, then fades it in.
        FileTransferUtils.showEmptyState(
            emptyView,
            2131231387,
            getString(2131956579),
            getString(2131956577),
            getString(2131956578),
            RetryClickListener(this, 0),
            32
        )
        fadeIn(emptyView)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
