/*
 * Applies a fragment's server response to its rules form: kind 0 enables age choices and may lock
 * saving, while other kinds report an upload and reset the form. Both paths stop when the fragment
 * has no view, and the footer falls back to a resource string when the server message is blank.
 */
package app.core;

import android.widget.RadioButton;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/** Applies the rules response (kind 0) or the upload result (other kinds) to the fragment. */
public final class GifUploadCallback implements Runnable {
  public final int kind;
  public final UserRulesFragment fragment;
  public final JSONObject response;

  public GifUploadCallback(UserRulesFragment fragment, JSONObject response, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.response = response;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        if (fragment.getView() == null) return;
        JSONObject json = response;
        if (json == null || !json.optBoolean("success")) return;

        JSONArray ages = json.optJSONArray("allowed_ages");
        Set<Integer> allowed = new LinkedHashSet<>();
        if (ages != null) {
          // optInt gives 0 for entries that are not numbers, which only adds the age that is
          // enabled anyway.
          for (int i = 0; i < ages.length(); i++) allowed.add(ages.optInt(i));
        }
        for (Map.Entry<Integer, RadioButton> entry : fragment.getAgeButtons().entrySet()) {
          int age = entry.getKey().intValue();
          // Age 0 is always enabled.
          entry.getValue().setEnabled(age == 0 || allowed.contains(age));
        }

        boolean enabled = json.optBoolean("enabled");
        if (!enabled) {
          fragment.getSaveButton().setEnabled(false);
          String msg = json.optString("message");
          fragment.getFooterView().setText(StringUtils.isBlank(msg) ? fragment.getString(2131954532) : msg);
        }
        return;
      }
      default: {
        if (fragment.getView() == null) return;
        // Saving is re-enabled before the success check, so it comes back on for failed uploads as
        // well.
        fragment.getSaveButton().setEnabled(true);

        String message = response != null ? response.optString("message") : null;
        // A blank message counts as absent, so the fallback string is shown instead.
        if (message != null && StringUtils.isBlank(message)) message = null;

        JSONObject json = response;
        if (json == null || !json.optBoolean("success")) {
          fragment.getFooterView().setText(message != null ? message : fragment.getString(2131954532));
          return;
        }

        fragment.getFooterView().setText(
            message != null ? message : fragment.getString(2131954547));
        JSONObject result = json.optJSONObject("result");
        String ugifId = result != null ? result.optString("gif") : "";
        if (ugifId == null) ugifId = "";
        // Only a gif id matching ugifPattern reaches the view model callback; a missing result or
        // id becomes "" first.
        if (UgifHelper.ugifPattern.matches(ugifId)) {
          JsonResponseHandler3 callback = fragment.getViewModel();
          if (callback != null) callback.invoke(ugifId);
        }

        // After a success the chosen uri is cleared, the status text replaced and the agreement
        // unchecked.
        fragment.rulesUri = null;
        fragment.getStatusView().setText(2131954542);
        fragment.getAgreeCheckBox().setChecked(false);
      }
    }
  }
}
