package app.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.ui.ResponseParser;

/**
 * The parser of API replies (app.ui.ResponseParser, whose kind selects the shape handed to the
 * callback: 0 ad campaigns, 1 ad balance, 10 friend removed, 11 friend list, 16 suggestions,
 * 17 categories, 25 a grid key, 28 bot profile, 29 and others a success flag, ...) in the two
 * roles its callers use it in: as the ValueTransform that a client hands its parsed JSONObject
 * (or null on failure) to, and as the OkHttp callback of a request, where the body is read and
 * parsed here first.
 */
public final class ApiResponseParser implements Callback, ValueTransform {
    public final ResponseParser parser;

    public ApiResponseParser(int kind, ValueTransform callback) {
        this.parser = new ResponseParser(kind, callback);
    }

    /** owner is the client that made the request; the parser does not need it. */
    public ApiResponseParser(ValueTransform callback, Object owner, int kind) {
        this.parser = new ResponseParser(callback, owner, kind);
    }

    /** AdminClient's categories request: kind 17, the list of categories. */
    public ApiResponseParser(AdminClient owner, ValueTransform callback) {
        this.parser = new ResponseParser(17, callback);
    }

    @Override
    public Object invoke(Object value) {
        return this.parser.invoke(value);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.parser.invoke(null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JSONObject json = null;
        try {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            if (response.isSuccessful()) {
                json = new JSONObject(text);
            }
        } catch (Exception ignored) {
            // json stays null: an unreadable reply is handed on as a failed request.
        } finally {
            response.close();
        }
        this.parser.invoke(json);
    }
}
