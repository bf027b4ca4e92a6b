/*
 * Feeds the activity's entry list to a RecyclerView as three row kinds, chosen by each entry's
 * type. A String becomes an upper-cased section header. A LegalDocument becomes a document row
 * with an optional version and update line. Any other object becomes a container that each bind
 * rebuilds from the activity's refreshing, consentPending, pageIndex and items fields. Count and
 * types are read live from getEntries, so the adapter keeps no copy of the list.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.velrator.friendstime.LegalActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiNotice;

public final class LegalAdapter extends RecyclerView.Adapter {
    public final LegalActivity activity;
    /**
     * View types are 0 for headers, 1 for documents and 2 for everything else; onCreateViewHolder
     * maps them back to holders.
     */
    public final int viewTypeDocument;
    public final int viewTypeSection;

    public LegalAdapter(LegalActivity legalActivity) {
        this.activity = legalActivity;
        this.viewTypeDocument = 1;
        this.viewTypeSection = 2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.activity.getEntries().size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // Order matters: String is checked first, then LegalDocument, and every other object gets
        // the section type.
        Object obj = this.activity.getEntries().get(i);
        if (obj instanceof String) {
            return 0;
        }
        return obj instanceof LegalDocument ? this.viewTypeDocument : this.viewTypeSection;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder.getClass();
        LegalActivity legalActivity = this.activity;
        Object obj = legalActivity.getEntries().get(i);
        if (obj instanceof String) {
            TextViewHolder3 sectionHeaderHolder = (TextViewHolder3) viewHolder;
            Context context = viewHolder.itemView.getContext();
            TextView textView = sectionHeaderHolder.textView;
            Map map = LegalUtils.titleResIds;
            context.getClass();
            String str = (String) obj;
            // When germanTitles maps the entry to a string resource, that string replaces the raw
            // text. The result is then upper-cased in the locale that LegalUtils gives for this
            // context.
            Integer num = (Integer) LegalUtils.germanTitles.get(str);
            if (num != null) {
                String string = context.getString(num.intValue());
                if (string != null) {
                    str = string;
                }
            }
            String upperCase = str.toUpperCase(LegalUtils.getLocale(context));
            upperCase.getClass();
            textView.setText(upperCase);
            return;
        }
        boolean z = obj instanceof LegalDocument;
        String string2 = null;
        if (z) {
            MetaTextHolder metaTextHolder = (MetaTextHolder) viewHolder;
            TextView textView2 = metaTextHolder.metaView;
            Context context2 = metaTextHolder.itemView.getContext();
            Map map2 = LegalUtils.titleResIds;
            context2.getClass();
            LegalDocument legalDocument = (LegalDocument) obj;
            String str2 = legalDocument.version;
            String title = LegalUtils.getTitle(context2, legalDocument.slug, legalDocument.title);
            // The document's icon goes into the title view and the resolved title into the
            // subtitle view.
            metaTextHolder.titleView.setText(legalDocument.icon);
            metaTextHolder.subtitleView.setText(title);
            String formatDate = LegalUtils.formatDate(context2, legalDocument.lastUpdated);
            // A blank version counts as missing. Version and date together give the combined
            // string, then date alone, then version alone. With neither, string2 stays null and
            // the meta view is hidden below.
            if (!StringUtils.isBlank(str2) && formatDate != null) {
                string2 = context2.getString(R.string.legal_meta_version_updated, str2, formatDate);
            } else if (formatDate != null) {
                string2 = context2.getString(R.string.legal_meta_updated, formatDate);
            } else if (!StringUtils.isBlank(str2)) {
                string2 = context2.getString(R.string.legal_meta_version, str2);
            }
            if (string2 != null) {
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(string2);
            } else {
                textView2.setVisibility(View.GONE);
            }
            // Screen readers hear the title and meta line joined by a comma, or the title alone.
            metaTextHolder.itemView.setContentDescription(string2 != null ? HashUtils.join(title, ", ", string2) : title);
            metaTextHolder.itemView.setOnClickListener(new ClickListener(context2, legalDocument, 17));
            return;
        }
        RowViewHolder4 sectionContainerHolder = (RowViewHolder4) viewHolder;
        LinearLayout linearLayout = sectionContainerHolder.root;
        Context context3 = linearLayout.getContext();
        // The holder may be recycled, so old children are removed before the container is rebuilt
        // from the current activity state.
        linearLayout.removeAllViews();
        TextView textView3 = new TextView(context3);
        textView3.setText(context3.getString(R.string.legal_consent_overview_title));
        textView3.setTextAppearance(R.style.TextAppearance_FT_LabelMedium);
        textView3.setTextColor(ContextCompat.getColor(context3, R.color.ftui_text_secondary));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // dp are converted to px as density times dp plus 0.5, rounded by the int cast; for
        // example, 14dp at density 2.0 gives 28px.
        layoutParams.topMargin = (int) ((4.0f * legalActivity.getResources().getDisplayMetrics().density) + 0.5f);
        layoutParams.bottomMargin = (int) ((14.0f * legalActivity.getResources().getDisplayMetrics().density) + 0.5f);
        linearLayout.addView(textView3, layoutParams);
        // While refreshing, a warning notice is added whose action calls loadList again.
        if (legalActivity.refreshing) {
            FtuiNotice ftuiNotice = new FtuiNotice(context3);
            ftuiNotice.setTone(Severity.WARN);
            ftuiNotice.setText(context3.getString(R.string.legal_consent_overview_refreshing));
            ftuiNotice.setAction(context3.getString(R.string.legal_refresh), () -> {
                legalActivity.loadList();
                return UnitValue.INSTANCE;
            });
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams2.bottomMargin = (int) ((14.0f * legalActivity.getResources().getDisplayMetrics().density) + 0.5f);
            linearLayout.addView(ftuiNotice, layoutParams2);
        }
        // The status group needs pending consent and a nonzero pageIndex. A pageIndex of 2 or a
        // null items list shows a single loading row instead of per-document rows.
        if (legalActivity.consentPending && legalActivity.pageIndex != 0) {
            FtuiListGroup ftuiListGroup = new FtuiListGroup(context3);
            ftuiListGroup.setTitle(context3.getString(R.string.legal_consent_overview_required_title));
            List list = legalActivity.items;
            if (legalActivity.pageIndex == 2 || list == null) {
                FtuiListRow ftuiListRow = new FtuiListRow(context3);
                ftuiListRow.setEmoji("⏳");
                ftuiListRow.setTitle(context3.getString(R.string.legal_consent_overview_loading_title_rowtitle));
                ftuiListRow.setTone(Severity.NEUTRAL);
                ftuiListRow.setOnClickListener(new LegalClickListener(legalActivity, 1));
                ftuiListGroup.addRow(ftuiListRow);
            } else {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    LegalConsentDoc legalConsentDoc = (LegalConsentDoc) it.next();
                    // Each document row uses one emoji for the terms slug and another for any
                    // other slug. A document still needing consent gets a warning tone, a required
                    // badge and its current version. Otherwise it gets an ok tone, an accepted
                    // badge and the accepted version, or the current version when none is
                    // recorded.
                    boolean z2 = legalConsentDoc.needs;
                    String str3 = legalConsentDoc.currentVersion;
                    String str4 = legalConsentDoc.slug;
                    FtuiListRow ftuiListRow2 = new FtuiListRow(context3);
                    ftuiListRow2.setEmoji(str4.equals("terms") ? "📄" : "🔐");
                    ftuiListRow2.setTone(z2 ? Severity.WARN : Severity.OK);
                    Map map3 = LegalUtils.titleResIds;
                    ftuiListRow2.setTitle(LegalUtils.getTitle(context3, str4, null));
                    ftuiListRow2.setSubtitle(z2 ? context3.getString(R.string.legal_consent_overview_status_required, str3) : context3.getString(R.string.legal_consent_overview_status_accepted, legalConsentDoc.acceptedVersion != null ? legalConsentDoc.acceptedVersion : str3));
                    ftuiListRow2.setBadgeWithTone(context3.getString(z2 ? R.string.legal_consent_overview_status_required_badge : R.string.legal_consent_overview_status_accepted_badge), z2 ? Severity.WARN : Severity.OK);
                    ftuiListRow2.setChevron(true);
                    ftuiListRow2.setOnClickListener(new ClickListener(context3, legalConsentDoc, 16));
                    ftuiListGroup.addRow(ftuiListRow2);
                }
            }
            // The group is added only when it has rows, so an empty items list adds nothing.
            if (ftuiListGroup.getRowCount() > 0) {
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams3.bottomMargin = (int) ((14.0f * legalActivity.getResources().getDisplayMetrics().density) + 0.5f);
                linearLayout.addView(ftuiListGroup, layoutParams3);
            }
        }
        FtuiListGroup ftuiListGroup2 = new FtuiListGroup(context3);
        ftuiListGroup2.setTitle(context3.getString(R.string.legal_consent_overview_actions_title));
        // The export, clear, privacy and security rows appear only while consent is pending; the
        // contact email row below is added in every case.
        if (legalActivity.consentPending) {
            ftuiListGroup2.addRow(LegalActivity.createRow(context3, "📦", context3.getString(R.string.legal_consent_overview_export_title_row_title), context3.getString(R.string.legal_consent_overview_export_rowsubtitle_text), new LegalActionListener(legalActivity, context3, 2)));
            ftuiListGroup2.addRow(LegalActivity.createRow(context3, "\ud83d\uddd1\ufe0f", context3.getString(R.string.legal_consent_overview_clear_rowtitle_title), context3.getString(R.string.legal_consent_overview_clear_rowsubtitle_text), new LegalActionListener(legalActivity, context3, 3)));
            ftuiListGroup2.addRow(LegalActivity.createRow(context3, "🔒", context3.getString(R.string.legal_consent_overview_privacy_note_row_title), context3.getString(R.string.legal_consent_overview_privacy_note_row_subtitle), new LegalActionListener(legalActivity, context3, 0)));
            ftuiListGroup2.addRow(LegalActivity.createRow(context3, "\ud83d\udee1\ufe0f", context3.getString(R.string.legal_consent_overview_security_note_row_title), context3.getString(R.string.legal_consent_overview_security_note_row_subtitle), new LegalActionListener(legalActivity, context3, 1)));
        }
        ftuiListGroup2.addRow(LegalActivity.createRow(context3, "\u2709\ufe0f", context3.getString(R.string.legal_consent_overview_email_title), "datenschutz@app.example", new ContextClickAction(context3, 5)));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams4.bottomMargin = (int) ((14.0f * legalActivity.getResources().getDisplayMetrics().density) + 0.5f);
        linearLayout.addView(ftuiListGroup2, layoutParams4);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        // Type 0 inflates the header layout. The section type gets a new vertical LinearLayout,
        // filled at bind time. Any other type inflates the document layout.
        if (i == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_legal_section_header, viewGroup, false);
            inflate.getClass();
            return new TextViewHolder3(inflate);
        }
        if (i == this.viewTypeSection) {
            LinearLayout linearLayout = new LinearLayout(viewGroup.getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new RowViewHolder4(linearLayout);
        }
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_legal_doc, viewGroup, false);
        inflate2.getClass();
        MetaTextHolder metaTextHolder = new MetaTextHolder(inflate2);
        // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the icon and read the
        // row's own content description.
        metaTextHolder.titleView.setImportantForAccessibility(2);
        return metaTextHolder;
    }
}
