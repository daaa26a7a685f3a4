/*
 * Stand-in: the TSA command that CommandTsaSigner runs, in place of a vendor's time-stamping
 * command line tool.
 */
package com.seldavex.security.stubs;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * "sign SRC DEST" writes SRC stamped to DEST; "verify FILE" prints the stamp's time and exits 0
 * when it matches, 200 when the file changed after stamping and 1 when it carries no stamp.
 */
public class TsaCommand {

    public static void main(String[] args) throws Exception {
        if (args.length == 3 && "sign".equals(args[0])) {
            Files.write(Paths.get(args[2]), Stamp.stamp(Files.readAllBytes(Paths.get(args[1]))));
            System.out.println("stamped " + args[2]);
            return;
        }
        if (args.length == 2 && "verify".equals(args[0])) {
            Stamp stamp = Stamp.read(Files.readAllBytes(Paths.get(args[1])));
            if (stamp == null) {
                System.out.println("no stamp");
                System.exit(1);
            }
            System.out.println(stamp.getTime() + (stamp.matches() ? "" : " modified after stamping"));
            System.exit(stamp.matches() ? 0 : 200);
        }
        System.err.println("usage: sign SRC DEST | verify FILE");
        System.exit(2);
    }
}
