/*
 * Exercises TsaSignerFactory and its helpers on JSON alone: the mock signer, the way
 * TsaVendorParser picks a vendor, the EmptyTsaSigner used when enable is false, and the
 * root-prefix path rewriting of LocalPathTsaProperty. Only temporary files are touched, so no TSA
 * service is needed.
 */
package com.seldavex.security.tsa;

import com.seldavex.security.tsa.entity.LocalPathTsaProperty;
import com.seldavex.security.tsa.entity.TsaVendor;
import com.seldavex.security.tsa.support.EmptyTsaSigner;
import com.seldavex.security.tsa.util.TsaPropertyUtils;
import com.seldavex.security.tsa.util.TsaVendorParser;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TsaSignerFactoryTest {

    @Test
    void mockSignerCopiesTheFileAndVerifiesWhatExists(@TempDir Path dir) throws Exception {
        // Lower-case mock is accepted, so the type is upper-cased before the vendor lookup, as the
        // parser test below also shows.
        TsaSignable signer = TsaSignerFactory.create("{\"enable\": true, \"enableType\": \"mock\"}");
        // Bytes above 0x7F check that the copy is byte-exact, which Files.copy in MockTsaSigner
        // gives.
        File src = Files.write(dir.resolve("a.pdf"), new byte[]{'%', 'P', (byte) 0xE2, (byte) 0x80}).toFile();
        File dest = dir.resolve("b.pdf").toFile();

        signer.sign(src, dest);

        assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(dest.toPath()));
        assertEquals(TsaResult.S, signer.verify(dest).getValidity());
        // MockTsaSigner.verify only tests isFile, so a missing path gives F, while any existing
        // file gives S whether it was stamped or not.
        assertEquals(TsaResult.F, signer.verify(dir.resolve("none.pdf").toFile()).getValidity());
    }

    @Test
    void vendorParserPicksEmptyUpperCasesTheTypeAndRejectsUnknownOnes() {
        assertEquals(TsaVendor.EMPTY, TsaVendorParser.parse("{\"enable\": false, \"enableType\": \"HTTP\"}"));
        // localPath becomes LOCALPATH: the whole name is upper-cased, camel case included.
        assertEquals(TsaVendor.LOCALPATH, TsaVendorParser.parse("{\"enable\": true, \"enableType\": \"localPath\"}"));
        assertThrows(IllegalArgumentException.class, () -> TsaVendorParser.parse("{\"enable\": true, \"enableType\": \"NONE\"}"));
    }

    @Test
    void disabledSignerRefusesEveryOperationButKeepsItsProperties() throws Exception {
        String json = "{\"enable\": false, \"enableType\": \"HTTP\", \"http\": {\"signUrl\": \"http://localhost/sign\"}}";
        TsaSignable signer = TsaSignerFactory.create(json);

        assertInstanceOf(EmptyTsaSigner.class, signer);
        assertThrows(UnsupportedOperationException.class, () -> signer.sign(new File("a"), new File("b")));
        assertThrows(UnsupportedOperationException.class, () -> signer.verify(new File("a")));
        // Compared as parsed JSON trees, so the http block comes back unchanged from getMeta even
        // though a disabled signer never uses it.
        assertEquals(JsonParser.parseString(json), JsonParser.parseString(signer.getMeta().toJson()));
    }

    @Test
    void localPathPropertyRewritesOnlyPathsUnderTheConfiguredRoot() {
        // The source root holds parentheses and the target a dollar sign, characters with special
        // meaning in regular expressions and replacement strings; the expected results show both
        // are taken literally.
        LocalPathTsaProperty property = localPath("/data/in(1)", "/mnt/$tsa");
        assertTrue(property.hasReplacedPathConfig());
        // Only the leading /data/in(1) is swapped for /mnt/$tsa; the second in(1) deeper in the
        // path stays, so this is a prefix swap, not a replace-all.
        assertEquals("/mnt/$tsa/x/in(1)/a.pdf", property.getReplacedPath("/data/in(1)/x/in(1)/a.pdf"));
        // A path that contains the root but does not start with it is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> property.getReplacedPath("/other/data/in(1)/a.pdf"));

        // Equal roots, or an empty target, count as no rewrite configured.
        assertFalse(localPath("/data", "/data").hasReplacedPathConfig());
        assertFalse(localPath("/data", "").hasReplacedPathConfig());
    }

    private static LocalPathTsaProperty localPath(String from, String to) {
        // Only the localPath block is given; convertToTsaProperty maps it to LocalPathTsaProperty
        // without enable or enableType.
        String json = "{\"localPath\": {\"resourceRootDirFrom\": \"" + from + "\", \"resourceRootDirTo\": \"" + to + "\"}}";
        return TsaPropertyUtils.create().convertToTsaProperty(json, LocalPathTsaProperty.class);
    }
}
