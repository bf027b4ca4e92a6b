/*
 * Hands OkHttp results for the guardian admin screen to that screen's mainHandler, with the
 * selector choosing between two variants of each task. On failure it posts either a
 * GuardianErrorTask with the exception or an ActionTask5 that also carries the GuardianWord. On a
 * response it reads the body as a string, closes the response and posts a GuardianResultTask; the
 * argument order of that task differs by selector.
 */
package app.core;

import java.io.IOException;

import me.velrator.friendstime.AdminGuardianActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class GuardianRequestCallback implements Callback {
    /**
     * 0 picks the first variant in both callbacks; any other value picks the second.
     */
    public final int HttpMethod2;
    public final AdminGuardianActivity dialogCta;
    public final GuardianWord popupMenuClickListener2;

    public GuardianRequestCallback(AdminGuardianActivity adminGuardian, GuardianWord guardianWord, int i) {
        this.HttpMethod2 = i;
        this.dialogCta = adminGuardian;
        this.popupMenuClickListener2 = guardianWord;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        int i = this.HttpMethod2;
        AdminGuardianActivity adminGuardian = this.dialogCta;
        call.getClass();
        iOException.getClass();
        switch (i) {
            case 0:
                adminGuardian.mainHandler.post(new GuardianErrorTask(adminGuardian, iOException, 1));
                return;
            default:
                adminGuardian.mainHandler.post(new ActionTask5(adminGuardian, this.popupMenuClickListener2, iOException, 11));
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        int i = this.HttpMethod2;
        GuardianWord guardianWord = this.popupMenuClickListener2;
        AdminGuardianActivity adminGuardian = this.dialogCta;
        call.getClass();
        response.getClass();
        String bodyString = null;
        switch (i) {
            case 0:
                // Any failure while reading the body is swallowed and leaves bodyString null. The
                // response is closed either way before the task is posted.
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        bodyString = body.string();
                    }
                } catch (Throwable unused) {
                }
                response.close();
                adminGuardian.mainHandler.post(new GuardianResultTask(bodyString, adminGuardian, guardianWord));
                break;
            default:
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        bodyString = body.string();
                    }
                } catch (Throwable unused2) {
                }
                response.close();
                // Passes the activity first and the body last, which calls a different
                // GuardianResultTask constructor than case 0.
                adminGuardian.mainHandler.post(new GuardianResultTask(adminGuardian, guardianWord, bodyString));
                break;
        }
    }
}
