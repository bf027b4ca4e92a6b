package app.core;

import java.util.ArrayList;

/**
 * The invite candidates of a page (api_pages ... candidates): the people (PagePerson), the
 * invite limit and how many invites are left.
 */
public final class InviteCandidates {
    public final ArrayList items;
    public final int limit;
    public final int left;

    public InviteCandidates(ArrayList items, int limit, int left) {
        this.items = items;
        this.limit = limit;
        this.left = left;
    }
}
