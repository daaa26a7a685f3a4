/*
 * Enumerates the three result values a TsaValidation carries: S, F and M.
 */
package com.seldavex.security.tsa;

public enum TsaResult {
    S, F, M
}
