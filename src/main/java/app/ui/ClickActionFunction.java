/*
 * One two-argument callback class whose behaviour is fixed by kind at construction. invoke casts
 * both arguments to the types that kind expects and returns a result for that kind. The kinds
 * cover coroutine-context folding, building a camera encoder-profile adapter, actions that start
 * activities or web pages from an Activity and Session, intent decorators that only add extras, a
 * bitmap size measure, and ML-KEM key operations. The actions in kinds 8, 12, 13, 17, 18 and 20
 * return a Boolean, and the intent decorators return VoidValue.INSTANCE.
 */
package app.ui;

import app.core.Comment;
import app.core.WebPages;
import app.core.BytePair;
import app.core.MlKem;
import app.core.MlKemCore;
import ft.SearchIndex;
import me.velrator.friendstime.W5137RechteActivity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.camera.camera2.adapter.EncoderProfilesProviderAdapter;
import androidx.camera.core.impl.Quirks;

import java.util.List;

import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.ProfileActivity;
import kotlin.coroutines.CoroutineContext;

public final class ClickActionFunction implements TwoArgCallback {
    /**
     * Chooses the branch invoke runs; arguments whose types do not fit this kind fail with
     * ClassCastException.
     */
    public final int kind;

    public ClickActionFunction(int kid) {
        this.kind = kid;
    }

