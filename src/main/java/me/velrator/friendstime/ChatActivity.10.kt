/*
 * Drives a chat screen for either a group or a single peer, depending on whether groupId or userId
 * is positive. updateSendButton swaps two views with a scale-and-fade animation whenever the typed
 * state flips. startLiveLocationShare takes a direct chat through a permission request, optional
 * precision dialogs and then a server request that starts sharing. While permission is being
 * requested, the choice waits in pendingLiveLocationChoice, and skipPrompt bypasses the dialog
 * steps.
 */
package me.velrator.friendstime

import android.content.Context
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import app.core.ApiResponseHandler2
import app.core.BaseActivity
import app.core.ChatAdapter
import app.core.ChatCancelListener
import app.core.ChatLocationStarter
import app.core.ChatViewRunnable
import app.core.LiveLocationApi
import app.core.LocationPermissions
import app.core.LocationShareListener
import app.core.MapUtils
import app.core.MarkerInterface5
import app.core.MessageBanner
import app.core.Pair2

/**
 * Actividad que muestra el chat (grupo o DM).
 */
class ChatActivity : BaseActivity(), MarkerInterface5 {

  @JvmField
  var groupId = 0

  lateinit var adapter: ChatAdapter

  @JvmField
  var hasTyped = false

  @JvmField
  var userId = 0

  lateinit var messageInput: TextInputEditText

  @JvmField
  var timestamp = 0L

  @Volatile
  @JvmField
  var peerIsMls = false

  @JvmField
  var mode = 0

  /**
   * Read from the application on first use and cached after that.
   */
  val db by lazy {
    (application as FriendstimeApp).db
  }

  /**
   * Holds the share choice while a permission request is pending, and is set to -1 once a share
   * request is sent.
   */
  @JvmField
  var pendingLiveLocationChoice = 0

  // Alterna con animación entre las dos vistas del botón según si se ha escrito texto
  fun updateSendButton(hasTyped: Boolean) {
    // There is nothing to toggle until the screen is bound to a group or a peer.
    if (groupId <= 0 && userId <= 0) {
      return
    }
    // Only a change of state animates, so repeated calls with the same value do nothing. The new
    // state is stored before the views are looked up.
    if (hasTyped != this.hasTyped) {
      this.hasTyped = hasTyped
      val idleView = findViewById<View>(2131362238) ?: return
      val typingView = findViewById<View>(2131362234) ?: return
      val interpolator = OvershootInterpolator(2.0f)
      // The incoming view starts at 0.6 scale and overshoots up to 1 over 220 ms. The outgoing
      // view fades and shrinks to 0.7 in 150 ms before its end action runs.
      if (hasTyped) {
        typingView.visibility = View.VISIBLE
        typingView.scaleX = 0.6f
        typingView.scaleY = 0.6f
        typingView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setInterpolator(interpolator)
          .setDuration(220L).start()
        idleView.animate().alpha(0.0f).scaleX(0.7f).scaleY(0.7f).setDuration(150L)
          .withEndAction(ChatViewRunnable(this, idleView, 0)).start()
        return
      }
      idleView.visibility = View.VISIBLE
      idleView.scaleX = 0.6f
      idleView.scaleY = 0.6f
      idleView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setInterpolator(interpolator)
        .setDuration(220L).start()
      typingView.animate().alpha(0.0f).scaleX(0.7f).scaleY(0.7f).setDuration(150L)
        .withEndAction(ChatViewRunnable(this, typingView, 1)).start()
    }
  }

  fun startLiveLocationShare(choice: Int, skipPrompt: Boolean) {
    // Live location is offered only in a direct chat: groupId must be 0 or less and userId must be
    // positive.
    if (groupId <= 0 && this.userId > 0) {
      if (!LocationPermissions.hasLocationPermission(this)) {
        // The choice is saved so the share can resume once the result for request code 1004
        // arrives.
        pendingLiveLocationChoice = choice
        ActivityCompat.requestPermissions(
          this,
          arrayOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
          ),
          1004
        )
        return
      }
      // Precisión guardada: "coarse" o, por defecto, "exact"
      if (!skipPrompt) {
        // Any stored value other than "coarse", including no value at all, counts as "exact".
        val precision = applicationContext.getSharedPreferences("ft_liveloc_share", 0)
          .getString("precision", null)
          ?.takeIf { it == "coarse" } ?: "exact"
        if (precision == "coarse") {
          // Each button and the cancel path pass the choice to their listener, each with its own
          // code.
          AlertDialog.Builder(this, 2132017950).setTitle(2131958479).setMessage(2131958478)
            .setPositiveButton(2131958475, LocationShareListener(this, choice, 0))
            .setNegativeButton(2131958477, LocationShareListener(this, choice, 1))
            .setOnCancelListener(ChatCancelListener(this, choice, 0)).show()
          return
        }
      }
      // With skipPrompt false, this is reached only when the stored precision is not "coarse",
      // since that case returned above. A result other than 0 (PERMISSION_GRANTED) means fine
      // access is missing.
      if (!skipPrompt && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
        val precision = applicationContext.getSharedPreferences("ft_liveloc_share", 0)
          .getString("precision", null)
          ?.takeIf { it == "coarse" } ?: "exact"
        if (precision != "coarse") {
          AlertDialog.Builder(this, 2132017950).setTitle(2131958468).setMessage(2131958467)
            .setPositiveButton(2131958465, LocationShareListener(this, choice, 2))
            .setNegativeButton(2131958472, LocationShareListener(this, choice, 3))
            .setOnCancelListener(ChatCancelListener(this, choice, 1)).show()
          return
        }
      }
      // Clears the pending choice before the request goes out.
      pendingLiveLocationChoice = -1
      val peerId = this.userId
      val appContext: Context = applicationContext
      val message = getString(2131964222)
      MessageBanner.show(this, message, null, 1200L, 4)
      val callback = ChatLocationStarter(this, appContext, peerId, choice)
      // The peer id is sent as text, so a userId of 42 posts to_user "42".
      val toUser = peerId.toString()
      // Runs with the application context, and the response goes through ApiResponseHandler2 to
      // the ChatLocationStarter built above.
      LiveLocationApi.post(
        appContext,
        "keys",
        MapUtils.mapOfPair(Pair2("to_user", toUser)),
        "https://chatapp.example/ajax/api_live_location.php",
        ApiResponseHandler2(2, callback)
      )
    }
  }
}
