package app.core;

import java.util.ArrayList;

/**
 * The detail of one company request (api_admin_firma.php detail): the organisation, its top-level
 * texts and, when an "antrag" was sent, the request fields as (key, value) pairs in display order.
 */
public final class OrgRequestDetails {
    public final EntityRecord org;
    /** The top-level anzeige_name, used when the org has no name. */
    public final String displayName;
    public final String approvalNote;
    public final String contactEmail;
    /** True when the response carried an "antrag" object. */
    public final boolean hasRequest;
    /** Pair2 entries: known fields first, then the others sorted by key. */
    public final ArrayList fields;
    public final boolean confirmed;
    public final int submittedBy;
    public final String question;
    public final String answer;
    public final String decisionNote;
    /** The "nachweis" flag: proof documents were provided. */
    public final boolean proofProvided;

    public OrgRequestDetails(EntityRecord org, String displayName, String approvalNote, String contactEmail,
            boolean hasRequest, ArrayList fields, boolean confirmed, int submittedBy, String question, String answer,
            String decisionNote, boolean proofProvided) {
        this.org = org;
        this.displayName = displayName;
        this.approvalNote = approvalNote;
        this.contactEmail = contactEmail;
        this.hasRequest = hasRequest;
        this.fields = fields;
        this.confirmed = confirmed;
        this.submittedBy = submittedBy;
        this.question = question;
        this.answer = answer;
        this.decisionNote = decisionNote;
        this.proofProvided = proofProvided;
    }
}
