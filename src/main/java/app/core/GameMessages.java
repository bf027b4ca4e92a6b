package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import me.velrator.friendstime.R;

/**
 * The texts shown when a game-card action fails: one per error code the game server sends
 * (GameActionTask refreshes the card for those codes), the server's own message for any other
 * code, and a plain failure text when there is none.
 */
public final class GameMessages {
    /** Error code to string resource, built on first use. */
    public static final LazyValue<Map<String, Integer>> texts = new LazyValue<>(() -> {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("already", R.string.game_err_already);
        map.put("conflict", R.string.game_err_conflict);
        map.put("rematch_exists", R.string.game_err_rematch_exists);
        map.put("revealed", R.string.game_err_revealed);
        map.put("open", R.string.game_err_open);
        map.put("not_your_turn", R.string.game_err_not_your_turn);
        map.put("taken", R.string.game_err_taken);
        map.put("cancelled", R.string.game_err_cancelled);
        map.put("game_over", R.string.game_err_game_over);
        map.put("not_found", R.string.game_err_not_found);
        map.put("network", R.string.game_err_network);
        return map;
    });

    private GameMessages() {
    }

    public static String errorText(Context context, String code, String message) {
        Integer resId = code != null ? texts.getValue().get(code) : null;
        if (resId != null) {
            return context.getString(resId);
        }
        if (!StringExtensions.isBlank(message)) {
            return message;
        }
        return context.getString(R.string.game_err_generic);
    }
}
