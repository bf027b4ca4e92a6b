/*
 * Carries out one of three collage actions on a CollageActivity, chosen by caseId. Case 0 opens
 * the image-only media picker. Case 1 saves the current collage bitmap on a new thread through
 * CollageSaveTask. Any other value shares the collage as a PNG through a chooser. The save and
 * share cases do nothing while the activity has no collage bitmap.
 */
package app.core

import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import java.io.File
import me.velrator.friendstime.CollageActivity
import app.ui.ToastHelper

class CollageShareAction(
    private val activity: CollageActivity,
    private val caseId: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (caseId) {
            // A failed picker launch is ignored without feedback.
            0 -> try {
                activity.pickLauncher.launch(
                    PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        .build(),
                )
            } catch (e: Throwable) {
            }
            1 -> {
                val bmp = activity.collageBitmap ?: return
                // The saving flag is set here, and while it stays true, further save taps are
                // dropped, so two saves never overlap.
                if (activity.saving) return
                activity.saving = true
                val f = activity.outputFile
                Thread(CollageSaveTask(activity, f, bmp)).start()
            }
            else -> {
                val bmp = activity.collageBitmap ?: return
                try {
                    var f = activity.outputFile
                    // With no output file on disk, the bitmap is written to the cache as a
                    // lossless PNG, so a share works before any save.
                    if (f == null || !f.exists()) {
                        f = File(activity.cacheDir, "collage_current.png").also { out ->
                            out.outputStream().use { os -> bmp.compress(Bitmap.CompressFormat.PNG, 100, os) }
                        }
                    }
                    // The authority must match a FileProvider declared as packageName plus
                    // ".fileprovider", with paths covering the file. Otherwise this call throws
                    // and the user sees the error toast.
                    val uri: Uri = FileProvider.getUriForFile(
                        activity,
                        "${activity.packageName}.fileprovider",
                        f,
                    )
                    val share = Intent(Intent.ACTION_SEND).apply {
                        type = "image/png"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        // Setting clipData lets the read-URI grant reach whichever app is picked
                        // in the chooser.
                        clipData = ClipData.newRawUri("", uri)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    activity.startActivity(Intent.createChooser(share, activity.getString(2131955531)))
                } catch (e: Throwable) {
                    ToastHelper.showError(activity, activity.getString(2131955530))
                }
            }
        }
    }
}
