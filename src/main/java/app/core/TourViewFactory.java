/*
 * Builds one tour card for a TourActivity. It asks the activity's PageScaffold for a card layout
 * and adds one label holding the title text, coloured with the scaffold's text colour. Type 0 uses
 * size 14 with false as the last label argument and sets the card's content description to the
 * title. Every other type uses size 15 with true and leaves the description unset. The activity's
 * ui property must be initialised before invoke runs, or the Kotlin intrinsic throws an error
 * naming ui.
 */
package app.core;

import android.widget.LinearLayout;
import android.widget.TextView;

import me.velrator.friendstime.TourActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TourViewFactory implements Action {
    public final int type;
    public final TourActivity activity;
    public final String title;
    
    public TourViewFactory(TourActivity tourActivity, String str, int i) {
        this.type = i;
        this.activity = tourActivity;
        this.title = str;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        String str = this.title;
        TourActivity tourActivity = this.activity;
        
        switch (i) {
            case 0:
                PageScaffold pageScaffold = tourActivity.ui;
                // ui is read and checked again before each use instead of once, so each access
                // throws by itself if the property is unset.
                if (pageScaffold == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                LinearLayout linearLayoutCreateCard = pageScaffold.createCard();
                
                PageScaffold pageScaffold2 = tourActivity.ui;
                if (pageScaffold2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                
                TextView textViewCreateLabel = tourActivity.createLabel(14.0f, pageScaffold2.textColor(), str, false);
                linearLayoutCreateCard.addView(textViewCreateLabel);
                // Only type 0 sets a description, so accessibility services read the title for
                // these cards as one unit.
                linearLayoutCreateCard.setContentDescription(str);
                
                return linearLayoutCreateCard;
                
            default:
                PageScaffold pageScaffold3 = tourActivity.ui;
                if (pageScaffold3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                LinearLayout linearLayoutCreateCard2 = pageScaffold3.createCard();
                
                PageScaffold pageScaffold4 = tourActivity.ui;
                if (pageScaffold4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                
                TextView textViewCreateLabel2 = tourActivity.createLabel(15.0f, pageScaffold4.textColor(), str, true);
                linearLayoutCreateCard2.addView(textViewCreateLabel2);
                
                return linearLayoutCreateCard2;
        }
    }
}
