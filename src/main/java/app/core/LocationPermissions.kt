package app.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * The location permissions the app asks for (fine and coarse) and the checks the screens make
 * before reading a position: any of the two granted counts as having location.
 */
object LocationPermissions {

    /** The request code the permission dialog reports back with. */
    const val REQUEST_CODE = 1004

    /** Fine and coarse location, the pair every location request asks for. */
    @JvmField
    val requiredPermissions: Lazy<List<String>> = lazy {
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** True when fine or coarse location is granted. */
    @JvmStatic
    fun isGranted(context: Context): Boolean =
        requiredPermissions.value.any { isGranted(context, it) }

    @JvmStatic
    fun hasPermission(context: Context): Boolean = isGranted(context)

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean = isGranted(context)

    @JvmStatic
    fun hasLocation(context: Context): Boolean = isGranted(context)

    /** The location permissions not granted yet. */
    @JvmStatic
    fun missing(context: Context): List<String> =
        requiredPermissions.value.filter { !isGranted(context, it) }

    /** Asks for the missing location permissions (nothing when all are granted). */
    @JvmStatic
    fun request(activity: Activity) {
        val ask = missing(activity)
        if (ask.isNotEmpty()) ActivityCompat.requestPermissions(activity, ask.toTypedArray(), REQUEST_CODE)
    }
}
