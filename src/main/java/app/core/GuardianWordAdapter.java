/*
 * Binds a list of GuardianWord entries to RecyclerView rows inflated from item_guardian_word. Each
 * row shows the word, its category with a hit count, and a chip reading MASK or BLOCK. Taps on the
 * chip and on the remove button go through ActionClickListener10 in modes 0 and 1, each holding
 * the adapter and the bound word. The adapter keeps the toggle and remove handlers for those
 * listeners to use. The list is kept by reference, not copied, so edits to it appear once the
 * adapter is notified.
 */
package app.core;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.R;

public final class GuardianWordAdapter extends RecyclerView.Adapter {

    public final List items;
    public final GuardianActionHandler onRemove;
    public final GuardianActionHandler onToggle;

    public GuardianWordAdapter(ArrayList arrayList, GuardianActionHandler guardianActionHandler, GuardianActionHandler guardianActionHandler2) {
        items = arrayList;
        onToggle = guardianActionHandler;
        onRemove = guardianActionHandler2;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GuardianWordViewHolder guardianWordViewHolder = (GuardianWordViewHolder) viewHolder;
        guardianWordViewHolder.getClass();
        View materialButton = guardianWordViewHolder.removeButton;
        Chip chip = guardianWordViewHolder.actionChip;
        GuardianWord guardianWord = (GuardianWord) items.get(i);
        guardianWordViewHolder.wordView.setText(guardianWord.word);
        String str = guardianWord.category;
        // A null, empty or blank category shows as Allgemein. For example, a null category with
        // hitCount 3 gives "Allgemein · 3 Treffer".
        if (StringChecks.isNullOrBlank(str)) {
            str = "Allgemein";
        }
        guardianWordViewHolder.countView.setText(str + " · " + guardianWord.hitCount + " Treffer");
        // The comparison ignores case, so mask, Mask and MASK all show MASK. Any other action
        // value, such as block or warn, shows BLOCK with the other chip colour.
        boolean zEqualsIgnoreCase = guardianWord.action.equalsIgnoreCase("mask");
        chip.setText(zEqualsIgnoreCase ? "MASK" : "BLOCK");
        chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(guardianWordViewHolder.itemView.getContext(), zEqualsIgnoreCase ? 2131099698 : 2131099696)));
        chip.setContentDescription("Aktion " + (zEqualsIgnoreCase ? "Maskieren" : "Blockieren") + " – tippen zum Umschalten");
        
        // New listeners are created on every bind, so a recycled row always acts on the word it
        // currently shows.
        chip.setOnClickListener(new ActionClickListener10(this, guardianWord, 0));
        materialButton.setOnClickListener(new ActionClickListener10(this, guardianWord, 1));
        materialButton.setContentDescription("Wort \"" + guardianWord.word + "\" löschen");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        GuardianWordViewHolder guardianWordViewHolder;
        
        guardianWordViewHolder = new GuardianWordViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_guardian_word, viewGroup, false)));
        return guardianWordViewHolder;
    }
}
