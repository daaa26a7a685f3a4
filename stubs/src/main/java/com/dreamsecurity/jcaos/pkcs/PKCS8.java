/*
 * Stand-in for DreamSecurity's JCaos library, which can't be had here: only the members that
 * 001_pki and 005_tsa call, written from those calls, on the JDK and BouncyCastle.
 */
package com.dreamsecurity.jcaos.pkcs;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;

import java.nio.charset.StandardCharsets;

/**
 * Opens an encrypted PKCS#8 private key (DER) with the password given at construction.
 */
public class PKCS8 {
    private final char[] password;

    public PKCS8(byte[] password) {
        this.password = new String(password, StandardCharsets.UTF_8).toCharArray();
    }

    public PKCS8PrivateKeyInfo decrypt(byte[] encryptedKey) throws Exception {
        BouncyCastleProvider provider = new BouncyCastleProvider();
        return new PKCS8PrivateKeyInfo(new JcaPEMKeyConverter().setProvider(provider).getPrivateKey(new PKCS8EncryptedPrivateKeyInfo(encryptedKey)
                .decryptPrivateKeyInfo(new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(provider).build(password))));
    }
}
