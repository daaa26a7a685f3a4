/*
 * Stand-in for DreamSecurity's PDF signer, which can't be had here: only the members that
 * 005_tsa calls, written from those calls, on the shared Stamp stand-in code.
 */
package com.dreamsecurity.pdfsigner;

public class PDFSignerArg {
    private String propertyPath;

    public void setPropertyPath(String propertyPath) {
        this.propertyPath = propertyPath;
    }

    public String getPropertyPath() {
        return propertyPath;
    }
}
