package com.seldavex.security.pki.entity.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Key of Map&lt;String, Object&gt; parameter.
 *
 */
public class DefaultHttpParamKey {

    /**
     * key string :
     *      hash value of the PDF file that want to sign
     */
    public static final String PDF_HASH = "hashValue";
    /**
     * key string :
     *      {@link Certification#getCertId()}
     */
    public static final String CERT_ID = "certId";

    /**
     * key string :
     *      used by HttpService for multipart param
     */
    public static final String MULTIPART_PARAMS = "multipartParams";

    /**
     * key string :
     *      signed hash value returned by the sign server
     */
    public static final String SIGN_VALUE = "signValue";

    /**
     * Keys listed here are left out of the plain text fields that MultipartHttpService writes.
     * Only MULTIPART_PARAMS is listed, so its value travels as file parts instead.
     */
    private static List<String> transientParams;

    static {
        transientParams = new ArrayList<String>();
        transientParams.add(MULTIPART_PARAMS);
    }

    /**
     * Is given param a transient param?
     *
     * @param key  param key
     * @return true : transient param
     * <br/>
     * false : persist param
     */
    public static boolean isTransientParam(String key) {
        // A key not in the list, including null, counts as a persist param.
        return transientParams.contains(key);
    }

}
