/*
 * Stand-in for DreamSecurity's JCaos library, which can't be had here: only the members that
 * 001_pki and 005_tsa call, written from those calls, on the JDK and BouncyCastle.
 */
package com.dreamsecurity.jcaos.asn1;

public class DEROctetString extends ASN1OctetString {
    public DEROctetString(byte[] octets) {
        super(octets);
    }

    public static ASN1OctetString getInstance(Object value) {
        if (value instanceof ASN1OctetString) {
            return (ASN1OctetString) value;
        }
        if (value instanceof byte[]) {
            return new DEROctetString((byte[]) value);
        }
        throw new IllegalArgumentException("not an octet string: " + value);
    }
}
