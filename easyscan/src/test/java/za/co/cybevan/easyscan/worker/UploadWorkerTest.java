/*
 * Sends a PDF through UploadWorker.uploadDocument to a local HTTP server. The file arrives intact
 * under its own name when the server accepts it. The method returns false on a 500 response or
 * when the file does not exist.
 */
package za.co.cybevan.easyscan.worker;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import uploadserver.UploadServer;

class UploadWorkerTest {

	@TempDir
	Path temp;

	@Test
	void uploadDocumentSendsTheFileToTheServer() throws Exception {
		byte[] bytes = "%PDF-1.4 scanned pages".getBytes();
		Path doc = Files.write(temp.resolve("ES0.pdf"), bytes);
		File received = temp.resolve("received").toFile();
		// The received file is expected under this folder by its own name, ES0.pdf; the server is
		// stopped in finally so the port is free for the next test.
		HttpServer server = UploadServer.start(received);
		try {
			assertTrue(new UploadWorker().uploadDocument(doc.toString(), new JPanel(), "session"));
			assertArrayEquals(bytes, Files.readAllBytes(received.toPath().resolve("ES0.pdf")));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void uploadDocumentFailsWhenTheServerRefusesIt() throws Exception {
		Path doc = Files.write(temp.resolve("ES0.pdf"), "%PDF-1.4".getBytes());
		// Port 8080 and the /Upload/Upload path must match where uploadDocument sends, or the call
		// never reaches this handler.
		HttpServer server = HttpServer.create(new InetSocketAddress(8080), 0);
		server.createContext("/Upload/Upload", exchange -> {
			// A length of -1 sends the 500 status with no body.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		try {
			assertFalse(new UploadWorker().uploadDocument(doc.toString(), new JPanel(), "session"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void uploadDocumentOfAMissingFileFails() {
		// No server runs for this case.
		assertFalse(new UploadWorker().uploadDocument(temp.resolve("missing.pdf").toString(), new JPanel(), "session"));
	}
}
