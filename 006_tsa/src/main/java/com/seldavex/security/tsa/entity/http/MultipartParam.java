/*
 * Pairs a form field name with the file sent under it. getFileName returns only the file's last
 * path element, without its directory.
 */
package com.seldavex.security.tsa.entity.http;

import java.io.File;

public class MultipartParam {
    final String fieldName;
    final File contents;

    public MultipartParam(String fieldName, File contents) {
        this.fieldName = fieldName;
        this.contents = contents;
    }

    public String getFieldName() {
        return fieldName;
    }

    public File getContents() {
        return contents;
    }

    public String getFileName() {
        return contents.getName();
    }
}
