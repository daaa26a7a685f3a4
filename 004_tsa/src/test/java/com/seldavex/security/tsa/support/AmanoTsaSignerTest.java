/*
 * Builds the AMANO TSA signer from a licence file and eTiming settings, then expects sign to throw
 * a RuntimeException whose message carries the code [222] and verify to report F instead of
 * throwing.
 */
package com.seldavex.security.tsa.support;

import com.seldavex.security.tsa.TsaResult;
import com.seldavex.security.tsa.TsaSignable;
import com.seldavex.security.tsa.TsaSignerFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The eTiming library refuses every licence, so sign and verify stop at the refusal.
 */
class AmanoTsaSignerTest {

    @Test
    void signCarriesTheLicenceCodeAndVerifyFails(@TempDir Path dir) throws Exception {
        Path license = Files.write(dir.resolve("etiming.lic"), "vendor licence".getBytes("UTF-8"));
        Path src = Files.write(dir.resolve("src.pdf"), "%PDF-1.4\n".getBytes("UTF-8"));
        TsaSignable signer = TsaSignerFactory.create("{\"enable\": true, \"enableType\": \"AMANO\", \"amano\": {\"licensePath\": \"" + license
                + "\", \"signUrl\": \"http://localhost:1/amano\", \"tsaKey\": \"KOSCOM.TSA\", \"encryption\": \"TYPEA\", \"pkiApiType\": \"NPKI_API\","
                + "\"attachFlag\": \"AUTO\", \"imprintShape\": \"KOSCOM_CIRCULAR\", \"imprintBackground\": \"OPAQUE\", \"crlCertType\": \"CRL_CERT_NONE\"}}");

        // The two operations report failure differently: sign lets the refusal out as a
        // RuntimeException, while verify below folds it into an F result.
        RuntimeException refused = assertThrows(RuntimeException.class, () -> signer.sign(src.toFile(), dir.resolve("dest.pdf").toFile()));
        // The bracketed code 222 must appear in the message text, so the error passed up keeps the
        // library's code.
        assertTrue(refused.getMessage().contains("[222]"));
        assertEquals(TsaResult.F, signer.verify(src.toFile()).getValidity());
    }
}
