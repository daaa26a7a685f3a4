/*
 * Creates and caches the single AmanoService handed to every caller of of(), choosing the
 * implementation from the first property object it receives. The choice depends on whether the
 * four GPKI local-key settings are all filled in; a partial set is logged as an error and treated
 * as absent.
 */
package com.seldavex.security.tsa.service;

import com.seldavex.security.tsa.entity.AmanoTsaProperty;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AmanoServiceFactory {

    /**
     * Volatile so the double-checked lock in of() publishes a fully built service to threads that
     * skip the synchronized block.
     */
    private static volatile AmanoService amanoService;

    private static final Logger logger = LoggerFactory.getLogger(AmanoServiceFactory.class);

    /**
     * Only the first call's property matters; later calls get the cached service even if their
     * settings would select the other implementation. Any failure while building it is rethrown as
     * RuntimeException.
     */
    public static AmanoService of(AmanoTsaProperty amanoTsaProperty) {
        try {
            if (amanoService == null) {
                synchronized (AmanoServiceFactory.class) {
                    if (amanoService == null)
                        amanoService = loadService(amanoTsaProperty);
                }
            }
            return amanoService;

        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    private static AmanoService loadService(AmanoTsaProperty amanoTsaProperty) {
        if (isLocalCertSupport(amanoTsaProperty)) {
            logger.info("AmanoService will load with GPKI + local");
            return new GpkiLocalAmanoService();
        }

        // - 로컬 설정이 없다면 동작
        return new DefaultAmanoService();
    }

    private static boolean isLocalCertSupport(AmanoTsaProperty amanoTsaProperty) {
        if (isNotEmpty(amanoTsaProperty.getGpkiApiLicensePath(),
                amanoTsaProperty.getPublicKeyPath(),
                amanoTsaProperty.getPrivateKeyPath(),
                amanoTsaProperty.getPrivateKeyPassword())) return true;

        // Reached when not all four are set: any one non-empty value means a partial
        // configuration, which is logged; the password shows as "****" unless it is null or empty.
        if (isAnyNotEmpty(amanoTsaProperty.getGpkiApiLicensePath(),
                amanoTsaProperty.getPublicKeyPath(),
                amanoTsaProperty.getPrivateKeyPath(),
                amanoTsaProperty.getPrivateKeyPassword()))
            logger.error("All of those property required exist together or not [gpkiApiLicensePath={}, publicKeyPath={}, privateKeyPath={}, privateKeyPassword={}]",
                    amanoTsaProperty.getGpkiApiLicensePath(),
                    amanoTsaProperty.getPublicKeyPath(),
                    amanoTsaProperty.getPrivateKeyPath(),
                    isEmpty(amanoTsaProperty.getPrivateKeyPassword()) ? amanoTsaProperty.getPrivateKeyPassword() : "****");

        return false;
    }

    private static boolean isNotEmpty(String... items) {
        for (String item : items) {
            if (isEmpty(item)) return false;
        }

        return true;
    }

    private static boolean isAnyNotEmpty(String... items) {
        for (String item : items) {
            if (!isEmpty(item)) return true;
        }

        return false;
    }

    private static boolean isEmpty(String item) {
        return item == null || item.isEmpty();
    }
}
