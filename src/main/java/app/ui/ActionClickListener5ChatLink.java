package app.ui;

import android.content.Context;
import android.view.View;

import app.core.ChatMessage2;

/**
 * Case 24 of ActionClickListener5.onClick(), moved out unchanged (this. replaced by self.). It was
 * written for another version of the chat link handling (LinkHandler exists nowhere); nothing in the
 * tree creates that kind. Left out of the build.
 */
final class ActionClickListener5ChatLink {
    private ActionClickListener5ChatLink() {
    }

    static void openChatLink(ActionClickListener5 self, View view) {
                ChatMessage2 chatMessage2 = (ChatMessage2) self.target;
                String cleanUrl = (String) self.payload;
                Context context = view.getContext();
                // LinkHandler gets the first chance at the message. Only an unhandled link is
                // opened as the plain URL.
                if (!LinkHandler.handle(context, chatMessage2)) {
                    boolean opened;
                    try {
                        Context context2 = view.getContext();
                        opened = app.core.UrlRouter.routeUrl(context2, cleanUrl);
                    } catch (Throwable ignored) {
                        // A throwing opener is treated like a refused open and ends in the same
                        // error toast.
                        opened = false;
                    }
                    if (!opened) {
                        Context context3 = view.getContext();
                        String string11 = view.getContext().getString(2131962596);
                        ToastHelper.showError(context3, string11);
                        return;
                    }
                    return;
                }
                return;
    }
}
