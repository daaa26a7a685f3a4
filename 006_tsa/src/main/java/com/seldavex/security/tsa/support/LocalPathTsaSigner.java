/*
 * Signs and verifies files by sending their paths, not their contents, as text POSTs. Before each
 * call initUrl asks the init URL for the sign and verify URLs, passing the file path, unless both
 * are already set. It stores the returned URLs in the property, so once both are present later
 * calls skip the init request. Every path is rewritten through the property's replacement rule
 * when one is configured. IOExceptions become RuntimeExceptions, and IllegalArgumentException is
 * logged and rethrown.
 */
package com.seldavex.security.tsa.support;

import com.seldavex.security.tsa.TsaValidation;
import com.seldavex.security.tsa.entity.LocalPathTsaProperty;
import com.seldavex.security.tsa.entity.http.ContentType;
import com.seldavex.security.tsa.entity.http.HttpMethod;
import com.seldavex.security.tsa.entity.http.InitResponse;
import com.seldavex.security.tsa.service.http.HttpService;
import com.seldavex.security.tsa.service.http.HttpServiceFactory;
import com.seldavex.security.tsa.service.http.LocalPathTsaPropertyAdaptor;
import com.seldavex.security.tsa.service.http.handler.TextResponseHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalPathTsaSigner extends AbstractTsaSigner<LocalPathTsaPropertyAdaptor, LocalPathTsaProperty> {
    /**
     * Hides the inherited logger and is named after the concrete class.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final static Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .create();

    /**
     * Set from initProperty during the superclass constructor; it has no initializer, so that
     * assignment survives.
     */
    private LocalPathTsaProperty property;

    public LocalPathTsaSigner(String propertiesContents) throws Exception {
        super(propertiesContents);
    }

    @Override
    protected void initProperty(LocalPathTsaProperty tsaProperty) {
        property = tsaProperty;
    }

    private void initUrl(File file) {
        // Skips only when both URLs are non-null; if either is missing, both are fetched again and
        // overwritten.
        if (property.getSignUrl() != null && property.getVerifyUrl() != null) return;

        try {
            HttpService<String> httpService = HttpServiceFactory.create(ContentType.TEXT_PLAIN, new TextResponseHandler());
            Map<String, Object> paramMap = new HashMap<String, Object>();

            String filePath = file.getAbsolutePath();
            // The init request gets the rewritten path, the same form later sent to sign and
            // verify.
            filePath = getReplacedPath(filePath);
            paramMap.put("file", filePath);
            String response = httpService.request(property.getInitUrl(), paramMap, HttpMethod.POST);

            InitResponse initResponse = gson.fromJson(response, InitResponse.class);
            InitResponse.InitStatus status = initResponse.getStatus();
            // Any status other than SUCCEED aborts; the log shows the init URL and the original,
            // unrewritten path.
            if (!InitResponse.InitStatus.SUCCEED.equals(status)) {
                logger.error("fail to initialize from initUrl[{}] with file[{}]. {}", property.getInitUrl(), file.getAbsolutePath(), status.getMessage());
                throw new RuntimeException(status.getMessage());
            }

            // This is the same object getMeta returns, so the fetched URLs show there as well and
            // persist for later calls.
            property.setSignUrl(initResponse.getSignPath());
            property.setVerifyUrl(initResponse.getVerifyPath());
        } catch (IOException e) {
            logger.error("Exception Occurred during request init", e);
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e) {
            logger.error("잘못된 resourceRootDirFrom 설정! 전달 받은 filePathrk resourceRootDirFrom으로 시작 하지 않고 있습니다.", e);
            throw e;
        }
    }

    @Override
    public void sign(File srcFile, File destFile) {
        try {
            // Runs first so the sign URL exists; a failed init throws before any sign request.
            initUrl(srcFile);
            HttpService<String> httpService = HttpServiceFactory.create(ContentType.TEXT_PLAIN, new TextResponseHandler());
            Map<String, Object> signParamMap = new HashMap<String, Object>();
            // Both paths go through the same rewrite as the init path. The response text is not
            // used, so the call succeeds as long as the request does not throw.
            signParamMap.put("srcFile", getReplacedPath(srcFile.getAbsolutePath()));
            signParamMap.put("destFile", getReplacedPath(destFile.getAbsolutePath()));
            httpService.request(property.getSignUrl(), signParamMap, HttpMethod.POST);
        } catch (IOException e) {
            logger.error("Exception Occurred during request sign. scrFile : {}, destFile : {}", srcFile, destFile, e);
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e) {
            logger.error("잘못된 resourceRootDirFrom 설정! 전달 받은 filePathrk resourceRootDirFrom으로 시작 하지 않고 있습니다.", e);
            throw e;
        }
    }

    @Override
    public TsaValidation verify(File signedPdf) {
        try {
            initUrl(signedPdf);
            HttpService<String> httpService = HttpServiceFactory.create(ContentType.TEXT_PLAIN, new TextResponseHandler());
            Map<String, Object> verifyParamMap = new HashMap<String, Object>();
            verifyParamMap.put("signedPdf", getReplacedPath(signedPdf.getAbsolutePath()));
            String response = httpService.request(property.getVerifyUrl(), verifyParamMap, HttpMethod.POST);

            // The response text is parsed as JSON into TsaValidation.
            return gson.fromJson(response, TsaValidation.class);
        } catch (IOException e) {
            logger.error("Exception Occurred during request verify", e);
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e) {
            logger.error("잘못된 resourceRootDirFrom 설정! 전달 받은 filePathrk resourceRootDirFrom으로 시작 하지 않고 있습니다.", e);
            throw e;
        }
    }

    private String getReplacedPath(String filePath) throws IllegalArgumentException {
        // Without a replacement config the absolute path is returned unchanged.
        if (property.hasReplacedPathConfig()) {
            filePath = property.getReplacedPath(filePath);
        }

        return filePath;
    }
}
