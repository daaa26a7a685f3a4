package com.seldavex.security.pki.service.http;

import com.seldavex.security.pki.entity.PkiSignParam;
import com.seldavex.security.pki.entity.PkiValidationParam;
import com.seldavex.security.pki.entity.http.DefaultHttpParamKey;
import com.seldavex.security.pki.entity.http.MultipartParam;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Build Http Param by {@link com.seldavex.security.pki.entity.RequestAction}.
 *
 */
public class DefaultHttpParamBuilder {

    /**
     * build parameter when request action is Generate Signature.
     * @param signParam  request parameter configuration object
     *
     * @return target http request parameter
     */
    public static Map<String, Object> buildSignParam(PkiSignParam signParam) {
        // Sign requests carry only the PDF hash and the certificate id.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put(DefaultHttpParamKey.PDF_HASH, signParam.getPdfHashValue());
        paramMap.put(DefaultHttpParamKey.CERT_ID, signParam.getCertId());
        return paramMap;
    }

    /**
     * build parameter when request action is Verify Signature.
     *
     * @param verifyParam  request parameter configuration object
     * @return target http request parameter
     */
    public static Map<String, Object> buildValidateParam(PkiValidationParam verifyParam) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // The file's own name doubles as the form field name, and the list always holds exactly
        // one part.
        File contentsFile = new File(verifyParam.getContentsPath());

        // Stored under the transient key, so MultipartHttpService sends it as a file part. Every
        // other value in this map must be a String, because getPostParam casts it.
        paramMap.put(DefaultHttpParamKey.MULTIPART_PARAMS,
                Collections.singletonList(new MultipartParam(contentsFile.getName(), contentsFile)));
        paramMap.put(DefaultHttpParamKey.SIGN_VALUE, verifyParam.getSignValue());

        return paramMap;
    }

    /**
     * build parameter when request action is Get Certification Information.
     * @param signValue  signed value
     *
     * @return target http request parameter
     */
    public static Map<String, Object> buildCertificationInfoParam(String signValue) {
        // Immutable single-entry map without MULTIPART_PARAMS.
        return Collections.singletonMap(DefaultHttpParamKey.SIGN_VALUE, signValue);
    }
}
