// Stand-in for the SpeedFix licence server: it always refuses. JDK only.
// Start: java stubs/LicenceServer.java [port]   (default 8080, on localhost)
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class LicenceServer {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String mac = query != null && query.startsWith("mac=") ? query.substring(4) : "";
			try {
				mac = new String(Base64.getDecoder().decode(mac), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				mac = "not Base64: " + mac;
			}
			System.out.println("Licence asked for MAC " + mac + ": refused");
			byte[] body = Base64.getEncoder().encode("LCPL0000,refused".getBytes(StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("Licence stand-in on http://localhost:" + port + "/");
	}
}
