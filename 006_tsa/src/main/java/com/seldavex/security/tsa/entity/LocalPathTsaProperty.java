/*
 * Settings for a signer that reaches a service over plain HTTP at a configured host and port. The
 * nested key holds the host, port and init path, and getInitUrl builds the first URL from them.
 * The sign and verify setters later overwrite their URLs using the same host and port with paths
 * supplied at run time. getReplacedPath rewrites a file path from one configured root directory to
 * another. Every accessor except getLocal dereferences the key, so it must be populated before
 * use.
 */
package com.seldavex.security.tsa.entity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalPathTsaProperty extends TsaPropertyTemplate {

    /**
     * All accessors except getLocal read through this key, so a null key makes them throw
     * NullPointerException.
     */
    private LocalPathTsaKey localPath;

    public LocalPathTsaKey getLocal() {
        return localPath;
    }

    public String getHttpDescription() {
        return localPath.description;
    }

    public String getInitUrl() throws MalformedURLException {
        return new URL("http", localPath.host, localPath.port, localPath.initPath).toString();
    }

    public void setSignUrl(String signPath) throws MalformedURLException {
        this.localPath.signUrl = new URL("http", localPath.host, localPath.port, signPath).toString();
    }

    public void setVerifyUrl(String verifyPath) throws MalformedURLException {
        this.localPath.verifyUrl = new URL("http", localPath.host, localPath.port, verifyPath).toString();
    }

    public String getSignUrl() {
        return localPath.signUrl;
    }

    public String getVerifyUrl() {
        return localPath.verifyUrl;
    }

    /**
     * True only when both roots are non-null, non-empty and different, e.g. "/data" and
     * "/mnt/share". getReplacedPath does not check this itself, so a null from-root makes its
     * startsWith call throw NullPointerException.
     */
    public boolean hasReplacedPathConfig() {
        return localPath.resourceRootDirFrom != null &&
                localPath.resourceRootDirTo != null &&
                !localPath.resourceRootDirFrom.isEmpty() &&
                !localPath.resourceRootDirTo.isEmpty() &&
                !localPath.resourceRootDirFrom.equals(localPath.resourceRootDirTo);
    }

    /**
     * Rejects a path outside the from-root with IllegalArgumentException. Otherwise the first
     * match, which is the prefix, is swapped: "/data/a.pdf" with roots "/data" and "/mnt/share"
     * gives "/mnt/share/a.pdf".
     */
    @SuppressWarnings("Duplicates")
    public String getReplacedPath(String filePath) throws IllegalArgumentException {
        if (!filePath.startsWith(localPath.resourceRootDirFrom))
            throw new IllegalArgumentException("filePath doesn't start with pathFromLocal in property. please check property. filePath : [" + filePath + "], pathFromLocal : [" + localPath.resourceRootDirFrom + "]");

        // root dirs are literal paths, not regex patterns
        return filePath.replaceFirst(Pattern.quote(localPath.resourceRootDirFrom), Matcher.quoteReplacement(localPath.resourceRootDirTo));
    }

    /**
     * Its fields are private and, apart from the two URLs, have no setters anywhere shown. Its
     * toString prints only the description and the two URLs, leaving out the host, port and root
     * directories.
     */
    public static class LocalPathTsaKey {
        private String description;
        private String initPath;
        private String host;
        private int port;
        private String signUrl;
        private String verifyUrl;
        private String resourceRootDirFrom;
        private String resourceRootDirTo;

        @Override
        public String toString() {
            return "{" +
                    "description='" + description + '\'' +
                    ", signUrl='" + signUrl + '\'' +
                    ", verifyUrl='" + verifyUrl + '\'' +
                    '}';
        }
    }

    /**
     * Prints the inherited settings plus the nested key. renderTimeStamp and autoVerification are
     * not included.
     */
    @Override
    public String toString() {
        return "{" +
                "description='" + description + '\'' +
                ", enable=" + enable +
                ", enableType='" + enableType + '\'' +
                ", supportWindow=" + supportWindow +
                ", supportLinux=" + supportLinux +
                ", supprotCount=" + supportCount +
                ", path=" + localPath +
                '}';
    }

}
