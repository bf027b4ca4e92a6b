package app.core;

import android.content.Context;

import java.util.List;

import kotlin.Unit;

import me.velrator.friendstime.ShareTargetActivity;

/**
 * Case 10 of DispatchLambda7.invoke(), moved out unchanged (fields read from the lambda), with its
 * constructor (as create below). It was written for another version of ShareTargetActivity
 * (displayRows, the twin's showTargets, exist nowhere: the activity builds its list in refreshList);
 * nothing in the tree creates that kind. Left out of the build.
 */
final class DispatchLambda7ShareRows {
    private DispatchLambda7ShareRows() {
    }

    static DispatchLambda7 create(ShareTargetActivity first, Context second, List third, String text, int userId) {
        return new DispatchLambda7(userId, 10, first, second, text, third);
    }

    static Object showShareRows(DispatchLambda7 self, Object obj) {
        ShareTargetActivity shareTargetActivity = (ShareTargetActivity) self.first;
        Context shareContext = (Context) self.second;
        List targets = (List) self.third;
        String shareText = (String) self.text;
        List rows = (List) obj;
        int zeroValue = ShareTargetActivity.ZERO_VALUE;
        // The sending flag is cleared before the rows are displayed.
        shareTargetActivity.isSending = false;
        shareTargetActivity.displayRows(shareContext, targets, shareText, rows, self.userId);
        return Unit.INSTANCE;
    }
}
