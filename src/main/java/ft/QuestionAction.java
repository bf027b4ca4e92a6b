package ft;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.ProfileFormBuilder;
import app.core.ValueTransform;
import app.ui.VoidValue;

/**
 * The action links under a marketplace question (api_marketplace_questions.php). The argument is
 * the tapped link, which stays disabled while the request runs. Kind 0 shows a hidden question
 * again, 1 hides it, 2 deletes it and any other kind reports it; the list is reloaded after a
 * successful action.
 */
public final class QuestionAction implements ValueTransform {
    public final int kind;
    public final ProfileFormBuilder builder;
    public final String questionId;

    public QuestionAction(ProfileFormBuilder builder, String questionId, int kind) {
        this.kind = kind;
        this.builder = builder;
        this.questionId = questionId;
    }

    @Override
    public Object invoke(Object view) {
        Map<String, String> params = new LinkedHashMap<>();
        switch (kind) {
            case 0:
                params.put("action", "hide");
                params.put("hidden", "0");
                break;
            case 1:
                params.put("action", "hide");
                params.put("hidden", "1");
                break;
            case 2:
                params.put("action", "delete");
                break;
            default:
                params.put("action", "report");
                break;
        }
        params.put("id", questionId);
        ProfileFormBuilder.submitAndDisable(builder, params, null, (View) view, 10);
        return VoidValue.INSTANCE;
    }
}
