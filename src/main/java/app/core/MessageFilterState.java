package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class MessageFilterState {

	public final HashMap<Integer, CounterState> entries = new HashMap<>();
	public final HashSet<Integer> selectedIds = new HashSet<>();

	public int count = 0;
	public boolean loading = false;
	public boolean hasMore = false;

	/**
	 * Hebt die Auswahl des Kontakts auf, liefert die Einträge der Antwort, die noch nicht in
	 * source stehen, und aktualisiert den Zähler des Kontakts.
	 */
	public ArrayList<Comment> filterItems(int contactUserId, ArrayList<Comment> source, CommentResult response) {
		source.getClass();
		response.getClass();
		// The int is boxed, so remove takes the Object overload and drops the id, not a position.
		selectedIds.remove(contactUserId);
		// Only the answered comments not in source yet (by id) are returned.
		HashSet<Integer> knownIds = new HashSet<>();
		for (Comment comment : source) {
			knownIds.add(comment.id);
		}
		ArrayList<Comment> filtered = new ArrayList<>();
		for (Object item : response.items) {
			Comment comment = (Comment) item;
			if (!knownIds.contains(comment.id)) {
				filtered.add(comment);
			}
		}
		CounterState entry = entries.get(contactUserId);

		if (entry != null) {
			Integer responseCount = response.count;
			// A missing count counts as 0.
			entry.count = responseCount != null ? responseCount : 0;
			// The entry is selected only if the response reports more, its count is positive and
			// the filtered list is non-empty.
			entry.selected = CoreUtils.valueOf(response.hasMore, Boolean.TRUE) && entry.count > 0 && !filtered.isEmpty();
		}

		return filtered;
	}

	/**
	 * Übernimmt Gesamtzahl, Weitere-Flag und Einträge aus der Antwort.
	 */
	public void updateFrom(CommentResult input) {
		// Loading is cleared before the fields are read.
		loading = false;

		Integer value = input.count;
		count = value != null ? value : 0;
		hasMore = CoreUtils.valueOf(input.hasMore, Boolean.TRUE) && count > 0;
		// Entries with the same id are overwritten. All others are kept.
		entries.putAll(input.entries);
	}

	public void setSelected(int contactUserId, boolean selected) {
		Integer key = contactUserId;
		if (selected) {
			selectedIds.add(key);
		} else {
			selectedIds.remove(key);
		}
	}
}
