/*
 * Stand-in for the web services that URLConnectionReader calls (the release registration and the
 * score reports). The program reaches it as its HTTP proxy (-Dhttp.proxyHost/-Dhttp.proxyPort): it
 * prints each request it gets, the whole URL with its query, and answers 200 with a short body.
 * Not part of the program's jar; run with: java stubs/server/ServizioWeb.java [port]
 */
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class ServizioWeb {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			System.out.println("request: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
			System.out.flush();
			byte[] body = "OK\n".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("web services stand-in listening on 127.0.0.1:" + port);
	}
}
