package app.core;

/**
 * Pairs a SuspendOwner, which is also passed to the base item, with an ApiError.
 */
public final class ListItemHolder extends BaseItem {
  public final SuspendOwner first;
  public final ApiError second;

  public ListItemHolder(SuspendOwner first, ApiError second, ApiRequestException requestException) {
    super(first);
    this.first = first;
    this.second = second;
  }
}
