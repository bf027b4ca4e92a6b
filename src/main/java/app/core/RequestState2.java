/*
 * Request states, each constant holding in wireValue the fixed string that represents it outside
 * the enum.
 */
package app.core;

import ft.DialogHelper;

public enum RequestState2 {
    OFFEN("offen"),
    BEANTRAGT("beantragt"),
    RUECKFRAGE("rueckfrage"),
    FREIGEGEBEN("freigegeben"),
    PARTNER("partner"),
    BESTAND("bestand"),
    ABGELEHNT("abgelehnt"),
    UNBEKANNT("");

    public static final DialogHelper LOOKUP = new DialogHelper(15);
    public final String wireValue;

    RequestState2(String str) {
        this.wireValue = str;
    }
}
