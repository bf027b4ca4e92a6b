package app.core;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The show-all button of a revealed game card: lists every entry of the array in a rows dialog,
 * the card only shows the first few. Variant 1 lists the answers of an ask game (name, answer),
 * variant 0 the results of a rps game (name with a trophy for a winner, chosen sign).
 */
public final class ExpandListAction implements ValueTransform {
    public final int variant;
    public final int total;
    public final JSONArray entries;
    public final GroupStateHost host;
    public final Context context;
    public final JSONObject json;

    public ExpandListAction(int total, JSONArray entries, GroupStateHost host, Context context, JSONObject json, int variant) {
        this.variant = variant;
        this.total = total;
        this.entries = entries;
        this.host = host;
        this.context = context;
        this.json = json;
    }

    @Override
    public Object invoke(Object view) {
        GroupStateHost host = this.host;
        ArrayList<Pair2> rows = new ArrayList<>();
        for (int i = 0; i < this.total; i++) {
            JSONObject entry = this.entries.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            String name = GameCardRenderer.nameOrYou(entry.optInt("id"), host, entry.optString("name"));
            if (this.variant == 1) {
                rows.add(new Pair2(name, GameCardRenderer.optStringOrEmpty(entry, "answer")));
            } else {
                String label = entry.optBoolean("win") ? name + " 🏆" : name;
                rows.add(new Pair2(label, GameCardRenderer.choiceLabel(this.context, entry.optString("choice"))));
            }
        }
        // The show-all label titles the dialog; the game's title is its hint line.
        String title = this.context.getString(2131959646);
        GameCardRenderer.showRowsDialog(host, title, GameCardRenderer.optStringOrEmpty(this.json, "title"), rows);
        return UnitValue.INSTANCE;
    }
}
