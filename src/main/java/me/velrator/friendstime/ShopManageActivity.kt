/*
 * Lets a user with a stored session manage the products of one page's shop. onCreate closes the
 * screen when the page id or token is missing. It then inserts a hidden loading skeleton, a hidden
 * setup card and an EmptyStateView next to views from the layout, wires buttons to
 * ShopManageClickListener by code and requests the shop status. Server replies go to
 * ShopManageCallback. shopStatus stays null until a status is known, and that decides whether
 * refreshShopState shows the skeleton and whether onResume refreshes. The product dialog fills its
 * fields from an existing ProductItem, and an image loaded for it is copied to the cache and kept
 * in pendingImage.
 */
package me.velrator.friendstime

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import app.core.ActionClickListener
import app.core.DialogFactory
import app.core.ActionHandler3
import app.ui.FtUtils
import app.core.JsonCallback
import app.core.LinkCallback
import app.core.LinkHelper
import app.core.MessageBanner
import app.core.MotionUtils
import app.core.ProductItem
import app.core.ResponseHandler
import app.core.SessionStore
import app.core.ShopApiClient
import app.core.ShopManageAction
import app.core.ShopManageCallback
import app.core.ShopManageClickListener
import app.core.ShopPhotoResultCallback
import app.core.ShopProductAdapter
import app.core.ShopStatus
import app.core.ThemedActivity
import app.core.ViewUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

class ShopManageActivity : ThemedActivity() {
    lateinit var apiClient: ShopApiClient
    var pageId: Int = 0
    /**
     * Null means no status has been received yet; refreshShopState and onResume both branch on it.
     */
    @JvmField var shopStatus: ShopStatus? = null

    lateinit var loader: ProgressBar
    lateinit var gateView: View
    lateinit var manageView: View
    lateinit var recycler: RecyclerView
    lateinit var emptyView: TextView
    lateinit var statusView: TextView
    lateinit var hintView: TextView
    lateinit var stripeBtn: MaterialButton
    /**
     * Built in onCreate only when the loader's parent is a LinearLayout, so this stays null
     * otherwise and is always used with safe calls.
     */
    @JvmField var skeletonContainer: LinearLayout? = null
    @JvmField var setupContainer: LinearLayout? = null
    @JvmField var emptyStateView: EmptyStateView? = null

    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val listAdapter = ShopProductAdapter(this)

    /**
     * Points at the image view of the most recently opened product dialog; loadImageFromUri
     * previews the chosen file in it.
     */
    @JvmField var productImage: ImageView? = null
    /**
     * Image file for the product being edited; showProductDialog clears it so a picture from an
     * earlier dialog is not carried over.
     */
    var pendingImage: File? = null

    @JvmField val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { result -> ShopPhotoResultCallback(this, 0).onActivityResult(result) }

