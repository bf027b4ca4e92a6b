/*
 * Handles clicks on the place-moment create screen, with action choosing what happens: clear the
 * time, ask for location permission, reverse-geocode the point, pick photos, search, save, or open
 * the date or time picker. Saving takes one of two paths. A stop moment becomes a PlaceMomentDraft
 * and needs only coordinates, while any other moment also needs a title and becomes a SaveRequest.
 * Both paths mark the activity as saving and run a SaveMomentTask on PlaceMoments.executor.
 */
package app.core

import android.Manifest
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.text.format.DateFormat
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import me.velrator.friendstime.PlaceMomentCreateActivity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class PlaceMomentClickListener2(val activity: PlaceMomentCreateActivity, val action: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            val c = activity
            when (action) {
                // The time picker treats an empty timeText as unset and falls back to the current
                // time.
                0 -> { c.timeText = ""; c.updateTimeLabel() }
                // When permission is already granted, only the toast shows; a failing launch is
                // caught and reported as a warning.
                1 -> { if (LocationPermissions.hasPermission(c)) { c.showSavingToast() }
                    else { try { c.permissionsLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) } catch (e: Throwable) { MessageBanner.showWarning(c, c.getString(2131962566)) } } }
                // A NaN latitude leaves nothing to geocode, so it returns silently; preset places
                // always round as "city".
                2 -> { if (c.lat.isNaN()) return; val lp = if (c.isFromPreset) "city" else c.locationMode
                    PlaceMoments.runInBackground(ReverseGeocodeTask(c.applicationContext, PlaceCrypto.roundCoordinate(lp, c.lat), PlaceCrypto.roundCoordinate(lp, c.lon)), PlaceMomentCallback(c, 4)) }
                // Ten photos is the cap, and 10 is also the format argument of the warning.
                3 -> { if (c.photos.size >= 10) { MessageBanner.showWarning(c, c.getString(2131962629, 10)) }
                    else { try { c.pickPhotosLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()) } catch (e: Throwable) { MessageBanner.showError(c, c.getString(2131962532)) } } }
                4 -> { c.onSearchQueryReady() }
                5 -> {
                    val queue = c.photoReadiness
                    val photos = c.photos
                    // Taps while a save is running are ignored, so one press cannot start a second
                    // save.
                    if (c.isSaving) return
                    if (c.isStopMoment) {
                        if (c.lat.isNaN() || c.lon.isNaN()) { MessageBanner.showWarning(c, c.getString(2131962593)); return }
                        // The queue is copied, so later changes to photoReadiness do not alter this
                        // draft.
                        val draft = PlaceMomentDraft(c.stopId, c.stopIndex, c.searchField.text?.toString() ?: "", c.lat, c.lon, if (c.isFromPreset) "city" else c.locationMode, c.noteField.text?.toString() ?: "", c.timeText, photos.mapNotNull { it.uri }, ArrayList(queue))
                        c.setSaving(c.getString(2131962649), true); PlaceMoments.executor.execute(SaveMomentTask(draft, c.applicationContext, PlaceMomentCreateHandler(c, 3), PlaceMomentCallback(c, 7), 13)); return
                    }
                    val title = c.titleField.text?.toString()?.trim() ?: ""
                    // The title is trimmed first, so a title of only spaces counts as empty.
                    if (title.isEmpty()) { MessageBanner.showWarning(c, c.getString(2131962594)); c.titleField.requestFocus(); return }
                    if (c.lat.isNaN() || c.lon.isNaN()) { MessageBanner.showWarning(c, c.getString(2131962593)); return }
                    // Locale.US keeps the date digits ASCII on any device; private visibility
                    // always sends an empty user list, whatever is selected.
                    val request = SaveRequest(c.editId, title, c.noteField.text?.toString() ?: "", c.searchField.text?.toString() ?: "", c.lat, c.lon,
                        if (c.isFromPreset) "city" else c.locationMode,
                        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.calendar.time),
                        c.visibility, if (c.visibility == "private") emptyList<Int>() else c.selectedUserIds.toList(), HashMap(c.presetNames), photos.mapNotNull { it.uri }, ArrayList(queue), c.timeText)
                    c.setSaving(c.getString(2131962649), true); PlaceMoments.executor.execute(SaveMomentTask(c.applicationContext, request, PlaceMomentCreateHandler(c, 0), PlaceMomentCallback(c, 5), 12))
                }
                6 -> { val c2 = activity; val cal = c2.calendar
                    // maxDate blocks future days; Calendar.MONTH is zero-based, as
                    // DatePickerDialog expects, and any failure leaves the dialog unshown.
                    try { DatePickerDialog(c2, DatePickerCallback(5, c2), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).apply { datePicker.maxDate = System.currentTimeMillis() }.show() } catch (_: Throwable) {} }
                else -> { val c2 = activity
                    // timeText is read as HH:mm, e.g. "09:30" gives hour 9 from chars 0-1 and
                    // minute 30 from chars 3-4; a parse error is swallowed and no picker opens.
                    try { val now = Calendar.getInstance(); TimePickerDialog(c2, TimePickerListener(c2, 1), if (c2.timeText.isNotEmpty()) c2.timeText.substring(0, 2).toInt() else now.get(Calendar.HOUR_OF_DAY), if (c2.timeText.isNotEmpty()) c2.timeText.substring(3, 5).toInt() else now.get(Calendar.MINUTE), DateFormat.is24HourFormat(c2)).show() } catch (_: Throwable) {} }
            }
        }
    }
