package app.core;

import android.content.Context;

import org.json.JSONObject;

/**
 * Case 24 of TaskDispatcher2.run(), moved out unchanged (target, first, second and third passed
 * in): written for another app version (SecretChats exists nowhere); nothing creates that kind.
 * Left out of the build.
 */
final class TaskDispatcher2SecretChats {
    private TaskDispatcher2SecretChats() {
    }

    static void run(Object target, Object first, Object second, Object third) {
                final JSONObject jsonObject = (JSONObject) target;
                final ChatEventHandler handleSecretChat = (ChatEventHandler) first;
                final Context context2 = (Context) second;
                final Context context = (Context) third;
                // Without a JSON object whose "success" is true, the handler receives false.
                // Exceptions from SecretChats.handle also leave it false.
                if (jsonObject != null && jsonObject.optBoolean("success")) {
                    boolean handled = false;
                    try {
                        handled = SecretChats.handle(context2, context, jsonObject);
                    }
                    catch (final Throwable ignored) {}
                    handleSecretChat.invoke(handled);
                }
                else {
                    handleSecretChat.invoke(Boolean.FALSE);
                }
                return;
    }
}
