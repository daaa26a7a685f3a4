package com.seldavex.security.pki.util;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NativeSupportUtils {

    private static final Logger logger = LoggerFactory.getLogger(NativeSupportUtils.class);

    public static String getNativeLibraryExtension() {
        // mapLibraryName returns platform specific name for library.
        // Using it will enable us to take out the platform specific extension name.
        // e.g. Windows -> "dll", Linux -> "so"
        String libraryName[] = System.mapLibraryName("").split("\\.");
        // For example, Linux maps "" to "lib.so" and Windows maps it to ".dll", so the last
        // dot-separated part is the extension.
        return libraryName[libraryName.length - 1];
    }

    public static String getAccessibleResourcePath(Class<?> clazz) {
        String accessibleResourcePath = null;
        try {
            // This is the jar file or class directory the class was loaded from.
            accessibleResourcePath = new File(clazz.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        } catch (URISyntaxException e) {
            logger.error("Failed to Convert URI. Location of class : {}", clazz.getProtectionDomain().getCodeSource().getLocation(), e);
            // A raw character such as a space fails the URI, but the URL keeps it as the file
            // system names it, so its path still leads to the jar or class directory.
            accessibleResourcePath = clazz.getProtectionDomain().getCodeSource().getLocation().getPath();
        }

        return getDirectoryPath(accessibleResourcePath);
    }

    /**
     * Returns path of directory. If path is directory it returns path of this.
     * If it is file path then it will take the directory name of this file path.
     */
    public static String getDirectoryPath(String path) {
        File file = new File(path).getAbsoluteFile();
        // For a jar this yields the folder holding the jar. A path that does not exist counts as a
        // file, so its parent is returned.
        return file.isDirectory() ? file.getPath() : file.getParent();
    }

    /**
     * Adds the given path to the native library search paths of the class loader.
     * If the path is already there, nothing is added.
     * This is done by modifying the `usr_paths` field of ClassLoader via reflection.
     */
    public static void addLibraryPath(String path) {
        addLibraryPathToClassLoader(path);
    }

    /**
     * Using reflection to set `usr_paths` field of ClassLoader
     * will allow to load the library in the existing JVM
     *
     * @param path Path to add to `usr_paths`.
     */
    private static void addLibraryPathToClassLoader(String path) {
        Class<ClassLoader> clazz = ClassLoader.class;
        String fieldName = "usr_paths";

        Field field = null;
        try {
            field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            // usr_paths is static, so it is read with a null instance. It holds the entries taken
            // from java.library.path.
            String[] paths = (String[]) field.get(null);
            logger.debug("Class({})\uc5d0 Field({})\uc744 \ub85c\ub4dc \ud558\ub294\ub370\uc5d0 \uc131\uacf5 \ud558\uc600\uc2b5\ub2c8\ub2e4. -> {}", clazz, fieldName, paths);

            // Only exact string matches count, so two spellings of the same directory are both
            // added.
            for (int i = 0; i < paths.length; i++) {
                if (path.equals(paths[i])) {
                    logger.debug("Class({})\uc5d0 Field({})\uc5d0 Path({})\uac00 \uc774\ubbf8 \uc874\uc7ac \ud569\ub2c8\ub2e4.", clazz, fieldName, path);
                    return;
                }
            }
            List<String> pathList = new ArrayList<>(Arrays.asList(paths));
            pathList.add(path);
            // A new, longer array replaces the old one because arrays have a fixed length. Only
            // libraries loaded after this point see the new entry.
            field.set(null, pathList.toArray(new String[pathList.size()]));

            logger.debug("\uc815\uc0c1\uc801\uc73c\ub85c usr_paths\uc5d0 \ucd94\uac00\ud558\ub294\ub370\uc5d0 \uc131\uacf5\ud588\uc2b5\ub2c8\ub2e4.");
        } catch (NoSuchFieldException e) {
            logger.error("Class({})\uc5d0 Field({})\uac00 \uc874\uc7ac \ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.", clazz, fieldName, e);
        } catch (IllegalAccessException e) {
            logger.error("Class({})\uc5d0 Field({})\uc5d0 \uc811\uadfc \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4..", clazz, fieldName, e);
        }
    }
}
