/*
 * Stamps a small PDF with the DREAM TSA signer configured by the example pdfsigner.properties. The
 * test then expects S with text for the stamped file, F for the unstamped source, no output file
 * when an already stamped file is signed again, and M after one byte of the stamped file changes.
 */
package com.seldavex.security.tsa.support;

import com.seldavex.security.tsa.TsaResult;
import com.seldavex.security.tsa.TsaSignable;
import com.seldavex.security.tsa.TsaSignerFactory;
import com.seldavex.security.tsa.TsaValidation;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

class DreamSecurityTsaSignerTest {

    @Test
    void stampsOnceAndVerifiesTheStamp(@TempDir Path dir) throws Exception {
        String properties = Paths.get("..", "example", "pdfsigner.properties").toAbsolutePath().normalize().toString();
        TsaSignable signer = TsaSignerFactory.create("{\"enable\": true, \"enableType\": \"DREAM\", \"dream\": {\"propertiesPath\": \"" + properties + "\"}}");
        // ISO-8859-1 writes each char above 0x7F as one byte, so the source holds binary bytes
        // beyond ASCII.
        File src = Files.write(dir.resolve("src.pdf"), "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n".getBytes("ISO-8859-1")).toFile();
        File signed = dir.resolve("signed.pdf").toFile();

        signer.sign(src, signed);

        TsaValidation validation = signer.verify(signed);
        assertEquals(TsaResult.S, validation.getValidity());
        assertNotNull(validation.getText());
        assertEquals(TsaResult.F, signer.verify(src).getValidity());

        File again = dir.resolve("again.pdf").toFile();
        // Signing a file that already carries a stamp returns without an exception but writes
        // nothing, so again.pdf must not exist.
        signer.sign(signed, again);
        assertFalse(again.exists());

        byte[] changed = Files.readAllBytes(signed.toPath());
        // One bit of byte 3 of the stamped file flips while the length stays the same, and verify
        // must then give M.
        changed[3] ^= 1;
        Files.write(signed.toPath(), changed);
        assertEquals(TsaResult.M, signer.verify(signed).getValidity());
    }
}
