/*
 * Runs an accept loop on a daemon thread and serves each connection on its own thread. serve reads
 * the request line, skips the headers, counts the path in hits and asks the handler for a Reply.
 * It writes the head, a Connection: close header, the blank line and the body, then closes the
 * socket. close shuts the listening socket, which makes the pending accept throw and ends the
 * loop.
 */
package com.core.app.web;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * A small HTTP/1.1 server on 127.0.0.1 for the tests. It writes header names as given: the JDK's
 * HttpServer sends "Content-type", and the JVM's HttpURLConnection, unlike Android's, looks
 * headers up case-sensitively, so the probe would not see what a real server sends.
 */
public class LocalHttpServer implements Closeable {

    /** One answer: status line and headers, then the body. */
    public static final class Reply {
        /**
         * Status line and header lines, each ending in CRLF, but without the blank line that serve
         * adds.
         */
        final String head;
        final byte[] body;

        private Reply(String head, byte[] body) {
            this.head = head;
            this.body = body;
        }

        public static Reply of(int status, String type, byte[] body) {
            // of always writes the reason phrase Status, whatever the code; Content-Length is the
            // body's byte count.
            return new Reply("HTTP/1.1 " + status + " Status\r\nContent-Type: " + type
                    + "\r\nContent-Length: " + body.length + "\r\n", body);
        }

        public static Reply of(int status, String type, String body) {
            // Encodes to UTF-8 first, so Content-Length counts bytes rather than characters.
            return of(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply redirect(int status, String location) {
            return new Reply("HTTP/1.1 " + status + " Moved\r\nLocation: " + location + "\r\nContent-Length: 0\r\n", new byte[0]);
        }
    }

    /** Requests so far, by path. */
    public final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final ServerSocket socket;

    public LocalHttpServer(Function<String, Reply> handler) throws IOException {
        // Port 0 picks a free port, with a backlog of 50, bound to the loopback address only.
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    // One thread per connection, so a slow handler or client does not block the
                    // next accept.
                    new Thread(() -> serve(client, handler)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + path;
    }

    private void serve(Socket client, Function<String, Reply> handler) {
        try (Socket s = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            // From a request line such as GET /a?b HTTP/1.1 this takes /a?b, query included. An
            // empty connection makes readLine return null, and the exception that follows is
            // swallowed below.
            String path = in.readLine().split(" ")[1];
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                // request headers are not needed
            }
            // Counted before the handler runs, so a path counts even if its handler throws.
            hits.merge(path, 1, Integer::sum);
            Reply reply = handler.apply(path);
            OutputStream out = s.getOutputStream();
            // ISO-8859-1 maps each char of the head to one byte.
            out.write((reply.head + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (IOException | RuntimeException ignored) {
            // the probe reads headers only and may hang up first
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
