/*
 * Mode 0 runs the request with its key on roomSessionB; any other mode runs it without the key on
 * roomSessionA.
 */
package app.core

class RequestSuspendLambda(
    val mode: Int,
    val owner: Room3,
    val request: PresenterHolder,
    val key: String
) {
    suspend fun run() {
        if (mode == 0) {
            owner.roomSessionB.execute(request, key)
        } else {
            owner.roomSessionA.execute(request)
        }
    }

}
