/*
 * Runs the DREAM PKI signer built by PkiSignerFactory against the example certificate, encrypted
 * key and MagicLine properties kept in the sibling example directory. One test signs the SHA-256
 * hex of a small PDF-like file and expects validation against that file to give S, then M after
 * one byte is flipped. The other test expects creation to fail when the MagicLine properties file
 * does not exist.
 */
package com.seldavex.security.pki.support;

import com.seldavex.security.pki.PkiSignable;
import com.seldavex.security.pki.PkiSignerFactory;
import com.seldavex.security.pki.entity.PkiResult;
import com.seldavex.security.pki.entity.PkiSignParam;
import com.seldavex.security.pki.entity.PkiValidationParam;
import com.seldavex.security.pki.util.dreamsecurity.DreamsecuritySupportUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DreamsecurityPkiSignerTest {

    /**
     * The example's certificate, encrypted key and MagicLine properties.
     */
    private static String example(String file) {
        // The path is resolved from the working directory, so these tests must run from a module
        // folder beside example; normalize drops the ".." so the JSON carries a plain absolute
        // path.
        return Paths.get("..", "example", file).toAbsolutePath().normalize().toString();
    }

    private static String properties(String magicLinePropertiesPath) {
        return "{\"enable\": true, \"enableType\": \"DREAM\", \"certifications\": {\"example\": {"
                + "\"certPath\": \"" + example("dream-cert.der") + "\", \"keyPath\": \"" + example("dream-key.der") + "\", \"password\": \"example-password\"}},"
                + "\"dream\": {\"magicLinePropertiesPath\": \"" + magicLinePropertiesPath + "\"}}";
    }

    @Test
    void signsAFilesHashAndValidatesItAgainstThatFile(@TempDir Path dir) throws Exception {
        PkiSignable signer = PkiSignerFactory.create(properties(example("magicline.properties")));
        // ISO-8859-1 turns each char above 0x7F into exactly one byte, so the hashed file holds
        // binary bytes that a text round trip could change.
        byte[] pdf = "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n".getBytes("ISO-8859-1");
        File contents = Files.write(dir.resolve("contents.pdf"), pdf).toFile();
        byte[] hash = DreamsecuritySupportUtils.contentFileToHashBytes(contents.getPath());

        // The only certificate is filed under the id example, so this unknown id works only
        // through the loader's fallback to the first certificate.
        String signValue = signer.generateSignValue(PkiSignParam.from(DreamsecuritySupportUtils.hashBytesToString(hash), "unknown-falls-back"));

        assertEquals(PkiResult.S, signer.validation(PkiValidationParam.from(contents.getPath(), signValue)));
        // Bytes 0 to 8 are "%PDF-1.4" and the newline, 9 is "%", so index 10 is 0xE2; flipping its
        // low bit gives 0xE3, the file's hash no longer matches the signed one, and M is expected.
        pdf[10] ^= 1;
        Files.write(contents.toPath(), pdf);
        assertEquals(PkiResult.M, signer.validation(PkiValidationParam.from(contents.getPath(), signValue)));
    }

    @Test
    void refusesToCreateASignerWhoseMagicLineCheckerCantBeBuilt(@TempDir Path dir) {
        // InvocationTargetException is the wrapper Java reflection puts around an exception thrown
        // inside an invoked constructor or method, and the factory lets it escape; its cause must
        // be the IllegalStateException raised for the missing properties file.
        InvocationTargetException error = assertThrows(InvocationTargetException.class,
                () -> PkiSignerFactory.create(properties(dir.resolve("missing.properties").toString())));
        assertTrue(error.getCause() instanceof IllegalStateException);
    }
}
