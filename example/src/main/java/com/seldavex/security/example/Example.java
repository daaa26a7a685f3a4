/*
 * Command-line entry point that reads the properties JSON named in args[1] as UTF-8, builds a PKI
 * or TSA signer from it according to args[0], runs the operation named in args[2] with the
 * remaining arguments and prints what comes back. An unknown family or operation prints the usage
 * text instead of failing.
 */
package com.seldavex.security.example;

import com.seldavex.security.pki.PkiSignable;
import com.seldavex.security.pki.PkiSignerFactory;
import com.seldavex.security.pki.entity.PkiIdentityVerifyParam;
import com.seldavex.security.pki.entity.PkiSignParam;
import com.seldavex.security.pki.entity.PkiValidationParam;
import com.seldavex.security.tsa.TsaSignable;
import com.seldavex.security.tsa.TsaSignerFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads a properties JSON file, creates the signer its enableType names and prints the result of
 * one operation.
 */
public class Example {

    private static final String USAGE = String.join(System.lineSeparator(),
            "usage: pki PROPS.json sign HASH_HEX CERT_ID",
            "       pki PROPS.json validate CONTENTS_FILE SIGN_VALUE",
            "       pki PROPS.json info SIGN_VALUE",
            "       pki PROPS.json identity SSN R_VALUE_HEX SIGN_VALUE",
            "       tsa PROPS.json sign SRC DEST",
            "       tsa PROPS.json verify FILE");

    public static void main(String[] args) throws Exception {
        // Four arguments are what the shortest forms (info and verify) need; the longer forms are
        // not counted here, so a missing fifth or sixth argument ends in
        // ArrayIndexOutOfBoundsException.
        if (args.length < 4) {
            System.err.println(USAGE);
            System.exit(2);
        }
        // The file is read before args[0] is checked, so an unreadable path fails with an
        // IOException even when the family is unknown.
        String json = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        // println shows the result through toString, so a null sign value prints as null, and a
        // result object prints however its class renders itself.
        Object result = "pki".equals(args[0]) ? pki(PkiSignerFactory.create(json), args)
                : "tsa".equals(args[0]) ? tsa(TsaSignerFactory.create(json), args) : USAGE;
        System.out.println(result);
    }

    private static Object pki(PkiSignable signer, String[] args) throws Exception {
        switch (args[2]) {
            case "sign":
                return signer.generateSignValue(PkiSignParam.from(args[3], args[4]));
            case "validate":
                return signer.validation(PkiValidationParam.from(args[3], args[4]));
            case "info":
                return signer.extractCertificationInfo(args[3]);
            case "identity":
                // identity reads the SSN, the hex R value and the sign value from args[3], args[4]
                // and args[5].
                return signer.verifyIdentity(PkiIdentityVerifyParam.from(args[3], args[4], args[5]));
            default:
                return USAGE;
        }
    }

    private static Object tsa(TsaSignable signer, String[] args) {
        switch (args[2]) {
            case "sign":
                signer.sign(new File(args[3]), new File(args[4]));
                // TSA sign returns nothing, so a confirmation line naming both files is built to
                // print.
                return "signed " + args[3] + " -> " + args[4];
            case "verify":
                return signer.verify(new File(args[3]));
            default:
                return USAGE;
        }
    }
}
