/*
 * Builds a square collage from up to four pictures. Built in code: a hint, the picture (or a
 * "building" box while it renders) and the buttons pick (CollageShareAction 0), save to the
 * gallery (1) and share (2). Picked pictures are decoded and drawn off the main thread
 * (TaskRunnable4 kind 26, which also writes the cache file collage_current.png); CollageSaveTask
 * hands the result back to showResult. The last collage is shown again on the next visit
 * (TaskRunnable4 kind 25).
 */
package me.velrator.friendstime

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.core.ActionHost
import app.core.CollageShareAction
import app.core.TaskRunnable4
import com.google.android.material.button.MaterialButton
import java.io.File

class CollageActivity : ActionHost() {

    companion object {
        // Read by the helpers as a class-init marker; it carries no state.
        const val noFlags = 0

        const val MAX_PICTURES = 4
        const val SIZE = 1080
        const val GAP = 8
    }

    lateinit var pickLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    @JvmField var collageBitmap: Bitmap? = null
    @JvmField var outputFile: File? = null
    @JvmField var loading = false
    @JvmField var saving = false
    @JvmField var hint: View? = null
    @JvmField var buildingBox: View? = null
    @JvmField var preview: ImageView? = null
    @JvmField var actions: View? = null

    private fun dp(v: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pickLauncher = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(MAX_PICTURES)) { uris -> onPicked(uris) }

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(dp(16), dp(16), dp(16), dp(16))

        val stage = FrameLayout(this)
        val image = ImageView(this)
        image.adjustViewBounds = true
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        stage.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val hintView = TextView(this)
        hintView.text = getString(R.string.menu_photos)
        hintView.gravity = Gravity.CENTER
        stage.addView(hintView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val building = ProgressBar(this)
        building.visibility = View.GONE
        stage.addView(building, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        root.addView(stage, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        preview = image
        hint = hintView
        buildingBox = building

        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        fun button(label: String, case: Int): MaterialButton {
            val b = MaterialButton(this)
            b.text = label
            b.setOnClickListener { CollageShareAction(this, case).invoke() }
            row.addView(b, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = dp(4) })
            return b
        }
        button(getString(R.string.menu_photos), 0)
        val saveBtn = button(getString(R.string.save), 1)
        val shareBtn = button(getString(R.string.action_share), 2)
        saveBtn.isEnabled = false
        shareBtn.isEnabled = false
        actions = row
        root.addView(row)
        setContentView(root)

        val last = File(cacheDir, "collage_current.png")
        if (last.exists()) {
            loading = true
            Thread(TaskRunnable4(last, this, 25)).start()
        }
    }

    private fun onPicked(uris: List<Uri>) {
        if (uris.isEmpty() || loading) return
        loading = true
        hint?.visibility = View.GONE
        buildingBox?.visibility = View.VISIBLE
        Thread(TaskRunnable4(ArrayList(uris.take(MAX_PICTURES)), this, 26)).start()
    }

    /** Decodes a picture at most about SIZE pixels on its longer side; null when unreadable. */
    fun decodeSampledBitmap(uri: Uri): Bitmap? {
        return try {
            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
            var sample = 1
            while (opts.outWidth / (sample * 2) >= SIZE || opts.outHeight / (sample * 2) >= SIZE) sample *= 2
            val decode = BitmapFactory.Options()
            decode.inSampleSize = sample
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, decode) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Draws the pictures into a square: one fills it, two side by side, three as one large cell
     * on the left and two on the right, four as a 2 x 2 grid. Each picture is centre-cropped.
     */
    fun renderCollage(bitmaps: java.util.ArrayList<*>): Bitmap {
        val out = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvas.drawColor(Color.WHITE)
        val list = bitmaps.filterIsInstance<Bitmap>()
        val half = (SIZE - GAP) / 2
        val cells = when (list.size) {
            1 -> listOf(Rect(0, 0, SIZE, SIZE))
            2 -> listOf(Rect(0, 0, half, SIZE), Rect(SIZE - half, 0, SIZE, SIZE))
            3 -> listOf(Rect(0, 0, half, SIZE), Rect(SIZE - half, 0, SIZE, half), Rect(SIZE - half, SIZE - half, SIZE, SIZE))
            else -> listOf(Rect(0, 0, half, half), Rect(SIZE - half, 0, SIZE, half), Rect(0, SIZE - half, half, SIZE), Rect(SIZE - half, SIZE - half, SIZE, SIZE))
        }
        for ((i, bmp) in list.take(cells.size).withIndex()) {
            val cell = cells[i]
            val cellRatio = cell.width().toFloat() / cell.height()
            val bmpRatio = bmp.width.toFloat() / bmp.height
            val src = if (bmpRatio > cellRatio) {
                val w = (bmp.height * cellRatio).toInt()
                Rect((bmp.width - w) / 2, 0, (bmp.width + w) / 2, bmp.height)
            } else {
                val h = (bmp.width / cellRatio).toInt()
                Rect(0, (bmp.height - h) / 2, bmp.width, (bmp.height + h) / 2)
            }
            canvas.drawBitmap(bmp, src, cell, null)
        }
        return out
    }

    /** Shows a finished collage and enables save and share. */
    fun showResult(bitmap: Bitmap, file: File?) {
        loading = false
        collageBitmap = bitmap
        outputFile = file
        preview?.setImageBitmap(bitmap)
        hint?.visibility = View.GONE
        buildingBox?.visibility = View.GONE
        val row = actions as? LinearLayout ?: return
        for (i in 1 until row.childCount) row.getChildAt(i).isEnabled = true
    }
}
