package app.core;

import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.collections.ArraysKt;

public final class RelationshipApi {

  public static final List STATUS_OPTIONS = CollectionsKt.listOf(new String[]{
    "", "single", "in_relationship", "engaged",
    "married", "civil_union", "open", "complicated",
    "separated", "divorced", "widowed"
  });

  /**
   * A subset of STATUS_OPTIONS.
   */
  public static final Set MARITAL_STATUSES = ArraysKt.toSet(new String[]{
    "in_relationship", "engaged", "married", "civil_union", "open", "complicated"
  });

  public final String authToken;

  public final SynchronizedLazy httpClient;

  public RelationshipApi(String authToken) {
    this.authToken = authToken;

    ServiceFactory2 serviceFactory2 = new ServiceFactory2(2);

    this.httpClient = new SynchronizedLazy(serviceFactory2);
  }

  public final void fetchStatus(TripleParamFunction callback) {
    enqueueRequest(buildGetRequest("action=get"), new ResponseHandler7(callback, 2));
  }

  /**
   * enqueue returns at once; the callback runs later, when the call completes or fails.
   */
  public final void enqueueRequest(Request request, ResultCallback4 callback) {
    ((OkHttpClient) this.httpClient.getValue()).newCall(request).enqueue(new ResponseCallback2(callback, 28));
  }

  /**
   * query is appended as is, so callers must URL-encode values, e.g. "action=get".
   */
  public final Request buildGetRequest(String query) {
    return ViewUtils.withBearerAuth("Bearer ", this.authToken,
    new Request.Builder()
      .url("https://social.example/ajax/api_relationship.php?".concat(query)),
    "Authorization");
  }

  /**
   * action goes into the URL unencoded, and the form body is sent with the bearer header.
   */
  public final Request buildPostRequest(String action, FormBody body) {
    return DrawableFactory.withBearerAuth("Bearer ", this.authToken,
    new Request.Builder()
      .url("https://social.example/ajax/api_relationship.php?action=".concat(action)),
    "Authorization",
    body);
  }
}
