package com.seldavex.security.tsa.service.http.handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Returns the response body as text in the given encoding, or throws a RuntimeException carrying
 * the body on a status other than 200.
 */
public class TextResponseHandler implements ResponseHandler<String> {

    @Override
    public String handle(InputStream stream, int httpStatusCode, String encoding) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = stream.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
        } finally {
            stream.close();
        }

        String text = body.toString(encoding);
        if (HttpURLConnection.HTTP_OK != httpStatusCode) {
            throw new RuntimeException(text);
        }
        return text;
    }
}
