/*
 * A base for signers that builds its property object from JSON during construction. It finds the
 * adaptor class from the subclass's first generic argument, instantiates it by reflection, parses
 * the contents into the property, and then calls initProperty and initLoader in that order. The
 * parsed property is kept privately and exposed through getMeta.
 */
package com.seldavex.security.pki.support;

import com.seldavex.security.pki.PkiPropertyAdaptor;
import com.seldavex.security.pki.PkiSignable;
import com.seldavex.security.pki.entity.PkiProperty;
import com.seldavex.security.pki.service.CertificationLoader;

import java.lang.reflect.ParameterizedType;

public abstract class AbstractPkiSigner<T extends PkiPropertyAdaptor<P>, P extends PkiProperty> implements PkiSignable {

    private P property;

    public AbstractPkiSigner(String propertiesContents) throws Exception {
        initialize(propertiesContents);
    }

    private void initialize(String propertiesContents) throws Exception {
        T adaptor = initializeAdaptor();
        property = adaptor.generateProperties(propertiesContents);
        // These hooks run inside the base constructor, before subclass field initializers. A
        // subclass field set here must therefore have no explicit initializer, or that initializer
        // would reset it.
        initProperty(property);
        initLoader(new CertificationLoader(property.getCertifications(), property.isDummyCert()));
    }

    private T initializeAdaptor() throws Exception {
        // This requires the runtime class to extend AbstractPkiSigner directly with concrete type
        // arguments. For example, DefaultHttpPkiSigner yields DefaultHttpPkiPropertyAdaptor.
        Class<T> pkiPropertyAdaptorClazz = (Class<T>)((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // The adaptor class must have a public no-argument constructor; otherwise a reflection
        // exception comes out of the signer's constructor.
        return pkiPropertyAdaptorClazz.getConstructor().newInstance();
    }

    /**
     * Initialize property implementation
     * @param pkiProperty
     */
    protected abstract void initProperty(P pkiProperty);

    /**
     * Initialize certification loader implementation.
     * @param certificationLoader
     */
    protected abstract void initLoader(CertificationLoader certificationLoader);

    @Override
    public PkiProperty getMeta() {
        return property;
    }
}
