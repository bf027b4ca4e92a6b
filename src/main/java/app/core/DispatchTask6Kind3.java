package app.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.OrgActivity;
import app.ui.ActivityHolder;

/**
 * Case 3 of DispatchTask6.invoke(), moved out unchanged (the task's fields passed in): written for
 * another version of LiveStreamPlayerActivity (StreamActionController and StreamTask exist nowhere);
 * nothing creates that kind (the kind-3 constructor has no caller). Left out of the build.
 */
final class DispatchTask6Kind3 {
    private DispatchTask6Kind3() {
    }

    static void invoke(Object target, int requestCode, Object textField, int option, Object payload) {
        do {
                StreamActionController controller = (StreamActionController) target;
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) payload;
                String text = (String) textField;
                StreamActionController.execute(controller, activity.streamClient, requestCode, option,
                        new StreamTask(activity, text, option, 8));
                break;
        } while (false);
    }
}
