/*
 * A deferred action that calls FtMailActivity.sendMail with the captured compose views, settings,
 * attachments, draft and checkbox. Mode 0 passes false as the last argument; any other mode passes
 * true.
 */
package app.core;

import kotlin.Unit;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;

public final class MailSendCallback implements Action {

    public final int mode;
    public final MultiAutoCompleteTextView recipientsView;
    public final FtMailActivity activity;
    public final BooleanHolder settings;
    public final MultiAutoCompleteTextView ccView;
    public final MultiAutoCompleteTextView bccView;
    public final EditText subjectText;
    public final EditText bodyText;
    public final ResultHolder2 attachments;
    public final JSONObject draft;
    public final MaterialCheckBox sendCheckBox;

    /**
     * Mode is the last parameter but is assigned first. Every other argument is stored unchanged
     * for invoke to pass on.
     */
    public MailSendCallback(MultiAutoCompleteTextView recipientsView, FtMailActivity activity, BooleanHolder settings, MultiAutoCompleteTextView ccView, MultiAutoCompleteTextView bccView, EditText subjectText, EditText bodyText, ResultHolder2 attachments, JSONObject draft, MaterialCheckBox sendCheckBox, int mode) {
        this.mode = mode;
        this.recipientsView = recipientsView;
        this.activity = activity;
        this.settings = settings;
        this.ccView = ccView;
        this.bccView = bccView;
        this.subjectText = subjectText;
        this.bodyText = bodyText;
        this.attachments = attachments;
        this.draft = draft;
        this.sendCheckBox = sendCheckBox;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                FtMailActivity.sendMail(this.recipientsView, this.activity, this.settings, this.ccView, this.bccView, this.subjectText, this.bodyText, this.attachments, this.draft, this.sendCheckBox, false);
                return unit;
            default:
                FtMailActivity.sendMail(this.recipientsView, this.activity, this.settings, this.ccView, this.bccView, this.subjectText, this.bodyText, this.attachments, this.draft, this.sendCheckBox, true);
                return unit;
        }
    }
}
