/*
 * Action whose kind selects one of two jobs for a LocationPickerSheet. Kind 0 returns the default
 * HTTP client built from the application context. Any other kind runs a search for the sheet's
 * current query once it has at least two characters, then returns UnitValue.
 */
package app.core;

import android.content.Context;

public final class LocationPickerAction implements Action {
    public final int kind;
    public final LocationPickerSheet fragment;

    public LocationPickerAction(LocationPickerSheet sheet, int kind) {
        this.kind = kind;
        this.fragment = sheet;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The application context is used, so the client does not hold on to the sheet's
                // own context.
                Context appContext = this.fragment.requireContext().getApplicationContext();
                return HttpClientProvider2.instance.getDefaultClient(appContext);
            default:
                LocationPickerSheet sheet = this.fragment;
                // A query of "a" does nothing, while "ab" triggers a search.
                if (sheet.query.length() >= 2) {
                    sheet.search(sheet.query);
                    break;
                }
                break;
        }
        return UnitValue.INSTANCE;
    }
}
