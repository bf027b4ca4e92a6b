/*
 * Collects a star rating, review text and a recommend flag for one page, and hands them back to
 * the calling screen as the activity result without sending them itself. It needs an auth token
 * and a positive page_id extra, and closes at once if either is missing. When an existing_rating
 * above zero is passed in, the form is prefilled from the other existing_ extras and the submit
 * button gets a different label.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import app.core.ActionHost
import app.core.PagesClient
import app.core.SessionStore

/**
 * Review composer — star picker + body text + "would recommend"
 * checkbox.
 */
class PageReviewSubmitActivity : ActionHost() {

    lateinit var client: PagesClient
    /**
     * Stays 0 until read from the intent; a value of 0 or less closes the screen.
     */
    @JvmField var pageId = 0

    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_review_submit)

        val token = SessionStore(this).getAuthToken()
        if (token == null) { finish(); return }
        client = PagesClient(token)

        pageId = intent.getIntExtra("page_id", 0)
        val pageName = intent.getStringExtra("page_name") ?: getString(R.string.default_page)
        val existingRating = intent.getIntExtra("existing_rating", 0)
        val existingText = intent.getStringExtra("existing_text") ?: ""
        // Defaults to true, so a prefilled review without this extra starts with the box ticked.
        val existingRecommended = intent.getBooleanExtra("existing_recommended", true)

        if (pageId <= 0) { finish(); return }

        findViewById<TextView>(R.id.textReviewFor).text = getString(R.string.review_submit_title, pageName)
        findViewById<ImageButton>(R.id.btnCancel).setOnClickListener { finish() }

        val ratingBar = findViewById<RatingBar>(R.id.ratingBar)
        val editReview = findViewById<EditText>(R.id.editReview)
        val checkRecommended = findViewById<CheckBox>(R.id.checkRecommended)
        val btnSubmit = findViewById<Button>(R.id.btnSubmit)

        if (existingRating > 0) {
            ratingBar.rating = existingRating.toFloat()
            editReview.setText(existingText)
            checkRecommended.isChecked = existingRecommended
            btnSubmit.text = getString(R.string.action_common2)
        }

        btnSubmit.setOnClickListener {
            // toInt drops any fraction: 3.5 stars become 3, and 0.5 becomes 0, which the check
            // below rejects.
            val rating = ratingBar.rating.toInt()
            if (rating < 1) {
                Toast.makeText(this, R.string.review_rating_required, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val text = editReview.text?.toString()?.trim().orEmpty()

            // Disabled before finishing so that a second tap cannot set the result again while the
            // screen closes.
            btnSubmit.isEnabled = false
            // The caller receives page_id, rating, the trimmed review text (which may be empty)
            // and would_recommend; no request is made from this screen.
            val data = Intent()
                .putExtra("page_id", pageId)
                .putExtra("rating", rating)
                .putExtra("review", text)
                .putExtra("would_recommend", checkRecommended.isChecked)
            setResult(RESULT_OK, data)
            finish()
        }
    }
}
