/*
 * Holds one transform chosen by type. Types 0, 1, 3, 4 and any other value take a JSON object and
 * return a localized message string from the activity. Type 3 picks between two messages depending
 * on the "quelle_vorhanden" flag. Type 2 instead takes an Integer, switches the activity's trash
 * mode and reloads when it changed, returning UnitValue.
 */
package app.core;

import me.velrator.friendstime.MyRecordingsActivity;

import org.json.JSONObject;

public final class RecordingsCallbacks implements ValueTransform {
    public final MyRecordingsActivity activity;

    /**
     * Chooses the branch in invoke. Any value outside 0–4 falls to the default message.
     */
    public final int type;

    @Override
    public final Object invoke(Object obj) {
        String string;
        switch (type) {
            case 0: {
                JSONObject json = (JSONObject) obj;
                int offset = MyRecordingsActivity.DEFAULT_OFFSET;
                // getClass() on a null JSON object throws NullPointerException, so a null argument
                // fails here instead of yielding a message.
                json.getClass();
                string = activity.getString(2131961071);
                string.getClass();
                break;
            }
            case 1: {
                JSONObject json = (JSONObject) obj;
                int offset = MyRecordingsActivity.DEFAULT_OFFSET;
                json.getClass();
                string = activity.getString(2131961069);
                string.getClass();
                break;
            }
            case 2: {
                // 1 means trash mode and any other number means normal mode. A null argument
                // throws while unboxing.
                boolean trashMode = (Integer) obj == 1;
                int offset = MyRecordingsActivity.DEFAULT_OFFSET;
                MyRecordingsActivity myRecordingsActivity = activity;
                // Reloads only on a real change, e.g. passing 1 while already in trash mode does
                // nothing.
                if (trashMode != myRecordingsActivity.trashMode) {
                    myRecordingsActivity.trashMode = trashMode;
                    myRecordingsActivity.reload(true);
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                JSONObject json = (JSONObject) obj;
                int offset = MyRecordingsActivity.DEFAULT_OFFSET;
                json.getClass();
                // A missing key counts as true, so only an explicit false selects the second
                // message.
                if (json.optBoolean("quelle_vorhanden", true)) {
                    string = activity.getString(2131961066);
                    string.getClass();
                    break;
                } else {
                    string = activity.getString(2131961067);
                    string.getClass();
                    break;
                }
            }
            case 4: {
                JSONObject json = (JSONObject) obj;
                int offset = MyRecordingsActivity.DEFAULT_OFFSET;
                json.getClass();
                string = activity.getString(2131961070);
                string.getClass();
                break;
            }
            default: {
                JSONObject json = (JSONObject) obj;
                json.getClass();
                string = activity.getString(2131961068);
                string.getClass();
                break;
            }
        }
        return string;
    }

    public RecordingsCallbacks(MyRecordingsActivity myRecordingsActivity, int type) {
        this.type = type;
        this.activity = myRecordingsActivity;
    }
}
