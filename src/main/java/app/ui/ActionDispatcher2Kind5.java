package app.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

/**
 * Case 5 of app.ui.ActionDispatcher2.invoke(), moved out unchanged (this. replaced by self.). It
 * was written for another version of its screen (HandlerComponent, FileCache, FileCacheListener, ResultTask exist
 * nowhere); nothing in the tree creates that kind with these types (only the left-out second copy
 * VodDeleteAction passes a RecordingsFragment and a Recording). Left out of the build.
 */
final class ActionDispatcher2Kind5 {
    private ActionDispatcher2Kind5() {
    }

    static void run(ActionDispatcher2 self, Object function2, Object function1) {
        do {
            HandlerComponent cachedFiles = (FileCache) self.target;
            FileCacheListener cacheListener = (FileCacheListener) self.payload;
            boolean context2 = (boolean) function2;
            String file5 = (String) function1;
            cachedFiles.handler.post(new ResultTask(cachedFiles, context2, file5, cacheListener, 5));
            break;
        } while (false);
    }
}
