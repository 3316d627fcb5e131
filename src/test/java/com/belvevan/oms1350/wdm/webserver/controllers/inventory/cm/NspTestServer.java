/*
 * Starts a TLS endpoint for one context path, with a key pair that keytool generates into a
 * temporary PKCS12 file, then publishes its host, port and that file as JVM system properties.
 * These properties are global to the process, so code that reads them sees this server only
 * between construction and close, which stops the server and clears all five. body and answer are
 * helpers for a handler: one reads the request as UTF-8 text, the other sends a 200 JSON reply and
 * ends the exchange.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * An HTTPS server on a free port of this machine that answers in place of the NSP; the settings
 * mnc_fm_web_Ext_Addr and HAPROXY_MAIN point at it, and its self-signed certificate (for localhost)
 * is the trust store while it runs.
 */
final class NspTestServer implements AutoCloseable {

	/**
	 * One password serves the key store, the key entry and the trust store property.
	 */
	private static final String PASSWORD = "changeit";

	private final HttpsServer server;

	NspTestServer(String path, HttpHandler handler) throws Exception {
		Path keyStore = Files.createTempDirectory("nsp").resolve("nsp.p12");
		String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
		// The SAN for localhost matches the host the server binds to and the address property
		// names; the certificate is valid for two days.
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "nsp", "-keyalg", "RSA", "-keysize", "2048",
				"-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD,
				"-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "2").inheritIO().start();
		if (p.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore.toFile())) {
			ks.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		// Port 0 lets the system pick a free port, read back below for HAPROXY_MAIN.
		server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext(path, handler);
		server.start();

		System.setProperty("javax.net.ssl.trustStore", keyStore.toString());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		System.setProperty("mnc_fm_web_Ext_Addr", "localhost");
		System.setProperty("HAPROXY_MAIN", String.valueOf(server.getAddress().getPort()));
	}

	static String body(HttpExchange exchange) throws java.io.IOException {
		return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	static void answer(HttpExchange exchange, String json) throws java.io.IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		// The length is the UTF-8 byte count, not the character count, so non-ASCII JSON is framed
		// correctly.
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	@Override
	public void close() {
		server.stop(0);
		System.clearProperty("javax.net.ssl.trustStore");
		System.clearProperty("javax.net.ssl.trustStorePassword");
		System.clearProperty("javax.net.ssl.trustStoreType");
		System.clearProperty("mnc_fm_web_Ext_Addr");
		System.clearProperty("HAPROXY_MAIN");
	}
}
