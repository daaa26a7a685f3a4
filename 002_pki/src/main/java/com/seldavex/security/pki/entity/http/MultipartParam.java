package com.seldavex.security.pki.entity.http;

import java.io.File;

/**
 * Set file parameter in HTTP multipart case.
 */
public class MultipartParam {

    final String fieldName;
    final File contents;

    /**
     * File type param for HTTP Multipart.
     *
     * @param fieldName  key of HTTP Multipart
     * @param contents  value of HTTP Multipart
     */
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

    /**
     * Name only, without directories. It is written as the filename attribute of the part and used
     * to guess its Content-Type.
     */
    public String getFileName() {
        return contents.getName();
    }

}
