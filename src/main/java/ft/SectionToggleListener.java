package ft;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import app.core.Category;

/**
 * Click on a section header of the feed sheet: folds the section body in or out, turns the
 * chevron, stores the state under the same "zu_" key the sheet reads when it builds the section,
 * and redoes the row's accessibility description.
 */
public final class SectionToggleListener implements View.OnClickListener {
    private final LinearLayout body;
    private final ImageView chevron;
    private final FallListOwner owner;
    private final Category category;
    private final LinearLayout header;
    private final String summary;
    private final FragmentActivity activity;

    public SectionToggleListener(LinearLayout body, ImageView chevron, FallListOwner owner, Category category,
                                 LinearLayout header, String summary, FragmentActivity activity, int kind) {
        this.body = body;
        this.chevron = chevron;
        this.owner = owner;
        this.category = category;
        this.header = header;
        this.summary = summary;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A visible body is folded in; a folded one is opened.
        boolean collapse = body.getVisibility() == View.VISIBLE;
        body.setVisibility(collapse ? View.GONE : View.VISIBLE);
        chevron.setImageResource(collapse ? 2131231258 : 2131231260);
        owner.prefs.edit().putBoolean("zu_" + category.key + "_" + owner.userId, collapse).apply();
        FallListOwner.describeRow(header, owner, category, summary, activity, collapse);
    }
}
