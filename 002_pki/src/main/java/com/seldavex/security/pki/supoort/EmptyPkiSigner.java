/*
 * A signer whose four signing operations all throw UnsupportedOperationException, while
 * construction still runs the full base initialization: the properties JSON is parsed through
 * EmptyPkiPropertyAdaptor, the empty initProperty hook runs, and a CertificationLoader is built
 * and passed to the empty initLoader hook. Only getMeta, inherited from the base class, returns
 * anything.
 */
package com.seldavex.security.pki.supoort;

import com.seldavex.security.pki.entity.CertificationInfo;
import com.seldavex.security.pki.entity.EmptyPkiProperty;
import com.seldavex.security.pki.entity.EmptyPkiPropertyAdaptor;
import com.seldavex.security.pki.entity.PkiIdentityVerifyParam;
import com.seldavex.security.pki.entity.PkiResult;
import com.seldavex.security.pki.entity.PkiSignParam;
import com.seldavex.security.pki.entity.PkiValidationParam;
import com.seldavex.security.pki.exceptions.UnsupportedVersionException;
import com.seldavex.security.pki.service.CertificationLoader;
import com.seldavex.security.pki.support.AbstractPkiSigner;

public class EmptyPkiSigner extends AbstractPkiSigner<EmptyPkiPropertyAdaptor, EmptyPkiProperty> {

    /**
     * @param propertiesContents Properties file contents(json).
     * @throws Exception Can not initialize PKI properties.
     */
    public EmptyPkiSigner(String propertiesContents) throws Exception {
        // Any exception from building the adaptor, parsing the contents or creating the
        // CertificationLoader propagates out of this constructor, even though the signer does
        // nothing later.
        super(propertiesContents);
    }

    /**
     * Nothing is stored here; getMeta still works because the base class keeps its own reference
     * to the parsed property.
     */
    @Override
    protected void initProperty(EmptyPkiProperty pkiProperty) {
    }

    @Override
    public String generateSignValue(PkiSignParam signParam) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PkiResult validation(PkiValidationParam validationParam) throws UnsupportedVersionException {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean verifyIdentity(PkiIdentityVerifyParam identityVerifyParam) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CertificationInfo extractCertificationInfo(String signValue) {
        throw new UnsupportedOperationException();
    }

    /**
     * The loader the base class builds is not kept, so it is discarded once construction ends.
     */
    @Override
    protected void initLoader(CertificationLoader certificationLoader) {

    }
}
