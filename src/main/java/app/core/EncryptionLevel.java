/*
 * Enumerates encryption levels, from unknown through open, transport-only, old and classic up to
 * post-quantum. Each level bundles string resources for a title, a subtitle and a detail text,
 * plus a color value.
 */
package app.core;

import me.velrator.friendstime.R;

public enum EncryptionLevel {
    /**
     * Only ALT and POSTQUANTEN have a subtitle resource distinct from the title. The other levels
     * pass the title resource twice. NUR_TRANSPORT and ALT share the same color value.
     */
    UNBEKANNT(R.string.enc_unknown_title, R.string.enc_unknown_title, -7696488, R.string.enc_unknown_detail),
    OFFEN(R.string.enc_open_title, R.string.enc_open_title, -4041397, R.string.enc_open_detail),
    NUR_TRANSPORT(R.string.enc_transport_title, R.string.enc_transport_title, -2709189, R.string.enc_transport_detail),
    ALT(R.string.enc_old_title, R.string.enc_old_subtitle, -2709189, R.string.enc_old_detail),
    KLASSISCH(R.string.enc_classic_title, R.string.enc_classic_title, -12601717, R.string.enc_classic_detail),
    POSTQUANTEN(R.string.enc_pq_title, R.string.enc_pq_subtitle, -14694184, R.string.enc_pq_detail);

    public final int detailRes;
    public final int subtitleRes;
    public final int titleRes;
    public final int colorValue;

    /**
     * The argument order is title, subtitle, color, detail, which differs from the field
     * declaration order. New entries must follow the argument order.
     */
    EncryptionLevel(int titleRes, int subtitleRes, int colorValue, int detailRes) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.colorValue = colorValue;
        this.detailRes = detailRes;
    }
}
