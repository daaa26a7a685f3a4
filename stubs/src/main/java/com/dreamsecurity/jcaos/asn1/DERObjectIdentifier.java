/*
 * Stand-in for DreamSecurity's JCaos library, which can't be had here: only the members that
 * 001_pki and 005_tsa call, written from those calls, on the JDK and BouncyCastle.
 */
package com.dreamsecurity.jcaos.asn1;

/**
 * An object identifier in dotted form.
 */
public class DERObjectIdentifier {
    private final String identifier;

    public DERObjectIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getString() {
        return identifier;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DERObjectIdentifier && identifier.equals(((DERObjectIdentifier) other).identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }
}
