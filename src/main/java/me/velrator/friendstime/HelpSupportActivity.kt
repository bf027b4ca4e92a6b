/*
 * Shows a help and support screen that lists the user's support tickets and FAQ entries in a
 * RecyclerView, and opens a dialog for writing a new ticket. onCreate wires the header, the
 * contact button and swipe-to-refresh, then calls loadContent. loadContent adds placeholder rows
 * when the list is empty and sends two authorized requests whose callbacks share one set of holder
 * objects. applyLoadedData waits until both loaded flags in those holders are set, then clears
 * items and rebuilds it from the ticket list, the FAQ list and the can-create flag.
 * showSupportDialog builds its form in code and resets the attachment state fields each time it
 * opens.
 */
package me.velrator.friendstime

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton

import app.core.ActionCallbackHolder
import app.core.ActionHandler3
import app.core.BooleanHolder
import app.core.DialogFactory
import app.core.LegalDocumentCache as DocumentCache
import app.core.FaqEntry2
import app.core.FaqRow
import app.core.AttachmentData
import app.core.HelpAdapter
import app.core.HelpSupportAction
import app.core.HelpSupportClickListener
import app.core.ImagePickerLauncher
import app.core.InfoCard
import app.core.JsonCallback
import app.core.JsonResponseCallback3
import app.core.ListHandlerCallback
import app.core.MotionUtils
import app.core.NoOpDefault
import app.core.NoteItem2
import app.core.OptionClickListener
import app.core.ProgressTarget
import app.core.ResponseHandler
import app.core.ResultHolder2
import app.core.SectionHeaderItem2
import app.core.SessionManager
import app.core.ShimmerView
import app.core.SupportApi
import app.core.SupportTicket
import app.core.SwipeRefreshHelper
import app.core.TicketRow2
import app.core.ThemedActivity
import app.core.UiUtils
import ft.ColorUtils2

class HelpSupportActivity : ThemedActivity() {

    lateinit var swipe: SwipeRefreshLayout
    lateinit var recycler: RecyclerView
    lateinit var adapter: HelpAdapter
    @JvmField val handler = Handler(Looper.getMainLooper())

    /**
     * Reset to null each time showSupportDialog builds a new form.
     */
    @JvmField var currentFilter: AttachmentData? = null
    /**
     * Reset to false together with currentFilter whenever the support dialog is opened.
     */
    @JvmField var pendingReload = false
    /**
     * Refers to the attachment container of the most recently built support dialog, and is null
     * until the first dialog is shown.
     */
    @JvmField var tagLayout: ProgressTarget? = null
    val uiHelper = ImagePickerLauncher(this, JsonResponseCallback3(19, this))
    /**
     * Starts true so that the onResume following onCreate does not repeat the load that onCreate
     * has already started; every later resume reloads.
     */
    @JvmField var skipNextResume = true
    @JvmField var refreshRequested = false

