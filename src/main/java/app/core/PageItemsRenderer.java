/*
 * Fills the page detail screen's question list or product list from a list passed in, packaged as
 * a Runnable. The mode given to the constructor picks one of the two branches of run. Each branch
 * stops at once if the activity is finishing or destroyed. A null list goes to the activity's
 * showQaEmpty, an empty list becomes one empty-state view whose texts depend on whether the viewer
 * owns the page, and otherwise one inflated row per entry is added and faded in by its position.
 * Row buttons report clicks back to the activity through listener objects that hold the row's
 * item.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.R;

public final class PageItemsRenderer implements Runnable {
    // 0 renders the page's questions, any other value its products.
    public final int mode;
    /**
     * Screen whose views are filled; it also supplies the strings, the pageData owner flag and the
     * empty-state and fade-in helpers.
     */
    public final PageDetailActivity activity;
    /**
     * Untyped list, cast in run to PageQuestion or ProductItem by mode; null and empty lists take
     * different paths.
     */
    public final List items;

    /**
     * Only stores its arguments; nothing is shown until run is called.
     */
    public PageItemsRenderer(PageDetailActivity activity, List items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PageDetailActivity pageDetailActivity = this.activity;
                // A Runnable may run after the screen has closed, and its views must not be
                // touched then, so the work is skipped.
                if (pageDetailActivity.isFinishing() || pageDetailActivity.isDestroyed()) {
                    return;
                }
                LinearLayout linearLayout = (LinearLayout) pageDetailActivity.findViewById(R.id.questionsContainer);
                List<PageQuestion> items = (List<PageQuestion>) this.items;
                // On null the existing rows are not removed here; the container and an action
                // bound to this activity go to showQaEmpty instead.
                if (items == null) {
                    // getClass throws NullPointerException if findViewById found no container, so
                    // a missing view fails here, before it is handed on.
                    linearLayout.getClass();
                    pageDetailActivity.showQaEmpty(linearLayout, asFunction(new PageDetailAction(pageDetailActivity, 14)));
                } else {
                    // Clearing first keeps a repeated run from stacking a second copy of every
                    // row.
                    linearLayout.removeAllViews();
                    if (items.isEmpty()) {
                        PageBundle pageBundle = pageDetailActivity.pageData;
                        // Counts as not owner while pageData is still null.
                        boolean isOwner = pageBundle != null && pageBundle.page.isOwner;
                        String title = pageDetailActivity.getString(isOwner ? 2131959414 : 2131959416);
                        title.getClass();
                        String message = pageDetailActivity.getString(isOwner ? 2131959413 : 2131959415);
                        message.getClass();
                        // The question empty state gets an action label only for non-owners and
                        // null for the owner; the product branch does the reverse.
                        View emptyState = pageDetailActivity.createEmptyState(linearLayout, "❓", title, message, !isOwner ? pageDetailActivity.getString(2131959411) : null, asFunction(new PageDetailAction(pageDetailActivity, 15)));
                        linearLayout.addView(emptyState);
                    } else {
                        int index = 0;
                        for (Object item : items) {
                            int nextIndex = index + 1;
                            // The counter wraps negative only after Integer.MAX_VALUE rows;
                            // throwIndexOverflow then raises an ArithmeticException, and the throw
                            // null only ends the branch for the compiler.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            PageQuestion pageQuestion = (PageQuestion) item;
                            // attachToRoot is false so the row gets the container's layout params
                            // but is added explicitly later, after it is filled.
                            View itemView = LayoutInflater.from(pageDetailActivity).inflate(R.layout.item_page_question, (ViewGroup) linearLayout, false);
                            TextView authorView = (TextView) itemView.findViewById(R.id.questionAuthor);
                            String author = pageQuestion.askerUsername;
                            String photoUrl = pageQuestion.askerPic;
                            boolean pinned = pageQuestion.isPinned;
                            String answer = pageQuestion.answer;
                            // The username is shown with an "@" prefix; String.concat throws
                            // NullPointerException if askerUsername is null.
                            authorView.setText("@".concat(author));
                            ((TextView) itemView.findViewById(R.id.questionDate)).setText(DialogFactory.formatRelativeTime(pageDetailActivity, pageQuestion.createdAt, ""));
                            ((TextView) itemView.findViewById(R.id.questionText)).setText(pageDetailActivity.getString(2131959418, new Object[]{pageQuestion.question}));
                            ((TextView) itemView.findViewById(R.id.questionPinnedBadge)).setVisibility(pinned ? 0 : 8);
                            ShapeableImageView photoView = (ShapeableImageView) itemView.findViewById(R.id.questionAuthorPhoto);
                            // The photo is loaded only for a non-null, non-blank URL; otherwise
                            // the view keeps whatever the layout gives it.
                            if (photoUrl != null && !StringsKt.isBlank(photoUrl)) {
                                photoView.getClass();
                                AppUtils6.loadAvatar(photoView, photoUrl);
                            }
                            TextView answerView = (TextView) itemView.findViewById(R.id.questionAnswer);
                            // A blank or null answer hides the answer line with GONE so it takes
                            // no space.
                            if (answer != null && !StringsKt.isBlank(answer)) {
                                answerView.setVisibility(View.VISIBLE);
                                answerView.setText(pageDetailActivity.getString(2131959409, new Object[]{answer}));
                            } else {
                                answerView.setVisibility(View.GONE);
                            }
                            Button upvoteButton = (Button) itemView.findViewById(R.id.questionUpvote);
                            int upvotes = pageQuestion.upvotes;
                            boolean upvoted = pageQuestion.myUpvote;
                            // For example 5 upvotes with the viewer's own upvote gives "👍 5 ✓",
                            // and without it "👍 5".
                            upvoteButton.setText("👍 " + upvotes + (upvoted ? " ✓" : ""));
                            // The listener's last argument differs by button: 0 for upvote, 1 for
                            // accept, 2 for pin.
                            upvoteButton.setOnClickListener(new QuestionActionListener(pageDetailActivity, pageQuestion, 0));
                            PageBundle ownerBundle = pageDetailActivity.pageData;
                            // Owner status is read again for every row from the current pageData.
                            boolean owner = ownerBundle != null && ownerBundle.page.isOwner;
                            Button acceptButton = (Button) itemView.findViewById(R.id.questionAccept);
                            Button pinButton = (Button) itemView.findViewById(R.id.questionPin);
                            if (owner) {
                                // Accept is made visible only for questions without a non-blank
                                // answer; otherwise its visibility is left as inflated.
                                if (answer == null || StringsKt.isBlank(answer)) {
                                    acceptButton.setVisibility(View.VISIBLE);
                                    acceptButton.setOnClickListener(new QuestionActionListener(pageDetailActivity, pageQuestion, 1));
                                }
                                pinButton.setVisibility(View.VISIBLE);
                                // The pin label flips with the question's pinned state.
                                pinButton.setText(pageDetailActivity.getString(pinned ? 2131959419 : 2131959417));
                                pinButton.setOnClickListener(new QuestionActionListener(pageDetailActivity, pageQuestion, 2));
                            }
                            linearLayout.addView(itemView);
                            // index is the row's zero-based position in the list.
                            pageDetailActivity.fadeInItem(itemView, index);
                            index = nextIndex;
                        }
                    }
                }
                return;
            // Any mode other than 0 renders products.
            default:
                PageDetailActivity hostActivity = this.activity;
                if (hostActivity.isFinishing() || hostActivity.isDestroyed()) {
                    return;
                }
                LinearLayout productsLayout = (LinearLayout) hostActivity.findViewById(R.id.productsContainer);
                TextView headerCountView = (TextView) hostActivity.findViewById(R.id.productsHeaderCount);
                List<ProductItem> products = (List<ProductItem>) this.items;
                // The product count header is hidden on every run of this branch and is not shown
                // again here.
                headerCountView.setVisibility(View.GONE);
                if (products == null) {
                    productsLayout.getClass();
                    // Same null handling as the question branch, with its own action.
                    hostActivity.showQaEmpty(productsLayout, asFunction(new PageDetailAction(hostActivity, 12)));
                } else {
                    productsLayout.removeAllViews();
                    if (products.isEmpty()) {
                        PageBundle pageBundle = hostActivity.pageData;
                        boolean isOwner = pageBundle != null && pageBundle.page.isOwner;
                        String title = hostActivity.getString(isOwner ? 2131959429 : 2131959431);
                        title.getClass();
                        String message = hostActivity.getString(isOwner ? 2131959428 : 2131959430);
                        message.getClass();
                        // Unlike questions, the action label here is given only to the owner.
                        View emptyState = hostActivity.createEmptyState(productsLayout, "🛍️", title, message, isOwner ? hostActivity.getString(2131959427) : null, asFunction(new PageDetailAction(hostActivity, 13)));
                        productsLayout.addView(emptyState);
                    } else {
                        int index = 0;
                        for (Object item : products) {
                            int nextIndex = index + 1;
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            ProductItem productItem = (ProductItem) item;
                            View itemView = LayoutInflater.from(hostActivity).inflate(R.layout.item_page_product, (ViewGroup) productsLayout, false);
                            TextView nameView = (TextView) itemView.findViewById(R.id.productName);
                            TextView priceView = (TextView) itemView.findViewById(R.id.productPrice);
                            // Four fields of the product feed the name, description, price and
                            // image URL shown in the row.
                            String name = productItem.b;
                            String description = productItem.c;
                            String price = productItem.f;
                            String imageUrl = productItem.g;
                            nameView.setText(name);
                            priceView.setText(price);
                            TextView descriptionView = (TextView) itemView.findViewById(R.id.productDescription);
                            if (StringUtils.isBlank(description)) {
                                descriptionView.setVisibility(View.GONE);
                            } else {
                                descriptionView.setVisibility(View.VISIBLE);
                                descriptionView.setText(description);
                            }
                            ImageView imageView = (ImageView) itemView.findViewById(R.id.productImage);
                            TextView placeholderView = (TextView) itemView.findViewById(R.id.productImagePlaceholder);
                            // A null or blank image URL shows the placeholder instead of the image
                            // view; the two are always toggled together.
                            if (imageUrl == null || StringsKt.isBlank(imageUrl)) {
                                imageView.setVisibility(View.GONE);
                                placeholderView.setVisibility(View.VISIBLE);
                            }else {
                                imageView.setVisibility(View.VISIBLE);
                                placeholderView.setVisibility(View.GONE);
                                // The same avatar loader used for question photos loads the
                                // product image.
                                AppUtils6.loadAvatar(imageView, imageUrl);
                            }

                            // The buy button's listener keeps this row's product, so each row
                            // reports its own item.
                            itemView.findViewById(R.id.productBuyButton).setOnClickListener(new ClickRouter2(hostActivity, productItem, 11));
                            productsLayout.addView(itemView);
                            // Same position-based fade as question rows.
                            hostActivity.fadeInItem(itemView, index);
                            index = nextIndex;
                        }
                    }
                }
                return;
        }
    }

    /** The page action as the () -> Unit that the page screen's helpers take. */
    private static kotlin.jvm.functions.Function0<kotlin.Unit> asFunction(Action action) {
        return () -> {
            action.invoke();
            return kotlin.Unit.INSTANCE;
        };
    }
}
