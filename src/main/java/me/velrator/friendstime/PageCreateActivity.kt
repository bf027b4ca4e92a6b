package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import app.core.ActionHost
import app.core.ActivityClickListener
import app.ui.ActionDispatcher3
import app.ui.Session
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

/**
 * Creates a page: name, description and category (Marke, Kuenstler or Sonstiges). The create
 * button posts to api_pages.php?action=create (ActivityClickListener case 10); on success the new
 * page opens in PageDetailActivity and this screen closes.
 */
class PageCreateActivity : ActionHost() {

    lateinit var nameInput: AppCompatEditText
    lateinit var descInput: AppCompatEditText
    lateinit var optGroup: MaterialButtonToggleGroup
    lateinit var submitBtn: MaterialButton
    lateinit var session: Session
    private lateinit var progress: ProgressBar
    @JvmField val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_create)
        session = Session(this)

        nameInput = findViewById(R.id.inputPageName)
        descInput = findViewById(R.id.inputPageDescription)
        optGroup = findViewById(R.id.pageCategoryGroup)
        submitBtn = findViewById(R.id.btnCreatePage)
        progress = findViewById(R.id.progressCreate)

        // One category is always chosen; Sonstiges until the user picks another.
        optGroup.isSingleSelection = true
        optGroup.isSelectionRequired = true
        optGroup.check(R.id.pageCategoryOther)

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        submitBtn.setOnClickListener(ActivityClickListener(10, this))

        // Leaving with text in either field asks first, so a draft is not lost by accident.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (ActionDispatcher3(23, this@PageCreateActivity).invoke() == true) {
                    AlertDialog.Builder(this@PageCreateActivity)
                        .setTitle(R.string.pages_create_discard_title)
                        .setPositiveButton(R.string.pages_create_discard) { _, _ -> finish() }
                        .setNegativeButton(R.string.pages_create_keep, null)
                        .show()
                } else {
                    finish()
                }
            }
        })
    }

    /** While busy the create button is disabled and the progress shows. */
    fun setBusy(busy: Boolean) {
        submitBtn.isEnabled = !busy
        progress.visibility = if (busy) View.VISIBLE else View.GONE
    }

    /** The same as [setBusy], under the name the create click uses. */
    fun setLoading(loading: Boolean) = setBusy(loading)

    companion object {
        const val UNSET_VALUE = 0
    }
}
