/*
 * Builds a signer from a JSON properties string. The vendor parsed from that JSON names an
 * implementation class, which is loaded by reflection and given the same JSON through its String
 * constructor.
 */
package com.seldavex.security.tsa;

import com.seldavex.security.tsa.entity.TsaVendor;
import com.seldavex.security.tsa.util.TsaVendorParser;

public class TsaSignerFactory {

    public static TsaSignable create(String tsaPropertiesJson) throws Exception {
        TsaVendor vendor = TsaVendorParser.parse(tsaPropertiesJson);
        return getTsaSigner(vendor, tsaPropertiesJson);
    }

    private static TsaSignable getTsaSigner(TsaVendor vendor, String tsaPropertiesJson) throws Exception {
        // Loading, lookup and construction errors pass to the caller unchanged. A loaded class
        // that does not implement TsaSignable fails here with ClassCastException.
        return (TsaSignable) Class.forName(vendor.getClazzName()).getConstructor(String.class).newInstance(tsaPropertiesJson);
    }
}
