package app.core;

import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.LinkedHashMap;

import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.R;

/**
 * Save button of the link-tree profile dialog (LinktreeAction2 case 12, kind 2): sends the
 * trimmed fields (display name, bio, slug, theme colour, support URL, SEO title and description)
 * as update_profile on a background thread. The page reloads on success; a refused save shows
 * the server's error. Nothing is sent while another request of the screen is running.
 */
public final class ProfileEditAction implements Action {
    public final TextInputEditText themeColorInput;
    public final LinktreeActivity activity;
    public final TextView displayNameInput;
    public final TextView bioInput;
    public final TextView slugInput;
    public final TextView seoTitleInput;
    public final TextView seoDescriptionInput;
    public final TextView supportUrlInput;
    public final int kind;

    public ProfileEditAction(TextInputEditText themeColorInput, LinktreeActivity activity, TextView displayNameInput, TextView bioInput,
                             TextView slugInput, TextView seoTitleInput, TextView seoDescriptionInput, TextView supportUrlInput, int kind) {
        this.themeColorInput = themeColorInput;
        this.activity = activity;
        this.displayNameInput = displayNameInput;
        this.bioInput = bioInput;
        this.slugInput = slugInput;
        this.seoTitleInput = seoTitleInput;
        this.seoDescriptionInput = seoDescriptionInput;
        this.supportUrlInput = supportUrlInput;
        this.kind = kind;
    }

    private static String text(TextView view) {
        CharSequence value = view.getText();
        return value == null ? "" : value.toString().trim();
    }

    @Override
    public final Object invoke() {
        LinktreeActivity activity = this.activity;
        if (!activity.beginRequest()) {
            return UnitValue.INSTANCE;
        }
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put("display_name", text(displayNameInput));
        fields.put("bio", text(bioInput));
        fields.put("slug", text(slugInput));
        fields.put("theme_color", text(themeColorInput));
        fields.put("support_url", text(supportUrlInput));
        fields.put("seo_title", text(seoTitleInput));
        fields.put("seo_description", text(seoDescriptionInput));
        LinkTreeApi client = activity.client;
        LinkTreeApi.runInBackground(() -> {
            Outcome3 result = client.execute("update_profile", LinkTreeApi.buildFormBody(fields));
            String error = result.ok ? "" : (StringUtils.isBlank(result.errorCode)
                    ? activity.getString(R.string.common_action_failed) : activity.errorText(result.errorCode));
            activity.showMessage(result.ok, error);
            return UnitValue.INSTANCE;
        });
        return UnitValue.INSTANCE;
    }
}
