/*
 * Stand-in for DreamSecurity's JCaos library, which can't be had here: only the members that
 * 001_pki and 005_tsa call, written from those calls, on the JDK and BouncyCastle.
 */
package com.dreamsecurity.jcaos.asn1.b;

/**
 * The signed content of a SignedData: its digest algorithm (c) and its signer infos (g).
 */
public class G {
    private final b digestAlgorithm;
    private final F signerInfos;

    public G(b digestAlgorithm, F signerInfos) {
        this.digestAlgorithm = digestAlgorithm;
        this.signerInfos = signerInfos;
    }

    public b c() {
        return digestAlgorithm;
    }

    public F g() {
        return signerInfos;
    }
}
