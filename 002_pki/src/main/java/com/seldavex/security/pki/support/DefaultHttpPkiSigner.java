/*
 * Signs data, validates it and extracts certificate information by sending POST requests to URLs
 * read from the parsed DefaultHttpPkiProperty. Each operation creates a fresh HttpService with a
 * TextResponseHandler and builds its parameter map with DefaultHttpParamBuilder. Signing and
 * certificate lookup send plain text, while validation sends multipart. The property is captured
 * in initProperty during base construction and read on every call. An IOException is rethrown
 * wrapped in a RuntimeException, and identity verification answers false without any request.
 */
package com.seldavex.security.pki.support;

import com.seldavex.security.pki.entity.CertificationInfo;
import com.seldavex.security.pki.entity.PkiIdentityVerifyParam;
import com.seldavex.security.pki.entity.PkiResult;
import com.seldavex.security.pki.entity.PkiSignParam;
import com.seldavex.security.pki.entity.PkiValidationParam;
import com.seldavex.security.pki.entity.http.ContentType;
import com.seldavex.security.pki.entity.http.DefaultHttpPkiProperty;
import com.seldavex.security.pki.entity.http.HttpMethod;
import com.seldavex.security.pki.exceptions.UnsupportedVersionException;
import com.seldavex.security.pki.service.CertificationLoader;
import com.seldavex.security.pki.service.http.DefaultHttpParamBuilder;
import com.seldavex.security.pki.service.http.DefaultHttpPkiPropertyAdaptor;
import com.seldavex.security.pki.service.http.HttpService;
import com.seldavex.security.pki.service.http.HttpServiceFactory;
import com.seldavex.security.pki.service.http.handler.TextResponseHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultHttpPkiSigner extends AbstractPkiSigner<DefaultHttpPkiPropertyAdaptor, DefaultHttpPkiProperty> {
    private static final Logger logger = LoggerFactory.getLogger(DefaultHttpPkiSigner.class);
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * This field has no initializer, so the value assigned by initProperty during the super
     * constructor is not overwritten afterwards.
     */
    private DefaultHttpPkiProperty property;

    /**
     * @param propertiesContents Properties file contents(json).
     * @throws Exception Can not initialize PKI properties.
     */
    public DefaultHttpPkiSigner(String propertiesContents) throws Exception {
        super(propertiesContents);
    }

    @Override
    protected void initProperty(DefaultHttpPkiProperty property) {
        this.property = property;
    }

    @Override
    protected void initLoader(CertificationLoader certificationLoader) {
    }

    @Override
    public String generateSignValue(PkiSignParam signParam) {
        try {
            HttpService<String> httpService = HttpServiceFactory.create(ContentType.TEXT_PLAIN, new TextResponseHandler());
            Map<String, Object> signParamMap = DefaultHttpParamBuilder.buildSignParam(signParam);
            // The string produced by TextResponseHandler is returned as the sign value without
            // further parsing.
            String signValue = httpService.request(property.getSignUrl(), signParamMap, HttpMethod.POST);

            return signValue;
        } catch (IOException e) {
            // Only IOException is wrapped here; runtime exceptions from the service or the
            // parameter builder pass through unchanged.
            throw new RuntimeException(e);
        }
    }

    @Override
    public PkiResult validation(PkiValidationParam validationParam) throws UnsupportedVersionException {
        try {
            // Validation is the only operation sent as multipart, while the others use TEXT_PLAIN.
            HttpService<String> multipartHttpService = HttpServiceFactory.create(ContentType.MULTIPART, new TextResponseHandler());
            Map<String, Object> validateParamMap = DefaultHttpParamBuilder.buildValidateParam(validationParam);
            String response = multipartHttpService.request(property.getVerifyUrl(), validateParamMap, HttpMethod.POST);
            // The response must be a JSON object whose values are strings. If the response body is
            // empty, gson returns null instead of a map.
            Map<String, String> responseMap = gson.fromJson(response, new TypeToken<Map<String, String>>() {
            }.getType());
            // If the response has no result key, null is passed to PkiResult.valueOf.
            return PkiResult.valueOf(responseMap.get("result"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean verifyIdentity(PkiIdentityVerifyParam identityVerifyParam) {
        // No request is made, so this returns false for every input.
        return false;
    }

    @Override
    public CertificationInfo extractCertificationInfo(String signValue) {
        try {
            HttpService<String> httpService = HttpServiceFactory.create(ContentType.TEXT_PLAIN, new TextResponseHandler());
            Map<String, Object> certificationInfoParamMap = DefaultHttpParamBuilder.buildCertificationInfoParam(signValue);
            String response = httpService.request(property.getCertificationInfoUrl(), certificationInfoParamMap, HttpMethod.POST);
            // Gson binds the response's JSON keys to CertificationInfo fields by name and ignores
            // keys that have no matching field.
            return gson.fromJson(response, CertificationInfo.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
