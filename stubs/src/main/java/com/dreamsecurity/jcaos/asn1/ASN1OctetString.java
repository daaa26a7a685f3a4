/*
 * Stand-in for DreamSecurity's JCaos library, which can't be had here: only the members that
 * 001_pki and 005_tsa call, written from those calls, on the JDK and BouncyCastle.
 */
package com.dreamsecurity.jcaos.asn1;

public abstract class ASN1OctetString {
    private final byte[] octets;

    protected ASN1OctetString(byte[] octets) {
        this.octets = octets.clone();
    }

    public byte[] getOctets() {
        return octets.clone();
    }
}
