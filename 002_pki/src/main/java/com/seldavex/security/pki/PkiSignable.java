/*
 * Contract that every vendor-specific signer implements, covering signing, validation of signed
 * contents, identity checks and certificate inspection. Instances come from PkiSignerFactory,
 * which passes the property JSON to each implementation's String constructor. getMeta exposes the
 * signer's configuration as a PkiProperty.
 */
package com.seldavex.security.pki;

import com.seldavex.security.pki.entity.CertificationInfo;
import com.seldavex.security.pki.entity.PkiIdentityVerifyParam;
import com.seldavex.security.pki.entity.PkiProperty;
import com.seldavex.security.pki.entity.PkiResult;
import com.seldavex.security.pki.entity.PkiSignParam;
import com.seldavex.security.pki.entity.PkiValidationParam;
import com.seldavex.security.pki.exceptions.UnsupportedVersionException;

public interface PkiSignable {

    /**
     *
     * @param pkiSignParam {@link PkiSignParam}
     * @return sign value
     */
    String generateSignValue(PkiSignParam pkiSignParam);

    /**
     *
     * @param validationParam {@link PkiValidationParam}
     * @return {@link PkiResult}
     */
    PkiResult validation(PkiValidationParam validationParam) throws UnsupportedVersionException;

    /**
     *
     * @param identityVerifyParam {@link PkiIdentityVerifyParam}
     */
    boolean verifyIdentity(PkiIdentityVerifyParam identityVerifyParam);

    CertificationInfo extractCertificationInfo(String certificationValueContents);

    PkiProperty getMeta();
}
