package za.co.cybevan.easyscan.worker;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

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
		HttpServer server = UploadServer.start(received);
		try {
			assertTrue(new UploadWorker().uploadDocument(doc.toString(), new JPanel(), "session"));
			// The client does not wait for the answer, so the stored file may come a moment later.
			Path stored = received.toPath().resolve("ES0.pdf");
			for (int i = 0; i < 100 && !(Files.exists(stored) && Arrays.equals(bytes, Files.readAllBytes(stored))); i++) {
				Thread.sleep(100);
			}
			assertArrayEquals(bytes, Files.readAllBytes(stored));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void uploadDocumentOfAMissingFileFails() {
		assertFalse(new UploadWorker().uploadDocument(temp.resolve("missing.pdf").toString(), new JPanel(), "session"));
	}
}
