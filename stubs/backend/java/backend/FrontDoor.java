// Stand-in for the app's backend server: its public loopback port. The JDK server refuses a request target that
// starts with "//", which host + path gives, so each connection's request line is normalised here (repeated slashes
// collapsed) and handed on to it with "Connection: close": one request per connection.
package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class FrontDoor {
    private FrontDoor() {
    }

    static int open(int target) throws IOException {
        ServerSocket door = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                try {
                    Socket client = door.accept();
                    daemon(() -> relay(client, target));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return door.getLocalPort();
    }

    private static void relay(Socket client, int target) {
        try (Socket from = client; Socket to = new Socket(InetAddress.getLoopbackAddress(), target)) {
            InputStream in = new BufferedInputStream(from.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            int last = 0;
            while (last != 0x0D0A0D0A && (b = in.read()) >= 0) {
                head.write(b);
                last = last << 8 | b;
            }
            String[] lines = head.toString(StandardCharsets.ISO_8859_1.name()).split("\r\n");
            String[] request = lines[0].split(" ", 3);
            if (request.length < 3) {
                return;
            }
            int query = request[1].indexOf('?');
            String path = query < 0 ? request[1] : request[1].substring(0, query);
            StringBuilder out = new StringBuilder(request[0]).append(' ').append(path.replaceAll("/{2,}", "/"))
                    .append(query < 0 ? "" : request[1].substring(query)).append(' ').append(request[2]).append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].isEmpty() && !lines[i].toLowerCase(Locale.ROOT).startsWith("connection:")) {
                    out.append(lines[i]).append("\r\n");
                }
            }
            out.append("Connection: close\r\n\r\n");
            OutputStream upstream = to.getOutputStream();
            upstream.write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
            upstream.flush();
            daemon(() -> copy(in, upstream));
            copy(to.getInputStream(), from.getOutputStream());
        } catch (IOException ignored) {
            // either side went away
        }
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the connection closed
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "backend-door");
        thread.setDaemon(true);
        thread.start();
    }
}
