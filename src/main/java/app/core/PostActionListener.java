/*
 * Click handler for actions on one post; kind chooses the action and postId names the post. Kinds
 * 0 and 1, and any kind not 0 to 2, submit a form through ProfileFormBuilder.submitAndDisable with
 * the clicked view. Kind 2 first shows an options dialog whose callback gets the post id, the
 * builder and the view. Every path returns UnitValue.INSTANCE.
 */
package app.core;

import android.view.View;
import ft.DialogHelper;

public final class PostActionListener implements ValueTransform {
    public final int kind;
    public final ProfileFormBuilder owner;
    public final String postId;

    public PostActionListener(ProfileFormBuilder profileFormBuilder, String str, int i) {
        this.kind = i;
        this.owner = profileFormBuilder;
        this.postId = str;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        String str = this.postId;
        ProfileFormBuilder profileFormBuilder = this.owner;
        switch (i) {
            case 0:
                // obj must be a View; getClass() rejects null with a NullPointerException.
                View view = (View) obj;
                view.getClass();
                // Sends action=hide, id=postId and undo=1.
                ProfileFormBuilder.submitAndDisable(profileFormBuilder, MapUtils.mapOf(new Pair2("action", "hide"), new Pair2("id", str), new Pair2("undo", "1")), null, view, 10);
                return unitValue;
            case 1:
                View view2 = (View) obj;
                view2.getClass();
                // Sends the same hide request without undo.
                ProfileFormBuilder.submitAndDisable(profileFormBuilder, MapUtils.mapOf(new Pair2("action", "hide"), new Pair2("id", str)), null, view2, 10);
                return unitValue;
            case 2:
                View view3 = (View) obj;
                view3.getClass();
                // The dialog's title and confirm label use the same string resource. The choice
                // goes to an ActionLambda2 of kind 9.
                DialogHelper.showOptionsDialog(profileFormBuilder.activity, profileFormBuilder.getText(2131959938), profileFormBuilder.getText(2131959937), profileFormBuilder.getText(2131959938), null, null, true, false, null, new ActionLambda2(9, str, profileFormBuilder, view3), 432);
                return unitValue;
            default:
                View view4 = (View) obj;
                view4.getClass();
                // Report also passes a text from the builder, where the hide kinds pass null.
                ProfileFormBuilder.submitAndDisable(profileFormBuilder, MapUtils.mapOf(new Pair2("action", "report"), new Pair2("id", str)), profileFormBuilder.getText(2131959952), view4, 8);
                return unitValue;
        }
    }
}
