package app.core;

import android.content.res.Resources;
import android.util.Base64;

import androidx.activity.SystemBarStyle;
import androidx.activity.result.ActivityResultRegistry;
import androidx.camera.camera2.impl.TorchControl;
import androidx.camera.camera2.pipe.Result3A;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.UseCaseUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import me.velrator.friendstime.SchriftzauberActivity;
import me.velrator.friendstime.SealedSenderKern;
import me.velrator.friendstime.SelfTestActivity;
import me.velrator.friendstime.ShareTargetActivity;
import me.velrator.friendstime.StartNavigationActivity;
import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.ThemeSelectorActivity;
import me.velrator.friendstime.WebRtcSignalingClient;

/**
 * A single mapper whose behaviour depends on type. obj must match the class each case casts to, or
 * a ClassCastException is thrown.
 */
public final class DispatchingMapper implements ValueMapper {
    public final int type;

    public DispatchingMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        // Stays null unless case 27 accepts the match, so null means no usable match.
        Integer offset = null;
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.type) {
            case 0:
                String text = (String) obj;
                int defaultIndex = SchriftzauberActivity.DEFAULT_INDEX;
                Map replacements = Collections.singletonMap('h', 8462);
                return SchriftzauberActivity.applyAlphabet(text, 119860, 119886, null, replacements);
            case 1:
                SignalEntry entry = (SignalEntry) obj;
                return entry.value;
            case 2:
                SignalEntry entry2 = (SignalEntry) obj;
                return entry2.key;
            case 3:
                SignalEntry entry3 = (SignalEntry) obj;
                return entry3.value;
            case 4:
                SignalEntry entry4 = (SignalEntry) obj;
                return entry4.key;
            case 5:
                return SealedSenderKern.fromBytes((byte[]) obj);
            case 6:
                Pair2 pair = (Pair2) obj;
                return (CharSequence) pair.first;
            case 7:
                String line = (String) obj;
                int selfTestValue = SelfTestActivity.DEFAULT_VALUE;
                return StringUtils.sliceAtChar(line, ':');
            case 8:
                ProgressLabel progressLabel = (ProgressLabel) obj;
                int selfTestValue2 = SelfTestActivity.DEFAULT_VALUE;
                // The message is cut by truncate(70, ...) before being joined as "key: message".
                return HashUtils.concat(progressLabel.key, ": ", StringUtils.truncate(70, progressLabel.message));
            case 9:
                return ActivityResultRegistry.a();
            case 10:
                // True only for null input.
                return Boolean.valueOf(obj == null);
            case 11:
                AuthResult5 authResult = (AuthResult5) obj;
                Set screens = SettingsFragment.TOP_LEVEL_SCREENS;
                return unit;
            case 12:
                CardItem currencyState = (CardItem) obj;
                Set screens2 = SettingsFragment.TOP_LEVEL_SCREENS;
                return unit;
            case 13:
                AuthResult5 authResult2 = (AuthResult5) obj;
                Set screens3 = SettingsFragment.TOP_LEVEL_SCREENS;
                return unit;
            case 14:
                ShareTarget shareTarget = (ShareTarget) obj;
                int zeroValue = ShareTargetActivity.ZERO_VALUE;
                return shareTarget.title;
            case 15:
                ShareTargetResult shareTargetResult = (ShareTargetResult) obj;
                int zeroValue2 = ShareTargetActivity.ZERO_VALUE;
                return shareTargetResult.target.title;
            case 16:
                FeedBaseEntity entity = (FeedBaseEntity) obj;
                return unit;
            case 17:
                StackTraceElement stackTraceElement = (StackTraceElement) obj;
                int unset = StartNavigationActivity.UNSET;
                return "  at " + stackTraceElement;
            case 18:
                Story story = (Story) obj;
                int storiesValue = StoriesFeedActivity.DEFAULT_VALUE;
                return String.valueOf(story.storyId);
            case 19:
                return ((SystemBarStyle.Companion) null).b((Resources) obj);
            case 20:
                return ((SystemBarStyle.Companion) null).c((Resources) obj);
            case 21:
                return ((SystemBarStyle.Companion) null).a((Resources) obj);
            case 22:
                StackTraceElement stackTraceElement2 = (StackTraceElement) obj;
                int defaultFlag = ThemeSelectorActivity.defaultFlag;
                return "  at " + stackTraceElement2;
            case 23:
                return TorchControl.b((Result3A) obj);
            case 24:
                return UseCaseUtil.a((UseCase) obj);
            case 25:
                byte[] bytes = (byte[]) obj;
                // Flag 2 is Base64.NO_WRAP, so there are no line breaks; decode below uses flag 0,
                // Base64.DEFAULT.
                return Base64.encodeToString(bytes, 2);
            case 26:
                String encoded = (String) obj;
                return Base64.decode(encoded, 0);
            case 27:
                xu3 match = (xu3) obj;
                // Trailing punctuation is stripped before the checks. A match is kept only if it
                // is at least 10 chars and passes isTrusted. The offset is the start of match.b()
                // plus the trimmed length: a start of 12 and a length of 20 give 32.
                String trimmed = StringUtils.trimEnd(match.c(), '.', ',', ')', '!', '?', ';', ':');
                if (trimmed.length() >= 10 && NewsSourcesCache.isTrusted(trimmed)) {
                    int start = match.b().b;
                    offset = trimmed.length() + start;
                }
                return offset;
            case 28:
                // The byte is masked with 0xff so negatives give two digits: -1 gives "ff" and 10
                // gives "0a".
                return String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) obj).byteValue() & 0xff)}, 1));
            default:
                // Any type without its own case ends here and must get a Boolean.
                return WebRtcSignalingClient.leaveUnit((Boolean) obj);
        }
    }

    /**
     * obj is ignored; only type is kept.
     */
    public DispatchingMapper(int type, Object obj) {
        this.type = type;
    }
}
