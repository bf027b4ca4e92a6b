/*
 * Runs the onboarding pager and its exit path. The slide list feeds OnboardingPagesAdapter, a
 * TabLayout tracks the pager position, and page changes go to OnboardingPageListener. Next and
 * Skip report to OnboardingClickListener with codes 0 and 1, and finishOnboarding is the single
 * place that stores the done flag and leaves for MainActivity.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import app.core.LambdaDispatcher
import app.core.OnboardingSlide
import app.core.OnboardingClickListener
import app.core.OnboardingPageListener
import app.core.OnboardingPagesAdapter
import com.google.android.material.tabs.TabLayoutMediator
import app.core.ThemedActivity
import me.velrator.ftui.FtuiPill
import android.content.SharedPreferences

/**
 * First-launch walkthrough: swipeable pages with a tab indicator, a Next
 * and a Skip button. Marks onboarding_done once finished and opens
 * MainActivity.
 */
class OnboardingActivity : ThemedActivity() {

    lateinit var pager: ViewPager2
    lateinit var btnNext: FtuiPill
    lateinit var btnSkip: FtuiPill
    /**
     * Guards finishOnboarding so repeated taps or callbacks start MainActivity only once.
     */
    var finishing = false

    lateinit var prefs: SharedPreferences

    /**
     * Built on first access, which happens when onCreate hands the list to the adapter.
     */
    val pages: List<OnboardingSlide> by lazy { LambdaDispatcher(24, this).invoke() as List<OnboardingSlide> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        // The file name and the onboarding_done key must match wherever the flag is read back.
        prefs = getSharedPreferences("ft_prefs", MODE_PRIVATE)

        pager = findViewById(R.id.onboardingPager)
        btnNext = findViewById(R.id.btnNext)
        btnSkip = findViewById(R.id.btnSkip)
        val dots = findViewById<TabLayout>(R.id.tabDots)

        // The TabLayout serves as the page indicator for the pager.
        pager.adapter = OnboardingPagesAdapter(pages)
        // The empty tab callback gives the tabs no text or icon, so they act only as dots.
        TabLayoutMediator(dots, pager) { _, _ -> }.attach()

        pager.registerOnPageChangeCallback(OnboardingPageListener(this))

        btnNext.setOnClickListener(OnboardingClickListener(this, 0))
        btnSkip.setOnClickListener(OnboardingClickListener(this, 1))
    }

    fun finishOnboarding() {
        if (finishing) return
        finishing = true
        // apply writes in the background, so the flag is set in memory even though the disk write
        // may finish after the activity closes.
        prefs.edit().putBoolean("onboarding_done", true).apply()
        startActivity(
            Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
        // Closes every activity of this affinity below the new task, so Back cannot return to
        // onboarding.
        finishAffinity()
    }

}
