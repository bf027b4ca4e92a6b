/*
 * Immutable value holding an HTTP status code, a body, two millisecond values and an optional
 * error message, with equals, hashCode and toString all based on these five fields.
 */
package app.core;

public final class HttpResponse {

  public final int code;
  public final String body;
  public final long dateMs;
  public final long timeMs;
  public final String error;

  public HttpResponse(final int code, final String body, final long dateMs, final long timeMs, final String error) {
    this.code = code;
    this.body = body;
    this.dateMs = dateMs;
    this.timeMs = timeMs;
    this.error = error;
  }

  public final int component1() {
    return this.code;
  }

  @Override
  public final boolean equals(final Object o) {
    // body is compared by calling equals on it, so this relies on a non-null body, while error
    // goes through Intrinsics.areEqual instead.
    return this == o || (o instanceof HttpResponse && this.code == ((HttpResponse)o).code && this.body.equals(((HttpResponse)o).body) && this.dateMs == ((HttpResponse)o).dateMs && this.timeMs == ((HttpResponse)o).timeMs && Intrinsics.areEqual(this.error, ((HttpResponse)o).error));
  }

  @Override
  public int hashCode() {
    // The hash folds in code, body, dateMs and timeMs through a 31-multiplier chain of helpers,
    // and error adds 0 when it is null.
    final int bodyHash = HashCombiner.addString(Integer.hashCode(this.code) * 31, 31, this.body);
    final int v1 = AppHelpers5.hashLongTimes(this.dateMs, bodyHash, 31);
    final int hashLongTimes = AppHelpers5.hashLongTimes(this.timeMs, v1, 31);
    final String error = this.error;
    int hashCode;
    if (error == null) {
      hashCode = 0;
    }
    else {
      hashCode = ((CharSequence)error).hashCode();
    }
    return hashLongTimes + hashCode;
  }

  @Override
  public String toString() {
    // Output starts with Resp(code=, body= and dateMs=, then timeMs and error= are appended, and
    // it ends with a closing parenthesis.
    final StringBuilder newBuilderFive = AppHelpers5.newBuilderFive(this.code, "Resp(code=", ", body=", this.body, ", dateMs=");
    newBuilderFive.append(this.dateMs);
    newBuilderFive.append("");
    newBuilderFive.append(this.timeMs);
    newBuilderFive.append(", error=");
    return ViewUtils.appendTail(newBuilderFive, this.error, ")");
  }
}
