/*
 * Stand-in for DreamSecurity's JCaos library, which can't be had here: only the members that
 * 001_pki and 005_tsa call, written from those calls, on the JDK and BouncyCastle.
 */
package com.dreamsecurity.jcaos.asn1.b;

import com.dreamsecurity.jcaos.asn1.DERObjectIdentifier;

/**
 * A signer info: its digest algorithm (c) and its signed attributes (d, null when it has none).
 */
public class I {
    private final DERObjectIdentifier digestAlgorithm;
    private final F signedAttributes;

    public I(DERObjectIdentifier digestAlgorithm, F signedAttributes) {
        this.digestAlgorithm = digestAlgorithm;
        this.signedAttributes = signedAttributes;
    }

    public DERObjectIdentifier c() {
        return digestAlgorithm;
    }

    public F d() {
        return signedAttributes;
    }
}
