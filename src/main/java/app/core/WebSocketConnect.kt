package app.core

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request
import okhttp3.WebSocket

/**
 * WebSocketConnect
 * Abre o WebSocket do [SignalStore] para a [Request] dada e suspende até que a continuação
 * guardada no [SignalStore] seja retomada; o cancelamento é tratado por [DispatchLambda3].
 */
class WebSocketConnect (private val owner: SignalStore, private val request: Request) : suspend () -> WebSocket {
    override suspend fun invoke(): WebSocket =
        suspendCancellableCoroutine { continuation ->
            owner.continuation = continuation
            continuation.invokeOnCancellation(DispatchLambda3(4, owner))
            owner.webSocket = owner.client.newWebSocket(request, owner)
        }
}
