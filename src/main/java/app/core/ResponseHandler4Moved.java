package app.core;

import org.json.JSONObject;

/**
 * Cases 0, 3, 10 and 11 of ResponseHandler4.invoke(), and the constructor that made kind-11
 * handlers, moved out unchanged. Case 3 was written for another version of ChatActivity's message
 * delete (DeleteResult exists nowhere); case 10 for a boolean relay (BooleanRelay, RelayRunnable
 * exist nowhere). Case 0 was written for another version of ViewOnceViewerActivity (an image
 * callback taking image, mime type and error, which exists nowhere; the screen now handles the
 * reply itself). Case 11 and its constructor were created only by ContinuationDelegate (merged
 * kotlinx.coroutines code, left out) and need TaskOrigin and ResultTask.complete, which exist
 * nowhere. Nothing in the tree creates those kinds. Left out of the build.
 */
final class ResponseHandler4Moved {
    private ResponseHandler4Moved() {
    }

    /** Case 0, as it was. */
    static Object case0(Object target, Object o, UnitValue unit) {
                {
                    ImageCallback callback = (ImageCallback) target;
                    JSONObject object = (JSONObject) o;
                    // A missing object is reported as a network error. A blank image becomes null,
                    // and the mime type defaults to image/jpeg.
                    if (object == null) {
                        callback.invoke(null, null, "Netzwerkfehler");
                    } else if (object.optBoolean("success")) {
                        String image = object.optString("image_base64");
                        callback.invoke(TextUtil.isBlank(image) ? null : image, object.optString("mime", "image/jpeg"), null);
                    } else {
                        callback.invoke(null, null, object.optString("message", ResStrings.getStringOr(2131953296, "Fehler")));
                    }
                    return unit;
                }
    }

    /** Case 11, as it was. */
    static Object case11(Object target, Object o, UnitValue unit) {
                {
                    ResultTask task = (ResultTask) target;
                    // The task completes with null whatever value arrives.
                    task.complete(null);
                    return unit;
                }
    }

    /** Case 3, as it was. */
    static Object case3(Object target, Object o, UnitValue unit) {
                {
                    ValueTransform callback = (ValueTransform) target;
                    JSONObject object = (JSONObject) o;
                    if (object != null && object.optBoolean("success")) {
                        int deleted = object.optInt("deleted");
                        int kept = object.optInt("kept");
                        boolean hiddenForPeer = object.optBoolean("hidden_for_peer");
                        callback.invoke(new DeleteResult(true, deleted, kept, hiddenForPeer, null, 16));
                    } else {
                        String error;
                        // optString can return the text "null" for a JSON null, so that text is
                        // treated as no error. The "message" field is only consulted when "error"
                        // gives nothing, and a missing object always yields a null error.
                        if (object == null || (error = object.optString("error")) == null || TextUtil.isBlank(error)
                                || error.equals("null")) {
                            error = null;
                        }
                        if (error == null) {
                            if (object != null) {
                                error = object.optString("message");
                                if (error == null || TextUtil.isBlank(error)) {
                                    error = null;
                                }
                            } else {
                                error = null;
                            }
                        }
                        callback.invoke(new DeleteResult(false, 0, 0, false, error, 14));
                    }
                    return unit;
                }
    }

    /** Case 10, as it was. */
    static Object case10(Object target, Object o, UnitValue unit) {
                {
                    BooleanRelay relay = (BooleanRelay) target;
                    boolean booleanValue = (Boolean) o;
                    // The result is posted to the relay's handler, so the callback runs on that
                    // handler's thread, not the caller's.
                    relay.handler.post(new RelayRunnable(18, relay, booleanValue));
                    return unit;
                }
    }

    // The constructor, as it was (it set kind 11 and kept only the task):
    /**
     * Creates a kind-11 handler that completes the task with null; origin is not kept.
     */
    static ResponseHandler4 kind11(ResultTask target, TaskOrigin origin) {
        return new ResponseHandler4(11, target);
    }
}
