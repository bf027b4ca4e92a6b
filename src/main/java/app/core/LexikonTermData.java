/*
 * Builds a lexicon entry from the JSON object of the show answer. fromJson is the only place that
 * checks its input; the constructor stores whatever it is given. fromJson rejects an entry without
 * a usable term. Otherwise it returns three non-null lists, which are empty when their arrays are
 * missing, so callers can iterate them without null checks.
 */
package app.core;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One lexicon entry (api_lexikon.php?action=show): the term, its description, the text sections,
 * the FAQ, related entries, the key of its content version and its language.
 */
public final class LexikonTermData {
    public final String term;
    public final String description;
    public final ArrayList<LexikonSection> sections;
    public final ArrayList<FaqEntry> faqs;
    public final ArrayList<LexikonRelated> related;
    public final String contentKey;
    public final String lang;

    public LexikonTermData(String term, String description, ArrayList<LexikonSection> sections, ArrayList<FaqEntry> faqs,
            ArrayList<LexikonRelated> related, String contentKey, String lang) {
        this.term = term;
        this.description = description;
        this.sections = sections;
        this.faqs = faqs;
        this.related = related;
        this.contentKey = contentKey;
        this.lang = lang;
    }

    /** The entry object of the answer; entries without a term give null. */
    public static LexikonTermData fromJson(JSONObject entry) {
        if (entry == null) {
            return null;
        }
        // The term is trimmed before the check, so a term of only spaces also gives null, and the
        // trimmed form is the one stored.
        String term = entry.optString("term", "").trim();
        if (term.isEmpty()) {
            return null;
        }
        ArrayList<LexikonSection> sections = new ArrayList<>();
        JSONArray sectionArray = entry.optJSONArray("sections");
        if (sectionArray != null) {
            for (int i = 0; i < sectionArray.length(); i++) {
                // An array element that is not a JSON object is skipped instead of failing the
                // whole entry, and a missing heading or text becomes an empty string.
                JSONObject s = sectionArray.optJSONObject(i);
                if (s != null) {
                    sections.add(new LexikonSection(s.optString("heading", ""), s.optString("text", "")));
                }
            }
        }
        ArrayList<FaqEntry> faqs = new ArrayList<>();
        JSONArray faqArray = entry.optJSONArray("faq");
        if (faqArray != null) {
            for (int i = 0; i < faqArray.length(); i++) {
                JSONObject f = faqArray.optJSONObject(i);
                if (f != null) {
                    faqs.add(new FaqEntry(f.optString("question", ""), f.optString("answer", "")));
                }
            }
        }
        ArrayList<LexikonRelated> related = new ArrayList<>();
        JSONArray relatedArray = entry.optJSONArray("related");
        if (relatedArray != null) {
            for (int i = 0; i < relatedArray.length(); i++) {
                JSONObject r = relatedArray.optJSONObject(i);
                // A related entry needs a non-empty slug to count, so {"term":"X"} with no slug is
                // dropped, while a missing term or lang only becomes "".
                if (r != null && r.optString("slug", "").length() > 0) {
                    related.add(new LexikonRelated(r.optString("slug"), r.optString("term", ""), r.optString("lang", "")));
                }
            }
        }
        // A missing description, content_key or lang falls back to an empty string, never null.
        return new LexikonTermData(term, entry.optString("description", ""), sections, faqs, related,
                entry.optString("content_key", ""), entry.optString("lang", ""));
    }
}
