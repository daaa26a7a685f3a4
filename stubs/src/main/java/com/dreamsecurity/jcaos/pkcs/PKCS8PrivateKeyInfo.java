/*
 * Stand-in for DreamSecurity's JCaos library, which can't be had here: only the members that
 * 001_pki and 005_tsa call, written from those calls, on the JDK and BouncyCastle.
 */
package com.dreamsecurity.jcaos.pkcs;

import java.security.PrivateKey;

/**
 * A decrypted private key.
 */
public class PKCS8PrivateKeyInfo {
    private final PrivateKey privateKey;

    PKCS8PrivateKeyInfo(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public PrivateKey toPrivateKey() {
        return privateKey;
    }
}
