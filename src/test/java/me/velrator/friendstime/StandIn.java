package me.velrator.friendstime;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the web API stand-in (stubs/server) in this JVM when nothing answers yet on the address
 * that the hosts file (pom.xml's standin.hosts) gives the app's hosts.
 */
final class StandIn {

    static synchronized void ensure() {
        try {
            InetAddress address = InetAddress.getByName("app.example");
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, 443), 1000);
                return;
            } catch (IOException nothingAnswers) {
                stubs.server.ApiStandIn.start(address.getHostAddress(), 443, new File(System.getProperty("standin.dir")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("web API stand-in", e);
        }
    }
}
