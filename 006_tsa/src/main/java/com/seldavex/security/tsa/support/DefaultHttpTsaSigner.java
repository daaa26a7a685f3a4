/*
 * Signs and verifies by uploading the file as a multipart POST to the sign or verify URL from the
 * property. sign passes a FileResponseHandler so the response body lands in destFile. verify reads
 * the response as text and parses it with Gson into a TsaValidation. IOExceptions are logged and
 * rethrown wrapped in RuntimeException.
 */
package com.seldavex.security.tsa.support;

import com.seldavex.security.tsa.TsaValidation;
import com.seldavex.security.tsa.entity.http.ContentType;
import com.seldavex.security.tsa.entity.http.DefaultHttpTsaProperty;
import com.seldavex.security.tsa.entity.http.HttpMethod;
import com.seldavex.security.tsa.entity.http.MultipartParam;
import com.seldavex.security.tsa.service.http.DefaultHttpTsaPropertyAdaptor;
import com.seldavex.security.tsa.service.http.HttpService;
import com.seldavex.security.tsa.service.http.HttpServiceFactory;
import com.seldavex.security.tsa.service.http.handler.FileResponseHandler;
import com.seldavex.security.tsa.service.http.handler.TextResponseHandler;
import com.seldavex.security.tsa.util.TsaPropertyUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DefaultHttpTsaSigner extends AbstractTsaSigner<DefaultHttpTsaPropertyAdaptor, DefaultHttpTsaProperty> {
    private final Gson gson = TsaPropertyUtils.gson();
    /**
     * Set from initProperty during the superclass constructor; it has no initializer, so that
     * assignment survives.
     */
    private DefaultHttpTsaProperty property;

    public DefaultHttpTsaSigner(String propertiesContents) throws Exception {
        super(propertiesContents);
    }

    @Override
    protected void initProperty(DefaultHttpTsaProperty tsaProperty) {
        property = tsaProperty;
    }

    @Override
    public void sign(File srcFile, File destFile) {
        try {
            // A new service is created per call, and the handler writes to the absolute path of
            // destFile.
            HttpService<File> service = HttpServiceFactory.create(ContentType.MULTIPART, new FileResponseHandler(destFile.getAbsolutePath()));
            service.request(property.getSignUrl(), buildParam("sign", srcFile), HttpMethod.POST);
        } catch (IOException e) {
            logger.error("Exception Occurred during request sign", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public TsaValidation verify(File signedPdf) {
        try {
            HttpService<String> service = HttpServiceFactory.create(ContentType.MULTIPART, new TextResponseHandler());
            String response = service.request(property.getVerifyUrl(), buildParam("verify", signedPdf), HttpMethod.POST);

            // The response text must be JSON matching TsaValidation's fields.
            return gson.fromJson(response, TsaValidation.class);
        } catch (IOException e) {
            logger.error("Exception Occurred during request sign", e);
            throw new RuntimeException(e);
        }
    }

    private Map<String, Object> buildParam(String key, File srcFile) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // The single entry, keyed "multipartParam", pairs the part name ("sign" or "verify") with
        // the file.
        paramMap.put("multipartParam", new MultipartParam(key, srcFile));

        return paramMap;
    }
}