    @JvmField val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> ShopPhotoResultCallback(this, 1).onActivityResult(result) }

    /**
     * Copies the content at the uri into a cache file, rejects it if it is larger than 8 MiB, and
     * otherwise stores it as pendingImage and previews it in productImage.
     */
    fun loadImageFromUri(uri: Uri) {
        try {
            // With no type reported the file is treated as JPEG; the extension is chosen by
            // substring, so "image/png" gives png and anything without png or webp gives jpg.
            val mime = contentResolver.getType(uri) ?: "image/jpeg"
            val ext = when {
                mime.contains("png") -> "png"
                mime.contains("webp") -> "webp"
                else -> "jpg"
            }
            // The millisecond timestamp gives each copy its own name in the cache directory.
            val temp = File(cacheDir, "shop_${System.currentTimeMillis()}.$ext")
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(temp).use { output ->
                    input.copyTo(output)
                }
            }
            // The limit is 8 × 1024 × 1024 = 8,388,608 bytes, checked after the full copy, so an
            // oversized file is written first and then deleted.
            if (temp.length() > 8L * 1024 * 1024) {
                MessageBanner.showWarning(this, getString(R.string.ftui_shop_image_too_large))
                temp.delete()
                return
            }
            pendingImage = temp
            productImage?.setImageURI(Uri.fromFile(temp))
        } catch (e: Exception) {
            // Any failure while resolving, opening or copying ends here and shows the exception
            // message in an error banner.
            MessageBanner.showError(this, getString(R.string.ftui_error_loading_image, e.message))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_manage)

        // A missing or non-positive page_id extra closes the activity before any view or client is
        // set up.
        pageId = intent.getIntExtra("page_id", 0)
        if (pageId <= 0) {
            finish()
            return
        }
        // No stored token also closes the screen; apiClient is only initialised past this point.
        val token = SessionStore(this).authToken ?: run { finish(); return }
        apiClient = ShopApiClient(token)

        loader = findViewById(R.id.shopManageLoader)
        gateView = findViewById(R.id.shopGateView)
        manageView = findViewById(R.id.shopManageView)
        recycler = findViewById(R.id.shopManageRecycler)
        emptyView = findViewById(R.id.shopEmptyView)
        statusView = findViewById(R.id.shopStatusText)
        hintView = findViewById(R.id.shopGateHint)
        stripeBtn = findViewById(R.id.shopStripeButton)

        loader.visibility = View.GONE
        emptyView.visibility = View.GONE

        // Skeleton and setup card are inserted directly after the loader in its parent; if the
        // parent is not a LinearLayout neither is built.
        val loaderParent = loader.parent as? LinearLayout
        if (loaderParent != null) {
            val idx = loaderParent.indexOfChild(loader)

            // Skeleton-Platzhalter für den Ladezustand.
            val skeleton = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(
                    ViewUtils.dimenFromLayout(this, 16),
                    ViewUtils.dimenFromLayout(this, 16),
                    ViewUtils.dimenFromLayout(this, 16),
                    FtUtils.dpToPxRounded(12, context),
                )

                addView(
                    SkeletonView(this@ShopManageActivity),
                    LinearLayout.LayoutParams(dpToPx(180), dpToPx(18)),
                )
                addView(
                    SkeletonView(this@ShopManageActivity).apply {
                        layoutParams = LinearLayout.LayoutParams(dpToPx(110), dpToPx(12)).apply {
                            topMargin = dpToPx(8)
                        }
                    },
                )

                // Three placeholder rows, each a 72 dp square beside three bars of different
                // widths.
                for (i in 0 until 3) {
                    addView(
                        LinearLayout(this@ShopManageActivity).apply {
                            orientation = LinearLayout.HORIZONTAL
                            setPadding(
                                ViewUtils.dimenFromLayout(this, 12),
                                ViewUtils.dimenFromLayout(this, 12),
                                ViewUtils.dimenFromLayout(this, 12),
                                FtUtils.dpToPxRounded(12, context),
                            )
                            // 14 dp corners; flag 4 gives the default card fill.
                            background = FtUtils.createCardBackground(this@ShopManageActivity, 14, 0, 4)
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                            ).apply {
                                topMargin = dpToPx(8)
                            }

                            addView(
                                SkeletonView(this@ShopManageActivity),
                                LinearLayout.LayoutParams(dpToPx(72), dpToPx(72)),
                            )
                            addView(
                                LinearLayout(this@ShopManageActivity).apply {
                                    orientation = LinearLayout.VERTICAL
                                    layoutParams = LinearLayout.LayoutParams(
                                        0,
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        1f,
                                    ).apply { marginStart = dpToPx(12) }

                                    addView(
                                        SkeletonView(this@ShopManageActivity),
                                        LinearLayout.LayoutParams(dpToPx(160), dpToPx(14)),
                                    )
                                    addView(
                                        SkeletonView(this@ShopManageActivity).apply {
                                            layoutParams = LinearLayout.LayoutParams(dpToPx(80), dpToPx(14)).apply {
                                                topMargin = dpToPx(8)
                                            }
                                        },
                                    )
                                    addView(
                                        SkeletonView(this@ShopManageActivity).apply {
                                            layoutParams = LinearLayout.LayoutParams(dpToPx(130), dpToPx(11)).apply {
                                                topMargin = dpToPx(8)
                                            }
                                        },
                                    )
                                },
                            )
                        },
                    )
                }

                // Hidden until refreshShopState fades it in while the first status is loading.
                visibility = View.GONE
            }
            // Height 0 with weight 1 lets the skeleton share the parent's leftover height instead
            // of wrapping its content.
            loaderParent.addView(
                skeleton,
                idx + 1,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1f,
                ),
            )
            skeletonContainer = skeleton

            // Setup-Card mit Titel, Hinweis und Aktions-Button.
            val emptyTitle = getString(R.string.ftui_shop_empty_title)
            val emptyMsg = getString(R.string.ftui_shop_empty_message)
            val setupCta = getString(R.string.ftui_add)
            val setupCtaAction = ShopManageAction(this@ShopManageActivity, 3)
            val stripeColorA = androidx.core.content.ContextCompat.getColor(
                this@ShopManageActivity,
                R.color.shop_stripe_a,
            )
            val stripeColorB = androidx.core.content.ContextCompat.getColor(
                this@ShopManageActivity,
                R.color.shop_stripe_b,
            )
            val setup = LinearLayout(this@ShopManageActivity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(dpToPx(32), dpToPx(28), dpToPx(32), dpToPx(28))

                addView(TextView(this@ShopManageActivity).apply {
                    text = "\uD83D\uDCE1"
                    textSize = 26f
                    gravity = Gravity.CENTER
                    layoutParams = LinearLayout.LayoutParams(dpToPx(64), dpToPx(64)).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        bottomMargin = dpToPx(14)
                    }
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        // Keeps the RGB of stripeColorA and sets alpha to 0x22, so 0xFF3366CC
                        // becomes 0x223366CC, a faint tint of the ring colour.
                        setColor(0x22000000 or (stripeColorA and 0x00FFFFFF))
                        setStroke(dpToPx(2), stripeColorA)
                    }
                })
                addView(TextView(this@ShopManageActivity).apply {
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Inter_Bold)
                    text = emptyTitle
                    gravity = Gravity.CENTER
                    setTextColor(getColor(R.color.wf_text_1))
                    setTypeface(typeface, Typeface.BOLD)
                })
                addView(TextView(this@ShopManageActivity).apply {
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Inter_Meta)
                    text = emptyMsg
                    gravity = Gravity.CENTER
                    setTextColor(getColor(R.color.wf_text_2))
                    setLineSpacing(dpToPx(3).toFloat(), 1f)
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        topMargin = dpToPx(8)
                        bottomMargin = dpToPx(18)
                    }
                })

                val setupButton = TextView(this@ShopManageActivity).apply {
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Inter_Button)
                    text = setupCta
                    gravity = Gravity.CENTER
                    setTextColor(this.context.getColor(R.color.on_primary))
                    setTypeface(typeface, Typeface.BOLD)
                    setPadding(dpToPx(26), dpToPx(13), dpToPx(26), dpToPx(13))
                    // 48 dp rounded to nearest: at density 2.75 that is 132.0 + 0.5, giving 132
                    // px.
                    minimumHeight = (48f * context.resources.displayMetrics.density + 0.5f).toInt()
                    isClickable = true
                    background = GradientDrawable().apply {
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        colors = intArrayOf(stripeColorA, stripeColorB)
                        cornerRadius = dpToPx(22).toFloat()
                    }
                    setOnClickListener(ActionClickListener(5, setupCtaAction))
                }
                addView(setupButton)

                visibility = View.GONE
            }
            // Placed at idx + 2, after the skeleton, with the same weighted height.
            loaderParent.addView(
                setup,
                idx + 2,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1f,
                ),
            )
            setupContainer = setup
        }

        val emptyParent = emptyView.parent as? LinearLayout
        if (emptyParent != null) {
            val esv = EmptyStateView(this).apply {
                visibility = View.GONE
            }
            val idx = emptyParent.indexOfChild(emptyView)
            // The EmptyStateView sits right after the plain empty text view and starts hidden.
            emptyParent.addView(esv, idx + 1, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ))
            emptyStateView = esv
        }

        findViewById<ImageButton>(R.id.shopBackBtn).setOnClickListener(ShopManageClickListener(this, 2))
        findViewById<MaterialButton>(R.id.shopConnectButton).setOnClickListener(ShopManageClickListener(this, 3))
        findViewById<MaterialButton>(R.id.shopRefreshButton).setOnClickListener(ShopManageClickListener(this, 4))
        stripeBtn.setOnClickListener(ShopManageClickListener(this, 5))
        // The add button may be absent from the layout; the nullable lookup then skips wiring it.
        findViewById<MaterialButton?>(R.id.shopAddButton)?.setOnClickListener(ShopManageClickListener(this, 6))

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = listAdapter

        // First status request; shopStatus is still null here, so the skeleton is shown while it
        // runs.
        refreshShopState()
    }

    /**
     * Requests the product list for pageId; the reply goes through ResponseHandler to
     * ShopManageCallback with code 2.
     */
    fun loadProducts() {
        apiClient.request(
            "https://shop-api.example/ajax/api_page_shop_manage.php?action=list&page_id=$pageId",
            "GET",
            null,
            ResponseHandler(ShopManageCallback(this, 2), apiClient, 14),
        )
    }

    fun refreshShopState() {
        // Only the first load hides every content view and shows the skeleton; later refreshes
        // keep the current view visible while the request runs.
        if (shopStatus == null) {
            setupContainer?.visibility = View.GONE
            skeletonContainer?.let { fadeIn(it) }
            gateView.visibility = View.GONE
            manageView.visibility = View.GONE
        }

        apiClient.request(
            "https://shop-api.example/ajax/api_page_shop_manage.php?action=status&page_id=$pageId",
            "GET",
            null,
            JsonCallback(14, ShopManageCallback(this, 3)),
        )
    }

    fun validateAndSubmit(url: String) {
        // isBlank also rejects a string of only whitespace.
        if (url.isBlank()) {
            MessageBanner.showError(this, getString(R.string.ftui_shop_validate_empty))
            return
        }
        // The link is opened only after the user confirms it; LinkCallback with code 13 receives
        // the outcome.
        LinkHelper.confirmOpenLink(this, url, null, LinkCallback(this, url, 13))
    }

    /**
     * Opens the create dialog when existing is null and the edit dialog otherwise; title, confirm
     * label and icon differ between the two.
     */
    fun showProductDialog(existing: ProductItem?) {
        pendingImage = null
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_shop_product, null, false)

        val titleInput = view.findViewById<TextInputEditText>(R.id.shopDialogTitle)
        val priceInput = view.findViewById<TextInputEditText>(R.id.shopDialogPrice)
        val stockInput = view.findViewById<TextInputEditText>(R.id.shopDialogStock)
        val descriptionInput = view.findViewById<TextInputEditText>(R.id.shopDialogDescription)
        val subtitleInput = view.findViewById<TextInputEditText>(R.id.shopDialogSubtitle)
        val activeCheck = view.findViewById<CheckBox>(R.id.shopDialogActive)
        productImage = view.findViewById(R.id.shopDialogImage)

        if (existing != null) {
            titleInput.setText(existing.title)
            // Locale.US keeps the decimal point as '.', whatever the device locale, so 4.5 becomes
            // "4.50".
            priceInput.setText(String.format(Locale.US, "%.2f", existing.price))
            stockInput.setText(existing.stock.toString())
            descriptionInput.setText(existing.description)
            subtitleInput.setText(existing.subtitle)
            // Only the exact status "active" checks the box; any other value leaves it unchecked.
            activeCheck.isChecked = existing.status == "active"

            val img = existing.imageUrl
            // A null or blank image URL leaves the dialog image as the layout sets it.
            if (!img.isNullOrBlank()) {
                ft.ImageLoader.loadAvatar(productImage!!, img)
            }
        }

        view.findViewById<MaterialButton>(R.id.shopDialogPickImage).setOnClickListener(
            ShopManageClickListener(this, 0),
        )

        // Colour 0 is fully transparent, so the dialog's own background shows through.
        view.setBackgroundColor(0)

        val title = if (existing == null) getString(R.string.ftui_shop_new_product) else getString(R.string.ftui_edit)
        val hint = getString(R.string.ftui_shop_product_dialog_hint)

        DialogFactory.show(
            this,
            title,
            view,
            hint,
            if (existing == null) getString(R.string.ftui_create) else getString(R.string.ftui_save),
            getString(R.string.ftui_cancel),
            if (existing == null) "\uD83D\uDECD\uFE0F" else "\u270F\uFE0F",
            false,
            ShopManageAction(this, 0),
            // Saving reads name, price, stock, category (the subtitle field), description and the
            // active switch, then adds or edits the product (ActionHandler3's shop branch).
            ActionHandler3(titleInput, priceInput, stockInput, subtitleInput, descriptionInput, activeCheck, this, existing, 5),
            0,
        )
    }

    /**
     * Truncates instead of rounding: 180 dp at density 2.625 is 472.5, giving 472 px.
     */
    fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    /**
     * Fades a view in, unless it is already fully visible.
     * With reduced motion the view is shown at once.
     */
    fun fadeIn(target: View) {
        if (target.visibility == View.VISIBLE && target.alpha == 1f) return
        // Stops any running fade so it cannot keep changing alpha after this call sets it.
        target.animate().cancel()
        if (MotionUtils.isReducedMotion(this)) {
            target.alpha = 1f
            target.visibility = View.VISIBLE
            return
        }
        // A view that is visible but part-way through a fade restarts from alpha 0.
        target.alpha = 0f
        target.visibility = View.VISIBLE
        target.animate().alpha(1f).setDuration(180L).start()
    }

    override fun onResume() {
        super.onResume()
        // onCreate has already requested the status, and shopStatus is still null on that first
        // resume, so this only refreshes after a status has arrived, e.g. when returning from
        // another screen.
        if (shopStatus != null) {
            refreshShopState()
        }
    }

    companion object {
        /** Read by the shared click listeners (ShopItemClickListener, ShopManageClickListener). */
        const val NO_REQUEST = 0
        const val INSTANCE = 0
    }
}
