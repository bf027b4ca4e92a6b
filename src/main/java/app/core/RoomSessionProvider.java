/*
 * Factory whose get() takes a room and a StreamCallback from the two injected sources and wraps
 * them in a new session. Id 0 builds a RoomSessionA and any other id an AlternateRoomSession.
 * Nothing is cached, so each call creates a fresh session.
 */
package app.core;

public final class RoomSessionProvider implements ValueSource {
 public final int id;

  public final ValueSource roomProvider;

  public final ServiceProvider optionsProvider;

  public RoomSessionProvider(ValueSource roomProvider, ServiceProvider optionsProvider, int id) {
    this.id = id;
    this.roomProvider = roomProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public final Object get() {
    int i = this.id;
    ServiceProvider options = this.optionsProvider;
    ValueSource rooms = this.roomProvider;

    io.livekit.android.room.a room;
    StreamCallback callback;
    switch (i) {
      case 0:
        room = (io.livekit.android.room.a) rooms.get();
        callback = (StreamCallback) options.get();
        return new RoomSessionA(room, callback);
      default:
        room = (io.livekit.android.room.a) rooms.get();
        callback = (StreamCallback) options.get();
        return new AlternateRoomSession(room, callback);
    }
  }
}
