/*
 * Adapts one three-argument callback to three different UI actions, chosen by the branch number
 * given at construction. The three captured objects and the three call arguments are cast to the
 * types that branch expects. Each branch hands its work to the main thread by posting a task, so
 * the calling thread only casts and posts. Arguments of the wrong type throw ClassCastException,
 * and a null where an int or boolean is unboxed throws NullPointerException.
 */
package app.core;

import android.widget.Button;

import com.google.android.material.button.MaterialButton;

import java.io.File;

import me.velrator.friendstime.PageReviewSubmitActivity;

public final class SwitchedInvoker implements TripleParamFunction {
    public final int branch;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;

    public SwitchedInvoker(
            Object captured1,
            Object captured2,
            Object captured3,
            int branch
    ) {
        this.branch = branch;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        Object selected;
        // Every branch returns UnitValue.INSTANCE, and any branch number other than 1 or 2 runs
        // the default.
        switch (this.branch) {
            case 1:
                GroupExtrasSection section = (GroupExtrasSection) this.captured1;
                Listing listing = (Listing) this.captured2;
                String storage = (String) this.captured3;
                // Branch 1 unboxes arg1 and arg2, so both must be non-null; the flag, the code
                // string and the captured listing and storage go to MultiActionTask.
                boolean booleanValue = ((Boolean) arg1).booleanValue();
                int intValue = ((Integer) arg2).intValue();
                String code = (String) arg3;
                section.runOnMainThread(
                        new MultiActionTask(
                                section, listing,
                                booleanValue, code, storage
                        )
                );
                selected = UnitValue.INSTANCE;
                break;
            case 2:
                ResultHolder2 holder2 = (ResultHolder2) this.captured1;
                GroupExtrasSection section2 = (GroupExtrasSection) this.captured2;
                MaterialButton materialButton = (MaterialButton) this.captured3;
                Listing listing2 = (Listing) arg1;
                int num2 = ((Integer) arg2).intValue();
                String code2 = (String) arg3;
                // The file in the holder, if any, is deleted first. Any exception from the delete
                // is ignored, and the error task is still posted.
                try {
                    File file = (File) holder2.value;
                    if (file != null) {
                        file.delete();
                    }
                } catch (Throwable th2) {
                }
                section2.mainHandler.post(
                        new ft.ErrorTask(
                                section2, materialButton, listing2,
                                code2,
                                11
                        )
                );
                selected = UnitValue.INSTANCE;
                break;
            default:
                PageReviewSubmitActivity activity = (PageReviewSubmitActivity) this.captured1;
                Button activeButton = (Button) this.captured2;
                CharSequence originalText = (CharSequence) this.captured3;
                // arg1 stays boxed and may be null, while arg2 is unboxed and must not be. The
                // button, its original text and all three arguments go to UiTask2.
                Integer intNumber = (Integer) arg1;
                boolean isLongPress = ((Boolean) arg2).booleanValue();
                String message = (String) arg3;
                activity.mainHandler.post(
                        new UiTask2(
                                activity, activeButton,
                                originalText,
                                intNumber, isLongPress,
                                message
                        )
                );
                selected = UnitValue.INSTANCE;
                break;
        }
        return selected;
    }
}
