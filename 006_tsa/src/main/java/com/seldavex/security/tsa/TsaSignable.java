/*
 * Contract for a signer that signs from one file into another, verifies a file and exposes its
 * settings.
 */
package com.seldavex.security.tsa;

import com.seldavex.security.tsa.entity.TsaProperty;

import java.io.File;

public interface TsaSignable {

    void sign(File before, File after);

    TsaValidation verify(File target);

    TsaProperty getMeta();

}
