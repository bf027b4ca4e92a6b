/*
 * Socket-backed connection to one host and port, plain or over SSL as chosen at construction. The
 * constructor starts with an unconnected socket. connect replaces the socket and both streams, and
 * disconnect, flush and isReachable then act on what connect opened. Reading or writing real data
 * requires connect to have succeeded first.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

public final class SocketConnection extends BaseConnection {
    public final String host;
    public final int port;
    public final boolean secure;
    public Socket socket;
    public BufferedInputStream input;
    public BufferedOutputStream output;

    public SocketConnection(String host, int port, boolean secure) {
        this.host = host;
        this.port = port;
        this.secure = secure;
        this.socket = new Socket();
        // Placeholder streams until connect() replaces them with the socket's streams.
        this.input = new BufferedInputStream(new ByteArrayInputStream(new byte[0]), 8192);
        this.output = new BufferedOutputStream(new ByteArrayOutputStream(), 8192);
    }

    @Override
    public InputStream getInputStream() {
        return this.input;
    }

    @Override
    public OutputStream getOutputStream() {
        return this.output;
    }

    @Override
    public void connect() throws IOException {
        if (this.secure) {
            try {
                this.socket = new SslSocketFactory().createSocket(this.host, this.port);
            } catch (GeneralSecurityException e) {
                IoHelpers.throwIo(CommonUtils.concatTwo("Create SSL socket failed: ", e.getMessage()));
                return;
            }
        } else {
            Socket socket = new Socket();
            this.socket = socket;
            InetSocketAddress inetSocketAddress = new InetSocketAddress(this.host, this.port);
            // The plain path waits at most 5000 ms to connect; the SSL path sets no connect
            // timeout here.
            socket.connect(inetSocketAddress, 5000);
        }
        OutputStream outputStream = this.socket.getOutputStream();
        // A stream that is already buffered is reused rather than wrapped again, so data is not
        // buffered twice.
        this.output = outputStream instanceof BufferedOutputStream ? (BufferedOutputStream) outputStream : new BufferedOutputStream(outputStream, 8192);
        InputStream inputStream = this.socket.getInputStream();
        this.input = inputStream instanceof BufferedInputStream ? (BufferedInputStream) inputStream : new BufferedInputStream(inputStream, 8192);
        // Each read then blocks at most 5000 ms before throwing SocketTimeoutException.
        this.socket.setSoTimeout(5000);
    }

    @Override
    public boolean isConnected() {
        // Socket.isConnected stays true after close once a connection was made, so this does not
        // report a later disconnect.
        return this.socket.isConnected();
    }

    @Override
    public void disconnect() {
        try {
            if (this.socket.isConnected()) {
                // A failed flush must not skip the closes below.
                try {
                    this.output.flush();
                } catch (IOException e) {
                }
                // An exception from any of these closes is caught by the outer catch, which ends
                // the sequence at that step without reporting it.
                this.socket.getInputStream().close();
                this.input.close();
                this.output.close();
                this.socket.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void flush(boolean flushOutputStream) {
        try {
            // A failure, including a checked IOException, reaches the caller unchanged through
            // sneakyThrow.
            this.output.flush();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean isReachable() throws IOException {
        // getInetAddress is null while the socket has never connected, which gives false without
        // any network probe.
        InetAddress inetAddress = this.socket.getInetAddress();
        if (inetAddress != null) {
            return inetAddress.isReachable(5000);
        }
        return false;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so the original Throwable is thrown as is.
        // The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
