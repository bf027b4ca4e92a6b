/*
 * Groups many small one-argument functions behind the single ValueTransform invoke entry point,
 * with the constructor's integer choosing which one every call runs. Callers pass an object of the
 * type that branch expects. They get back a derived value such as a key string, a display label, a
 * lowercase sort key, a boolean filter result, an unwrapped Context, a Base64 conversion or a hex
 * color string. Branches that only check or dismiss their argument return VoidValue.INSTANCE.
 * Nothing is stored between calls, so one instance can be reused.
 */
package app.ui;


import app.core.RegexMatchResult;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Base64;


import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.ApiClient;
import kotlin.text.StringsKt;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.ProfileActivity;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import app.core.ConsentState;
import app.core.Flag;
import app.core.Person2;
import app.core.DepartmentGroup;
import app.core.Attendee;
import app.core.QueryParam;
import app.core.UrlValidator;
import app.core.StringBuilders;
import app.core.StringJoin;
import app.core.ValueTransform;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionDispatcher implements ValueTransform {
    /**
     * This is the branch selector read on every invoke. Because it is final, an instance always
     * applies the same transform.
     */
    public final int c;

    public FunctionDispatcher(int i) {
        this.c = i;
    }

    @Override // app.ui.ResultCallback2
    public final Object invoke(Object obj) {
        // Each case casts obj to its own expected type, so a wrong type throws ClassCastException.
        // The getClass calls throw NullPointerException on a null argument.
        switch (this.c) {
            case 0:
                ConsentState it = (ConsentState) obj;
                it.getClass();
                return VoidValue.INSTANCE;
            case 1:
                ConsentState it2 = (ConsentState) obj;
                it2.getClass();
                return VoidValue.INSTANCE;
            case 2:
                JSONObject jsonObject = (JSONObject) obj;
                return VoidValue.INSTANCE;
            case 3:
                JSONObject jsonObject2 = (JSONObject) obj;
                return VoidValue.INSTANCE;
            case 4:
                AiAssistantProfile aiAssistantProfile = (AiAssistantProfile) obj;
                aiAssistantProfile.getClass();
                String identitySuffix = "";
                // Only a profile with no id of its own but a positive owner gets the owner's
                // display name plus a separator in the key. For example, profileId 0 with ownerId
                // 7 gets the suffix, but profileId 3 does not.
                if (aiAssistantProfile.profileId <= 0 && aiAssistantProfile.ownerId > 0) {
                    identitySuffix = BooleanHashUtils.concat(ApiClient.displayName(aiAssistantProfile.ownerId), "|");
                }
                return StringBuilders.appendAndBuild(new StringBuilder().append(aiAssistantProfile.profileId).append(":").append(aiAssistantProfile.ownerId).append("|").append(aiAssistantProfile.name).append("|").append(aiAssistantProfile.description).append("|"), aiAssistantProfile.updatedAt, identitySuffix);
            case 5:
                AiAssistantProfile aiAssistantProfile2 = (AiAssistantProfile) obj;
                aiAssistantProfile2.getClass();
                String modeSuffix = "";
                if (aiAssistantProfile2.profileId <= 0 && aiAssistantProfile2.ownerId > 0) {
                    modeSuffix = BooleanHashUtils.concat(ApiClient.displayName(aiAssistantProfile2.ownerId), "|");
                }
                // Unlike case 4, this key includes mode and the enabled flag, so changing either
                // one yields a different string.
                return StringJoin.appendAll(new StringBuilder().append(aiAssistantProfile2.profileId).append(":").append(aiAssistantProfile2.ownerId).append("|").append(aiAssistantProfile2.name).append("|").append(aiAssistantProfile2.mode).append("|").append(aiAssistantProfile2.enabled), "|", aiAssistantProfile2.description, modeSuffix);
            case 6:
                Context context = (Context) obj;
                context.getClass();
                // Only one wrapper level is removed. A Context that is not a ContextWrapper yields
                // null.
                ContextWrapper contextWrapper = context instanceof ContextWrapper ? (ContextWrapper) context : null;
                return contextWrapper != null ? contextWrapper.getBaseContext() : null;
            case 7:
                Context context2 = (Context) obj;
                context2.getClass();
                ContextWrapper contextWrapper2 = context2 instanceof ContextWrapper ? (ContextWrapper) context2 : null;
                return contextWrapper2 != null ? contextWrapper2.getBaseContext() : null;
            case 8:
                Attendee rsvpStatus = (Attendee) obj;
                rsvpStatus.getClass();
                // Any status other than exactly accepted or declined, including a different letter
                // case, gets the neutral dot prefix.
                return (rsvpStatus.status.equals("accepted") ? "✓ " : rsvpStatus.status.equals("declined") ? "✕ " : "· ").concat(rsvpStatus.name);
            case 9:
                Person2 tag = (Person2) obj;
                tag.getClass();
                // Locale.ROOT makes the lowercasing the same whatever the device locale is.
                String lowerCase = tag.name.toLowerCase(Locale.ROOT);
                lowerCase.getClass();
                return lowerCase;
            case 10:
                DepartmentGroup label = (DepartmentGroup) obj;
                label.getClass();
                // True only for an empty department name.
                return Boolean.valueOf(label.department.length() == 0);
            case 11:
                DepartmentGroup label2 = (DepartmentGroup) obj;
                label2.getClass();
                String lowerCase2 = label2.department.toLowerCase(Locale.ROOT);
                lowerCase2.getClass();
                return lowerCase2;
            case 12:
                String it3 = (String) obj;
                return VoidValue.INSTANCE;
            case 13:
                ItemModel pageItem = (ItemModel) obj;
                pageItem.getClass();
                // Intrinsics.areEqual handles null, so an item whose type is null also yields
                // true. Only page_post items yield false.
                return Boolean.valueOf(!Intrinsics.areEqual(pageItem.type, "page_post"));
            case 14:
                Flag flag = (Flag) obj;
                flag.getClass();
                return Boolean.TRUE;
            case 15:
                android.app.Dialog dialog = (android.app.Dialog) obj;
                dialog.getClass();
                dialog.dismiss();
                return VoidValue.INSTANCE;
            case 16:
                android.app.Dialog dialog2 = (android.app.Dialog) obj;
                dialog2.getClass();
                dialog2.dismiss();
                return VoidValue.INSTANCE;
            case 17:
                QueryParam pair = (QueryParam) obj;
                pair.getClass();
                return StringJoin.concat(pair.name, ":", pair.value);
            case 18:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                Object key = entry.getKey();
                // A null key throws here instead of being returned.
                key.getClass();
                return (CharSequence) key;
            case 19:
                RegexMatchResult jsonOptional = (RegexMatchResult) obj;
                jsonOptional.getClass();
                // Trailing punctuation such as a period, comma or closing parenthesis is stripped
                // before validation. This way a link at the end of a sentence does not absorb the
                // sentence's punctuation.
                String trimmed = StringsKt.trimEnd(jsonOptional.value(), '.', ',', ')', '!', '?', ';', ':');
                // A match shorter than 10 characters after trimming, or one that fails validation,
                // yields null.
                if (trimmed.length() < 10 || !UrlValidator.isValid(trimmed)) {
                    return null;
                }
                // Returns the exclusive end offset of the trimmed match. For example, a match
                // starting at 5 whose 20 characters end in two punctuation marks trims to 18 and
                // returns 23.
                return Integer.valueOf(jsonOptional.range().first + trimmed.length());
            case 20:
                Map.Entry entry2 = (Map.Entry) obj;
                int postFlags = PostDetailActivity.stateFlags;
                entry2.getClass();
                return (CharSequence) entry2.getKey();
            case 21:
                byte[] bArr = (byte[]) obj;
                bArr.getClass();
                // Flag 2 is Base64.NO_WRAP, so the encoded string contains no line breaks.
                return Base64.encodeToString(bArr, 2);
            case 22:
                String str = (String) obj;
                str.getClass();
                // Flag 0 is default decoding, and input that cannot be decoded throws
                // IllegalArgumentException.
                return Base64.decode(str, 0);
            case 24:
                // Masks off the top byte and formats the remaining RGB value as six uppercase hex
                // digits. For example, 0xFF336699 becomes #336699.
                return String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(((Integer) obj).intValue() & 0xffffff)}, 1));
            case 25:
                ConsentState state = (ConsentState) obj;
                state.getClass();
                return VoidValue.INSTANCE;
            case 26:
                ConsentState state2 = (ConsentState) obj;
                state2.getClass();
                return VoidValue.INSTANCE;
            default:
                // Any selector without its own case, such as 23, ends up here and needs a String
                // argument, which it does not use.
                String it4 = (String) obj;
                int profileFlags = ProfileActivity.stateFlags;
                return VoidValue.INSTANCE;
        }
    }
}