    /**
     * Rows of the screen: section headers, placeholder entries, info cards, ticket rows, FAQ rows
     * and notes. loadContent and applyLoadedData change it in place and then call
     * notifyDataSetChanged.
     */
    @JvmField val items = mutableListOf<Any>()
    lateinit var client: SupportApi
    /**
     * True while items holds only the rows added by loadContent's placeholder branch.
     * applyLoadedData reads it once to decide whether to reset the adapter's lastAnimatedPosition.
     */
    @JvmField var placeholderShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_support)

        val session = SessionManager(this)
        client = SupportApi(this, session.getAuthToken())

        // Page header
        val header = findViewById<View>(R.id.helpSupportHeader)
        header.findViewById<ImageButton>(R.id.appBackButton).setOnClickListener(HelpSupportClickListener(this, 1))
        header.findViewById<TextView>(R.id.appPageIcon).text = "💬"
        header.findViewById<TextView>(R.id.appPageTitle).text = getString(R.string.help_support_title)
        header.findViewById<TextView>(R.id.appPageSubtitle).text = getString(R.string.help_support_subtitle)

        findViewById<MaterialButton>(R.id.helpSupportContact).setOnClickListener(HelpSupportClickListener(this, 2))

        swipe = findViewById(R.id.helpSupportSwipe)
        recycler = findViewById(R.id.helpSupportRecycler)
        adapter = HelpAdapter(this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        SwipeRefreshHelper.applyColorScheme(swipe)
        SwipeRefreshHelper.setRefreshCallback(swipe, HelpSupportAction(this, 4))
        // Runs last, because loadContent needs both client and adapter to be assigned.
        loadContent()
    }

    override fun onResume() {
        super.onResume()
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        loadContent()
    }

    // Orchestrates support/FAQ loading and stores the response in shared vars
    fun loadContent() {
        // Placeholder rows are added only to an empty list, so a pull-to-refresh keeps the current
        // rows visible until applyLoadedData replaces them.
        if (items.isEmpty()) {
            placeholderShown = true
            items.add(SectionHeaderItem2(getString(R.string.help_support_tickets_title)))
            // Three NoOpDefault entries fill the tickets section while both requests are pending.
            repeat(3) { items.add(NoOpDefault.INSTANCE) }
            adapter.notifyDataSetChanged()
        }
        // New holders are made on every call, so the two responses of one load are combined only
        // with each other and never with holders from an earlier refresh.
        val ticketsLoaded = BooleanHolder()
        val faqLoaded = BooleanHolder()
        val canCreate = BooleanHolder()
        val supportResult = ResultHolder2()
        val faqResult = ResultHolder2()

        // Both callbacks receive the same five holders in different orders. applyLoadedData takes
        // them as tickets flag, tickets result, FAQ flag, can-create flag and FAQ result.
        val onSupport = ListHandlerCallback(
            this,
            canCreate,
            supportResult,
            ticketsLoaded,
            faqLoaded,
            faqResult
        )
        SupportApi.sendAuthorizedRequest(client, "https://social.example/ajax/api_support.php?action=list_mine", null, ResponseHandler(onSupport, client, 23), 14)
        val onFaq = ListHandlerCallback(
            this,
            faqResult,
            faqLoaded,
            ticketsLoaded,
            supportResult,
            canCreate
        )
        // Any exception while reading the cached language code falls back to "de", so the FAQ
        // request is still sent.
        val faqLang = try { DocumentCache.getLanguageCode(client.apiClient) } catch (e: Throwable) { "de" }
        SupportApi.sendAuthorizedRequest(client, "https://social.example/ajax/api_support.php?action=faq&lang=$faqLang", null, JsonCallback(24, onFaq), 6)
    }

    // dp to px conversion
    fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    fun createShimmerView(circle: Boolean): ShimmerView {
        return ShimmerView(this).also { view ->
            if (circle) {
                // A 999 dp radius is applied only when circle is true; otherwise the view's radius
                // is left unchanged.
                view.cornerRadius = 999f * resources.displayMetrics.density
            }
            // Shimmering is turned off when MotionUtils reports reduced motion.
            view.shimmering = !MotionUtils.isReducedMotion(this)
        }
    }

    // Creates the styled EditText used in support dialogs
    fun createInputField(hint: String, multiLine: Boolean): EditText {
        return EditText(this).apply {
            this.hint = hint
            // The text appearance is applied before the explicit hint and text colours, so those
            // colours override whatever the style sets.
            TextViewCompat.setTextAppearance(this, R.style.Ftui_Input)
            setHintTextColor(ContextCompat.getColor(this@HelpSupportActivity, R.color.ft_text_hint))
            setTextColor(ContextCompat.getColor(this@HelpSupportActivity, R.color.ft_text_primary))
            // A 14 dp rounded surface with a 1 dp border replaces the platform's default EditText
            // background.
            background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(this@HelpSupportActivity, R.color.ft_surface))
                cornerRadius = 14f * resources.displayMetrics.density
                setStroke(dpToPx(1), ContextCompat.getColor(this@HelpSupportActivity, R.color.ft_border))
            }
            // dpToPx truncates toward zero: at density 2.75, 14 dp is 38.5 and becomes 38 px, and
            // 12 dp becomes 33 px.
            setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12))
            // Multi-line fields show 4 to 8 lines and start text at the top. Unlike single-line
            // fields, they do not get the sentence-capitalisation flag.
            if (multiLine) {
                minLines = 4
                maxLines = 8
                gravity = android.view.Gravity.TOP
                inputType = android.text.InputType.TYPE_CLASS_TEXT or
                    android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
            } else {
                inputType = android.text.InputType.TYPE_CLASS_TEXT or
                    android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }
        }
    }

    // Builds and shows the create-ticket dialog
    fun showSupportDialog() {
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(14), dpToPx(4), dpToPx(14), dpToPx(4))
        }

        // Category selection
        val supportCategories = arrayOf(
            getString(R.string.help_support_cat_general),
            getString(R.string.help_support_cat_account),
            getString(R.string.help_support_cat_payment),
            getString(R.string.help_support_cat_bug),
            getString(R.string.help_support_cat_feature),
            getString(R.string.help_support_cat_abuse),
            getString(R.string.help_support_cat_other)
        )
        // These keys line up by index with supportCategories and supportCategoryIcons, so entry i
        // of all three arrays describes the same category and they must change together.
        val supportCategoryKeys = arrayOf(
            "general", "account", "payment", "bug", "feature", "abuse", "other"
        )
        val supportCategoryIcons = intArrayOf(
            R.drawable.ic_info, R.drawable.ic_person, R.drawable.ic_premium,
            R.drawable.ic_warning, R.drawable.ic_favorite, R.drawable.ic_flag,
            R.drawable.ic_channels
        )
        // There are four priority values, matched by index with the four icons below.
        val supportPriorityValues = arrayOf("low", "medium", "high", "urgent")
        val supportPriorityIcons = intArrayOf(
            R.drawable.ic_chat, R.drawable.ic_info, R.drawable.ic_favorite, R.drawable.ic_flag
        )
        // The default key "general" matches index 0, which is the label the category button shows
        // at first, so the label and the stored key agree before any choice is made.
        val selectedCategoryKey = ResultHolder2()
        selectedCategoryKey.value = "general"

        val categoryButton = createStyledButton(this, this).apply {
            text = supportCategories[0]
        }

        // Priority selection
        val selectedPriorityValue = ResultHolder2()
        // The priority button text and the caption under it are both derived from this starting
        // value.
        selectedPriorityValue.value = "medium"
        val priorityButton = createStyledButton(this, this).apply {
            text = getString(
                R.string.help_support_priority_select,
                ColorUtils2.priorityLabel(this@HelpSupportActivity, selectedPriorityValue.value as String)
            )
        }
        val priorityTitle = TextView(this).apply {
            text = ColorUtils2.priorityTitle(this@HelpSupportActivity, selectedPriorityValue.value as String)
            TextViewCompat.setTextAppearance(this, R.style.Ftui_Caption)
            setPadding(dpToPx(4), dpToPx(6), dpToPx(4), 0)
        }

        val contactButton = createStyledButton(this, this).apply {
            text = getString(R.string.help_support_send_ticket)
            setIconResource(R.drawable.ic_attachment)
        }
        val contactNote = TextView(this).apply {
            text = getString(R.string.help_support_send_note)
            TextViewCompat.setTextAppearance(this, R.style.Ftui_Caption)
            setPadding(dpToPx(4), dpToPx(6), dpToPx(4), 0)
        }

        // The category listener receives the labels, the icons, the parallel key array, the holder
        // to update and the button to relabel.
        categoryButton.setOnClickListener(
            OptionClickListener(
                this,
                this,
                supportCategories,
                supportCategoryIcons,
                selectedCategoryKey,
                supportCategoryKeys,
                categoryButton,
                6
            )
        )
        // The priority listener gets the values array with no separate label array, plus the
        // caption view, which is the second view that depends on the chosen priority.
        priorityButton.setOnClickListener(
            OptionClickListener(
                this,
                this,
                supportPriorityValues,
                supportPriorityIcons,
                selectedPriorityValue,
                priorityButton,
                priorityTitle
            )
        )

        val subjectInput = createInputField(getString(R.string.help_support_subject_hint), false)
        val messageInput = createInputField(getString(R.string.help_support_message_hint), true)

        // Clearing these before the new container is built keeps attachment state from an earlier
        // dialog from carrying over.
        currentFilter = null
        pendingReload = false
        val attachmentContainer = ProgressTarget(this).apply {
            onRemove = ActionCallbackHolder(this@HelpSupportActivity, this, 5)
        }
        tagLayout = attachmentContainer

        contactButton.setOnClickListener(HelpSupportClickListener(this, 0))

        // The order of these calls sets the vertical order of the form, and the numbers are top
        // margins in dp.
        addWithTopMargin(layout, this, categoryButton, 0)
        addWithTopMargin(layout, this, priorityButton, 10)
        addWithTopMargin(layout, this, priorityTitle, 0)
        addWithTopMargin(layout, this, subjectInput, 14)
        addWithTopMargin(layout, this, messageInput, 12)
        addWithTopMargin(layout, this, contactButton, 12)
        addWithTopMargin(layout, this, contactNote, 0)
        addWithTopMargin(layout, this, attachmentContainer, 8)

        // isFillViewport stretches the form to the dialog height when the form is shorter; when it
        // is taller, the ScrollView scrolls it.
        val content = ScrollView(this).apply {
            isFillViewport = true
            addView(layout, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }

        // The send handler receives both inputs, the send button, the attachment container and the
        // two selection holders themselves rather than their current strings.
        DialogFactory.showCustomDialog(
            this,
            getString(R.string.help_support_dialog_title),
            content,
            getString(R.string.help_support_dialog_message),
            getString(R.string.help_support_send),
            getString(R.string.app_close),
            "💬",
            false,
            HelpSupportAction(this, 0),
            ActionHandler3(
                subjectInput,
                messageInput,
                this,
                this,
                contactButton,
                attachmentContainer,
                selectedCategoryKey,
                selectedPriorityValue,
                1
            ),
            384
        )
    }

    companion object {
        /**
         * Uses context to construct the button and owner's dpToPx for the 14 dp corner radius.
         * Turning off all-caps keeps labels in their written case.
         */
        @JvmStatic
        fun createStyledButton(context: HelpSupportActivity, owner: HelpSupportActivity): MaterialButton {
            return MaterialButton(context, null).apply {
                isAllCaps = false
                cornerRadius = owner.dpToPx(14)
            }
        }

        /**
         * Appends the view at full width and wrap-content height, with topDp converted to a pixel
         * top margin; 0 adds it flush against the previous view.
         */
        @JvmStatic
        fun addWithTopMargin(layout: LinearLayout, context: HelpSupportActivity, view: View, topDp: Int) {
            layout.addView(view, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = context.dpToPx(topDp) })
        }

        // Rebuilds the list once both the tickets and the FAQ request have finished
        @JvmStatic
        fun applyLoadedData(
            activity: HelpSupportActivity,
            ticketsLoaded: BooleanHolder,
            supportResult: ResultHolder2,
            faqLoaded: BooleanHolder,
            canCreate: BooleanHolder,
            faqResult: ResultHolder2
        ) {
            with(activity) {
                // Returns until both flags are true, so nothing is rebuilt while one of the two
                // requests is still outstanding.
                if (!ticketsLoaded.value || !faqLoaded.value) return
                // A response that arrives after the activity is finishing or destroyed is dropped
                // before it touches views.
                if (isFinishing || isDestroyed) return

                swipe.isRefreshing = false

                // The flag is read before it is cleared so the adapter reset further down still
                // knows the placeholder was showing.
                val wasPlaceholder = placeholderShown
                placeholderShown = false
                items.clear()

                // A null result is treated as an empty list, so the branches below always have a
                // list to test.
                val supportItems = supportResult.value as List<SupportTicket>? ?: emptyList()
                val faqEntries = faqResult.value as List<FaqEntry2>? ?: emptyList()
                val canCreateTicket = canCreate.value

                // When ticket creation is allowed and there are no FAQ entries, the list holds
                // only this one card, with no section headers at all.
                if (canCreateTicket && faqEntries.isEmpty()) {
                    items.add(
                        InfoCard(
                            R.drawable.ic_chat,
                            getString(R.string.help_support_ticket_new_title),
                            getString(R.string.help_support_ticket_new_desc),
                            getString(R.string.help_support_ticket_new_action),
                            HelpSupportAction(this, 1)
                        )
                    )
                } else {
                    // TICKETS section
                    items.add(SectionHeaderItem2(getString(R.string.help_support_tickets_title)))
                    // When creation is allowed, ticket rows are never shown here, even if
                    // supportItems has entries.
                    if (canCreateTicket) {
                        items.add(
                            InfoCard(
                                R.drawable.ic_chat,
                                getString(R.string.help_support_tickets_unavailable_title),
                                getString(R.string.help_support_tickets_unavailable_desc),
                                getString(R.string.help_support_ticket_new_action),
                                HelpSupportAction(this, 2)
                            )
                        )
                    } else if (supportItems.isEmpty()) {
                        items.add(
                            InfoCard(
                                R.drawable.ic_ads,
                                getString(R.string.help_support_verification_title),
                                getString(R.string.help_support_verification_desc),
                                getString(R.string.settings_support),
                                HelpSupportAction(this, 3)
                            )
                        )
                    } else {
                        supportItems.forEach { items.add(TicketRow2(it)) }
                    }

                    // FAQ section
                    items.add(SectionHeaderItem2(getString(R.string.help_support_faq_title)))
                    // For example, with canCreate false, two tickets and three FAQ entries, the
                    // list gets seven rows: a header, two TicketRow2, a header and three FaqRow.
                    if (faqEntries.isEmpty()) {
                        items.add(NoteItem2(getString(R.string.help_support_no_faq)))
                    } else {
                        faqEntries.forEach { items.add(FaqRow(it)) }
                    }
                }

                // lastAnimatedPosition is reset only when real rows replace the placeholders, not
                // on a refresh of content that is already loaded.
                if (wasPlaceholder) adapter.lastAnimatedPosition = -1
                adapter.notifyDataSetChanged()
            }
        }
    }

}
