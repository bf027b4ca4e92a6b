/*
 * Saves a chat attachment, given as a content, file or https URI string, to device storage.
 * startSave checks the URI with isAllowedUri, then on a background thread fetchToCache copies it
 * into a cache subfolder, capped at 100 MiB by copyToFile. buildFileName and guessMimeType then
 * settle the name and type, and exportToGallery puts the copy into MediaStore or a public folder,
 * or leaves it in the cache. The volatile downloading flag stops startSave from beginning a second
 * save while one is marked as running. permissionRequested limits the legacy write-permission
 * prompt to once per process. Every outcome is reported with MessageBanner on the main looper.
 */
package app.core

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Request
import me.velrator.friendstime.R

object MediaSaver {

    /**
     * Matches only the whole lowercased host: a prefix of "media" with at most one digit, "i" or
     * "c", then one of the two named domains. So "media2" passes, but "media12" and any deeper
     * subdomain fail.
     */
    val gifHostPattern = Regex("""^(media\d?|i|c)\.(tenor|giphy)\.com$""")

    /**
     * buildFileName checks the final extension of a built name against this set and appends ".bin"
     * on a match, so a saved file never ends in one of these.
     */
    val blockedExtensions = setOf(
        "apk", "exe", "bat", "cmd", "com", "msi", "scr",
        "sh", "js", "mjs",
        "html", "htm", "xhtml", "svg", "svgz",
        "jar", "ps1", "vbs", "vbe", "wsf", "hta", "php", "phtml", "dex"
    )

    /**
     * Strips backslash, slash, colon, star, question mark, double quote, angle brackets, pipe and
     * every control character from a proposed file name.
     */
    val invalidNameChars = Regex("[\\\\/:*?\"<>|\\p{Cntrl}]")

    /**
     * Set on the calling thread before the worker starts, and cleared in the worker's finally
     * block, so a failed save also releases it.
     */
    @Volatile var downloading = false
    /**
     * Once true, later saves skip the permission prompt even if it was denied. Saving then goes on
     * and falls through exportToGallery's branches.
     */
    @Volatile var permissionRequested = false

