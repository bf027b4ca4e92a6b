/*
 * Receives the result of an image pick for the shop management screen and passes the picked Uri to
 * loadImageFromUri. Nothing happens when no image is chosen.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import me.velrator.friendstime.ShopManageActivity;

public final class ShopResultCallback implements ActivityResultCallback {
    public final int kind;
    public final ShopManageActivity shopActivity;

    public ShopResultCallback(ShopManageActivity shopManageActivity, int i) {
        this.kind = i;
        this.shopActivity = shopManageActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = 0;
        switch (this.kind) {
            case 0:
                // Kind 0 gets a Uri straight from the launcher; a null Uri means nothing was
                // picked, and it is ignored.
                Uri uri = (Uri) obj;
                if (uri != null) {
                    this.shopActivity.loadImageFromUri(uri);
                    break;
                }
                break;
            default:
                ActivityResult activityResult = (ActivityResult) obj;
                activityResult.getClass();
                // -1 is Activity.RESULT_OK. Any other code, such as a cancel, sets i and skips the
                // load.
                if (activityResult.getResultCode() != -1) {
                    i = 1;
                }
                if (i == 0) {
                    Intent intent = activityResult.getData();
                    // PickVisualMedia.parseResult takes the Uri out of the returned Intent. It
                    // gives null when there is none, and then nothing is loaded.
                    Uri pickedUri = new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia().parseResult(activityResult.getResultCode(), intent);
                    if (pickedUri != null) {
                        this.shopActivity.loadImageFromUri(pickedUri);
                        break;
                    }
                }
                break;
        }
    }
}