    @Override // app.ui.TwoArgCallback
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        boolean started = false;
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (i) {
            case 0:
                ((Boolean) obj).booleanValue();
                String line = (String) obj2;
                return voidValue;
            case 1:
                String acc = (String) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                // The getClass() calls in each branch are null checks: a null argument throws
                // NullPointerException before any work.
                acc.getClass();
                element.getClass();
                // Fold step that joins context elements with commas using each element's toString:
                // "" and A give "A", then "A" and B give "A, B".
                if (acc.length() == 0) {
                    return element.toString();
                }
                return acc + ", " + element;
            case 2:
                View buttonView = (View) obj;
                Comment item = (Comment) obj2;
                buttonView.getClass();
                item.getClass();
                return voidValue;
            case 3:
                CoroutineContext acc2 = (CoroutineContext) obj;
                CoroutineContext.Element element2 = (CoroutineContext.Element) obj2;
                acc2.getClass();
                element2.getClass();
                // The fold step of CoroutineContext.plus: the library's plus drops an element with
                // the same key and keeps the ContinuationInterceptor outermost.
                return acc2.plus(element2);
            case 4:
                Boolean bool = (Boolean) obj;
                bool.booleanValue();
                CoroutineContext.Element element3 = (CoroutineContext.Element) obj2;
                return bool;
            case 5:
                // Kinds 5 and 6 behave the same as the fold in kind 3, adding the element to the
                // accumulated context.
                return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
            case 6:
                return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
            case 7:
                // Builds a camera EncoderProfilesProviderAdapter from the given string and Quirks.
                return new EncoderProfilesProviderAdapter((String) obj, (Quirks) obj2);
            case 8:
                Activity activity = (Activity) obj;
                Session session = (Session) obj2;
                activity.getClass();
                session.getClass();
                // Opens the app-rights flow in manual mode, which also confirms when no right is missing.
                activity.startActivity(new Intent(activity, W5137RechteActivity.class).putExtra("manuell", true));
                // Reports true unconditionally once startActivity returns.
                return Boolean.TRUE;
            case 9:
                Intent intent = (Intent) obj;
                Session session2 = (Session) obj2;
                intent.getClass();
                session2.getClass();
                // Kinds 9, 10, 11, 16, 19 and 21 only add extras to the intent passed in and
                // return VoidValue; nothing is started, and the session is only null-checked.
                intent.putExtra("open", "password");
                intent.putExtra("scroll_to", "security");
                return voidValue;
            case 10:
                Intent intent2 = (Intent) obj;
                Session session3 = (Session) obj2;
                intent2.getClass();
                session3.getClass();
                intent2.putExtra("open", "devices");
                intent2.putExtra("scroll_to", "security");
                return voidValue;
            case 11:
                Intent intent3 = (Intent) obj;
                Session session4 = (Session) obj2;
                intent3.getClass();
                session4.getClass();
                intent3.putExtra("scroll_to", "privacy");
                return voidValue;
            case 12:
                Activity activity2 = (Activity) obj;
                Session session5 = (Session) obj2;
                activity2.getClass();
                session5.getClass();
                // The page title comes from a string resource and is opened with the relative path
                // through WebPages.open; the result is true whatever that call does.
                String shopTitle = activity2.getString(2131954895);
                shopTitle.getClass();
                WebPages.open(activity2, "/shop.php", shopTitle);
                return Boolean.TRUE;
            case 13:
                Activity activity3 = (Activity) obj;
                Session session6 = (Session) obj2;
                activity3.getClass();
                session6.getClass();
                int uid = session6.userId();
                // Requires a positive user id: with uid 0 or less a message resource is shown
                // through AppUtils2 and false is returned, with no activity started.
                if (uid > 0) {
                    activity3.startActivity(new Intent(activity3, ProfileActivity.class).putExtra("user_id", uid));
                    started = true;
                } else {
                    AppUtils2.showResourceMessage(activity3, 2131953932, activity3);
                }
                return started;
            case 14:
                Activity activity4 = (Activity) obj;
                Session session7 = (Session) obj2;
                activity4.getClass();
                session7.getClass();
                // Kinds 14 and 15 are identical and return whatever SearchIndex.openSettings
                // yields for the activity.
                return SearchIndex.openSettings(activity4);
            case 15:
                Activity activity5 = (Activity) obj;
                Session session8 = (Session) obj2;
                activity5.getClass();
                session8.getClass();
                return SearchIndex.openSettings(activity5);
            case 16:
                Intent intent4 = (Intent) obj;
                Session session9 = (Session) obj2;
                intent4.getClass();
                session9.getClass();
                intent4.putExtra("scroll_to", "notifications");
                return voidValue;
            case 17:
                Activity activity6 = (Activity) obj;
                Session session10 = (Session) obj2;
                activity6.getClass();
                session10.getClass();
                int uid2 = session10.userId();
                if (uid2 > 0) {
                    String userName = session10.userName();
                    // Passes the session's user id, own set to true and the session's user name;
                    // the same positive-id rule and fallback message as kind 13 apply.
                    activity6.startActivity(new Intent(activity6, KudosActivity.class).putExtra("user_id", uid2).putExtra("own", true).putExtra("name", userName));
                    started = true;
                } else {
                    AppUtils2.showResourceMessage(activity6, 2131953932, activity6);
                }
                return started;
            case 18:
                Activity activity7 = (Activity) obj;
                Session session11 = (Session) obj2;
                activity7.getClass();
                session11.getClass();
                int uid4 = session11.userId();
                if (uid4 > 0) {
                    String userName2 = session11.userName();
                    // Same shape as kind 17, but it targets LifeEventsActivity.
                    activity7.startActivity(new Intent(activity7, LifeEventsActivity.class).putExtra("user_id", uid4).putExtra("own", true).putExtra("name", userName2));
                    started = true;
                } else {
                    AppUtils2.showResourceMessage(activity7, 2131953932, activity7);
                }
                return started;
            case 19:
                Intent intent5 = (Intent) obj;
                Session session12 = (Session) obj2;
                intent5.getClass();
                session12.getClass();
                intent5.putExtra("start_mode", "feed");
                return voidValue;
            case 20:
                Activity activity8 = (Activity) obj;
                Session session13 = (Session) obj2;
                activity8.getClass();
                session13.getClass();
                String cancelTitle = activity8.getString(2131954883);
                cancelTitle.getClass();
                // Like kind 12, with a different title resource and path, and it also returns
                // true.
                WebPages.open(activity8, "/kuendigung.php", cancelTitle);
                return Boolean.TRUE;
            case 21:
                Intent intent6 = (Intent) obj;
                Session session14 = (Session) obj2;
                intent6.getClass();
                session14.getClass();
                intent6.putExtra("scroll_to", "privacy");
                return voidValue;
            case 22:
                String str = (String) obj;
                Integer num = (Integer) obj2;
                // Unboxing through intValue acts as a null check on num; the Integer itself is
                // returned unchanged.
                int intValue = num.intValue();
                str.getClass();
                return num;
            case 23:
                String str2 = (String) obj;
                Bitmap bitmap = (Bitmap) obj2;
                str2.getClass();
                bitmap.getClass();
                // The result is the bitmap's current allocation size in bytes from getByteCount;
                // the string is only null-checked.
                return Integer.valueOf(bitmap.getByteCount());
            // Kinds 24 to 27 wrap ML-KEM: 24 and 26 encapsulate (public key, seed) into a CategoryItem of
            // (ciphertext, shared secret), 25 and 27 decapsulate; 24 and 25 go through MlKem, 26 and 27
            // through MlKemCore.
            case 24:
                byte[] buf1 = (byte[]) obj;
                byte[] buf2 = (byte[]) obj2;
                buf1.getClass();
                buf2.getClass();
                BytePair parts = MlKem.encapsulateWithSeed(buf1, buf2);
                // The BytePair halves go into a CategoryItem in the same order, first then second.
                return new CategoryItem(parts.first, parts.second);
            case 25:
                byte[] buf12 = (byte[]) obj;
                byte[] buf22 = (byte[]) obj2;
                buf12.getClass();
                buf22.getClass();
                return MlKem.decapsulate(buf12, buf22);
            case 26:
                byte[] buf13 = (byte[]) obj;
                byte[] buf23 = (byte[]) obj2;
                buf13.getClass();
                buf23.getClass();
                BytePair altParts = MlKemCore.encapsulateDeterministic(buf13, buf23);
                return new CategoryItem(altParts.first, altParts.second);
            case 27:
                byte[] buf14 = (byte[]) obj;
                byte[] buf24 = (byte[]) obj2;
                buf14.getClass();
                buf24.getClass();
                return MlKemCore.decapsulate(buf14, buf24);
            case 28:
                ((Boolean) obj).booleanValue();
                String line1 = (String) obj2;
                return voidValue;
            default:
                ((Boolean) obj).booleanValue();
                String line2 = (String) obj2;
                int profileFlag = ProfileActivity.DEFAULT_FLAG;
                return voidValue;
        }
    }
}
