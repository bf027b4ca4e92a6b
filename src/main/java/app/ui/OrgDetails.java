package app.ui;

import app.core.Org;
import app.core.UserCard;

import java.util.List;

/**
 * The detail of one organisation (CallbackHandler kind 23): the organisation, the viewer's own
 * member card (null when not a member), its sections, whether the viewer may see colleagues, and
 * the hint and privacy note texts the server sends.
 */
public final class OrgDetails {
    public final Org org;
    public final UserCard me;
    public final List sections;
    public final boolean canSeeColleagues;
    public final String hint;
    public final String privacyNote;

    public OrgDetails(Org org, UserCard me, List sections, boolean canSeeColleagues, String hint, String privacyNote) {
        this.org = org;
        this.me = me;
        this.sections = sections;
        this.canSeeColleagues = canSeeColleagues;
        this.hint = hint;
        this.privacyNote = privacyNote;
    }
}
