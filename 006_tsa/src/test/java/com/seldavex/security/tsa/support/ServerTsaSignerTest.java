/*
 * Runs three TSA vendors that pass work to a separate host: HTTP and LOCALPATH against an
 * in-process StubServer, and COMMAND against a child Java process running TsaCommand. All three go
 * through assertSignsAndVerifies, which writes a PDF with bytes above 0x7F, signs it, then expects
 * S with text for the stamped file, F for the unstamped source and M after one byte changes. The
 * server is started once for the class on a free port and stopped after all its tests.
 */
package com.seldavex.security.tsa.support;

import com.seldavex.security.stubs.StubServer;
import com.seldavex.security.stubs.TsaCommand;
import com.seldavex.security.tsa.TsaResult;
import com.seldavex.security.tsa.TsaSignable;
import com.seldavex.security.tsa.TsaSignerFactory;
import com.seldavex.security.tsa.TsaValidation;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The vendors that talk to a TSA host (HTTP, LOCALPATH, COMMAND), against the stand-ins.
 */
class ServerTsaSignerTest {
    private static final Gson gson = new Gson();
    private static HttpServer server;

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; each test reads it back through getAddress.
        server = StubServer.start(0);
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    @Test
    void httpSignerStampsAndVerifiesABinaryPdf(@TempDir Path dir) throws Exception {
        String url = "http://localhost:" + server.getAddress().getPort() + "/tsa/";
        // Client and host share one folder here, so dir is passed for both.
        assertSignsAndVerifies(TsaSignerFactory.create("{\"enable\": true, \"enableType\": \"HTTP\", \"http\": "
                + "{\"signUrl\": \"" + url + "sign\", \"verifyUrl\": \"" + url + "verify\"}}"), dir, dir);
    }

    @Test
    void localPathSignerSendsPathsRewrittenToTheServersRoot(@TempDir Path dir) throws Exception {
        // The folder name holds &, +, = and %, characters with meaning in URL encoding, so a path
        // that isn't carried through intact points at the wrong file and the test fails.
        Path real = Files.createDirectory(dir.resolve("R&D+plan=50%"));
        // The signer is handed paths under this link and rewrites the link prefix to the real
        // folder, so the host gets paths under the real name; both names reach the same files.
        Path link = Files.createSymbolicLink(dir.resolve("link&+=%"), real);
        String json = "{\"enable\": true, \"enableType\": \"LOCALPATH\", \"localPath\": {\"host\": \"localhost\", \"port\": "
                + server.getAddress().getPort() + ", \"initPath\": \"/localpath/init\", \"resourceRootDirFrom\": \"" + link
                + "\", \"resourceRootDirTo\": \"" + real + "\"}}";

        assertSignsAndVerifies(TsaSignerFactory.create(json), link, real);

        // A second signer from the same JSON runs on its own; asking it to verify a missing file
        // must throw a RuntimeException whose message starts with Can't find file.
        TsaSignable fresh = TsaSignerFactory.create(json);
        RuntimeException error = assertThrows(RuntimeException.class, () -> fresh.verify(link.resolve("missing.pdf").toFile()));
        assertTrue(error.getMessage().startsWith("Can't find file"));
    }

    @Test
    void commandSignerRunsTheCommandAndReadsItsExitCode(@TempDir Path dir) throws Exception {
        // The classes folder holding TsaCommand, found from its code source, becomes the classpath
        // of the child JVM.
        String classes = Paths.get(TsaCommand.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        // The java launcher from the JVM running the tests, so the child runs on the same Java
        // installation.
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // Gson builds the commands array, so paths with quotes or backslashes are escaped inside
        // the JSON.
        TsaSignable signer = TsaSignerFactory.create("{\"enable\": true, \"enableType\": \"COMMAND\", \"command\": {\"commands\": "
                + gson.toJson(Arrays.asList(java, "-cp", classes, TsaCommand.class.getName())) + "}}");

        assertSignsAndVerifies(signer, dir, dir);
        // A source file that doesn't exist makes sign throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> signer.sign(dir.resolve("missing.pdf").toFile(), dir.resolve("out.pdf").toFile()));
    }

    /**
     * Signs a PDF with bytes above 0x7F: S with a time, M once a byte changes, F for an unstamped
     * file. The signer is handed paths under clientDir, which the host sees under hostDir.
     */
    private static void assertSignsAndVerifies(TsaSignable signer, Path clientDir, Path hostDir) throws Exception {
        // Under ISO-8859-1 the second line's four chars above 0x7F become single bytes, so a
        // charset round trip anywhere on the way would change the file and break the checks.
        byte[] pdf = "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\nbody\n%%EOF".getBytes("ISO-8859-1");
        // The file is written through hostDir but handed to the signer through clientDir; for
        // LOCALPATH these are the real folder and the link, for the other vendors the same folder.
        Files.write(hostDir.resolve("src.pdf"), pdf);
        File src = clientDir.resolve("src.pdf").toFile();
        File signed = clientDir.resolve("signed.pdf").toFile();

        signer.sign(src, signed);

        TsaValidation validation = signer.verify(signed);
        assertEquals(TsaResult.S, validation.getValidity());
        assertNotNull(validation.getText());
        assertEquals(TsaResult.F, signer.verify(src).getValidity());
        byte[] changed = Files.readAllBytes(signed.toPath());
        // One bit of byte 11 of the stamped file flips while the length stays the same, and every
        // vendor must then report M.
        changed[11] ^= 1;
        Files.write(signed.toPath(), changed);
        assertEquals(TsaResult.M, signer.verify(signed).getValidity());
    }
}
