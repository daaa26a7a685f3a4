/*
 * Maps a native library extension, matched exactly against the constant names, to its file name:
 * "so" gives "libUSToolkit.so". valueOf throws IllegalArgumentException for any other extension.
 */
package com.seldavex.security.pki.util.crosscert.entity;

import com.seldavex.security.pki.util.NativeSupportUtils;

public enum USToolkitLibrary {
	dll("USToolkit.dll"), so("libUSToolkit.so"), lib("USToolkit.lib");

	private final String libraryName;

	private USToolkitLibrary(final String name) {
		this.libraryName = name;
	}

	public static String getLibraryName(String extension) {
		return USToolkitLibrary.valueOf(extension).libraryName;
	}

	public static String getLibraryName() {
		return getLibraryName(NativeSupportUtils.getNativeLibraryExtension());

	}

}
