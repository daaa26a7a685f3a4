/*
 * Drives the HTTP PKI signer against an in-process StubServer on a free port. It signs the SHA-256
 * hex of a 256-byte file, validates the file, reads the subject of the certificate, and expects M
 * once a byte changes and a RuntimeException for a malformed sign value. The server is started
 * once for the class and stopped after all its tests.
 */
package com.seldavex.security.pki.support;

import com.seldavex.security.pki.PkiSignable;
import com.seldavex.security.pki.PkiSignerFactory;
import com.seldavex.security.pki.entity.PkiResult;
import com.seldavex.security.pki.entity.PkiSignParam;
import com.seldavex.security.pki.entity.PkiValidationParam;
import com.seldavex.security.stubs.Stamp;
import com.seldavex.security.stubs.StubServer;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DefaultHttpPkiSignerTest {
    private static HttpServer server;

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the test reads it back through getAddress to
        // build the URLs.
        server = StubServer.start(0);
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    @Test
    void signsAHashThenValidatesTheBinaryFileAndReadsTheCertificate(@TempDir Path dir) throws Exception {
        String url = "http://localhost:" + server.getAddress().getPort() + "/pki/";
        // Only URLs are given and dummyCert is true, so the signer is built without any
        // certificate files.
        PkiSignable signer = PkiSignerFactory.create("{\"enable\": true, \"enableType\": \"HTTP\", \"dummyCert\": true, \"http\": {"
                + "\"signUrl\": \"" + url + "sign\", \"validationUrl\": \"" + url + "validation\", \"certificationInfoUrl\": \"" + url + "certification-info\"}}");
        byte[] pdf = new byte[256];
        for (int i = 0; i < pdf.length; i++) {
            // Because 7 is odd, i * 7 modulo 256 takes every value from 0 to 255 exactly once, so
            // the file holds a zero byte and every byte above 0x7F.
            pdf[i] = (byte) (i * 7);
        }
        File contents = Files.write(dir.resolve("contents.pdf"), pdf).toFile();

        // cert-1 is the certificate id sent with the hash, and the subject DN read back later must
        // contain CN=cert-1.
        String signValue = signer.generateSignValue(PkiSignParam.from(Stamp.hex(Stamp.sha256(pdf)), "cert-1"));

        assertEquals(PkiResult.S, signer.validation(PkiValidationParam.from(contents.getPath(), signValue)));
        assertTrue(signer.extractCertificationInfo(signValue).getSubjectDn().contains("CN=cert-1"));
        // Byte 200 holds 1400 modulo 256 = 120 (0x78); flipping its low bit gives 0x79, so the
        // file no longer matches the signed hash and M is expected.
        pdf[200] ^= 1;
        Files.write(contents.toPath(), pdf);
        assertEquals(PkiResult.M, signer.validation(PkiValidationParam.from(contents.getPath(), signValue)));

        // A malformed sign value must give an unchecked RuntimeException whose message contains
        // the word Exception.
        RuntimeException serverError = assertThrows(RuntimeException.class, () -> signer.extractCertificationInfo("not a sign value"));
        assertTrue(serverError.getMessage().contains("Exception"));
    }
}
