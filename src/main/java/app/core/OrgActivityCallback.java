/*
 * Holds an OrgActivity together with an integer tag.
 */
package app.core;

import me.velrator.friendstime.OrgActivity;

public final class OrgActivityCallback {
    public final OrgActivity mViewModel;
    public final int mDiagnosticTags;

    public OrgActivityCallback(OrgActivity orgActivity, int i) {
        mViewModel = orgActivity;
        mDiagnosticTags = i;
    }
}
