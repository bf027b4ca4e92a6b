/*
 * Shows a list of expert entries for administration, one inflated row per entry, with document
 * rows built on the fly at bind time. Binding fills a title, an "@username · role" line, the
 * non-empty detail fields joined by " · ", a note, and one row per document with a view pill plus
 * approve and reject pills while that document is still undecided. Clicks are handed to listener
 * objects that hold this adapter and the entry or document, so the callbacks passed to the
 * constructor are reached through them. maxBoundPosition records the furthest position bound so
 * far, so each row gets its first-bind effect only once.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.R;
import app.core.ClickAction;
import app.core.ClickDispatcher;
import app.core.ListUtils2;
import app.core.StringHelpers;

public final class AdminExpertAdapter extends RecyclerView.Adapter {

    /**
     * The backing list, read by both getItemCount and onBindViewHolder. The adapter never notifies
     * itself, so whoever changes the list must call the notify methods.
     */
    public final List expertItems;

    public final ItemCallback onAccept;

    public final ItemCallback onDecline;

    public final ItemCallback onEdit;

    public final ItemCallback onRemove;

    public final ItemCallback onOpenProfile;

    public int maxBoundPosition;

    /**
     * The parameter order (accept, remove, edit, decline, open) differs from the field order, so
     * callers must pass the callbacks in this order.
     */
    public AdminExpertAdapter(ArrayList entries, ItemCallback accept, ItemCallback remove, ItemCallback edit, ItemCallback decline, ItemCallback open) {

        this.expertItems = entries;
        this.onAccept = accept;
        this.onDecline = decline;
        this.onEdit = edit;
        this.onRemove = remove;
        this.onOpenProfile = open;
        // Starting at -1 means position 0 also counts as a first bind.
        this.maxBoundPosition = -1;
    }

    public static int dpToPx(int dp, Context context) {
        // Truncates instead of rounding. For example, 10 dp at density 2.75 gives 27.5, which
        // becomes 27 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public final int getItemCount() {
        return this.expertItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ItemViewHolder holder2 = (ItemViewHolder) holder;
        TextView noteText = holder2.noteText;
        TextView details = holder2.detailText;
        LinearLayout documentsContainer = holder2.documentsContainer;
        String[] strArr = new String[3];
        List items = this.expertItems;
        ExpertEntry entry = (ExpertEntry) items.get(i);
        TextView txtName = holder2.titleText;
        ArrayList documents = entry.documents;
        String note = entry.note;
        TextView txtAlias = holder2.subtitleText;
        txtName.setText(entry.displayName());
        txtAlias.setText("@" + entry.username + " · " + entry.role);

        strArr[0] = entry.primaryDetail;
        strArr[1] = entry.secondaryDetail;
        strArr[2] = entry.tertiaryDetail;
        // Null fields are dropped first, then the loop below drops blank fields and the literal
        // "null". For example, {"x", null, " "} leaves only "x".
        Iterable nonEmptyFields = ArrayLists.filterNotNull(strArr);
        ArrayList result = new java.util.ArrayList();
        Iterator iterator = nonEmptyFields.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            String fieldValue = (String) next;
            if (!StringHelpers.isBlank(fieldValue) && !fieldValue.equals("null")) {
                result.add(next);
            }
        }

        List detailFields = result;
        details.setText(ListUtils2.joinToString(detailFields, " · ", null, null, 0, null, 62));
        // 8 is View.GONE and 0 is View.VISIBLE, so the detail line takes no space when no field
        // remains.
        details.setVisibility(detailFields.isEmpty() ? 8 : 0);
        noteText.setText(note);
        // The note is hidden when it is blank or the literal "null", matching the rule used for
        // the detail fields.
        noteText.setVisibility((StringHelpers.isBlank(note) || note.equals("null")) ? 8 : 0);
        // Holders are recycled, so the document rows from the previously bound entry must be
        // cleared before new ones are added, or they would pile up.
        documentsContainer.removeAllViews();
        View documentsSection = holder2.documentsSection;
        if (documents.isEmpty()) {
            documentsSection.setVisibility(8);
        } else {
            documentsSection.setVisibility(0);
            Context context = documentsContainer.getContext();
            Iterator iterator2 = documents.iterator();
            // One row per document: its label, a view pill and, while undecided, approve/reject pills.
            while (iterator2.hasNext()) {
                Object next2 = iterator2.next();
                ExpertDocument document = (ExpertDocument) next2;

                LinearLayout rowContainer = new LinearLayout(context);
                rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                rowContainer.setBackground(ConfirmDialog.roundedBackground(context, 14, ContextCompat.getColor(context, 2131099692), 8));
                rowContainer.setPadding(dpToPx(10, context), dpToPx(8, context), dpToPx(8, context), dpToPx(8, context));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.topMargin = dpToPx(6, context);
                rowContainer.setLayoutParams(layoutParams);
                rowContainer.setGravity(Gravity.CENTER_VERTICAL);
                TextView labelText = new TextView(context);
                String displayLabel = document.title;
                String status = document.status;
                // An untitled document is labelled with a formatted string containing its id.
                if (StringHelpers.isBlank(displayLabel)) {
                    displayLabel = context.getString(2131953472, String.valueOf(document.id));
                }
                // The suffix marks approved documents with " ✓" and rejected ones with " ✕"; any
                // other status gets no mark.
                String suffix = status.equals("approved") ? " ✓" : status.equals("rejected") ? " ✕" : "";
                TextViewCompat.setTextAppearance(labelText, 2132017820);
                labelText.setText("📄 " + displayLabel + suffix);
                labelText.setTextColor(context.getColor(2131099697));
                labelText.setMaxLines(1);
                labelText.setEllipsize(TextUtils.TruncateAt.END);
                labelText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                labelText.setOnClickListener(new MultiActionClickListener(this, document, 0));
                String viewLabel = context.getString(2131953475);
                View viewButton = AdminExpertAdapter.createPill(context, viewLabel, false, new DocumentActionCallback(this, document, 0));
                rowContainer.addView(labelText);
                rowContainer.addView(viewButton);
                // Approve and reject pills appear only while the status is neither "approved" nor
                // "rejected". The danger flag styles the reject pill in the alert colour.
                if (!status.equals("approved") && !status.equals("rejected")) {
                    View approveButton = AdminExpertAdapter.createPill(context, "✓", false, new DocumentActionCallback(this, document, 1));
                    View rejectButton = AdminExpertAdapter.createPill(context, "✕", true, new DocumentActionCallback(this, document, 2));
                    rowContainer.addView(approveButton);
                    rowContainer.addView(rejectButton);
                }
                documentsContainer.addView(rowContainer);
            }
        }
        // Both buttons get new listeners on every bind, so each one refers to the entry currently
        // shown and not to one bound earlier to this recycled holder.
        holder2.primaryButton.setOnClickListener(new EntryClickListener(holder2, this, entry, 0));
        holder2.secondaryButton.setOnClickListener(new EntryClickListener(holder2, this, entry, 1));


        // Animate each position only the first time it is bound.
        if (i > this.maxBoundPosition) {
            this.maxBoundPosition = i;
            View itemView = holder2.itemView;
            MotionCurve curve = MotionDefaults.DEFAULT_CURVE;
            ClickFeedback.apply(itemView, 1.0f);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context kContext = parent.getContext();
        LayoutInflater defaultType = LayoutInflater.from(kContext);
        int kLayoutRes = R.layout.item_admin_expert_row;
        View kView = defaultType.inflate(kLayoutRes, parent, false);
        return new ItemViewHolder(kView);
    }

    /**
     * Builds a clickable text pill, at least 48 dp tall, whose colours come from resources or, for
     * danger pills, from the accent colour with a lowered alpha.
     */
    public static TextView createPill(Context cContext, String label, boolean isDanger, ClickAction action) {
        int accentColor = isDanger ? ContextCompat.getColor(cContext, 2131099696) : ContextCompat.getColor(cContext, 2131099694);
        TextView kView = new TextView(cContext);
        TextViewCompat.setTextAppearance(kView, 2132017820);
        kView.setText(label);
        kView.setTextColor(accentColor);
        // Style 1 is Typeface.BOLD.
        kView.setTypeface(kView.getTypeface(), 1);
        kView.setGravity(Gravity.CENTER);
        // Rounds to the nearest pixel by adding 0.5 before truncating, unlike dpToPx.
        kView.setMinimumHeight((int) (48 * cContext.getResources().getDisplayMetrics().density + 0.5f));
        GradientDrawable kGd = new GradientDrawable();
        kGd.setShape(GradientDrawable.RECTANGLE);
        kGd.setCornerRadius(AdminExpertAdapter.dpToPx(12, cContext));
        // A danger pill keeps the accent's RGB with alpha 0x1A. For example, an accent of
        // 0xFFD32F2F gives a fill of 0x1AD32F2F and, below, a stroke of 0x40D32F2F.
        kGd.setColor(isDanger ? (accentColor & 0x00FFFFFF) | (0x1A << 24) : ContextCompat.getColor(cContext, 2131099714));
        int kStrokeColor = isDanger ? (accentColor & 0x00FFFFFF) | (0x40 << 24) : ContextCompat.getColor(cContext, 2131099715);
        kGd.setStroke(AdminExpertAdapter.dpToPx(1, cContext), kStrokeColor);
        kView.setBackground(kGd);
        kView.setPadding(AdminExpertAdapter.dpToPx(10, cContext), AdminExpertAdapter.dpToPx(5, cContext), AdminExpertAdapter.dpToPx(10, cContext), AdminExpertAdapter.dpToPx(5, cContext));
        LinearLayout.LayoutParams kLp = new LinearLayout.LayoutParams(-2, -2);
        kLp.setMargins(AdminExpertAdapter.dpToPx(6, cContext), 0, 0, 0);
        kView.setLayoutParams(kLp);
        kView.setClickable(true);
        kView.setFocusable(true);
        // The click goes through a ClickDispatcher built with code 12, which receives the action
        // passed in.
        kView.setOnClickListener(new ClickDispatcher(12, action));
        return kView;
    }
}
