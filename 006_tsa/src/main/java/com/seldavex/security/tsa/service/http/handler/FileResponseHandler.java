/*
 * Writes an HTTP response body to a file at a fixed path and returns that file, or throws with the
 * body text when the status is not 200. handle delegates to handleResponseBody, which checks the
 * status first; only on 200 does handleResponse copy the raw bytes. The reader built over the
 * stream is closed in every outcome, and closing it also closes the underlying input stream.
 */
package com.seldavex.security.tsa.service.http.handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class FileResponseHandler implements ResponseHandler<File> {
    /**
     * Target file path; each successful response overwrites whatever is already there.
     */
    final String output;

    public FileResponseHandler(String output) {
        this.output = output;
    }
    @Override
    public File handle(InputStream inputStream, int statusCode, String charSet) throws IOException {
        return handleResponseBody(inputStream, statusCode, charSet);
    }

    private File handleResponseBody(InputStream inputStream, int statusCode, String charSet) throws IOException {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charSet));
            // Any status other than 200 is treated as failure, including other 2xx codes such as
            // 201, and the whole body becomes the exception message.
            if (HttpURLConnection.HTTP_OK != statusCode) {
                throw new RuntimeException(getErrorMessage(bufferedReader));
            }

            // The raw stream is passed on, not the reader; nothing has been read through the
            // reader yet, so no bytes are held in its buffer.
            return handleResponse(inputStream, output);
        } finally {
            if (null != bufferedReader) {
                bufferedReader.close();
            }
        }
    }

    /**
     * Joins lines without separators, so a body of "a\nb" yields "ab", and an empty body yields an
     * empty message.
     */
    private String getErrorMessage(BufferedReader bufferedReader) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
        }

        return stringBuilder.toString();
    }

    /**
     * The body's bytes are written as received, so binary files arrive unchanged.
     */
    private File handleResponse(InputStream inputStream, String output) throws IOException {
        FileOutputStream fileOutputStream = null;
        try {
            int bytesRead;
            byte[] buffer = new byte[8192];

            fileOutputStream = new FileOutputStream(output);
            // Copies in 8192-byte chunks until read returns -1; a final partial chunk is written
            // with its exact length bytesRead.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, bytesRead);
            }

            // A new File for the same path; the finally block closes the output stream right
            // after.
            return new File(output);
        } finally {
            if (null != fileOutputStream) {
                fileOutputStream.close();
            }
        }
    }
}
