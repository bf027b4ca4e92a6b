/*
 * Callback that deletes a file unless a shared boolean flag is set at the moment it runs, then
 * returns the unit value. The flag is read through the holder on every call, so the holder's owner
 * can set it at any time before the callback fires to keep the file.
 */
package app.core;

import java.io.File;

import me.velrator.friendstime.ChatActivity;

public final class ChatFileCleanup implements Action {
    public final int type;
    public final BooleanHolder holder;
    public final File file;

    public ChatFileCleanup(BooleanHolder booleanHolder, File file, int type) {
        this.type = type;
        this.holder = booleanHolder;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                int i = ChatActivity.NONE;
                BooleanHolder booleanHolder = this.holder;
                File file = this.file;
                // Any exception from delete is swallowed and its boolean result is ignored, so a
                // failed deletion passes silently and the callback still returns normally.
                if (!booleanHolder.value) {
                    try {
                        file.delete();
                    } catch (Throwable th) {
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                int i2 = ChatActivity.NONE;
                BooleanHolder booleanHolder2 = this.holder;
                File file2 = this.file;
                if (!booleanHolder2.value) {
                    try {
                        file2.delete();
                    } catch (Throwable th2) {
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
