package com.seldavex.security.tsa.support;

import com.seldavex.security.tsa.TsaResult;
import com.seldavex.security.tsa.TsaValidation;
import com.seldavex.security.tsa.entity.EmptyTsaProperty;
import com.seldavex.security.tsa.entity.EmptyTsaPropertyAdaptor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * A TSA for setups that have none: sign copies the source unchanged, and verify reports S for any
 * existing file and F otherwise. It has no settings of its own.
 */
public class MockTsaSigner extends AbstractTsaSigner<EmptyTsaPropertyAdaptor, EmptyTsaProperty> {
    public MockTsaSigner(String propertiesContents) throws Exception {
        super(propertiesContents);
    }

    @Override
    public void sign(File srcFile, File destFile) {
        try {
            Files.copy(srcFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public TsaValidation verify(File contents) {
        return TsaValidation.of(contents.isFile() ? TsaResult.S : TsaResult.F);
    }

    @Override
    protected void initProperty(EmptyTsaProperty tsaProperty) {
    }
}
