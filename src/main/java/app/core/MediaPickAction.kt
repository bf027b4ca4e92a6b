/*
 * Launches a file picker when invoked. Kind 0 opens the system photo picker limited to images, and
 * any other kind opens the document picker. A launch that throws is caught and shown as an error
 * banner, so the failure never leaves invoke.
 */
package app.core

import android.content.Context
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import me.velrator.friendstime.R

class MediaPickAction(
    private val launchers: ImagePickerLauncher,
    private val context: Context,
    private val kind: Int,
) : Action {
    override fun invoke() {
        when (kind) {
            0 -> {
                try {
                    launchers.pickMediaLauncher.launch(
                        PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build(),
                    )
                } catch (e: Throwable) {
                    MessageBanner.showError(context, context.getString(R.string.error_image_picker_open))
                }
            }
            else -> {
                try {
                    // The MIME array lets the document picker offer PDFs and images of any subtype
                    // in one list.
                    launchers.openDocumentLauncher.launch(arrayOf("application/pdf", "image/*"))
                } catch (e: Throwable) {
                    MessageBanner.showError(context, context.getString(R.string.error_image_picker_open))
                }
            }
        }
    }
}
