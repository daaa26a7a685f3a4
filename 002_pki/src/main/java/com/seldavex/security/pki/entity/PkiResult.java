/*
 * Three possible outcomes returned by PkiSignable.validation.
 */
package com.seldavex.security.pki.entity;

public enum PkiResult {
    S,
    F,
    M
}
