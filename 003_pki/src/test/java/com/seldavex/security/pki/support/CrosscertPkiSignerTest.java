/*
 * Builds the CROSSCERT PKI signer from the example certificate and key, a licence file and a
 * native library folder under a temporary directory, then runs each signer operation once. The
 * test expects the library file to be copied into that folder during creation, and every operation
 * to end without throwing: a null sign value, F for validation, false for the identity check, and
 * a CertificationInfo whose fields are null.
 */
package com.seldavex.security.pki.support;

import com.seldavex.security.pki.PkiSignable;
import com.seldavex.security.pki.PkiSignerFactory;
import com.seldavex.security.pki.entity.CertificationInfo;
import com.seldavex.security.pki.entity.PkiIdentityVerifyParam;
import com.seldavex.security.pki.entity.PkiResult;
import com.seldavex.security.pki.entity.PkiSignParam;
import com.seldavex.security.pki.entity.PkiValidationParam;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The toolkit refuses every licence, so each job runs up to the refusal and reports it.
 */
class CrosscertPkiSignerTest {

    private static String example(String file) {
        // Resolved from the working directory like the other PKI tests, so this test must run from
        // a module folder beside example.
        return Paths.get("..", "example", file).toAbsolutePath().normalize().toString();
    }

    @Test
    void copiesTheNativeLibraryThenEveryJobStopsAtTheRefusedLicence(@TempDir Path dir) throws Exception {
        Path license = Files.write(dir.resolve("license.dat"), "vendor licence".getBytes("UTF-8"));
        Path contents = Files.write(dir.resolve("contents.pdf"), new byte[]{'%', 'P', (byte) 0xE2});
        // nativeLibraryPath names the temporary folder itself, and the next check expects
        // libUSToolkit.so to appear there as soon as create returns.
        PkiSignable signer = PkiSignerFactory.create("{\"enable\": true, \"enableType\": \"CROSSCERT\", \"certifications\": {\"example\": {"
                + "\"certPath\": \"" + example("dream-cert.der") + "\", \"keyPath\": \"" + example("dream-key.der") + "\", \"password\": \"example-password\"}},"
                + "\"crosscert\": {\"licensePath\": \"" + license + "\", \"nativeLibraryPath\": \"" + dir + "\"}}");

        assertTrue(Files.exists(dir.resolve("libUSToolkit.so")));
        // The toolkit calls throw, yet each operation here returns a neutral value, so the signer
        // catches the refusal inside every operation instead of passing it on.
        assertNull(signer.generateSignValue(PkiSignParam.from("00ff", "example")));
        assertEquals(PkiResult.F, signer.validation(PkiValidationParam.from(contents.toString(), "c2lnbg==")));
        assertFalse(signer.verifyIdentity(PkiIdentityVerifyParam.from("0000000000000", "00ff", "c2lnbg==")));
        CertificationInfo info = signer.extractCertificationInfo("c2lnbg==");
        // The call still builds an info object; its fields stay null because no certificate was
        // read.
        assertNull(info.getVersion());
        assertNull(info.getSubjectDn());
    }
}
