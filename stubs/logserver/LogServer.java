package logserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Replacement for the event log server that EEventSDK.setHost points at, which can't be had here.
 * It listens on this machine (loopback) on the port it is given, takes each POSTed event, keeps it
 * in {@link #events} and prints it as a line. Start it with
 * {@code java -cp target/classes logserver.LogServer PORT}; events go to http://127.0.0.1:PORT/.
 */
public class LogServer {
    public final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final HttpServer server;

    /** Port 0 takes a free port. */
    public LogServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            int status = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream body = exchange.getRequestBody()) {
                    String event = new String(body.readAllBytes(), StandardCharsets.UTF_8);
                    System.out.println(event);
                    events.add(event);
                }
                status = 200;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("log server at " + new LogServer(Integer.parseInt(args[0])).url());
    }
}
