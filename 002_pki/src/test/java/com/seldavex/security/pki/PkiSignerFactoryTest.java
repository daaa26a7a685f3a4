/*
 * Checks the pieces PkiSignerFactory rests on: how PkiVendorParser picks a vendor from enable and
 * enableType, the EmptyPkiSigner handed out when enable is false, and CertificationLoader's file
 * checks and lookup by id. Only JSON strings and two one-byte temporary files are used, so no
 * vendor library takes part.
 */
package com.seldavex.security.pki;

import com.seldavex.security.pki.entity.Certification;
import com.seldavex.security.pki.entity.PkiIdentityVerifyParam;
import com.seldavex.security.pki.entity.PkiSignParam;
import com.seldavex.security.pki.entity.PkiValidationParam;
import com.seldavex.security.pki.entity.PkiVendor;
import com.seldavex.security.pki.service.CertificationLoader;
import com.seldavex.security.pki.supoort.EmptyPkiSigner;
import com.seldavex.security.pki.util.PkiVendorParser;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class PkiSignerFactoryTest {

    @Test
    void vendorParserPicksEmptyUpperCasesTheTypeAndRejectsUnknownOnes() {
        // With enable false the type is not consulted: HTTP, a real vendor, still gives EMPTY.
        assertEquals(PkiVendor.EMPTY, PkiVendorParser.parse("{\"enable\": false, \"enableType\": \"HTTP\"}"));
        // Lower-case dream gives DREAM, so the type is upper-cased before the lookup; a name with
        // no vendor, such as NONE, throws IllegalArgumentException.
        assertEquals(PkiVendor.DREAM, PkiVendorParser.parse("{\"enable\": true, \"enableType\": \"dream\"}"));
        assertThrows(IllegalArgumentException.class, () -> PkiVendorParser.parse("{\"enable\": true, \"enableType\": \"NONE\"}"));
    }

    @Test
    void disabledSignerRefusesEveryOperationButKeepsItsProperties() throws Exception {
        String json = "{\"enable\": false, \"enableType\": \"HTTP\", \"certifications\": {\"a\": {\"certPath\": \"/no/cert\", \"keyPath\": \"/no/key\"}}}";
        PkiSignable signer = PkiSignerFactory.create(json);

        assertInstanceOf(EmptyPkiSigner.class, signer);
        assertThrows(UnsupportedOperationException.class, () -> signer.generateSignValue(PkiSignParam.from("00", "a")));
        assertThrows(UnsupportedOperationException.class, () -> signer.validation(PkiValidationParam.from("file", "sign")));
        assertThrows(UnsupportedOperationException.class, () -> signer.verifyIdentity(PkiIdentityVerifyParam.from("ssn", "00", "sign")));
        assertThrows(UnsupportedOperationException.class, () -> signer.extractCertificationInfo("sign"));
        // Both sides are parsed into JSON trees before comparing, so key order and spacing in
        // toJson don't matter; the certificate paths need not exist for a disabled signer.
        assertEquals(JsonParser.parseString(json), JsonParser.parseString(signer.getMeta().toJson()));
    }

    @Test
    void certificationLoaderChecksFilesUnlessDummyAndFallsBackToTheFirstCertificate(@TempDir Path dir) throws Exception {
        // The files hold one byte each, so the loader only has to find them, not parse them.
        File cert = Files.write(dir.resolve("cert.der"), new byte[]{1}).toFile();
        File key = Files.write(dir.resolve("key.der"), new byte[]{2}).toFile();
        // A LinkedHashMap keeps insertion order, which makes first the certificate the fallback
        // below returns.
        Map<String, Certification> certs = new LinkedHashMap<>();
        certs.put("first", Certification.from(cert.getPath(), key.getPath(), "pw"));
        certs.put("second", Certification.from(cert.getPath(), key.getPath(), "pw"));

        CertificationLoader loader = new CertificationLoader(certs);
        assertSame(certs.get("second"), loader.getCertificationByCertId("second"));
        // An id not in the map gives the first entry rather than null or an exception.
        assertSame(certs.get("first"), loader.getCertificationByCertId("unknown"));

        certs.put("missing", Certification.from(cert.getPath(), dir.resolve("none.der").toString(), "pw"));
        // Once an entry's key file is missing, the constructor itself throws
        // FileNotFoundException, so the checks run eagerly when the loader is built.
        assertThrows(FileNotFoundException.class, () -> new CertificationLoader(certs));
        // With true as the second argument the same map, missing key file included, loads without
        // throwing.
        new CertificationLoader(certs, true);
    }
}
