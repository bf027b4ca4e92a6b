/*
 * Receives OkHttp call results for an AboutFragment and hands them to its uiHandler, so the
 * follow-up work runs on that handler's thread rather than on OkHttp's callback thread. The kind
 * sets the code passed along. Every response is read into a string and posted as a
 * ServerReplyTask. Failures are dropped for kinds 0 and 1, while other kinds post a
 * StatusUpdateRunnable2 with the exception.
 */
package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ResponseCallback5 implements Callback {
    public final int kind;
    public final AboutFragment owner;

    public ResponseCallback5(AboutFragment aboutFragment, int i) {
        this.kind = i;
        this.owner = aboutFragment;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        // Failure codes do not follow the kind: kind 2 posts code 0, and kind 3 or any higher kind
        // posts code 1.
        switch (this.kind) {
            case 0:
            case 1:
                return;
            case 2:
                this.owner.uiHandler.post(new StatusUpdateRunnable2(this.owner, iOException, 0));
                return;
            default:
                this.owner.uiHandler.post(new StatusUpdateRunnable2(this.owner, iOException, 1));
                return;
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        // All four branches repeat the same read, close and post steps. They differ only in the
        // code passed to ServerReplyTask, which equals the kind for kinds 0 to 3.
        switch (this.kind) {
            case 0:
                // A missing body, a null string or an exception while reading leaves the text
                // empty, so the task always receives a non-null string.
                String str = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String s = body.string();
                        if (s != null) {
                            str = s;
                        }
                    }
                } catch (Exception ignored) {
                }
                // The response is closed before the task is posted, so the posted task works only
                // with the string read here.
                response.close();
                this.owner.uiHandler.post(new ServerReplyTask(this.owner, str, 0));
                return;
            case 1:
                String str2 = "";
                try {
                    ResponseBody body2 = response.body();
                    if (body2 != null) {
                        String s2 = body2.string();
                        if (s2 != null) {
                            str2 = s2;
                        }
                    }
                } catch (Exception ignored) {
                }
                response.close();
                this.owner.uiHandler.post(new ServerReplyTask(this.owner, str2, 1));
                return;
            case 2:
                String str3 = "";
                try {
                    ResponseBody body3 = response.body();
                    if (body3 != null) {
                        String s3 = body3.string();
                        if (s3 != null) {
                            str3 = s3;
                        }
                    }
                } catch (Exception ignored) {
                }
                response.close();
                this.owner.uiHandler.post(new ServerReplyTask(this.owner, str3, 2));
                return;
            // Kind 3 and every higher kind post code 3.
            default:
                String str4 = "";
                try {
                    ResponseBody body4 = response.body();
                    if (body4 != null) {
                        String s4 = body4.string();
                        if (s4 != null) {
                            str4 = s4;
                        }
                    }
                } catch (Exception ignored) {
                }
                response.close();
                this.owner.uiHandler.post(new ServerReplyTask(this.owner, str4, 3));
                return;
        }
    }
}
