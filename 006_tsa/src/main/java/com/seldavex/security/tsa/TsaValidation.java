/*
 * Mutable holder pairing a TsaResult with optional text, usually built through the static of
 * factories.
 */
package com.seldavex.security.tsa;

public class TsaValidation {
    private TsaResult validity;
    private String text;

    public TsaResult getValidity() {
        return validity;
    }

    public void setValidity(TsaResult validity) {
        this.validity = validity;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "TsaValidation [validity=" + validity + ", text=" + text + "]";
    }

    public static TsaValidation of(TsaResult validity, String text) {
        TsaValidation validation = new TsaValidation();
        validation.setValidity(validity);
        validation.setText(text);
        return validation;
    }

    /**
     * Leaves the text null, so toString prints text=null for results made this way.
     */
    public static TsaValidation of(TsaResult validity) {
        return TsaValidation.of(validity, null);
    }
}
