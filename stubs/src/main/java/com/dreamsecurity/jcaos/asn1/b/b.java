/*
 * Stand-in for DreamSecurity's JCaos library, which can't be had here: only the members that
 * 001_pki and 005_tsa call, written from those calls, on the JDK and BouncyCastle.
 */
package com.dreamsecurity.jcaos.asn1.b;

import com.dreamsecurity.jcaos.asn1.DERObjectIdentifier;

import java.util.List;

/**
 * An OID with its values: an attribute (type and values) or an algorithm identifier.
 */
public class b {
    private final DERObjectIdentifier type;
    private final List<Object> values;

    public b(DERObjectIdentifier type, List<Object> values) {
        this.type = type;
        this.values = values;
    }

    public DERObjectIdentifier a() {
        return type;
    }

    public List<Object> b() {
        return values;
    }
}
