/*
 * Outcome that carries a drawable, the ImageLoadRequest it came from and an error, with equality
 * and hashing over all three fields.
 */
package app.core;

import android.graphics.drawable.Drawable;
import app.ui.Outcome;

public final class DrawableOutcome
extends Outcome {

    public final Throwable error;
    public final Drawable drawable;
    public final ImageLoadRequest source;

    public DrawableOutcome( Drawable drawable, ImageLoadRequest source, Throwable error ) {
        this.drawable = drawable;
        this.source = source;
        this.error = error;
    }

    @Override
    public final Drawable getDrawable() {
        return drawable;
    }

    @Override
    public final ImageLoadRequest getSource() {
        return source;
    }

    @Override
    public final boolean equals( Object other ) {
        if ( this != other ) {
            if ( other instanceof DrawableOutcome ) {
                DrawableOutcome drawableoutcome = (DrawableOutcome) other;
                // The drawable and source go through RuntimeChecks.areEqual, while error is
                // compared by calling its own equals.
                if ( !RuntimeChecks.areEqual( drawable, drawableoutcome.drawable )
                     || !RuntimeChecks.areEqual( source, drawableoutcome.source )
                     || !error.equals( drawableoutcome.error ) ) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Drawable drawable1;
        // Combines hashes with multiplier 31 and drops the drawable term when it is null: hashes
        // 2, 3 and 5 give (2*31+3)*31+5 = 2020, and with no drawable 3*31+5 = 98.
        return (drawable1 = drawable) != null
               ? (( drawable1.hashCode() * 31 + source.hashCode() ) * 31 + error.hashCode())
               : (source.hashCode() * 31 + error.hashCode());
    }
}
