/*
 * Stand-in for DreamSecurity's JCaos library, which can't be had here: only the members that
 * 001_pki and 005_tsa call, written from those calls, on the JDK and BouncyCastle.
 */
package com.dreamsecurity.jcaos.cms;

import com.dreamsecurity.jcaos.asn1.DERObjectIdentifier;
import com.dreamsecurity.jcaos.asn1.DEROctetString;
import com.dreamsecurity.jcaos.asn1.b.F;
import com.dreamsecurity.jcaos.asn1.b.G;
import com.dreamsecurity.jcaos.asn1.b.I;
import com.dreamsecurity.jcaos.asn1.b.b;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An encoded SignedData and its parts: field a holds the signed content (digest algorithm and
 * signer infos with their signed attributes), field b the type it was made as.
 */
public class SignedData {
    private final byte[] encoded;
    private final G a;
    private String b;

    private SignedData(byte[] encoded, G a) {
        this.encoded = encoded;
        this.a = a;
    }

    public static SignedData getInstance(byte[] encoded) throws IOException {
        try {
            CMSSignedData cms = new CMSSignedData(encoded);
            SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
            DERObjectIdentifier digestAlgorithm = new DERObjectIdentifier(signer.getDigestAlgOID());
            F signedAttributes = null;
            if (signer.getSignedAttributes() != null) {
                List<Object> attributes = new ArrayList<>();
                for (Attribute attribute : signer.getSignedAttributes().toASN1Structure().getAttributes()) {
                    List<Object> values = new ArrayList<>();
                    for (ASN1Encodable value : attribute.getAttributeValues()) {
                        values.add(value instanceof ASN1OctetString ? new DEROctetString(((ASN1OctetString) value).getOctets()) : value);
                    }
                    attributes.add(new b(new DERObjectIdentifier(attribute.getAttrType().getId()), values));
                }
                signedAttributes = new F(attributes);
            }
            I signerInfo = new I(digestAlgorithm, signedAttributes);
            return new SignedData(encoded, new G(new b(digestAlgorithm, Collections.emptyList()), new F(Collections.<Object>singletonList(signerInfo))));
        } catch (CMSException e) {
            throw new IOException(e);
        }
    }

    public byte[] getEncoded() {
        return encoded.clone();
    }

    /**
     * The digest of content with the algorithm the OID names.
     */
    private byte[] a(DERObjectIdentifier algorithm, byte[] content) throws Exception {
        return MessageDigest.getInstance(algorithm.getString()).digest(content);
    }
}
