/*
 * Holds a dispatcher's two packetizer queues, a bounded queue of up to 200 items, an enabled flag
 * and an optional error handler. drainAll clears the flag first, stops both queues with the same
 * visible argument, destroys and drops the handler and empties the queue.
 */
package app.core

import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers

class MessageDispatcher(val store: ResponseCallback3, val settings: SyncSettings) {

  @Volatile
  var enabled = false
  var errorHandler: ErrorHandler? = null
  var backoffPolicy: BaseConnection? = null
  var primaryQueue: AppUtils3 = MediaPacketizer(0)
  var secondaryQueue: AppUtils3 = MediaPacketizer(1)
  val scope = AppUtils5.createScope(Dispatchers.IO)
  @Volatile
  var queue = LinkedBlockingQueue<Any>(200)
  val client = SpeedMeter(store)
  val syncEnabled = true

  suspend fun drainAll(visible: Boolean) {
    enabled = false
    primaryQueue.stop(visible)
    secondaryQueue.stop(visible)
    errorHandler?.destroy()
    errorHandler = null
    queue.clear()
  }
}
