package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs on the main thread with the pages, groups and posts arrays of a successful answer.
 * Kind 29: the search screen shows them as its mixed result list (the same path as a search answer).
 */
public final class JsonArraysRunnable implements Runnable {
    public final Object target;
    public final JSONArray pages;
    public final JSONArray groups;
    public final JSONArray posts;
    public final int kind;

    public JsonArraysRunnable(Object target, JSONArray pages, JSONArray groups, JSONArray posts, int kind) {
        this.target = target;
        this.pages = pages;
        this.groups = groups;
        this.posts = posts;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 29) return;
        SearchFragment fragment = (SearchFragment) target;
        UniversalSearchResult result = null;
        try {
            // Any of the three arrays may be missing: the parser reads a missing section as empty.
            JSONObject json = new JSONObject();
            if (pages != null) json.put("pages", pages);
            if (groups != null) json.put("groups", groups);
            if (posts != null) json.put("posts", posts);
            result = SearchResponseParser.parseResponse(new SearchResponseParser(fragment.searchType), json);
        } catch (Exception ignored) {
        }
        new ActionTask10(fragment.requestSeq, 20, fragment, result, null, "all").run();
    }
}
