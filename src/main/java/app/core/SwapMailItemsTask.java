/*
 * Swaps two stops in a stored route record and saves the result. It gets a token, loads the record
 * and its byte payload through PlaceMoments, and builds one hasLocation flag per stop. It then
 * asks PlaceLog.canSwap whether the stop at fromIndex may trade places with the one offset steps
 * away. A refused swap throws; an allowed one saves a swapped copy of the list and returns
 * Boolean.TRUE.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class SwapMailItemsTask implements Action {
  public final Context context;
  public final int accountId;
  public final int fromIndex;
  public final int offset;

  public SwapMailItemsTask(Context context, int accountId, int fromIndex, int offset) {
    super();
    this.context = context;
    this.accountId = accountId;
    this.fromIndex = fromIndex;
    this.offset = offset;
  }

  @Override
  public final Object invoke() {
    try {
      PlaceMoments placeMoments = PlaceMoments.INSTANCE;
      Context context2 = this.context;
      context2.getClass();
      String token = PlaceMoments.requireToken(context2);
      Pair2 momentPair = placeMoments.fetchMomentKey(context2, this.accountId, token);
      RouteSummary placeRecord = (RouteSummary) momentPair.first;
      byte[] bytes = (byte[]) momentPair.second;
      Iterable iterable = placeRecord.stops;
      // The flags follow stop order, and canSwap decides from these flags and the two indexes, not
      // from the stops themselves.
      ArrayList collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
      for (StopEntry stop : (Iterable<StopEntry>) iterable) {
        collection.add(Boolean.valueOf(stop.hasLocation()));
      }
      int fromIndex = this.fromIndex;
      int offset = this.offset;
      // A refused swap ends the task with ApiException3 carrying the stop_first label, before
      // anything is saved.
      if (!PlaceLog.canSwap(collection, fromIndex, offset)) {
        throw new ApiException3(new LabelInfo(6, 0, "stop_first", null));
      }
      List list = placeRecord.stops;
      list.getClass();
      if (PlaceLog.canSwap(collection, fromIndex, offset)) {
        // The swap works on a copy, so placeRecord.stops is not changed here. For example, with
        // stops [A, B, C], fromIndex 1 and offset 1, the saved list is [A, C, B].
        ArrayList arrayList = new ArrayList<>(list);
        Object moved = arrayList.get(fromIndex);
        int i = offset + fromIndex;
        arrayList.set(fromIndex, arrayList.get(i));
        arrayList.set(i, moved);
        list = arrayList;
      }
      placeMoments.saveStops(context2, token, placeRecord, bytes, list);
      return Boolean.TRUE;
    } catch (Throwable thrown) {
      // Every throwable from loading, checking or saving is rethrown as is, so callers see the
      // original exception type.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked ones included, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
