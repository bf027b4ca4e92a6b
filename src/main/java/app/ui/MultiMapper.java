/*
 * Applies one small mapping to its argument, chosen by kind. The mappings read fields from group
 * items or JSON objects and format map entries, category pairs, gifters and geofences as strings.
 * Others Base64-encode or decode, trim text, or log state strings to HealthLogger. Kinds 1, 18, 23
 * and 28 only cast the argument and return VoidValue.INSTANCE. Every kind without its own case,
 * including 2, takes the default branch, which casts to String.
 */
package app.ui;

import app.core.PlaceUtils;
import app.core.SerialDescriptorBuilder;

import app.core.AuthResult;

import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonElement;

import me.velrator.friendstime.GroupPostComposerActivity;
import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.GroupItem;
import app.core.ListUtils2;
import app.core.HashUtils;
import app.core.ValueTransform;

public final class MultiMapper implements ValueTransform {
	public final int kind;

	/**
	 * This constructor always sets kind 2 and does not keep the activity. The kind-2 case of another
	 * app version stands in MultiMapperOther (left out), so kind 2 runs the default branch.
	 */
	public MultiMapper(ImprintReviewCaseActivity activity) {
		this.kind = 2;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.kind) {
			case 0: {
				GroupItem item = (GroupItem) obj;
				int i = GroupPostComposerActivity.DEFAULT_GROUP_ID;
				return item.groupId;
			}
			case 1: {
				((Boolean) obj).getClass();
				int i2 = GroupVoiceChannelActivity.initMarker;
				return VoidValue.INSTANCE;
			}
			case 3: {
				String str = (String) obj;
				int i4 = ImprintReviewCaseActivity.DEFAULT_DOC_KIND;
				// True for any non-empty string; a null argument throws.
				return str.length() > 0;
			}
			case 4: {
				JSONObject statusObject = (JSONObject) obj;
				// A missing status key yields an empty string, just as a missing deleted key in
				// kind 5 yields 0.
				return statusObject.optString("status", "");
			}
			case 5: {
				JSONObject deletedObject = (JSONObject) obj;
				return deletedObject.optInt("deleted", 0);
			}
			case 6: {
				((JSONObject) obj).getClass();
				return 0;
			}
			case 8: {
				Map.Entry entry = (Map.Entry) obj;
				String key = (String) entry.getKey();
				JsonElement value = (JsonElement) entry.getValue();
				StringBuilder sb = new StringBuilder();
				// The key is written as a quoted JSON string and the value via its toString, so
				// key name with value 1 gives "name":1.
				kotlinx.serialization.json.internal.StringOpsKt.printQuoted(sb, key);
				sb.append(':');
				sb.append(value);
				return sb.toString();
			}
			case 13: {
				CategoryItem categoryItem = (CategoryItem) obj;
				Object first = categoryItem.first;
				Object second = categoryItem.second;
				StringBuilder sb2 = new StringBuilder();
				sb2.append(first);
				sb2.append(",");
				sb2.append(second);
				// First A and second B give [A,B].
				return "[" + sb2.toString() + "]";
			}
			case 14: {
				Cell cell = (Cell) obj;
				// Line feeds become spaces so the text fits on one line; carriage returns are
				// kept.
				String replace = cell.rich.text.replace('\n', ' ');
				return replace;
			}
			case 16: {
				String str3 = (String) obj;
				int i7 = LiveCameraActivity.initMarker;
				HealthLogger healthLogger = HealthLogger.INSTANCE;
				HealthLogger.log("rtmp", "state=" + str3);
				Log.w("RtmpState", str3);
				return VoidValue.INSTANCE;
			}
			case 17: {
				String str4 = (String) obj;
				int i8 = LiveCameraActivity.initMarker;
				HealthLogger healthLogger2 = HealthLogger.INSTANCE;
				HealthLogger.log("lk-profil", str4);
				return VoidValue.INSTANCE;
			}
			case 18: {
				((Long) obj).getClass();
				return VoidValue.INSTANCE;
			}
			case 19: {
				byte[] bytes = (byte[]) obj;
				// Flag 2 is Base64.NO_WRAP, so the output has no line breaks; kind 20 decodes with
				// DEFAULT flags.
				return Base64.encodeToString(bytes, 2);
			}
			case 20: {
				String str5 = (String) obj;
				// Malformed input makes Base64.decode throw IllegalArgumentException.
				return Base64.decode(str5, 0);
			}
			case 21: {
				String str6 = (String) obj;
				// Keeps the text before the first double space, or the whole string if there is
				// none, capped at 90 characters: "Title  details" gives "Title".
				return StringsKt.take(StringsKt.substringBefore(str6, "  ", str6), 90);
			}
			case 22: {
				GeoFence geoFence = (GeoFence) obj;
				String code = geoFence.code;
				List fences = PlaceUtils.placeLabels;
				StringBuilder sb4 = new StringBuilder();

				// Locale.US forces a dot as the decimal separator with six fractional digits, so
				// 52.5 becomes 52.500000 on any device locale.
				String latitudeText = String.format(Locale.US, "%.6f", Arrays.copyOf(new Object[]{Double.valueOf(geoFence.latitude)}, 1));

				String longitudeText = String.format(Locale.US, "%.6f", Arrays.copyOf(new Object[]{Double.valueOf(geoFence.longitude)}, 1));

				int clampedRadius = geoFence.clampedRadius();
				int enabledFlag = geoFence.enabled ? 1 : 0;
				int visibleFlag = geoFence.visible ? 1 : 0;
				sb4.append(code);
				sb4.append("|");
				sb4.append(latitudeText);
				sb4.append("|");
				sb4.append(longitudeText);
				// The result reads code|lat|lon, then what appendPair adds for the radius and
				// enabled flag, then |visible as 1 or 0.
				HashUtils.appendPair(clampedRadius, enabledFlag, "|", "|", sb4);
				sb4.append("|");
				sb4.append(visibleFlag);
				return sb4.toString();
			}
			case 23: {
				((Boolean) obj).getClass();
				ConcurrentHashMap map = LiveLocationService.recipientCache;
				return VoidValue.INSTANCE;
			}
			case 24: {
				Map.Entry entry3 = (Map.Entry) obj;
				return entry3.getKey() + ":" + entry3.getValue();
			}
			case 26: {
				Gifter gifter = (Gifter) obj;
				int i10 = LiveStreamPlayerActivity.initMarker;
				// Gives id:amount, for example 7:50.
				return gifter.id + ":" + gifter.amount;
			}
			case 27: {
				String str8 = (String) obj;
				int i11 = LiveStreamPlayerActivity.initMarker;
				HealthLogger healthLogger3 = HealthLogger.INSTANCE;
				HealthLogger.log("lk-profil-gast", str8);
				return VoidValue.INSTANCE;
			}
			case 28: {
				AuthResult uiEvent = (AuthResult) obj;
				String str9 = MainActivity.TAG;
				return VoidValue.INSTANCE;
			}
			default: {
				String str10 = (String) obj;
				// A non-String argument fails the cast here.
				return ShapeFactory.combine(str10, str10);
			}
		}
	}

	/**
	 * The kind is not validated; an unlisted number falls through to the default branch.
	 */
	public MultiMapper(int i) {
		this.kind = i;
	}
}
