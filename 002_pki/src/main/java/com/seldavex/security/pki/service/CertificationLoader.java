/*
 * Holds certificates keyed by cert id. Unless the set is marked as a dummy, the constructor checks
 * that each certificate's cert and key files exist. Lookups by an unknown id fall back to the
 * first entry in the map.
 */
package com.seldavex.security.pki.service;

import com.seldavex.security.pki.entity.Certification;
import com.seldavex.security.pki.util.PkiUtils;

import java.io.FileNotFoundException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CertificationLoader
 *
 */
public class CertificationLoader {

    Logger logger = LoggerFactory.getLogger(getClass());
    private final Map<String, Certification> certs;

    public CertificationLoader(Map<String, Certification> certs) throws FileNotFoundException {
        this(certs, false);
    }

    /**
     * With isDummy true the file check is skipped, so the loader can be built over certificates
     * whose files are absent.
     */
    public CertificationLoader(Map<String, Certification> certs, boolean isDummy) throws FileNotFoundException {
        this.certs = certs;

        if(isDummy) {
            logger.debug("Certification valid check has been skipped.");
            logger.debug("this option from 'dummyCert=true' or EmptyPkiSigner from 'enable=false'.");
            return;
        }

        assureCertifications(certs);
    }

    public Certification getCertificationByCertId(String certId) {
        Certification certification = certs.get(certId);
        if(null == certification) {
            // The fallback is the first key in the map's iteration order. An empty map makes
            // next() throw NoSuchElementException instead of returning null.
            String firstCertId = certs.keySet().iterator().next();
            logger.warn("No such Certification given certId! will be returned first defined Certification!  CERT_ID : {}", firstCertId);
            return certs.get(firstCertId);
        }
        return certification;
    }

    /**
     * check properties validation.
     *
     * @throws java.io.FileNotFoundException not exist certification file described in the properties file
     */
    public void assureCertifications(Map<String, Certification> certs) throws FileNotFoundException {
        // Every entry is checked and logged before anything is thrown, so one call reports all
        // missing certificates rather than stopping at the first.
        boolean isExists = true;
        for(String key : certs.keySet()) {
            Certification cert = certs.get(key);

            if(!PkiUtils.isExists(cert.getCertPath(), cert.getKeyPath())) {
                isExists = false;
                logger.error("Certification does not exist : {}", cert);
            }
        }

        if(!isExists) {
            // The exception carries no message; which certificates failed appears only in the
            // error log above.
            throw new FileNotFoundException();
        }

    }

}
