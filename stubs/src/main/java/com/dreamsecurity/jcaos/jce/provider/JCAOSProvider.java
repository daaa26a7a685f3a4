/*
 * Stand-in for DreamSecurity's JCaos library, which can't be had here: only the members that
 * 001_pki and 005_tsa call, written from those calls, on the JDK and BouncyCastle.
 */
package com.dreamsecurity.jcaos.jce.provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Security;

/**
 * Installs BouncyCastle as the JCA provider the stand-in signs with.
 */
public class JCAOSProvider {
    public static void installProvider(boolean first) {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            if (first) {
                Security.insertProviderAt(new BouncyCastleProvider(), 1);
            } else {
                Security.addProvider(new BouncyCastleProvider());
            }
        }
    }
}
