/*
 * Extends MaterialAlertDialogBuilder so that every setter in a chain returns this subclass. The
 * overrides call the inherited setter and return this, and the alias methods (title, message,
 * positive, negative, neutral, view, items and their variants) forward to those overrides. The
 * one-argument button forms add a button with a null listener. Building and showing the dialog
 * stay with the inherited methods.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Material alert dialog builder (MaterialAlertDialogBuilder) with the short setter names the
 * app.ui callers chain (title, message, positive, ...); each returns this builder.
 */
public class AlertDialogBuilder extends MaterialAlertDialogBuilder {
    /**
     * The theme resource id goes straight to the Material builder, which styles the dialog with
     * it.
     */
    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The super call's return value is ignored and this is returned instead; returning the
     * inherited type would end a chain before any alias of this class could be called.
     */
    @Override
    public AlertDialogBuilder setTitle(int value) {
        super.setTitle(value);
        return this;
    }

    @Override
    public AlertDialogBuilder setTitle(CharSequence value) {
        super.setTitle(value);
        return this;
    }

    /**
     * The int overloads take a string resource id and the CharSequence overloads take the text
     * itself; both are kept so either form chains.
     */
    @Override
    public AlertDialogBuilder setMessage(int value) {
        super.setMessage(value);
        return this;
    }

    @Override
    public AlertDialogBuilder setMessage(CharSequence value) {
        super.setMessage(value);
        return this;
    }

    /**
     * All three buttons follow the same pattern: set through super, then return this.
     */
    @Override
    public AlertDialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setNeutralButton(int text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }

    /** A button without listener (the callers' default argument): a tap only closes the dialog. */
    public AlertDialogBuilder setNegativeButton(CharSequence text) {
        return setNegativeButton(text, null);
    }

    /**
     * Same as the one-argument setNegativeButton above, but for the neutral button.
     */
    public AlertDialogBuilder setNeutralButton(CharSequence text) {
        return setNeutralButton(text, null);
    }

    /**
     * negativeButton and setNeutralButtonText each have a one-argument form here and a
     * two-argument form further down; the argument count picks which one runs.
     */
    public AlertDialogBuilder negativeButton(CharSequence text) {
        return setNegativeButton(text, null);
    }

    public AlertDialogBuilder setNeutralButtonText(CharSequence text) {
        return setNeutralButton(text, null);
    }

    /**
     * Overridden so view and content below keep returning this type.
     */
    @Override
    public AlertDialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }

    /**
     * Item taps reach the listener with the tapped index as which, per the
     * DialogInterface.OnClickListener contract.
     */
    @Override
    public AlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        super.setItems(items, listener);
        return this;
    }

    /**
     * Each title alias forwards to the setTitle override of the same argument type, so a change to
     * that override reaches all six of them.
     */
    public AlertDialogBuilder title(int value) {
        return setTitle(value);
    }

    public AlertDialogBuilder title(CharSequence value) {
        return setTitle(value);
    }

    public AlertDialogBuilder setTitleText(int value) {
        return setTitle(value);
    }

    public AlertDialogBuilder setTitleText(CharSequence value) {
        return setTitle(value);
    }

    /**
     * setTitleRes also accepts a CharSequence, which is then used as the text, not looked up as a
     * resource.
     */
    public AlertDialogBuilder setTitleRes(int value) {
        return setTitle(value);
    }

    public AlertDialogBuilder setTitleRes(CharSequence value) {
        return setTitle(value);
    }

    /**
     * The four message aliases forward to the matching setMessage override.
     */
    public AlertDialogBuilder message(int value) {
        return setMessage(value);
    }

    public AlertDialogBuilder message(CharSequence value) {
        return setMessage(value);
    }

    public AlertDialogBuilder setMessageText(int value) {
        return setMessage(value);
    }

    public AlertDialogBuilder setMessageText(CharSequence value) {
        return setMessage(value);
    }

    /**
     * Six positive aliases, an int and a CharSequence form for each of positive, positiveButton
     * and setPositiveButtonText, all end in the setPositiveButton override.
     */
    public AlertDialogBuilder positive(int text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertDialogBuilder positive(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertDialogBuilder positiveButton(int text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertDialogBuilder positiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertDialogBuilder setPositiveButtonText(int text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertDialogBuilder setPositiveButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    /**
     * Negative aliases come in four name pairs, and together with the one-argument forms above
     * they all reach setNegativeButton.
     */
    public AlertDialogBuilder negative(int text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public AlertDialogBuilder negative(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public AlertDialogBuilder negativeButton(int text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public AlertDialogBuilder negativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public AlertDialogBuilder setNegativeButtonText(int text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public AlertDialogBuilder setNegativeButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public AlertDialogBuilder setNegativeButtonRes(int text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    /**
     * As with setTitleRes, the Res suffix does not restrict the type; the CharSequence form passes
     * the text through.
     */
    public AlertDialogBuilder setNegativeButtonRes(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    /**
     * Neutral aliases reach setNeutralButton the same way.
     */
    public AlertDialogBuilder neutral(int text, DialogInterface.OnClickListener listener) {
        return setNeutralButton(text, listener);
    }

    public AlertDialogBuilder neutral(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNeutralButton(text, listener);
    }

    public AlertDialogBuilder setNeutralButtonText(int text, DialogInterface.OnClickListener listener) {
        return setNeutralButton(text, listener);
    }

    public AlertDialogBuilder setNeutralButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNeutralButton(text, listener);
    }

    /**
     * view and content are two names for the same setView override.
     */
    public AlertDialogBuilder view(View view) {
        return setView(view);
    }

    public AlertDialogBuilder content(View view) {
        return setView(view);
    }

    /**
     * Passes items and listener unchanged to the setItems override.
     */
    public AlertDialogBuilder items(CharSequence[] items, DialogInterface.OnClickListener listener) {
        return setItems(items, listener);
    }
}
