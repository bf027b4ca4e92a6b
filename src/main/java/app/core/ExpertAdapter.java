/*
 * Lists expert applications for review. Each row shows the applicant's name, a handle line with
 * username and email, a meta line, a bio, and one row per certificate built in code. Five
 * callbacks passed to the constructor are reached through listener objects created with the
 * adapter, the item or certificate, and a numeric kind. The items list is kept by reference, so a
 * caller that changes it must notify the adapter. lastAnimatedPosition records the furthest
 * position that has played the entrance effect.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.ClickFeedback;
import app.ui.ConfirmDialog;
import app.ui.MultiActionClickListener;

import me.velrator.friendstime.R;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.view.Gravity;
import android.graphics.Typeface;

public final class ExpertAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself, indexed by adapter position; getItemCount returns its size.
     */
    public final List items;

    /**
     * The five callbacks are stored in constructor order and are never called directly here, only
     * through the listener objects built in onBindViewHolder.
     */
    public final AdminQueueAction onProfile;

    public final AdminQueueAction onEdit;

    public final AdminQueueAction onOpenCertificate;

    public final AdminQueueAction onApproveCertificate;

    public final AdminQueueAction onRejectCertificate;

    /**
     * Starts at -1, so position 0 passes the position > lastAnimatedPosition test on its first
     * bind.
     */
    public int lastAnimatedPosition;

    public ExpertAdapter(ArrayList arrayList, AdminQueueAction adminQueueAction, AdminQueueAction adminQueueAction2, AdminQueueAction adminQueueAction3, AdminQueueAction adminQueueAction4, AdminQueueAction adminQueueAction5) {
        arrayList.getClass();
        this.items = arrayList;
        this.onProfile = adminQueueAction;
        this.onEdit = adminQueueAction2;
        this.onOpenCertificate = adminQueueAction3;
        this.onApproveCertificate = adminQueueAction4;
        this.onRejectCertificate = adminQueueAction5;
        this.lastAnimatedPosition = -1;
    }

    /**
     * Builds a clickable, rounded chip whose click runs action through a ClickAction6 of kind 12.
     * z selects the highlighted style, which uses the emphasis color for the text and a tinted
     * copy of it for fill and border; otherwise fixed fill and stroke colors are used.
     */
    public static TextView createActionChip(Context context, String str, boolean z, Action action) {
        int iColor = z ? ContextCompat.getColor(context, 2131099696) : ContextCompat.getColor(context, 2131099694);
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, 2132017820);
        textView.setText(str);
        textView.setTextColor(iColor);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setGravity(Gravity.CENTER);
        // Minimum height is 48 dp rounded to the nearest pixel: at density 2.75 that is 132.0 +
        // 0.5, which gives 132.
        textView.setMinimumHeight((int) ((48 * context.getResources().getDisplayMetrics().density) + 0.5f));
        float fM = dp(12, context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE; the 12 dp corner radius gives the rounded look.
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(fM);
        // Highlighted chips use the text color with low alpha for fill and border
        gradientDrawable.setColor(z ? (iColor & 16777215) | 436207616 : ContextCompat.getColor(context, 2131099714));
        // The border keeps the RGB of iColor with alpha 0x40, stronger than the fill's 0x1A.
        gradientDrawable.setStroke(dp(1, context), z ? (iColor & 16777215) | 1073741824 : ContextCompat.getColor(context, 2131099715));
        textView.setBackground(gradientDrawable);
        int iM = dp(10, context);
        int iM2 = dp(5, context);
        textView.setPadding(iM, iM2, iM, iM2);
        // Both sides are WRAP_CONTENT (-2), and only a 6 dp left margin separates neighbouring
        // chips.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(dp(6, context), 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setOnClickListener(new ClickAction6(12, action));
        return textView;
    }

    /**
     * Converts dp to pixels by truncation, unlike the rounding used for the 48 dp minimum heights:
     * 5 dp at density 2.75 is 13.75, which gives 13.
     */
    public static int dp(int i, Context context) {
        return (int) (i * context.getResources().getDisplayMetrics().density);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailRowHolder detailRowHolder = (DetailRowHolder) holder;
        detailRowHolder.getClass();
        TextView bioView = detailRowHolder.bioView;
        TextView metaView = detailRowHolder.metaView;
        LinearLayout linearLayout = detailRowHolder.certificatesContainer;
        // Title, field and institution form the meta line. Entries that fail StringsKt.isBlank or equal the
        // text "null" are dropped.
        String[] metaParts = new String[3];
        ExpertApplication expertApplication = (ExpertApplication) this.items.get(position);
        TextView nameView = detailRowHolder.nameView;
        String displayName = expertApplication.displayName();
        ArrayList certificates = expertApplication.certificates;
        String strBio = expertApplication.bio;
        nameView.setText(displayName);
        detailRowHolder.handleView.setText("@" + expertApplication.username + " · " + expertApplication.email);
        metaParts[0] = expertApplication.title;
        metaParts[1] = expertApplication.field;
        metaParts[2] = expertApplication.institution;
        Iterable listListOf = CollectionsKt.listOf(metaParts);
        ArrayList arrayList = new ArrayList();
        for (Object obj : listListOf) {
            String str = (String) obj;
            if (!StringsKt.isBlank(str) && !str.equals("null")) {
                arrayList.add(obj);
            }
        }
        // A limit of -1 joins every remaining part with a middle dot and no prefix or suffix, so
        // the ellipsis marker is never used.
        metaView.setText(CollectionsKt.joinToString(arrayList, " · ", "", "", -1, "...", null));
        // 8 is View.GONE and 0 is View.VISIBLE, so the meta line disappears when no part survives
        // the filter.
        metaView.setVisibility(arrayList.isEmpty() ? 8 : 0);
        bioView.setText(strBio);
        // The bio is hidden by the same blank-or-"null" test that filters the meta parts.
        bioView.setVisibility(!StringsKt.isBlank(strBio) && !strBio.equals("null") ? 0 : 8);
        // The certificate rows are rebuilt on every bind because a recycled holder may still carry
        // rows from another item.
        linearLayout.removeAllViews();
        View certificatesHeader = detailRowHolder.certificatesHeader;
        // With no certificates the header is hidden and the container stays empty.
        if (certificates.isEmpty()) {
            certificatesHeader.setVisibility(View.GONE);
        } else {
            certificatesHeader.setVisibility(View.VISIBLE);
            Context context = linearLayout.getContext();
            int size = certificates.size();
            int index = 0;
            while (index < size) {
                ExpertCertificate expertCertificate = (ExpertCertificate) certificates.get(index);
                index++;
                LinearLayout linearLayout3 = new LinearLayout(context);
                linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                context.getClass();
                linearLayout3.setBackground(ConfirmDialog.roundedBackground(context, 14, ContextCompat.getColor(context, 2131099692), 8));
                linearLayout3.setPadding(dp(10, context), dp(8, context), dp(8, context), dp(8, context));
                // Each certificate row fills the width (-1 is MATCH_PARENT), wraps its height and
                // sits 6 dp below the previous one.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.topMargin = dp(6, context);
                linearLayout3.setLayoutParams(layoutParams);
                linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
                TextView textView7 = new TextView(context);
                String originalName = expertCertificate.originalName;
                String strStatus = expertCertificate.status;
                // If originalName fails StringsKt.isBlank, a formatted resource string with the certificate
                // id is used in its place.
                if (StringsKt.isBlank(originalName)) {
                    String string = context.getString(2131953472, String.valueOf(expertCertificate.id));
                    string.getClass();
                    originalName = string;
                }
                // An approved certificate gets a check-mark suffix, a rejected one a cross, and
                // any other status none.
                String str7 = "";
                if (strStatus.equals("approved")) {
                    str7 = " ✓";
                } else if (strStatus.equals("rejected")) {
                    str7 = " ✕";
                }
                String str8 = "📄 " + originalName + str7;
                TextViewCompat.setTextAppearance(textView7, 2132017820);
                textView7.setText(str8);
                textView7.setTextColor(context.getColor(2131099697));
                textView7.setMaxLines(1);
                textView7.setEllipsize(TextUtils.TruncateAt.END);
                // Width 0 with weight 1 gives the name all the space the chips leave, and a long
                // name is cut to one line with an ellipsis.
                textView7.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                textView7.setGravity(Gravity.CENTER_VERTICAL);
                textView7.setMinimumHeight((int) ((48 * context.getResources().getDisplayMetrics().density) + 0.5f));
                // Tapping the name goes through MultiActionClickListener kind 0 with this
                // certificate.
                textView7.setOnClickListener(new MultiActionClickListener(this, expertCertificate, 0));
                String string2 = context.getString(2131953475);
                string2.getClass();
                // This first chip, with its label from a string resource, appears on every
                // certificate whatever its status; its action is CallbackInvoker2 kind 0, and
                // kinds 1 and 2 serve the approve and reject chips below.
                TextView textViewL = createActionChip(context, string2, false, new CallbackInvoker2(this, expertCertificate, 0));
                linearLayout3.addView(textView7);
                linearLayout3.addView(textViewL);
                // Pending certificates get approve and reject chips
                if (!strStatus.equals("approved") && !strStatus.equals("rejected")) {
                    linearLayout3.addView(createActionChip(context, "✓", false, new CallbackInvoker2(this, expertCertificate, 1)));
                    // Only the reject chip is created highlighted (z true); the others use the
                    // plain style.
                    linearLayout3.addView(createActionChip(context, "✕", true, new CallbackInvoker2(this, expertCertificate, 2)));
                }
                linearLayout.addView(linearLayout3);
            }
        }
        // Profile and edit use ItemActionClickListener kinds 0 and 1 and are set again on every
        // bind, so a recycled holder acts on the current application.
        detailRowHolder.profileButton.setOnClickListener(new ItemActionClickListener(detailRowHolder, this, expertApplication, 0));
        detailRowHolder.editButton.setOnClickListener(new ItemActionClickListener(detailRowHolder, this, expertApplication, 1));
        // lastAnimatedPosition never decreases. The entrance runs only when a position beyond all earlier
        // ones is bound, so scrolling back or rebinding skips it.
        if (position > this.lastAnimatedPosition) {
            this.lastAnimatedPosition = position;
            View view = detailRowHolder.itemView;
            view.getClass();
            ClickFeedback.apply(view, 1.0f);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item is inflated without being attached to the parent, because RecyclerView attaches
        // the holder's view itself.
        viewGroup.getClass();
        return new DetailRowHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_admin_expert_row, viewGroup, false)));
    }
}
