/*
 * Handles an integer picked in a settings choice on the legal document screen. When the pick
 * differs from the value shown at the start, it is saved and the screen is redrawn. Mode 0 stores
 * the value as theme_mode, and any other mode stores it as scale_idx.
 */
package app.core;

import android.content.SharedPreferences;

import me.velrator.friendstime.LegalDocActivity;

public final class LegalDocPrefListener implements ResultCallback2 {
    public final int mode;
    public final LegalDocActivity activity;
    /**
     * The value the choice started with. Picking it again writes nothing and redraws nothing.
     */
    public final int initialValue;

    public LegalDocPrefListener(int value, LegalDocActivity activity, int mode){
        this.mode = mode;
        this.initialValue = value;
        this.activity = activity;
    }
    @Override
    public Object invoke(Object value){

        int mode = this.mode;
        UnitValue result = UnitValue.INSTANCE;
        LegalDocActivity activity = this.activity;
        int initialValue = this.initialValue;
        // The argument must be an Integer. Any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        int intValue = (Integer)value;
        switch(mode){
            case 0:
                float[] textScales = LegalDocActivity.TEXT_SCALES;
                if (intValue != initialValue)
                {
                    ((SharedPreferences) activity.getPrefs())
                            .edit()
                            .putInt("theme_mode", intValue)
                            .apply();
                    activity.applyTheme();
                    // applyTheme runs after every save, but blocks are re-rendered only when some
                    // are already loaded.
                    if(!activity.blocks.isEmpty()){
                        activity.renderBlocks(true);
                    }
                }
                break;


            default:
                textScales = LegalDocActivity.TEXT_SCALES;

                if (intValue != initialValue)
                {
                    ((SharedPreferences) ((LegalDocActivity) activity).getPrefs())
                            .edit()
                            .putInt("scale_idx", intValue)
                            .apply();
                    ((LegalDocActivity) activity).applyTheme();
                    if(!((LegalDocActivity) activity).blocks.isEmpty()){
                        ((LegalDocActivity) activity).renderBlocks(true);
                    }
                }
        }
        return result;
    }
}
