/*
 * Binds the picker activity's language list into RecyclerView rows. Each row shows a flag, the
 * native name and the English name, with a check mark on the currently selected code. The adapter
 * reads activity.languages on every call, so rows reflect whatever that list holds at the time.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.R;

public final class LanguageAdapter extends RecyclerView.Adapter {
    public final LanguagePickerActivity activity;

    public LanguageAdapter(LanguagePickerActivity languagePickerActivity) {
        this.activity = languagePickerActivity;
    }

    @Override
    public final int getItemCount() {
        // The count comes straight from the activity's live list, so changes to that list need a
        // matching RecyclerView notify call.
        return this.activity.languages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
        languageViewHolder.getClass();
        LanguagePickerActivity languagePickerActivity = this.activity;
        Language language = (Language) languagePickerActivity.languages.get(i);
        // The flag goes to the title, the native name to the subtitle and the English name to the
        // detail line.
        TextView textView = languageViewHolder.titleView;
        textView.setText(language.flag);
        TextView textView5 = languageViewHolder.subtitleView;
        textView5.setText(language.nativeName);
        TextView textView1 = languageViewHolder.detailView;
        textView1.setText(language.englishName);
        // the check mark only shows on the selected language
        languageViewHolder.checkView.setVisibility(Intrinsics.areEqual(languagePickerActivity.getSelectedCode(), language.code) ? View.VISIBLE : View.INVISIBLE);
        // Each bind installs a new listener carrying this row's language, so a recycled row never
        // acts on the entry it showed before.
        languageViewHolder.itemView.setOnClickListener(new ActionClickListener13(languagePickerActivity, language, this, 19));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new LanguageViewHolder(Objects.requireNonNull(from.inflate(R.layout.item_language, viewGroup, false)));
    }
}
