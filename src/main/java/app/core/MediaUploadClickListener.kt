/*
 * Handles the two buttons of the media upload form in UserRulesFragment. Action 0 opens the
 * document picker for GIF, WebP or MP4, and any other action uploads the chosen file. The upload
 * reads host state set earlier (rulesUri from the picker, the age and visibility radio groups, the
 * rights checkbox and the text fields), checks it, loads the file into memory and posts it as a
 * multipart form. The save button is disabled while the request runs and re-enabled on the main
 * thread through host.runOn whatever the outcome, and statusView reports each step.
 */
package app.core


import app.ui.AppUtils
import android.view.View
import android.widget.RadioButton

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import me.velrator.friendstime.R

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class MediaUploadClickListener(
    private val host: UserRulesFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Same MIME list as allowedMimes below; the later check does not rely on this
                // filter and re-reads the type from the resolver.
                host.documentPicker.launch(arrayOf(
                    "image/gif", "image/webp", "video/mp4"
                ))
            }
            else -> {
                // The upload requires a file, an age rating, a visibility and
                // the confirmed rights checkbox.
                val ctx = host.context ?: return
                // Nothing uploads until a file was picked and an age, a visibility and the rights
                // checkbox are all set; a null checkbox counts as unchecked.
                val uri = host.rulesUri
                // With nothing checked the id is -1, findViewById finds no view, and the group
                // yields null.
                val selectedAgeRadio: RadioButton? = host.ages.findViewById(
                    host.ages.checkedRadioButtonId
                )
                val selectedVisibilityRadio: RadioButton? = host.vis.findViewById(
                    host.vis.checkedRadioButtonId
                )
                if (uri == null || selectedAgeRadio == null || selectedVisibilityRadio == null || host.agreeCheckBox?.isChecked != true) {
                    host.statusView?.text = host.getString(R.string.tenor_media_required)
                    return
                }
                val resolver = ctx.contentResolver
                // An unknown type becomes an empty string and so fails the allowlist.
                val mime = resolver.getType(uri)?.lowercase() ?: ""
                val allowedMimes = arrayOf("image/gif", "image/webp", "video/mp4")
                if (mime !in allowedMimes) {
                    host.statusView?.text = host.getString(R.string.tenor_media_required)
                    return
                }
                // Reads in 64 KiB chunks and stops as soon as more than 8 MiB (8,388,608 bytes)
                // are buffered, so an oversized file is never loaded completely; a null stream or
                // any exception yields null.
                val bytes = try {
                    resolver.openInputStream(uri)?.use { stream ->
                        ByteArrayOutputStream().also { bos ->
                            val buffer = ByteArray(65536)
                            var n = 0
                            while (true) {
                                n = stream.read(buffer)
                                // read returns -1 at end of stream; 0 also ends the loop.
                                if (n <= 0) break
                                bos.write(buffer, 0, n)
                                if (bos.size() > 8 * 1024 * 1024) break
                            }
                        }.toByteArray()
                    }
                } catch (e: Exception) { null }
                if (bytes == null) {
                    host.statusView?.text = host.getString(R.string.tenor_error_read_failed)
                    return
                }
                // Reached only when the loop stopped early at the limit; a file of exactly 8 MiB
                // passes.
                if (bytes.size > 8 * 1024 * 1024) {
                    host.statusView?.text = host.getString(R.string.tenor_error_file_too_large)
                    return
                }
                // Disable sending while the upload is running.
                host.saveButton?.isEnabled = false
                host.statusView?.text = host.getString(R.string.tenor_uploading)

                // Spinner positions 1 and 2 map to "cc0" and "cc-by"; position 0, any other
                // position or a missing spinner give "own".
                val licenseTag = when (host.licenseSpinner?.selectedItemPosition) {
                    1 -> "cc0"
                    2 -> "cc-by"
                    else -> "own"
                }
                // Device language code if it looks valid, otherwise "de".
                val acceptLanguage = try {
                    var code = Locale.getDefault().language.lowercase()
                    // Accepts two or three lowercase letters, such as "en" or "fil"; anything
                    // else, such as an empty code, falls back to "de".
                    if (!Pattern.compile("^[a-z]{2,3}$").matcher(code).matches()) {
                        code = "de"
                    }
                    code
                } catch (_: Throwable) { "de" }

                val mediaType = mime.toMediaType()
                // The radio tags must be an Int for age and a String for visibility, or the casts
                // throw. Free-text fields are cut to 120, 500 and 200 characters, and the file
                // part is named after the MIME subtype, so video/mp4 gives upload.mp4.
                val body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("action", "upload")
                    .addFormDataPart("rights", "1")
                    .addFormDataPart("age", (selectedAgeRadio.tag as Int).toString())
                    .addFormDataPart("visibility", selectedVisibilityRadio.tag as String)
                    .addFormDataPart("title", (host.titleField?.text ?: "").toString().take(120))
                    .addFormDataPart("tags", (host.linkField?.text ?: "").toString().take(500))
                    .addFormDataPart("license", licenseTag)
                    .addFormDataPart("attribution", (host.creditField?.text ?: "").toString().take(200))
                    .addFormDataPart("lang", acceptLanguage)
                    .addFormDataPart(
                        "file",
                        "upload." + mime.substringAfter('/'),
                        bytes.toRequestBody(mediaType)
                    )
                    .build()
                // Without a stored token the header is sent as a bare "Bearer " prefix.
                val request = StringBuilders.newRequestBuilder("https://app.example/ajax/api_gif_user.php")
                    .header("Authorization", "Bearer ${SessionStore.getAuthToken(ctx) ?: ""}")
                    .post(body)
                    .build()
                // newBuilder derives a client with 120 s write and read timeouts for large
                // uploads, while the shared default client keeps its own settings.
                HttpClientProvider.getInstance().getDefaultClient(ctx.applicationContext)
                    .newBuilder()
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .build()
                    .newCall(request).enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            host.runOn { _: UserRulesFragment ->
                                host.statusView?.text = host.getString(R.string.tenor_upload_error)
                                host.saveButton?.isEnabled = true
                            }
                        }
                        override fun onResponse(call: Call, response: Response) {
                            // An unreadable or non-JSON body becomes null and is reported like a
                            // failed upload.
                            val json = run {
                                try { org.json.JSONObject(response.body?.string() ?: "") } catch (e: Exception) { null }
                            }
                            host.runOn { _: UserRulesFragment ->
                                if (json?.optBoolean("success") == true) {
                                    host.saveButton?.isEnabled = true
                                    host.statusView?.text = host.getString(R.string.tenor_upload_success_pending)
                                } else {
                                    host.saveButton?.isEnabled = true
                                    host.statusView?.text = host.getString(R.string.tenor_upload_error)
                                }
                            }
                        }
                    })
            }
        }
    }
}
