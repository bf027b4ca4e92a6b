/*
 * Static helpers in one abstract class: byte and integer arithmetic (checked and saturating math,
 * rounding division, GCD, binomial counts), number, date and duration parsing and formatting,
 * SharedPreferences storage for per-post levels, per-contact vibration patterns and gratitude
 * entries, and Android UI helpers for fades, dialogs, QR bitmaps and the photo viewer intent. Most
 * methods stand alone; countWays calls binomial, bytesToInt calls fromBytes, fadeIn calls dpToPx,
 * and savePinnedLevel reads getPinnedLevel before writing. Each paired reader and writer uses the
 * same preference file name and key format. The pin and haptic helpers swallow errors and fall
 * back to 0 or null, while the JSON, reader and Result helpers rethrow through sneakyThrow.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import java.io.Reader;
import java.io.Serializable;
import java.io.StringWriter;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.InlineClassDescriptor;

import me.velrator.friendstime.PhotoViewerActivity;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.CollectionSizes;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ResultKt {

	/**
	 * Process-wide values; volatile makes each single read or write visible across threads.
	 */
	public static volatile String sessionToken = "";
	public static volatile String userName = "";
	public static volatile int pageSize;
	public static volatile int maxRetries;
	public static volatile int retryCount;
	public static volatile int scrollOffset;
	public static volatile int selectedIndex;
	public static volatile int minLevel;
	public static volatile int maxLevel;
	public static volatile int currentLevel;
	public static volatile int pendingCount;
	public static volatile int launchCount;
	public static volatile long lastSyncMillis;
	public static volatile long cacheTimestamp;
	public static volatile String lastError = "";
	public static volatile boolean isSyncing;

	public abstract kotlinx.serialization.descriptors.SerialDescriptor getDescriptor();

	public abstract String getTitle();

	public abstract String getLabel();

	public abstract Long getOptionalValue();

	public abstract int getRowCount();

	public abstract long getElapsedMillis();

	public abstract Map getSettingsMap();

	public abstract ViewPropertyAnimator animateTo(View view, int mode);

	public abstract int computeOffset(View view, ViewGroup.MarginLayoutParams marginLayoutParams);

	public static boolean allTutorialStepsDone(Context context) {
		List list = FtueOverlay.steps;
		// An empty step list counts as finished; otherwise every step needs its own done flag set
		// in the tutorial preferences.
		if (list != null && list.isEmpty()) return true;
		for (TutorialStep tutorialStep : (List<TutorialStep>) list) {
			boolean active = FtueTutorial.tutorialActive;
			if (!FtueTutorial.getPrefs(context).getBoolean("tutorial_step_done_" + tutorialStep.number, false)) return false;
		}
		return true;
	}

	public static int bytesToInt(byte[] bytes) {
		boolean largeEnough = bytes.length >= 4;
		// Needs at least four bytes; any bytes past index 3 are ignored.
		AppUtils6.checkRangeArgs("array too small: %s < %s", bytes.length, 4, largeEnough);
		return fromBytes(bytes[0], bytes[1], bytes[2], bytes[3]);
	}

	/**
	 * Big-endian: b1 is not masked because shifting left by 24 drops its sign-extended bits.
	 * Example: 0x01, 0x02, 0x03, 0x04 gives 0x01020304.
	 */
	public static int fromBytes(byte b1, byte b2, byte b3, byte b4) {
		return b1 << 24 | (b2 & 0xff) << 16 | (b3 & 0xff) << 8 | b4 & 0xff;
	}



	public static Object firstNonNull(Object first, Object second) {
		if (first != null) return first;
		if (second != null) return second;
		// Both null is reported through SharedCallbacks.throwNull; the null return is reached only
		// if that call returns.
		SharedCallbacks.throwNull("Both parameters are null");
		return null;
	}

	public static int[] copyOf(Collection collection) {
		// An IntArrayView is copied straight from its backing array over its start..end range,
		// without boxing.
		if (collection instanceof IntArrayView) {
			IntArrayView intArrayView = (IntArrayView) collection;
			return Arrays.copyOfRange(intArrayView.values, intArrayView.start, intArrayView.end);
		}
		Object[] array = collection.toArray();
		int length = array.length;
		int[] result = new int[length];
		for (int i = 0; i < length; i++) {
			Object element = array[i];
			// A null element throws NullPointerException here rather than failing later in the
			// cast.
			element.getClass();
			result[i] = ((Number) element).intValue();
		}
		return result;
	}

	/**
	 * Linear scan over the half-open range [start, end); returns the first match or -1.
	 */
	public static int indexOfValue(int[] values, int value, int start, int end) {
		for (int i = start; i < end; i++) {
			if (values[i] == value) return i;
		}
		return -1;
	}

	// Without allowLower the stored level can only rise; levels outside 1..3 keep the stored one.
	public static void savePinnedLevel(Context ctx, int postId, int level, boolean allowLower) {
		ctx.getClass();
		// Non-positive post ids are ignored and nothing is stored.
		if (postId <= 0) return;
		try {
			int cur = getPinnedLevel(postId, ctx);
			int next;
			if (level >= 1 && level <= 3) {
				// Example: stored 2, level 1. With allowLower false, max gives 2 and nothing is
				// written; with allowLower true, next is 1.
				next = (!allowLower || level >= cur) ? Math.max(cur, level) : level;
			} else {
				next = cur;
			}
			// Writes only on a change, using the same file and "userId:postId" key that
			// getPinnedLevel reads.
			if (next != cur) {
				ctx.getSharedPreferences("ft_pq_pin_w5092", 0)
					.edit()
					.putInt(new SessionStore(ctx).getUserId() + ":" + postId, next)
					.apply();
			}
		} catch (Throwable th) {}
	}

	public static int getPinnedLevel(int postId, Context ctx) {
		ctx.getClass();
		if (postId <= 0) return 0;
		try {
			// The stored value is clamped to 0..3; a missing key or any failure yields 0.
			return AppUtils6.coerceInt(ctx.getSharedPreferences("ft_pq_pin_w5092", 0).getInt(new SessionStore(ctx).getUserId() + ":" + postId, 0), 0, 3);
		} catch (Throwable th) {
			return 0;
		}
	}

	public static List parseGoals(JSONObject response) {
		JSONObject result = response;
		boolean success = response.optBoolean("success");
		Integer none = null;
		// A response without success true is treated like one without state and yields the shared
		// empty list.
		if (!success) {
			result = null;
		}
		if (result != null) {
			JSONObject state = result.optJSONObject("state");
			if (state != null) {
				ArrayList goals = new ArrayList<>();
				JSONObject goal = state.optJSONObject("goal");
				if (goal != null) {
					String type = goal.optString("type");
					int target = goal.optInt("target");
					// Only "members" or "posts" goals with a positive target are kept; current
					// stays null when the JSON value is null or absent.
					if ((Intrinsics.areEqual(type, "members") || Intrinsics.areEqual(type, "posts")) && target > 0) {
						Integer current = !goal.isNull("current") ? Integer.valueOf(goal.optInt("current")) : none;
						goals.add(new GoalProgress(type, current, target, AppUtils6.coerceInt(goal.optInt("percent"), 0, 100),
								goal.optBoolean("reached"), ""));
					}
				}
				JSONObject custom = state.optJSONObject("custom");
				if (custom != null) {
					int target = custom.optInt("target");
					String title = custom.optString("title");
					title.getClass();
					String trimmedTitle = StringsKt.trim(title).toString();
					if (target > 0 && trimmedTitle.length() > 0) {
						// Custom goals need a positive target and a non-blank trimmed title;
						// current is clamped to 0..target, so current 15 with target 10 is stored
						// as 10.
						goals.add(new GoalProgress("custom", Integer.valueOf(AppUtils6.coerceInt(custom.optInt("current"), 0, target)), target,
								AppUtils6.coerceInt(custom.optInt("percent"), 0, 100), custom.optBoolean("done"), trimmedTitle));
					}
				}
				// Holds at most two entries: the typed goal first, then the custom one.
				return goals;
			}
		}
		return EmptyItemList.INSTANCE;
	}

	public static Intent buildPhotoViewerIntent(Context context, List images, String fallbackUrl, int postId, int startGlobalIdx, boolean reportViews) {
		context.getClass();
		images.getClass();
		ArrayList imageItems = new ArrayList<>();
		Iterator it = images.iterator();
		while (it.hasNext()) {
			Object next = it.next();
			// Only items whose mediaType is "image" reach the viewer; other media are dropped from
			// the URL list.
			if (((ImageItem) next).mediaType.equals("image")) {
				imageItems.add(next);
			}
		}
		ArrayList urls = new ArrayList<>(CollectionSizes.newListWithCapacity(imageItems, 10));
		for (int i = 0; i < imageItems.size(); i++) {
			urls.add(((ImageItem) imageItems.get(i)).url);
		}
		ArrayList allUrls = new ArrayList<>(urls);
		// The fallback URL is used only when no image URL exists and it is non-blank; with
		// neither, no intent is built.
		if (allUrls.isEmpty() && fallbackUrl != null && !StringUtils.isBlank(fallbackUrl)) {
			allUrls.add(fallbackUrl);
		}
		if (allUrls.isEmpty()) {
			return null;
		}
		// startGlobalIdx indexes the full list, so it is turned into an image-only index by
		// counting images before it. Example: [video, image, image] with index 2 gives start index
		// 1.
		List preceding = CollectionsKt.take(images, startGlobalIdx < 0 ? 0 : startGlobalIdx);
		int imageIndex = 0;
		if (!preceding.isEmpty()) {
			for (Object obj : preceding) {
				if (((ImageItem) obj).mediaType.equals("image") && ++imageIndex < 0) {
					CollectionsKt.throwCountOverflow();
					throw null;
				}
			}
		}
		// The start index is clamped to the URL range, so a fallback-only list always opens at 0.
		Intent putExtra = new Intent(context, PhotoViewerActivity.class).putExtra("urls", (String[]) allUrls.toArray(new String[0])).putExtra("start_index", AppUtils6.coerceInt(imageIndex, 0, allUrls.size() - 1));
		putExtra.getClass();
		// View reporting needs two or more images, all URLs taken from images (no fallback) and a
		// positive post id.
		if (reportViews && postId > 0 && imageItems.size() >= 2 && imageItems.size() == allUrls.size()) {
			for (int i = 0; i < imageItems.size(); i++) {
				// One id at or below zero drops both post_id and image_ids, and the intent is
				// returned without them.
				if (((ImageItem) imageItems.get(i)).id <= 0) {
					return putExtra;
				}
			}
			putExtra.putExtra("post_id", postId);
			ArrayList ids = new ArrayList<>(CollectionSizes.newListWithCapacity(imageItems, 10));
			for (int i = 0; i < imageItems.size(); i++) {
				ids.add(Integer.valueOf(((ImageItem) imageItems.get(i)).id));
			}
			putExtra.putExtra("image_ids", CollectionsKt.toIntArray(ids));
		}
		return putExtra;
	}

	public static void saveGratitudeEntries(Context context, List entries) {
		try {
			entries.getClass();
			JSONArray jsonArray = new JSONArray();
			for (GratitudeEntry entry : (List<GratitudeEntry>) entries) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("id", entry.id);
				jsonObject.put("content", entry.content);
				Object mood = entry.mood;
				// A missing mood is written as JSON null so that every entry object has a mood
				// key.
				if (mood == null) {
					mood = JSONObject.NULL;
				}
				jsonArray.put(jsonObject.put("mood", mood).put("created_at", entry.createdAt));
			}
			// The whole list replaces the cached array under one key; an empty list stores "[]".
			context.getSharedPreferences("ft_gratitude", 0).edit().putString("entries_cache_v2", jsonArray.toString()).apply();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static void showConfirmDialog(Activity activity, String senderName, ValueHandler callback) {
		// Returns without a dialog when the activity is finishing or already destroyed.
		if (activity.isFinishing()) return;
		if (activity.isDestroyed()) return;
		TaggedHolder createDialog = DialogFactory.createDialog(activity, activity.getString(R.string.haptic_report_title), activity.getString(R.string.haptic_report_body, senderName), true);
		String string = activity.getString(R.string.haptic_report_reason_spam);
		string.getClass();
		// Each reason button gets its own ReportOptionAction code, and all four share the same
		// callback.
		TaggedHolder.addButton$default(createDialog, R.drawable.ic_flag, string, true, null, null, new ReportOptionAction(6, callback), 24);
		String string2 = activity.getString(R.string.haptic_report_reason_fake);
		string2.getClass();
		TaggedHolder.addButton$default(createDialog, R.drawable.ic_clear, string2, true, null, null, new ReportOptionAction(7, callback), 24);
		String string3 = activity.getString(R.string.haptic_report_reason_violence);
		string3.getClass();
		TaggedHolder.addButton$default(createDialog, R.drawable.ic_block, string3, true, null, null, new ReportOptionAction(8, callback), 24);
		String string4 = activity.getString(R.string.haptic_report_reason_other);
		string4.getClass();
		TaggedHolder.addButton$default(createDialog, R.drawable.ic_more_horiz, string4, true, null, null, new ReportOptionAction(9, callback), 24);
		createDialog.showDialog();
	}

	public static VibrationPattern loadStoredHaptic(int contactId, Context context) {
		// Contact id 0 is never stored or looked up.
		if (contactId == 0) return null;
		try {
			DialogFactory dialogFactory = VibrationPattern.companion;
			// The application context is used, so the file is the same whichever activity calls
			// in.
			int storedId = context.getApplicationContext().getSharedPreferences("friendstime_kontakt_haptik", 0).getInt("m_" + contactId, 0);
			dialogFactory.getClass();
			// Returns the enum constant whose id matches the stored one; an unknown id, the
			// default 0 with no match, or any failure gives null.
			for (VibrationPattern hapticChoice : VibrationPattern.values()) if (hapticChoice.id == storedId) return hapticChoice;
		} catch (Throwable th) {}
		return null;
	}

	public static void saveHapticChoice(Context context, int contactId, VibrationPattern hapticChoice) {
		if (contactId == 0) return;
		try {
			SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("friendstime_kontakt_haptik", 0).edit();
			// A null choice removes the key, so loadStoredHaptic then returns null for this
			// contact.
			if (hapticChoice == null) edit.remove("m_" + contactId);
			else edit.putInt("m_" + contactId, hapticChoice.id);
			edit.apply();
		} catch (Throwable th) {}
	}

	// Ranks a width pattern among all patterns with the same element count and total width.
	public static int countWays(int[] widths, int limit, boolean strict) {
		// total is the remaining width to split; each finished position subtracts its width.
		int total = 0;
		for (int width : widths) total += width;
		int length = widths.length;
		int result = 0;
		int usedMask = 0;
		int position = 0;
		while (true) {
			int last = length - 1;
			if (position >= last) return result;
			int bit = 1 << position;
			usedMask |= bit;
			int value = 1;
			while (value < widths[position]) {
				int remaining = total - value;
				int slots = length - position;
				// Counts the ways to split the rest into the remaining slots when this position
				// takes a value smaller than its real width.
				int ways = binomial(remaining - 1, slots - 2);
				if (strict && usedMask == 0) {
					int needed = slots - 1;
					if (remaining - needed >= needed) ways -= binomial(remaining - slots, slots - 2);
				}
				if (slots - 1 > 1) {
					int excess = 0;
					// Takes away the splits where some later element would go over limit; a single
					// remaining slot only drops the one split whose rest is over limit.
					for (int width = remaining - (slots - 2); width > limit; width--) excess += binomial(remaining - width - 1, slots - 3);
					ways -= (last - position) * excess;
				} else if (remaining > limit) ways--;
				result += ways;
				value++;
				usedMask &= ~bit;
			}
			total -= value;
			position++;
		}
	}

	// Parses a decimal number, accumulating negatively so that Long.MIN_VALUE fits.
	public static Integer parseIntOrNull(String str) {
		str.getClass();
		Long parsed;
		parse: {
			// An empty string, a lone "-", a leading '+' or any non-ASCII digit gives null.
			if (!str.isEmpty()) {
				int start = 0;
				if (str.charAt(0) == '-') {
					start = 1;
				}
				if (start != str.length()) {
					int index = start + 1;
					char first = str.charAt(start);
					byte digit;
					if (first < '\u0080') {
						digit = (byte) Character.digit(first, 10);
					} else {
						digit = -1;
					}
					if (digit >= 0 && digit < 10) {
						long accumulator = -digit;
						while (true) {
							if (index >= str.length()) {
								if (start != 0) {
									parsed = accumulator;
									break parse;
								}
								// A positive value equal to -Long.MIN_VALUE cannot be negated, so
								// it is rejected.
								if (accumulator == Long.MIN_VALUE) {
									break;
								}
								parsed = -accumulator;
								break parse;
							}
							int nextIndex = index + 1;
							char ch = str.charAt(index);
							byte nextDigit;
							if (ch < '\u0080') {
								nextDigit = (byte) Character.digit(ch, 10);
							} else {
								nextDigit = -1;
							}
							// Stops when the next multiply by 10 would pass Long.MIN_VALUE.
							if (nextDigit < 0 || nextDigit >= 10 || accumulator < -922337203685477580L) {
								break;
							}
							long scaled = accumulator * 10L;
							long digitValue = nextDigit;
							// Example "-12": the accumulator goes -1 then -12, and the leading '-'
							// keeps it negative.
							if (scaled < Long.MIN_VALUE + digitValue) {
								break;
							}
							accumulator = scaled - digitValue;
							index = nextIndex;
						}
					}
				}
			}
			parsed = null;
		}
		// Values that parse but do not fit an int, such as "2147483648", give null.
		if (parsed != null && parsed.longValue() == parsed.intValue()) {
			return parsed.intValue();
		}
		return null;
	}

	// Draws the module matrix with a four-module white border around it.
	public static Bitmap renderQrBitmap(boolean[][] modules, int sizePx) {
		int length = modules.length;
		int paddedLength = length + 8;
		// Example: 21 modules in 300 px pads to 29, scale 10, for a 290 px bitmap; the scale is at
		// least 1, so a small sizePx can give a larger bitmap.
		int scale = Math.max(1, sizePx / paddedLength);
		int bitmapSize = paddedLength * scale;
		Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
		bitmap.getClass();
		// -1 is opaque white in ARGB, which fills the background and the border.
		bitmap.eraseColor(-1);
		for (int row = 0; row < length; row++) {
			for (int col = 0; col < length; col++) {
				if (modules[row][col]) {
					int left = (col + 4) * scale;
					int y = (row + 4) * scale;
					int bottom = y + scale;
					// Each set module fills a scale-by-scale block, offset by the four-module
					// border.
					for (; y < bottom; y++) {
						int right = left + scale;
						for (int x = left; x < right; x++) {
							bitmap.setPixel(x, y, -15788246);
						}
					}
				}
			}
		}
		return bitmap;
	}


	public static void fadeIn(View view) {
		view.getClass();
		// Cancelling first keeps a running fade-out's end action from hiding the view after it is
		// shown.
		view.animate().cancel();
		// A view that is already visible and at least 0.99 alpha is left as is.
		if (view.getVisibility() == 0 && view.getAlpha() >= 0.99f) return;
		Context context = view.getContext();
		context.getClass();
		if (ViewUtils.isReducedMotion(context)) {
			view.setAlpha(1.0f);
			view.setTranslationY(0.0f);
			view.setVisibility(View.VISIBLE);
			return;
		}
		// The animation starts from transparent and 6 dp lower, then moves up to its place over
		// 190 ms.
		view.setAlpha(0.0f);
		Context context2 = view.getContext();
		context2.getClass();
		view.setTranslationY(dpToPx(context2, 6.0f));
		view.setVisibility(View.VISIBLE);
		Strings.startAnimator(view.animate().alpha(1.0f).translationY(0.0f).setDuration(190L));
	}

	public static void fadeOut(View view) {
		view.getClass();
		view.animate().cancel();
		// A view that is already invisible or gone keeps its visibility; only alpha and offset are
		// reset.
		if (view.getVisibility() != 0) {
			view.setAlpha(1.0f);
			view.setTranslationY(0.0f);
			return;
		}
		Context context = view.getContext();
		context.getClass();
		if (ViewUtils.isReducedMotion(context)) {
			view.setVisibility(View.GONE);
			view.setAlpha(1.0f);
			view.setTranslationY(0.0f);
		} else {
			view.animate().alpha(0.0f).setDuration(140L).withEndAction(() -> {
				// Hidden at the end, with alpha and offset reset as for a view hidden at once.
				view.setVisibility(View.GONE);
				view.setAlpha(1.0f);
				view.setTranslationY(0.0f);
			}).start();
		}
	}

	public static String formatDateString(String str) {
		// Null input is treated as empty and gives null.
		String trimmed = str != null ? StringsKt.trim(str).toString() : null;
		if (trimmed == null) trimmed = "";
		// Only the first ten characters are parsed as yyyy-MM-dd; shorter strings and years
		// starting with "0000" give null.
		String datePart = (trimmed.length() < 10 || StringsKt.startsWith(trimmed, "0000", false)) ? null : trimmed.substring(0, 10);
		if (datePart != null) try {
			Date parse = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(datePart);
			// Style 2 is DateFormat.MEDIUM, shown in the device's default locale; a parse error
			// also gives null.
			if (parse != null) return DateFormat.getDateInstance(2, Locale.getDefault()).format(parse);
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	public static String formatDuration(long seconds) {
		if (seconds < 0) return "";
		if (seconds < 60) return "< 1 min";
		// Under an hour, minutes are rounded: 90 s gives "2 min" and 3599 s gives "60 min". From
		// an hour up, minutes are cut off: 3725 s gives "1 h 02".
		return seconds < 3600 ? StringBuilders.concatLong((seconds + 30) / 60, " min") : String.format(Locale.US, "%d h %02d", Long.valueOf(seconds / 3600), Long.valueOf((seconds % 3600) / 60));
	}

	public static float dpToPx(Context context, float dp) {
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, scaled by the display density.
		return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
	}

	public static final InlineClassDescriptor inlineDescriptor(String name, KSerializer kSerializer) {
		return (InlineClassDescriptor) kotlinx.serialization.internal.InlineClassDescriptorKt.InlinePrimitiveDescriptor(name, kSerializer);
	}

	public static int longToIntClamped(long value) {
		return value > 2147483647L ? Integer.MAX_VALUE : value < -2147483648L ? Integer.MIN_VALUE : (int) value;
	}

	public static List asIntList(int... values) {
		// No values give the shared empty list; otherwise the array is wrapped as an IntArrayView
		// over 0..length, the form copyOf copies directly.
		return values.length == 0 ? Collections.EMPTY_LIST : new IntArrayView(0, values.length, values);
	}

	public static final String formatCalendarDate(Calendar cal) {
		// Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH counts from zero,
		// hence the +1.
		return String.format("%04d-%02d-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(cal.get(1)), Integer.valueOf(cal.get(2) + 1), Integer.valueOf(cal.get(5))}, 3));
	}

	// Binary GCD: strips factors of two, then repeatedly subtracts the smaller odd value.
	public static long gcd(long a, long b) {
		if (a < 0) throw new IllegalArgumentException("a (" + a + ") must be >= 0");
		if (b < 0) throw new IllegalArgumentException("b (" + b + ") must be >= 0");
		if (a == 0) return b;
		if (b == 0) return a;
		int aTwos = Long.numberOfTrailingZeros(a);
		long x = a >> aTwos;
		int bTwos = Long.numberOfTrailingZeros(b);
		long minDelta;
		long absDelta;
		// minDelta is min(x - y, 0) taken from the sign mask, so y becomes min(x, y) and x becomes
		// |x - y| with its factors of two stripped. Example gcd(12, 18): x=3, y=9, then y=3, x=3,
		// result 3 << 1 = 6.
		for (long y = b >> bTwos; x != y; y += minDelta, x = absDelta >> Long.numberOfTrailingZeros(absDelta)) {
			long delta = x - y;
			minDelta = delta >> 63 & delta;
			absDelta = delta - minDelta - minDelta;
		}
		return x << Math.min(aTwos, bTwos);
	}

	public static final void throwIfFailure(Object obj) {
		try {
			// A failure rethrows its stored exception unchecked; any other value is a success and
			// nothing happens.
			if (obj instanceof ResultFailure) throw ((ResultFailure) obj).exception;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static final ResultFailure toFailure(Throwable th) {
		th.getClass();
		return new ResultFailure(th);
	}

	public static final void checkParallelism(int parallelism) {
		if (parallelism < 1) throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
	}

	public static long divideRounded(long dividend, long divisor, RoundingMode roundingMode) {
		roundingMode.getClass();
		// A zero divisor throws ArithmeticException from this division.
		long quotient = dividend / divisor;
		long remainder = dividend - (divisor * quotient);
		if (remainder == 0) return quotient;
		// sign is +1 when dividend and divisor have the same sign and -1 otherwise, the direction
		// of the exact quotient away from the truncated one.
		int sign = ((int) ((dividend ^ divisor) >> 63)) | 1;
		boolean exact = false;
		switch (roundingMode) {
			case UNNECESSARY:
				// The exact case already returned above, so this branch always throws.
				if (remainder == 0) exact = true;
				if (!exact) throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
				return quotient;
			case DOWN:
				return quotient;
			case FLOOR:
				// Example: -7 / 2 truncates to -3; FLOOR moves it to -4.
				if (sign < 0) return quotient - 1;
				return quotient;
			case CEILING:
				if (sign > 0) return quotient + 1;
				return quotient;
			case UP:
				return quotient + sign;
			case HALF_DOWN:
			case HALF_UP:
			case HALF_EVEN:
				long absRemainder = Math.abs(remainder);
				// diff compares the remainder with its distance to the next multiple; zero means
				// an exact half. Example: 7 / 2 with HALF_EVEN gives 3, which is odd, so the
				// result is 4.
				long diff = absRemainder - (Math.abs(divisor) - absRemainder);
				if (diff == 0) return (roundingMode == RoundingMode.HALF_UP || (roundingMode == RoundingMode.HALF_EVEN && (1 & quotient) != 0)) ? quotient + sign : quotient;
				if (diff <= 0) return quotient;
				return quotient + sign;
			default:
				throw new AssertionError();
		}
	}

	public static int binomial(int n, int m) {
		int smaller = n - m;
		// Uses the smaller of m and n - m as the divisor count to keep the loops short.
		if (smaller > m) {
			int larger = smaller;
			smaller = m;
			m = larger;
		}
		int result = 1;
		int divisor = 1;
		// Multiplies n down to the larger bound and divides by 1, 2, ... along the way, so each
		// division is exact. Example C(5, 2): 5/1 = 5, then 20/2 = 10.
		for (; n > m; n--) {
			result *= n;
			if (divisor <= smaller) {
				result /= divisor;
				divisor++;
			}
		}
		for (; divisor <= smaller; divisor++) {
			result /= divisor;
		}
		return result;
	}

	public static long checkedAdd(long a, long b) {
		long sum = a + b;
		// Overflow is only possible when a and b have the same sign and the sum's sign differs
		// from theirs, as in Long.MAX_VALUE + 1.
		if (!((a ^ b) < 0L | (a ^ sum) >= 0L)) {
			throw new ArithmeticException("overflow: checkedAdd(" + a + ", " + b + ")");
		}
		return sum;
	}

	public static final void checkSizeAndStep(int size, int step) {
		if (size > 0 && step > 0) return;
		// When size equals step, both are the same non-positive value, so a single-value message
		// is used.
		throw new IllegalArgumentException(size != step ? "Both size " + size + " and step " + step + " must be greater than zero." : "size " + size + " must be greater than zero.");
	}



	public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
		// Expects the writer to have written an int flag before the object: 0 means null;
		// otherwise the creator reads the object from the same parcel.
		if (parcel.readInt() != 0) return creator.createFromParcel(parcel);
		return null;
	}

	public static final String readText(Reader reader) {
		try {
			StringWriter stringWriter = new StringWriter();
			char[] buffer = new char[8192];
			// Reads in 8192-char chunks until read returns -1; the reader is not closed here.
			for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
				stringWriter.write(buffer, 0, read);
			}
			String text = stringWriter.toString();
			text.getClass();
			return text;
		} catch (Throwable thrown) {
			// IOException and other failures are rethrown unchecked.
			throw sneakyThrow(thrown);
		}
	}

	public static int roundDoubleToInt(double value) {
		if (Double.isNaN(value)) {
			Mandatory.throwIllegalArgumentMessage("Cannot round NaN value.");
			return 0;
		}
		// Values past the int range saturate; others use Math.round, where halves round up, so
		// -2.5 gives -2.
		if (value > 2.147483647E9d) return Integer.MAX_VALUE;
		if (value < -2.147483648E9d) return Integer.MIN_VALUE;
		return (int) Math.round(value);
	}

	public static int roundFloatToInt(float value) {
		if (Float.isNaN(value)) {
			Mandatory.throwIllegalArgumentMessage("Cannot round NaN value.");
			return 0;
		}
		// Math.round(float) already returns an int and saturates at the int bounds.
		return Math.round(value);
	}

	public static long roundDoubleToLong(double value) {
		if (Double.isNaN(value)) {
			Mandatory.throwIllegalArgumentMessage("Cannot round NaN value.");
			return 0L;
		}
		return Math.round(value);
	}

	public static int toIntExact(long value) {
		// The cast is kept only if it gives back the same long value; otherwise the check reports
		// "Out of range".
		int result = (int) value;
		AppUtils6.checkArgLong(value, "Out of range: %s", result == value);
		return result;
	}

	public static int clampSize(int value, int minSize) {
		AppUtils6.checkRangeArgs("min (%s) must be less than or equal to max (%s)", minSize, 1073741823, minSize <= 1073741823);
		// Clamps to [minSize, 1073741823], where 1073741823 is 2^30 - 1; a minSize above that
		// bound fails the check first.
		return Math.min(Math.max(value, minSize), 1073741823);
	}

	// Multiplies, returning Long.MAX_VALUE or Long.MIN_VALUE when the product overflows.
	public static long saturatingMultiply(long a, long b) {
		// Adds up the leading zeros of a, ~a, b and ~b; above 65 the product cannot overflow.
		int leadingZeros = Long.numberOfLeadingZeros(a);
		leadingZeros += Long.numberOfLeadingZeros(~a);
		leadingZeros += Long.numberOfLeadingZeros(b);
		leadingZeros += Long.numberOfLeadingZeros(~b);
		if (leadingZeros > 65) {
			return a * b;
		}
		// limit is Long.MAX_VALUE when the signs match and wraps to Long.MIN_VALUE when they
		// differ.
		long limit = ((a ^ b) >>> 63) + Long.MAX_VALUE;
		// Below 64, or for a negative a times Long.MIN_VALUE, it saturates. Otherwise it
		// multiplies and checks the result by dividing back, where a == 0 avoids dividing by zero.
		// Example: 2^40 * 2^40 sums to 46 and gives Long.MAX_VALUE.
		if (!(leadingZeros < 64 | (b == Long.MIN_VALUE & a < 0L))) {
			long product = a * b;
			if (a == 0L || product / a == b) {
				return product;
			}
		}
		return limit;
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The RuntimeException return type lets callers write "throw sneakyThrow(x)" so that code
		// after the call is unreachable.
		throw (T) thrown;
	}
}
