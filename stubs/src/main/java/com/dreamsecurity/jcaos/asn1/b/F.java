/*
 * Stand-in for DreamSecurity's JCaos library, which can't be had here: only the members that
 * 001_pki and 005_tsa call, written from those calls, on the JDK and BouncyCastle.
 */
package com.dreamsecurity.jcaos.asn1.b;

import com.dreamsecurity.jcaos.asn1.DERObjectIdentifier;

import java.util.List;

/**
 * A set: signer infos by index, or attributes by type. e is the messageDigest attribute type.
 */
public class F {
    public static final DERObjectIdentifier e = new DERObjectIdentifier("1.2.840.113549.1.9.4");

    private final List<Object> items;

    public F(List<Object> items) {
        this.items = items;
    }

    public I a(int index) {
        return (I) items.get(index);
    }

    /**
     * The attribute of that type, or null.
     */
    public b a(DERObjectIdentifier type) {
        for (Object item : items) {
            if (item instanceof b && ((b) item).a().equals(type)) {
                return (b) item;
            }
        }
        return null;
    }
}
