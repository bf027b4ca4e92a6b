/*
 * Timeout hook for a socket. timedOut closes the socket. newTimeoutException builds a
 * SocketTimeoutException with the message "timeout" and chains the given cause when there is one.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import app.ui.AppUtils;

public final class SocketTimeout extends AsyncTimeout {

  public SocketTimeout(Socket socket) {
    this.socket = socket;
  }

  public final Socket socket;

  @NonNull
  @Override
  public final IOException newTimeoutException(@Nullable IOException cause) {
    SocketTimeoutException ioe = new SocketTimeoutException("timeout");

    if (cause != null) {
      ioe.initCause(cause);
    }

    return ioe;
  }

  @Override
  public final void timedOut() {
    Socket socket = this.socket;
    try {
      socket.close();
    } catch (Exception e) {
      // A failed close is only logged at WARNING and does not propagate out of timedOut.
      OkioLogs.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
    } catch (AssertionError e) {
      // An AssertionError is logged the same way only when AppUtils.isSocketNameFailure accepts
      // it; any other is rethrown.
      if (AppUtils.isSocketNameFailure(e)) {
        OkioLogs.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
      } else {
        throw e;
      }
    }
  }
}