    /**
     * Adds a square download button, sized by chat_action_size, to the top end corner of the given
     * layout. A click simply runs the supplied callback.
     */
    fun addSaveButton(activity: ThemedActivity, rl: RelativeLayout, onClick: Action) {
        val px36 = activity.resources.getDimensionPixelSize(R.dimen.chat_action_size)
        val marginPx = activity.resources.getDimensionPixelSize(R.dimen.chat_row_side_margin_small)
        val padPx = activity.resources.getDimensionPixelSize(R.dimen.chat_icon_padding)
        val btn = ImageButton(activity, null, 0, R.style.TopbarIcon).apply {
            setImageResource(R.drawable.icon_download)
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.header_text))
            scaleType = ImageView.ScaleType.FIT_CENTER
            setPadding(padPx, padPx, padPx, padPx)
            contentDescription = activity.getString(R.string.chat_context_save)
            // Tooltips exist only from API 26, so older devices get the content description alone.
            if (Build.VERSION.SDK_INT >= 26) tooltipText = activity.getString(R.string.chat_context_save)
            setOnClickListener { onClick() }
        }
        rl.addView(btn, RelativeLayout.LayoutParams(px36, px36).apply {
            addRule(RelativeLayout.ALIGN_PARENT_END)
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            setMargins(marginPx, marginPx, marginPx, marginPx)
        })
    }

    /**
     * Returns at once after posting a banner when the URI is rejected, when a save is already
     * running, or when it has just asked for storage permission. In the last case the user must
     * tap save again after granting.
     */
    fun startSave(activity: Activity, fromId: String, bubbleId: String, type: String?) {
        // The attachment location arrives as fromId and is used directly as the URI to check and
        // fetch.
        val uri = fromId

        if (!isAllowedUri(activity, uri)) {
            MessageBanner.show(activity, activity.getString(R.string.chat_save_failed))
            return
        }

        if (downloading) {
            MessageBanner.show(activity, activity.getString(R.string.chat_save_in_progress))
            return
        }

        // The legacy grant matters only below Android Q, and only when the manifest requests
        // WRITE_EXTERNAL_STORAGE. If the package lookup throws, this is treated as not needed.
        val needsLegacyStorageGrant = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && runCatching {
            val pi = activity.packageManager.getPackageInfo(activity.packageName, android.content.pm.PackageManager.GET_PERMISSIONS)
            pi.requestedPermissions?.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true
        }.getOrDefault(false)

        if (needsLegacyStorageGrant && !permissionRequested &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionRequested = true
            try {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 53131)
                MessageBanner.show(activity, activity.getString(R.string.chat_save_similar_allow))
                return
            } catch (_: Throwable) {
                // if the request cannot be made, save without it
            }
        }

        downloading = true
        MessageBanner.show(activity, activity.getString(R.string.chat_save_wait))
        // All network and disk work runs on a plain thread. Every banner is posted back to the
        // main looper, because views must not be touched from here.
        Thread {
            var tempFilePath: File? = null
            try {
                val fetched = fetchToCache(activity, fromId)
                if (fetched == null) {
                    Handler(Looper.getMainLooper()).post { MessageBanner.show(activity, activity.getString(R.string.chat_save_failed)) }
                    return@Thread
                }
                val (tempFile, mimeType) = fetched
                tempFilePath = tempFile

                // Passing a null name makes buildFileName always produce a timestamp name here.
                // Its extension comes from the MIME type if that resolves, otherwise from the
                // message type.
                val fileName = buildFileName(null, mimeType, type.orEmpty())
                // A file URI yields a blank MIME type. For type "video" the name ends in ".mp4",
                // and guessMimeType then works the type out from that extension.
                val mime = if (mimeType.isBlank()) guessMimeType(fileName, type.orEmpty()) else mimeType

                val result = exportToGallery(activity, tempFile, fileName, mime, type.orEmpty())
                Handler(Looper.getMainLooper()).post {
                    when (result.first) {
                        MediaSource2.Gallery -> MessageBanner.show(activity, activity.getString(R.string.chat_save_ok_gallery))
                        MediaSource2.Downloads -> MessageBanner.show(activity, activity.getString(R.string.chat_save_ok_downloads))
                        MediaSource2.Shared -> {
                            val path = result.second?.absolutePath ?: ""
                            // The shared path is HTML-escaped before being wrapped in bold, so
                            // characters in the path cannot break the banner markup.
                            MessageBanner.show(activity, activity.getString(R.string.chat_save_ok_shared, ("<b>" + android.text.TextUtils.htmlEncode(path) + "</b>")))
                        }
                        MediaSource2.Failed -> MessageBanner.show(activity, activity.getString(R.string.chat_save_failed))
                    }
                }
            } catch (e: Throwable) {
                Handler(Looper.getMainLooper()).post { MessageBanner.show(activity, activity.getString(R.string.chat_save_failed)) }
            } finally {
                // Deletes the cache copy after export. When exportToGallery renamed it into place,
                // the old path no longer exists, so this delete finds nothing.
                tempFilePath?.delete()
                downloading = false
            }
        }.start()
    }

    /**
     * Any parse or file error yields false. Only three schemes can pass: content from this app's
     * own FileProvider authority, files inside the cache directory, and https from a fixed set of
     * hosts.
     */
    fun isAllowedUri(activity: Activity, uri: String): Boolean {
        return try {
            val u = Uri.parse(uri)
            when (u.scheme?.lowercase()) {
                "content" -> u.authority == activity.packageName + ".fileprovider"
                "file" -> {
                    val path = u.path ?: return false
                    val target = File(path).canonicalFile
                    val root = activity.cacheDir.canonicalFile
                    // The check is on canonical paths, with a separator appended to the root.
                    // Links and ".." cannot escape, and a sibling such as "cache2/x" fails where
                    // the root is "cache". The target must also be an existing regular file.
                    target.path.startsWith(root.path + File.separator) && target.isFile
                }
                "https" -> {
                    val host = u.host?.lowercase() ?: ""
                    // Any user-info part in the URI rejects it outright, whatever the host.
                    if (u.userInfo != null) return false
                    val ownHost = host == "chat.example" || host == "www.chat.example"
                    val giphy = gifHostPattern.matches(host)
                    // This proxy host is accepted only for paths under /ft-gif/gif/, while the own
                    // hosts accept any path.
                    val gifProxy = host == "turn1.chat.example" && (u.path?.startsWith("/ft-gif/gif/") == true)
                    ownHost || giphy || gifProxy
                }
                else -> false
            }
        } catch (e: Throwable) { false }
    }

    /**
     * Returns the downloaded cache file with its lowercased MIME type, or null. The type is empty
     * for file URIs and may be empty for content URIs. Each scheme enforces the 100 MiB limit, and
     * partial files are deleted on failure.
     */
    fun fetchToCache(activity: Activity, fromId: String): Pair<File, String>? {
        // Each save writes a new file named from the current millisecond into a fixed cache
        // subfolder. isAllowedUri would accept a file URI pointing here.
        val cacheDir = File(activity.cacheDir, "w31h_save").apply { mkdirs() }
        val dest = File(cacheDir, "dl_" + System.currentTimeMillis())
        val u = Uri.parse(fromId)

        when (u.scheme?.lowercase()) {
            "file" -> {
                val path = u.path ?: return null
                val src = File(path)
                // A size check first rejects oversized local files cheaply. copyToFile still
                // enforces the same cap while reading.
                if (src.length() > 104857600L) return null
                return if (FileInputStream(src).use { copyToFile(dest, it) }) Pair(dest, "") else { dest.delete(); null }
            }
            "content" -> {
                val mime = try { activity.contentResolver.getType(u) ?: "" } catch (_: Throwable) { "" }
                return activity.contentResolver.openInputStream(u)?.use { ins ->
                    if (copyToFile(dest, ins)) Pair(dest, mime.lowercase()) else { dest.delete(); null }
                }
            }
            "https" -> {
                // Redirects are turned off, so a response can only come from the host that
                // isAllowedUri approved. A 3xx code falls to the else branch and ends the fetch.
                val client = HttpClientProvider.getStreamingClient(activity).newBuilder()
                    .readTimeout(120L, TimeUnit.SECONDS)
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .build()
                val uHost = u.host
                val uPath = u.path
                // A bearer token is attached only when UgifHelper recognises the URL. If the
                // session lookup fails, the request goes out without it.
                val uAuth = if (UgifHelper.isUgifUrl(uHost, uPath)) {
                    try { SessionManager(activity).getAuthToken() } catch (_: Throwable) { null }
                } else null
                val req = okhttp3.Request.Builder()
                    .url(fromId)
                    .get()
                    .let { b -> if (uAuth != null && !uAuth.isBlank()) b.header("Authorization", "Bearer $uAuth") else b }
                    .build()
                // Fallback for chat media links: same file, only the "f" parameter kept
                val legacyHostLc = (uHost ?: "").lowercase()
                val legacyIsOwnHost = legacyHostLc == "chat.example" || legacyHostLc == "www.chat.example"
                // Builds a second request only for the own chat media endpoint when an "f"
                // parameter and a non-blank token exist. It rebuilds the URL with just that
                // parameter on the lowercased host.
                val legacyReq = if (legacyIsOwnHost && uPath == "/ajax/chat_media.php") {
                    val mediaId = u.getQueryParameter("f")
                    if (mediaId != null) {
                        val legacyAuth = try { SessionManager(activity).getAuthToken() } catch (_: Throwable) { null }
                        if (legacyAuth != null && !legacyAuth.isBlank()) {
                            val strippedUrl = Uri.Builder()
                                .scheme("https")
                                .authority(legacyHostLc)
                                .path("/ajax/chat_media.php")
                                .appendQueryParameter("f", mediaId)
                                .build().toString()
                            Request.Builder()
                                .url(strippedUrl)
                                .header("Authorization", "Bearer $legacyAuth")
                                .build()
                        } else null
                    } else null
                } else null
                // The requests are tried in order. A 401 or 403 moves on to the next one, a
                // success returns, and any other status returns null. When every attempt is
                // refused, the loop ends and the method falls through to return null.
                val attempts = listOfNotNull(req, legacyReq)
                for (attempt in attempts) {
                    client.newCall(attempt).execute().use { resp ->
                        when {
                            resp.isSuccessful -> {
                                val body = resp.body ?: return null
                                // contentLength is -1 when the server sends no length, which
                                // passes here. In that case only copyToFile's running count
                                // applies the cap.
                                if (body.contentLength() > 104857600L) return null
                                val copied = try { copyToFile(dest, body.byteStream()) } catch (e: Throwable) { dest.delete(); throw e }
                                if (!copied) { dest.delete(); return null }
                                // Only the media type is kept: "image/png; charset=x" becomes
                                // "image/png".
                                val respMime = (resp.header("Content-Type") ?: "")
                                    .substringBefore(';').trim().lowercase()
                                return Pair(dest, respMime)
                            }
                            resp.code == 401 || resp.code == 403 -> {
                                // not authorized: try the next request
                            }
                            else -> return null
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Reads in 64 KiB chunks and counts bytes before writing each chunk, so the output never grows
     * past the cap. It returns false both when the cap is crossed and when the stream was empty.
     * Callers delete dest in both cases, and the caller closes input.
     */
    fun copyToFile(dest: File, input: java.io.InputStream): Boolean {
        var written = 0L
        FileOutputStream(dest).use { out ->
            val buf = ByteArray(64 * 1024)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                written += n
                // give up once more than 100 MiB have been read
                if (written > 104857600L) {
                    return false
                }
                out.write(buf, 0, n)
            }
        }
        return written > 0
    }

    /**
     * The name is cleaned, trailing dots are dropped, and it is cut to 80 characters. An empty
     * result becomes "ChatApp_" with a yyyyMMdd_HHmmss stamp. For media types a mismatched
     * extension is replaced, and a blocked final extension gets ".bin" added.
     */
    fun buildFileName(name: String?, mime: String?, type: String): String {
        val rawName = name ?: ""
        var base = rawName.replace(invalidNameChars, "").trim()
        base = base.trimEnd('.')
        if (base.length > 80) base = base.take(80)
        val hasName = base.isNotEmpty()
        val ext = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
            ?: when (type) {
                "image" -> "jpg"
                "video" -> "mp4"
                "voice" -> "m4a"
                else -> ""
            }
        // A timestamp name takes the extension straight away. A given name keeps its own unless
        // the media check below replaces it.
        var file = if (!hasName) {
            "ChatApp_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + if (ext.isNotEmpty()) ".$ext" else ""
        } else {
            base
        }
        if (hasName && ext.isNotEmpty() && (type == "image" || type == "video" || type == "voice")) {
            val hasExt = base.substringAfterLast('.', "").lowercase()
            // "clip.mov" with ext "mp4" and type "video" becomes "clip.mp4". "photo.jpeg" with ext
            // "jpg" stays as it is, because jpeg counts as jpg.
            val wrongExt = hasExt != ext && !(hasExt == "jpeg" && ext == "jpg")
            if (wrongExt) file = base.substringBeforeLast('.', base) + "." + ext
        }
        val finalExt = file.substringAfterLast('.', "").lowercase()
        // Example: "run.sh" becomes "run.sh.bin". The check applies to names of every type,
        // including generated ones.
        if (blockedExtensions.contains(finalExt)) file += ".bin"
        return file
    }

    /**
     * Looks up the MIME type from the extension after the last dot. With no dot, or an unknown
     * extension, it falls back on the chat type, ending at application/octet-stream.
     */
    fun guessMimeType(fileName: String, type: String): String {
        val ext = fileName.substringAfterLast('.', "").lowercase()
        return when {
            ext.isNotEmpty() ->
                android.webkit.MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(ext) ?: fallbackMime(type)
            else -> fallbackMime(type)
        }
    }

    private fun fallbackMime(type: String) = when (type) {
        "image" -> "image/jpeg"
        "video" -> "video/mp4"
        "voice" -> "audio/mp4"
        else -> "application/octet-stream"
    }

    /**
     * Returns where the file ended up. A File is returned only in the Shared case, where the file
     * stays in the app cache. Scoped storage is used on Q and above, a public folder when the
     * legacy permission is granted, and otherwise the cache copy is kept.
     */
    fun exportToGallery(activity: Activity, temp: File, fileName: String, mime: String, type: String): Pair<MediaSource2, File?> {
        // Type and MIME type must agree. A type "image" item with an application/octet-stream MIME
        // type goes to Downloads, not Pictures.
        val isMediaCollection = type == "image" && mime.startsWith("image/") ||
            type == "video" && mime.startsWith("video/")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, if (mime.isBlank()) "application/octet-stream" else mime)
                put(MediaStore.MediaColumns.RELATIVE_PATH, (
                    when {
                        isMediaCollection && type == "image" -> Environment.DIRECTORY_PICTURES
                        isMediaCollection && type == "video" -> Environment.DIRECTORY_MOVIES
                        else -> Environment.DIRECTORY_DOWNLOADS
                    }) + "/ChatApp"
                )
                // The entry is inserted as pending so other apps do not see it while it is
                // half-written. It is cleared to 0 only after the copy succeeds.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            val collection = when {
                isMediaCollection && type == "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                isMediaCollection && type == "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else -> MediaStore.Downloads.EXTERNAL_CONTENT_URI
            }
            val uri = activity.contentResolver.insert(collection, values) ?: return Pair(MediaSource2.Failed, null)
            try {
                activity.contentResolver.openOutputStream(uri)?.use { out ->
                    temp.inputStream().use { it.copyTo(out) }
                } ?: error("kein Ausgabestrom")
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                activity.contentResolver.update(uri, values, null, null)
                return Pair(if (isMediaCollection) MediaSource2.Gallery else MediaSource2.Downloads, null)
            } catch (_: Throwable) {
                // On any failure the pending entry is removed, so no empty file remains in the
                // collection.
                runCatching { activity.contentResolver.delete(uri, null, null) }
                return Pair(MediaSource2.Failed, null)
            }
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            val dir = Environment.getExternalStoragePublicDirectory(
                when {
                    isMediaCollection && type == "image" -> Environment.DIRECTORY_PICTURES
                    isMediaCollection && type == "video" -> Environment.DIRECTORY_MOVIES
                    else -> Environment.DIRECTORY_DOWNLOADS
                }
            ).let { File(it, "ChatApp") }.apply { mkdirs() }
            val baseName = fileName.substringBeforeLast('.', fileName)
            val ext = if (fileName.contains('.')) "." + fileName.substringAfterLast('.', fileName) else ""
            var target = File(dir, fileName)
            var i = 1
            // Adds " (1)", " (2)" and so on before the extension while the name is taken, trying
            // at most 99 alternatives. For example, "a.jpg" becomes "a (1).jpg".
            while (target.exists() && i < 100) { target = File(dir, "$baseName ($i)$ext"); i++ }
            return try {
                temp.inputStream().use { input -> FileOutputStream(target).use { out -> input.copyTo(out) } }
                // The scan registers the new file with the media provider so gallery apps can list
                // it.
                MediaScannerConnection.scanFile(activity.applicationContext, arrayOf(target.absolutePath), arrayOf(mime), null)
                Pair(if (isMediaCollection) MediaSource2.Gallery else MediaSource2.Downloads, null)
            } catch (_: Throwable) {
                runCatching { target.delete() }
                Pair(MediaSource2.Failed, null)
            }
        }

        // Without storage access, the cache file is renamed to its final name in the same folder,
        // replacing any earlier file of that name. If the rename fails, the timestamped temp file
        // is returned instead.
        val fallback = File(temp.parentFile, fileName)
        if (fallback.exists()) fallback.delete()
        val renamed = temp.renameTo(fallback)
        return Pair(MediaSource2.Shared, if (renamed) fallback else temp)
    }
}
