package app.core

import android.graphics.Bitmap
import android.view.View

import okhttp3.Call

/**
 * One uploaded document of an imprint review case as the review screen shows it: the file
 * reference, its row view, and the load state of its decoded pages (0 = not loaded, 1 = loaded,
 * 2 = failed, with [error]) plus the request in flight.
 */
class FileSlot(
    @JvmField val ref: ImprintFileRef,
    @JvmField val root: View,
) {
    @JvmField var state: Int = 0
    @JvmField var pages: List<Bitmap> = emptyList()
    @JvmField var error: String? = null
    @JvmField var call: Call? = null
}
