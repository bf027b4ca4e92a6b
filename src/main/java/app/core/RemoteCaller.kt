/*
 * Gates requests on the NetworkTask's open stream, then sends them split with
 * Utf8Chunker.CHUNK_SPLIT.
 */
package app.core

import java.io.Serializable

internal class RemoteCaller(val service: NetworkTask) {
    suspend fun runRequest(serializable: Serializable?): kotlin.Result<Any?> {
        // A closed stream fails at once without sending.
        return if (!service.isStreamOpen) kotlin.Result.failure(NamedMessage(null)) else sendRequest(serializable as String?)
    }

    suspend fun sendRequest(s: String?): kotlin.Result<Any?> = service.send(s, Utf8Chunker.CHUNK_SPLIT)
}
