/*
 * Three approval actions, each with a lowercase string value and a confirmation flag: rueckfrage
 * and ablehnen set needsConfirmation, freigeben does not.
 */
package app.core;

public enum ApprovalAction {
    FREIGEBEN("freigeben", false),
    RUECKFRAGE("rueckfrage", true),
    ABLEHNEN("ablehnen", true);

    public final String wireValue;
    public final boolean needsConfirmation;

    ApprovalAction(String str, boolean z) {
        this.wireValue = str;
        this.needsConfirmation = z;
    }
}
