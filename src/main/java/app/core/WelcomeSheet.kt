/*
 * Shows a three-slide onboarding bottom sheet with dot indicators and next and skip buttons.
 * onViewCreated wires the pager, its adapter and a page callback, and updateButtons relabels the
 * buttons for each page. Finishing through the adapter's callback or cancelling the sheet stores
 * welcome_sheet_done in FtueTutorial's preferences. onStart opens the sheet fully expanded.
 */
package app.core

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import me.velrator.friendstime.R

/**
 * Welcome bottom sheet that greets new users with onboarding slides.
 */
class WelcomeSheet : BaseDialogFragment() {

  lateinit var pager: ViewPager2
  lateinit var dots: TabLayout
  lateinit var btnNext: TextView
  lateinit var btnSkip: TextView
  /**
   * Set once by completeWelcome and never reset, so repeated calls, such as double taps, write and
   * dismiss only once.
   */
  @JvmField var done = false

  /**
   * List order sets the page order, and lastIndex (2 here) marks the final page where the buttons
   * change.
   */
  @JvmField val slides = listOf(
    SlideItem("🤝", R.string.welcome_slide_connect_title, R.string.welcome_slide_connect_body, R.string.welcome_slide_connect_note, HomeMenuAction.INVITE_FRIENDS),
    SlideItem("✨", R.string.welcome_slide_share_title, R.string.welcome_slide_share_body, R.string.welcome_slide_share_note, HomeMenuAction.OPEN_COMPOSER),
    SlideItem("🎙️", R.string.welcome_slide_rooms_title, R.string.welcome_slide_rooms_body, R.string.welcome_slide_rooms_note, HomeMenuAction.CREATE_GROUP)
  )

  fun completeWelcome() {
    if (done) return
    done = true
    context?.let { FtueTutorial.getPrefs(it).edit().putBoolean("welcome_sheet_done", true).apply() }
    // Any exception from dismissing is swallowed.
    runCatching { dismissAllowingStateLoss() }
  }

  override fun onCancel(dialog: DialogInterface) {
    // Cancelling also marks the welcome done, but leaves the done flag untouched.
    context?.let { FtueTutorial.getPrefs(it).edit().putBoolean("welcome_sheet_done", true).apply() }
    super.onCancel(dialog)
  }

  fun performHaptic(anchor: View) {
    // Each feedback path is wrapped separately, so a failure in one still lets the other run.
    runCatching { anchor.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY) }
    runCatching {
      val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
      vibrator?.vibrate(PlatformHelper.createVibrationEffect())
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.sheet_ftue_welcome, container, false)

  override fun onStart() {
    super.onStart()
    dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { bs ->
      val b = BottomSheetBehavior.from(bs)
      b.state = BottomSheetBehavior.STATE_EXPANDED
      // With skipCollapsed set, dragging the sheet down hides it instead of stopping at a
      // collapsed height.
      b.skipCollapsed = true
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    pager = view.findViewById(R.id.pager)
    dots = view.findViewById(R.id.dots)
    btnNext = view.findViewById(R.id.btn_next)
    btnSkip = view.findViewById(R.id.btn_skip)

    // The adapter's callback gives haptic feedback on the root view, then completes the welcome.
    pager.adapter = SlideAdapter(slides) { performHaptic(view); completeWelcome() }

    // The tab configurator is empty, so tabs carry no text and serve only as page dots.
    TabLayoutMediator(dots, pager) { _, _ -> }.attach()

    pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        updateButtons(position)
      }
    })
    // Registering the callback does not report the current page, so this call sets the buttons for
    // the starting page.
    updateButtons(pager.currentItem)

    // Make the pager fill the sheet's width once it has been laid out.
    pager.post {
      pager.layoutParams = pager.layoutParams.apply {
        width = ViewGroup.LayoutParams.MATCH_PARENT
      }
      pager.requestLayout()
    }

    view.findViewById<View>(R.id.title)?.let { title ->
      ViewCompat.setAccessibilityHeading(title, true)
    }

    btnNext.setOnClickListener(PagerNextClickListener(this, 0))
    btnSkip.setOnClickListener(PagerNextClickListener(this, 1))
  }

  fun updateButtons(position: Int) {
    // getString needs an attached context, so page events after detach are ignored.
    if (!isAdded) return
    // With three slides, position 2 shows the start label and hides skip, while INVISIBLE keeps
    // skip's space so the layout does not shift.
    btnNext.text = getString(if (position == slides.lastIndex) R.string.welcome_button_start else R.string.action_next)
    btnSkip.visibility = if (position == slides.lastIndex) View.INVISIBLE else View.VISIBLE
  }
}
