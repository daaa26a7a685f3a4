/*
 * Base for signers that build a typed property from text at construction: the constructor creates
 * an adaptor, has it parse the text, stores the result and passes it to the subclass hook
 * initProperty. getMeta then returns that stored property.
 */
package com.seldavex.security.tsa.support;

import com.seldavex.security.tsa.TsaPropertyAdaptor;
import com.seldavex.security.tsa.TsaSignable;
import com.seldavex.security.tsa.entity.TsaProperty;

import java.lang.reflect.ParameterizedType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractTsaSigner<T extends TsaPropertyAdaptor<P>, P extends TsaProperty> implements TsaSignable {
    /**
     * Named after the TsaSignable interface, not the concrete class.
     */
    protected Logger logger = LoggerFactory.getLogger(TsaSignable.class);

    private P property;

    public AbstractTsaSigner(String propertiesContents) throws Exception {
        initialize(propertiesContents);
    }

    private void initialize(String propertiesContents) throws Exception {
        T adaptor = initializeAdaptor();
        property = adaptor.generateProperties(propertiesContents);
        // initProperty runs inside this constructor, before subclass field initializers, so a
        // subclass field set here must have no initializer or it is overwritten.
        initProperty(property);
    }

    // The adaptor class is taken from the first type argument of the concrete subclass.
    @SuppressWarnings("unchecked")
    private T initializeAdaptor() throws Exception {
        // Works only when the concrete class directly extends this one with concrete type
        // arguments; the adaptor also needs a public no-argument constructor for getConstructor.
        final Class<T> tsaPropertyAdaptorClazz = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return tsaPropertyAdaptorClazz.getConstructor().newInstance();
    }

    protected abstract void initProperty(P tsaProperty);

    @Override
    public TsaProperty getMeta() {
        return property;
    }
}
