/*
 * Starts the server as a child JVM, blocks until it accepts connections, and stop() kills it and
 * puts app.server back as it was.
 */
package sytaria;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

/** Runs stubs/server/AppServer.java on a free port for one test class, with app.server pointed at it. */
final class ServerProcess {
    final Process process;
    final String setting;

    ServerProcess(String log) throws Exception {
        int port;
        // The probe socket is closed before the child starts so the child can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/AppServer.java", "" + port)
                .redirectErrorStream(true).redirectOutput(new File(log)).start();
        // setProperty returns the previous value, which stop() restores.
        setting = System.setProperty("app.server", "http://127.0.0.1:" + port);
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                // Retries every 100 ms; the 302nd failed connect, after about 30 s, rethrows.
                if (i > 300) throw e;
                Thread.sleep(100);
            }
        }
    }

    void stop() {
        process.destroy();
        // A null previous value means the property was unset, so it is cleared rather than set.
        if (setting == null) System.clearProperty("app.server");
        else System.setProperty("app.server", setting);
    }
}
