/*
 * Stand-in for the eTiming library, a licensed library that can't be had here: only the members
 * that 004_tsa calls. It cannot verify a vendor-issued licence, so it refuses every licence, and
 * every member that needs one refuses too.
 */
package etiming.astdts.apl3161.api;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The licence check: [221] when the licence file can't be read, [222] (the licence does not
 * verify) otherwise.
 */
final class EtimingLicence {
    private EtimingLicence() {
    }

    static Exception refusal(String licensePath) {
        if (licensePath == null || !Files.isReadable(Paths.get(licensePath))) {
            return new Exception("[221] licence file error: can't read " + licensePath);
        }
        return new Exception("[222] licence refused: the stand-in cannot verify a vendor licence " + licensePath);
    }
}
