/*
 * Builds a PkiSignable from property JSON: PkiVendorParser picks the vendor, then that vendor's
 * class is loaded by name and constructed with the same JSON.
 */
package com.seldavex.security.pki;

import com.seldavex.security.pki.entity.PkiVendor;
import com.seldavex.security.pki.util.PkiVendorParser;

public class PkiSignerFactory {

    public static PkiSignable create(String pkiPropertiesJson) throws Exception {
        PkiVendor vendor = PkiVendorParser.parse(pkiPropertiesJson);
        return getPkiSigner(vendor, pkiPropertiesJson);
    }

    private static PkiSignable getPkiSigner(PkiVendor vendor, String pkiPropertiesJson) throws Exception {
        // Class, constructor or cast failures propagate to the caller, and every call returns a
        // new instance.
        return (PkiSignable) Class.forName(vendor.getClazzName()).getConstructor(String.class).newInstance(pkiPropertiesJson);
    }
}
