/*
 * Turns a value from a story editor callback into an action on StoryCreateActivity, casting the
 * argument to the type its kind expects. Sticker kinds build a small JSONObject and hand it to
 * stickerOverlay.addSticker with a type name, list kinds forward to the main handler, and kind 2
 * also builds a style picker row. Any failure, checked or not, leaves invoke unchanged through
 * sneakyThrow.
 */
package app.core;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryStickerOverlay;

import org.json.JSONObject;

/**
 * Callbacks of {@code StoryCreateActivity}, chosen by {@code kind}:
 * <ul>
 *   <li>0 - adds a {@code mention} sticker for the picked user, hides the mention list and
 *       shows a success banner.</li>
 *   <li>1 and default - post the received list to the main handler.</li>
 *   <li>2 - adds a {@code text} sticker and shows a row of "Aa" style previews to pick its
 *       style from.</li>
 *   <li>3 - adds a {@code question} sticker.</li>
 *   <li>4 - adds a {@code hashtag} sticker, 5 a {@code mention} sticker, from the typed text.</li>
 * </ul>
 */
public final class StoryStickerAction implements ValueTransform {

    public final int kind;
    public final StoryCreateActivity activity;

    public StoryStickerAction(StoryCreateActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p0) {
        try {
            switch (kind) {
                case 0: {
                    // A wrong argument type throws ClassCastException, which the catch below
                    // passes on unchanged.
                    MentionUser user = (MentionUser) p0;
                    String username = user.username;
                    StoryStickerOverlay stickerOverlay = activity.stickerOverlay;
                    JSONObject json = new JSONObject();
                    json.put("username", username);
                    json.put("user_id", user.id);
                    stickerOverlay.addSticker(json, "mention");
                    View view = activity.mentionList;
                    view.setVisibility(View.GONE);
                    // The username is the format argument of the banner string.
                    String text = activity.getString(2131961332, username);
                    MessageBanner.showSuccess(activity, text);
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    List list = (List) p0;
                    // Kinds 1 and default both post a StoryComposeTask for the list but use
                    // different constructors.
                    activity.mainHandler.post(new StoryComposeTask(activity, list, 1));
                    return UnitValue.INSTANCE;
                }
                case 2: {
                    String str = (String) p0;
                    // Blank text adds nothing and leaves the style row untouched.
                    if (!StringUtils.isBlank(str)) {
                        HorizontalScrollView style = (HorizontalScrollView) activity.findViewById(2131365136);
                        LinearLayout stylesContainer = (LinearLayout) activity.findViewById(2131365135);
                        // Clearing first keeps previews from an earlier call from piling up in the
                        // row.
                        stylesContainer.removeAllViews();
                        float density = activity.getResources().getDisplayMetrics().density;
                        // Selected style, shared with the click listeners
                        ResultHolder2 initialStyle = new ResultHolder2();
                        TextStyle defaultStyle = TextStyle.CLASSIC;
                        // The holder starts at CLASSIC, which is also the style of the sticker
                        // added right away.
                        initialStyle.value = defaultStyle;
                        TextStyles.createStyledTextView(activity, str, defaultStyle);
                        // Container and JSON payload are built but not used
                        LinearLayout container = new LinearLayout(activity);
                        container.setPadding(0, 0, 0, 0);
                        container.setOrientation(LinearLayout.VERTICAL);
                        JSONObject textJson = new JSONObject();
                        textJson.put("text", str);
                        textJson.put("style", ((TextStyle) initialStyle.value).name());
                        // The sticker is added before any style is picked, so the text appears
                        // even if the row is never used.
                        activity.addTextSticker(str, (TextStyle) initialStyle.value);
                        // Create style selector
                        for (TextStyle styleItem : (List<TextStyle>) TextStyles.styles) {
                            TextView styleViewItem =
                                    TextStyles.createStyledTextView(activity, "Aa", styleItem);
                            LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Sizes are in dp converted by truncation: at density 2.625 the margin
                            // is 21 px, the vertical spacing 15 px (from 15.75) and the side
                            // padding 26 px.
                            int marginPx = (int) (8 * density);
                            params.setMarginStart(marginPx);
                            params.setMarginEnd(marginPx);
                            int verticalPx = (int) (6 * density);
                            params.bottomMargin = verticalPx;
                            styleViewItem.setLayoutParams(params);
                            // setTextSize with a plain float uses scaled pixels, so previews
                            // follow the user's font scale.
                            styleViewItem.setTextSize(16f);
                            int paddingPx = (int) (10 * density);
                            styleViewItem.setPadding(paddingPx, verticalPx, paddingPx, verticalPx);
                            // Each listener gets the same holder plus its own style and the typed
                            // text.
                            styleViewItem.setOnClickListener(
                                    new MultiClickListener2(styleViewItem, initialStyle, styleItem, activity, str, 15));
                            stylesContainer.addView(styleViewItem);
                        }
                        style.setVisibility(View.VISIBLE);
                        // The row is shown now and handed to a ViewRunnable scheduled 6500 ms
                        // later.
                        activity.mainHandler.postDelayed(new ViewRunnable(25, style), 6500L);
                    }
                    return UnitValue.INSTANCE;
                }
                case 3: {
                    String str2 = (String) p0;
                    StoryStickerOverlay stickerOverlay2 = activity.stickerOverlay;
                    JSONObject json2 = new JSONObject();
                    json2.put("q", str2);
                    stickerOverlay2.addSticker(json2, "question");
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    String str3 = (String) p0;
                    // Trimming runs before stripping, and trimStart removes every leading '#', so
                    // "  ##news " becomes "news" and "#" becomes blank and is ignored.
                    String text3 = StringsKt.trimStart(StringsKt.trim((CharSequence) str3).toString(), '#');
                    if (StringUtils.isBlank(text3)) {
                        return UnitValue.INSTANCE;
                    }
                    StoryStickerOverlay stickerOverlay3 = activity.stickerOverlay;
                    JSONObject json3 = new JSONObject();
                    json3.put("tag", text3);
                    stickerOverlay3.addSticker(json3, "hashtag");
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    String str4 = (String) p0;
                    // Same cleanup with '@': " @@ana" becomes "ana"; only the username key is set,
                    // without the user_id that kind 0 adds.
                    String text4 = StringsKt.trimStart(StringsKt.trim((CharSequence) str4).toString(), '@');
                    if (StringUtils.isBlank(text4)) {
                        return UnitValue.INSTANCE;
                    }
                    StoryStickerOverlay stickerOverlay4 = activity.stickerOverlay;
                    JSONObject json4 = new JSONObject();
                    json4.put("username", text4);
                    stickerOverlay4.addSticker(json4, "mention");
                    return UnitValue.INSTANCE;
                }
                default: {
                    List list2 = (List) p0;
                    activity.mainHandler.post(new StoryComposeTask(list2, activity));
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, including JSONException from put, is rethrown as it is; sneakyThrow
            // never returns, so this throw only lets the method end without a return.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked at run time, so the original throwable is thrown without
        // wrapping.
        throw (T) thrown;
    }
}
