/*
 * Stand-in: the remote sign server (HTTP PKI vendor) and TSA servers (HTTP and LOCALPATH TSA
 * vendors) that the library talks to, on the JDK's HTTP server. Not a vendor's server: it signs
 * with a key pair it makes at start and stamps with the plain Stamp.
 */
package com.seldavex.security.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints, all POST:
 * <ul>
 * <li>/pki/sign: form hashValue (hex), certId → Base64 SignedData of the hash bytes, signed for CN=certId</li>
 * <li>/pki/validation: multipart signValue + one file → {"result": "S"|"M"|"F"}</li>
 * <li>/pki/certification-info: form signValue → the signer certificate's fields</li>
 * <li>/tsa/sign: multipart part sign → the stamped file; /tsa/verify: part verify → TsaValidation JSON</li>
 * <li>/localpath/init: form file → InitResponse JSON; /localpath/sign: form srcFile, destFile;
 * /localpath/verify: form signedPdf → TsaValidation JSON</li>
 * </ul>
 */
public class StubServer {
    private static final Gson gson = new Gson();

    private final KeyPair keyPair;
    private final Map<String, X509Certificate> certificates = new ConcurrentHashMap<>();

    private StubServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in sign/TSA server on http://localhost:" + server.getAddress().getPort());
    }

    /**
     * Starts on localhost; port 0 takes a free one.
     */
    public static HttpServer start(int port) throws Exception {
        StubServer stub = new StubServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/pki/sign", exchange -> stub.handle(exchange, () -> stub.pkiSign(form(exchange))));
        server.createContext("/pki/validation", exchange -> stub.handle(exchange, () -> stub.pkiValidation(multipart(exchange))));
        server.createContext("/pki/certification-info", exchange -> stub.handle(exchange, () -> stub.certificationInfo(form(exchange))));
        server.createContext("/tsa/sign", exchange -> stub.handle(exchange, () -> Stamp.stamp(multipart(exchange).get("sign"))));
        server.createContext("/tsa/verify", exchange -> stub.handle(exchange, () -> validation(multipart(exchange).get("verify"))));
        server.createContext("/localpath/init", exchange -> stub.handle(exchange, () -> init(form(exchange))));
        server.createContext("/localpath/sign", exchange -> stub.handle(exchange, () -> localSign(form(exchange))));
        server.createContext("/localpath/verify", exchange -> stub.handle(exchange, () -> validation(Files.readAllBytes(Paths.get(form(exchange).get("signedPdf"))))));
        server.start();
        return server;
    }

    private interface Action {
        Object run() throws Exception;
    }

    /**
     * Sends bytes as they are and anything else as text; a failure answers 500 with its message.
     */
    private void handle(HttpExchange exchange, Action action) throws IOException {
        int status = 200;
        byte[] body;
        try {
            Object result = action.run();
            body = result instanceof byte[] ? (byte[]) result : String.valueOf(result).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String pkiSign(Map<String, String> form) throws Exception {
        String certId = form.get("certId");
        X509Certificate cert = certificates.computeIfAbsent(certId, id -> {
            try {
                return Cms.issue(id, "Security stand-in sign server", keyPair);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return Base64.getEncoder().encodeToString(Cms.sign(Stamp.unhex(form.get("hashValue")), cert, keyPair.getPrivate()));
    }

    private String pkiValidation(Map<String, byte[]> parts) {
        byte[] signValue = parts.remove("signValue");
        int code = Cms.check(Base64.getDecoder().decode(new String(signValue, StandardCharsets.UTF_8).trim()), parts.values().iterator().next());
        String result = code == Cms.VALID ? "S" : code == Cms.MODIFIED ? "M" : "F";
        return gson.toJson(Collections.singletonMap("result", result));
    }

    private String certificationInfo(Map<String, String> form) throws Exception {
        X509Certificate cert = Cms.signerCertificate(Base64.getDecoder().decode(form.get("signValue")));
        Map<String, String> info = new LinkedHashMap<>();
        info.put("version", String.valueOf(cert.getVersion()));
        info.put("serial", cert.getSerialNumber().toString(16));
        info.put("signatureAlgorithm", cert.getSigAlgName());
        info.put("issuerDn", cert.getIssuerX500Principal().getName());
        info.put("certValidity", cert.getNotBefore() + " - " + cert.getNotAfter());
        info.put("subjectDn", cert.getSubjectX500Principal().getName());
        info.put("publicKeyAlgorithm", cert.getPublicKey().getAlgorithm());
        return gson.toJson(info);
    }

    private static String validation(byte[] file) {
        Stamp stamp = Stamp.read(file);
        Map<String, String> validation = new LinkedHashMap<>();
        validation.put("validity", stamp == null ? "F" : stamp.matches() ? "S" : "M");
        validation.put("text", stamp == null ? "no stamp" : stamp.getTime());
        return gson.toJson(validation);
    }

    private static String init(Map<String, String> form) {
        Map<String, String> response = new LinkedHashMap<>();
        if (Files.exists(Paths.get(form.get("file")))) {
            response.put("status", "SUCCEED");
            response.put("signPath", "/localpath/sign");
            response.put("verifyPath", "/localpath/verify");
        } else {
            response.put("status", "FILE_NOT_EXIST");
        }
        return gson.toJson(response);
    }

    private static String localSign(Map<String, String> form) throws IOException {
        Path dest = Files.write(Paths.get(form.get("destFile")), Stamp.stamp(Files.readAllBytes(Paths.get(form.get("srcFile")))));
        return "stamped " + dest;
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try (InputStream in = exchange.getRequestBody()) {
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
        }
        return body.toByteArray();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body(exchange), StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    /**
     * Parts by field name, each the bytes between its headers and the CRLF before the next
     * delimiter. A body without the closing delimiter is rejected.
     */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] delimiter = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length())).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = body(exchange);
        Map<String, byte[]> parts = new HashMap<>();
        // the first delimiter has no CRLF before it
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) - 2;
        while (at >= -2) {
            int headers = at + delimiter.length;
            if (body.length >= headers + 2 && body[headers] == '-' && body[headers + 1] == '-') {
                return parts;
            }
            int contents = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headers) + 4;
            int next = indexOf(body, delimiter, contents);
            if (contents < 4 || next < 0) {
                break;
            }
            String header = new String(body, headers, contents - headers, StandardCharsets.UTF_8);
            int name = header.indexOf("name=\"") + "name=\"".length();
            parts.put(header.substring(name, header.indexOf('"', name)), Arrays.copyOfRange(body, contents, next));
            at = next;
        }
        throw new IOException("malformed multipart body: no closing delimiter");
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
