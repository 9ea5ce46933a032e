package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the movie-review sites whose feeds the app reads: a small HTTP server on this machine
 * that serves the sample feeds in stubs/feeds/ under /feeds/, at the addresses that strings.xml names
 * (http://localhost:8765/feeds/one.xml ... six.xml). Run it alone with
 * `java stubs/java/feedserver/FeedServer.java [port] [folder]`.
 */
public final class FeedServer implements HttpHandler {

	private final File folder;
	private final HttpServer server;

	public FeedServer(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/feeds/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
		byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
		exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		new FeedServer(port, new File(args.length > 1 ? args[1] : "stubs/feeds"));
		System.out.println("Serving stubs/feeds on http://localhost:" + port + "/feeds/");
	}
}
