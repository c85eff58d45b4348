// Stands in for the upload server the program posts documents to (localhost:8080, /Upload/Upload).
package uploadserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stores each posted body in a folder under the name its DocName header gives, logs DocExt and
 * submitData, and answers 200. Start: java uploadserver.UploadServer FOLDER
 */
public class UploadServer {

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("Usage: java uploadserver.UploadServer FOLDER");
			System.exit(1);
		}
		start(new File(args[0]));
	}

	/** Listens on port 8080 until stopped; the folder is made if missing. */
	public static HttpServer start(File folder) throws IOException {
		folder.mkdirs();
		HttpServer server = HttpServer.create(new InetSocketAddress(8080), 0);
		server.createContext("/Upload/Upload", exchange -> store(exchange, folder));
		server.start();
		System.out.println("Upload server on port 8080, storing in " + folder.getAbsolutePath());
		return server;
	}

	private static void store(HttpExchange exchange, File folder) throws IOException {
		String name = exchange.getRequestHeaders().getFirst("DocName");
		int status = 200;
		try (InputStream body = exchange.getRequestBody()) {
			if (!"POST".equals(exchange.getRequestMethod()) || name == null) {
				status = 400;
			} else {
				// Only the last part of the name is used, so a file lands inside the folder.
				File target = new File(folder, new File(name).getName());
				Files.copy(body, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				System.out.println("Stored " + target + " DocExt=" + exchange.getRequestHeaders().getFirst("DocExt")
						+ " submitData=" + exchange.getRequestHeaders().getFirst("submitData"));
			}
		}
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
	}
}
