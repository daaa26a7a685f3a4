/*
 * Stand-in for the eTiming library, a licensed library that can't be had here: only the members
 * that 004_tsa calls. It cannot verify a vendor-issued licence, so it refuses every licence, and
 * every member that needs one refuses too.
 */
package etiming.log4j;

public class EtimePrintOut {
    private static boolean outFlag;

    public static void SetOutFlag(boolean flag) {
        outFlag = flag;
    }
}
