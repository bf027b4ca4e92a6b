/*
 * Fills the chat appearance editor for one chat from ChatActivity's stored personalization:
 * background swatches, solid colours, two gradient rows, both bubble colours, bubble shape and
 * font size, then a preview. Each row gets a ChatAppearanceAction with its own index 0 to 6, the
 * first swatch row a MultiActionCallback instead, all sharing chatId and listener. When a custom
 * background image is set, colour and gradient rows are built without the stored selection and the
 * status and description texts switch to their alternate strings.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ChatActivity;

public final class PersonalizationSection implements Action {
    /**
     * Source of the personalization settings, which are read from it again before each use rather
     * than held here.
     */
    public final ChatActivity activity;
    public final int chatId;
    /**
     * Used for every string lookup and row build; also typed as ChatActivity.
     */
    public final ChatActivity context;
    public final LinearLayout genderGroup;
    public final LinearLayout ageGroup;
    public final LinearLayout relationshipGroup;
    public final LinearLayout interestGroup;
    public final TextView statusText;
    public final TextView descriptionText;
    public final LinearLayout visibilityGroup;
    public final LinearLayout languageGroup;
    public final LinearLayout bubbleShapeGroup;
    public final LinearLayout fontSizeGroup;
    public final View previewView;
    public final ImageView previewImage;
    public final LinearLayout previewContainer;
    /**
     * Shared by every row callback created in invoke.
     */
    public final ActionCallback listener;

    public PersonalizationSection(ChatActivity activity, int chatId, ChatActivity context, LinearLayout genderGroup, LinearLayout ageGroup, LinearLayout relationshipGroup, LinearLayout interestGroup, TextView statusText, TextView descriptionText, LinearLayout visibilityGroup, LinearLayout languageGroup, LinearLayout bubbleShapeGroup, LinearLayout fontSizeGroup, View previewView, ImageView previewImage, LinearLayout previewContainer, ActionCallback listener) {
        this.activity = activity;
        this.chatId = chatId;
        this.context = context;
        this.genderGroup = genderGroup;
        this.ageGroup = ageGroup;
        this.relationshipGroup = relationshipGroup;
        this.interestGroup = interestGroup;
        this.statusText = statusText;
        this.descriptionText = descriptionText;
        this.visibilityGroup = visibilityGroup;
        this.languageGroup = languageGroup;
        this.bubbleShapeGroup = bubbleShapeGroup;
        this.fontSizeGroup = fontSizeGroup;
        this.previewView = previewView;
        this.previewImage = previewImage;
        this.previewContainer = previewContainer;
        this.listener = listener;
    }

    @Override // app.core.Action
    public final Object invoke() {
        ChatActivity chatActivity = this.activity;
        ChatPersonalization chatPersonalization = chatActivity.personalization;
        // personalization must be set before invoke runs; if it is not, the named exception is
        // thrown and the following throw null is never reached.
        if (chatPersonalization == null) {
            Intrinsics.throwUninitializedPropertyAccessException("personalization");
            throw null;
        }
        int chatId = this.chatId;
        String gradientKey = chatPersonalization.backgroundGradient(chatId);
        ChatPersonalization chatPersonalization2 = chatActivity.personalization;
        if (chatPersonalization2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("personalization");
            throw null;
        }
        String customBackground = chatPersonalization2.backgroundImageUrl(chatId);
        // Gradient selections only apply while no custom background is set
        boolean noCustomBackground = customBackground == null || StringsKt.isBlank(customBackground);
        List colorOptions = ThemeColors.colorOptions;
        // lazyDefaultLists is resolved on first access through getValue.
        List defaultLists = (List) ThemeColors.lazyDefaultLists.getValue();
        ActionCallback listener = this.listener;
        // Variant 1 of MultiActionCallback receives each swatch picked in the first row for this
        // chat.
        ResultCallback2 swatchPicked = new MultiActionCallback(chatActivity, chatId, listener, this.context, 1);
        AppearanceUi.populateSwatchRow(this.context, this.genderGroup, defaultLists, swatchPicked::invoke);
        List ageOptions = ThemeColors.colorOptions;
        int selectedColor;
        // The stored solid colour is selected only when neither a custom image nor a gradient is
        // set; otherwise 1 is passed as the selection.
        if (noCustomBackground && StringUtils.isBlank(gradientKey)) {
            ChatPersonalization chatPersonalization3 = chatActivity.personalization;
            if (chatPersonalization3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("personalization");
                throw null;
            }
            selectedColor = chatPersonalization3.backgroundColor(chatId);
        } else {
            selectedColor = 1;
        }
        AppearanceUi.populateIconRowFromRes(this.context, this.ageGroup, ageOptions, selectedColor, new ChatAppearanceAction(chatActivity, chatId, listener, 0));
        // With a custom image both gradient rows receive an empty string instead of the stored
        // key; the boolean is false for the presets and true for the extra gradients.
        AppearanceUi.populateGradientRow(this.context, this.relationshipGroup, ThemeColors.gradientPresets, noCustomBackground ? gradientKey : "", false, new ChatAppearanceAction(chatActivity, chatId, listener, 1));
        AppearanceUi.populateGradientRow(this.context, this.interestGroup, (List) ThemeColors.lazyExtraGradients.getValue(), noCustomBackground ? gradientKey : "", true, new ChatAppearanceAction(chatActivity, chatId, listener, 2));
        // gradient is null with a custom image or when findGradientByName has no match, and then
        // the plain status string is used.
        GradientBackground gradient = noCustomBackground ? ThemeColors.findGradientByName(gradientKey) : null;
        // The found gradient's own label resource is formatted into the status string.
        String status = gradient != null ? this.context.getString(2131959577, this.context.getString(gradient.labelRes)) : this.context.getString(2131959578);
        this.statusText.setText(status);
        // The description uses one string for each state of noCustomBackground.
        String description = this.context.getString(noCustomBackground ? 2131959579 : 2131959580);
        this.descriptionText.setText(description);
        List primaryOptions = ThemeColors.colorOptionsExtended;
        ChatPersonalization chatPersonalization4 = chatActivity.personalization;
        if (chatPersonalization4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("personalization");
            throw null;
        }
        // Own and other bubble colours use different option lists and separate stored settings,
        // with indices 3 and 4.
        AppearanceUi.populateIconRowFromRes(this.context, this.visibilityGroup, primaryOptions, chatPersonalization4.myBubbleColor(chatId), new ChatAppearanceAction(chatActivity, chatId, listener, 3));
        List secondaryOptions = ThemeColors.colorOptionsAlt;
        ChatPersonalization chatPersonalization5 = chatActivity.personalization;
        if (chatPersonalization5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("personalization");
            throw null;
        }
        AppearanceUi.populateIconRowFromRes(this.context, this.languageGroup, secondaryOptions, chatPersonalization5.theirBubbleColor(chatId), new ChatAppearanceAction(chatActivity, chatId, listener, 4));
        // Three label resources become the tab titles in this order; the stored "bubble_shape"
        // value, default 0, selects a tab by position.
        List shapeLabelIds = CollectionsKt.arrayListOf(new Integer[]{2131959607, 2131959609, 2131959608});
        ArrayList shapeLabels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shapeLabelIds, 10));
        for (Number number : (Iterable<Number>) shapeLabelIds) {
            String label = this.context.getString(number.intValue());
            shapeLabels.add(label);
        }
        ChatPersonalization chatPersonalization6 = chatActivity.personalization;
        if (chatPersonalization6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("personalization");
            throw null;
        }
        AppearanceUi.populateTabRow(this.context, this.bubbleShapeGroup, shapeLabels, chatPersonalization6.intSetting(chatId, 0, "bubble_shape"), new ChatAppearanceAction(chatActivity, chatId, listener, 5));
        // Size labels are built the same way, but the selected tab comes from the nearest size
        // step rather than a stored index.
        List sizeLabelIds = CollectionsKt.arrayListOf(new Integer[]{2131959568, 2131959567, 2131959566});
        ArrayList sizeLabels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sizeLabelIds, 10));
        for (Number number : (Iterable<Number>) sizeLabelIds) {
            String label = this.context.getString(number.intValue());
            sizeLabels.add(label);
        }
        List fontColorOptions = ThemeColors.colorOptions;
        ChatPersonalization chatPersonalization7 = chatActivity.personalization;
        if (chatPersonalization7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("personalization");
            throw null;
        }
        // Defaults to 14 when no font size is stored.
        int fontSizeDp = chatPersonalization7.intSetting(chatId, 14, "font_size_dp");
        // Select the preset closest to the stored font size
        int[] fontSizes = ThemeColors.sizeSteps;
        int length = fontSizes.length;
        int fontSizeIndex = 1;
        int bestDistance = Integer.MAX_VALUE;
        // Example with steps 12, 14, 16 and a stored 15: distances are 3, 1, 1, and the strict
        // less-than keeps the first tie, giving index 1. An empty sizeSteps leaves the starting
        // index 1.
        for (int index = 0; index < length; index++) {
            int distance = Math.abs(fontSizes[index] - fontSizeDp);
            if (distance < bestDistance) {
                fontSizeIndex = index;
                bestDistance = distance;
            }
        }
        AppearanceUi.populateTabRow(this.context, this.fontSizeGroup, sizeLabels, fontSizeIndex, new ChatAppearanceAction(chatActivity, chatId, listener, 6));
        ChatPersonalization chatPersonalization8 = chatActivity.personalization;
        if (chatPersonalization8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("personalization");
            throw null;
        }
        // The preview is bound last so it reflects the settings read above.
        AppearanceUi.bindChatBubble(this.context, chatPersonalization8, chatId, this.previewView, this.previewImage, this.previewContainer);
        return UnitValue.INSTANCE;
    }
}
