/*
 * Stand-in for DreamSecurity's MagicLine checker, which can't be had here: only the members
 * that 001_pki calls, written from those calls, on the shared Cms stand-in code.
 */
package com.dreamsecurity.magicline;

import com.seldavex.security.stubs.Cms;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.Properties;

/**
 * Checks a Base64 sign value against the contents it signs, answering MagicLine's codes (see
 * Cms): 0 valid, 200 modified, 300 signature fails, 400/500 certificate not yet valid/expired.
 */
public class JCaosCheckCert {

    /**
     * The properties file must be readable; the stand-in reads no key from it.
     */
    public JCaosCheckCert(String propertiesPath) throws IOException {
        try (InputStream in = new FileInputStream(propertiesPath)) {
            new Properties().load(in);
        }
    }

    public int checkCert(String signValue, byte[] content) {
        return Cms.check(Base64.getMimeDecoder().decode(signValue), content);
    }
}
