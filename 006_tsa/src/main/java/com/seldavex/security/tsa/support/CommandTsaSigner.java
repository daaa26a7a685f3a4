/*
 * Signs and verifies files by running an external program. The configured command tokens are
 * copied, a subcommand and file paths are appended, and the process is started with stderr merged
 * into stdout. sign discards the output and rethrows failures. verify collects the output as the
 * message and maps the exit status to S, M or F, turning failures into an F result instead of
 * throwing. The constructor rejects a property whose command list is null or empty.
 */
package com.seldavex.security.tsa.support;

import com.seldavex.security.tsa.TsaResult;
import com.seldavex.security.tsa.TsaValidation;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public class CommandTsaSigner extends AbstractTsaSigner<CommandTsaPropertyAdaptor, CommandTsaProperty> {
    /**
     * An exit status of 200 maps to TsaResult.M in result().
     */
    public static final int STATUS_MODIFIED = 200;
    /**
     * Sink for sign's process output: every append is a no-op, but the output is still read, so
     * the child does not stall on a full pipe.
     */
    private static final Appendable EMPTY_APPENDABLE = new Appendable() {
        /** Discards the input and returns this Appendable. */
        @Override
        public Appendable append(CharSequence csq, int start, int end) throws IOException { return this; }
        /** Discards the input and returns this Appendable. */
        @Override
        public Appendable append(char c) throws IOException { return this; }
        /** Discards the input and returns this Appendable. */
        @Override
        public Appendable append(CharSequence csq) throws IOException { return this; }
    };

    public CommandTsaSigner(String propertiesContents) throws Exception {
        super(propertiesContents);
    }

    @Override
    public void sign(File srcFile, File destFile) {
        // Only the source is checked; the destination path is passed as is.
        if (!srcFile.isFile())throw new IllegalArgumentException("no source - " + srcFile);

        final List<String> command = command("sign");
        // src dest
        command.add(srcFile.getPath());
        command.add(destFile.getPath());

        try {
            execute(command, EMPTY_APPENDABLE);
        } catch (Exception e) {
            // RuntimeExceptions pass through unchanged; checked IOException and
            // InterruptedException are wrapped.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    @Override
    public TsaValidation verify(File contents) {
        if (!contents.isFile())throw new IllegalArgumentException("no file - " + contents);

        final List<String> command = command("verify");
        // signed
        command.add(contents.getPath());

        try {
            // Collects the process output as the validation message.
            final StringBuilder builder = new StringBuilder(1024);
            // The exit status is returned only after all output has been appended, so builder is
            // complete here; e.g. exit 200 with output "x" gives M with message "x\n".
            return TsaValidation.of(result(execute(command, builder)), builder.toString());
        } catch (Exception e) {
            logger.warn("Failed to execute TSA. {}", command, e);
            // Any failure, including a failed process start, yields F with the exception's text
            // instead of propagating.
            return TsaValidation.of(TsaResult.F, e.toString());
        }
    }

    private TsaResult result(int exitStatus) {
        if (0 == exitStatus)       return TsaResult.S;
        if (STATUS_MODIFIED ==exitStatus) return TsaResult.M;
        return TsaResult.F;
    }

    private List<String> command(String subcommand) {
        // A fresh LinkedList per call leaves the configured list unchanged; e.g. tokens [tsa, -c]
        // give [tsa, -c, verify] before the file path is added.
        final List<String> command = new LinkedList<String>(getMeta().getCommand().getCommands());
        command.add(subcommand);
        return command;
    }
    @Override
    protected void initProperty(CommandTsaProperty tsaProperty) {
        final List<String> command = tsaProperty.getCommand().getCommands();
        // Accepts any non-empty list; the tokens themselves are not checked.
        if (null != command && !command.isEmpty())
            return;

        throw new IllegalArgumentException("empty command");
    }

    @Override
    public CommandTsaProperty getMeta() {
        // The cast holds because the base class built the property through
        // CommandTsaPropertyAdaptor.
        return CommandTsaProperty.class.cast(super.getMeta());
    }

    private int execute(List<String> command, Appendable appendable) throws IOException, InterruptedException {
        final ProcessBuilder builder = new ProcessBuilder(command)
                .redirectErrorStream(true);
        Integer exitCode = null;
        BufferedReader       reader = null;
        logger.debug("Executing TSA. [-] {}", builder.command());
        // start() runs before the try, so a failure to launch skips the finally block and its log
        // line.
        final Process p = builder.start();
        try {
            // Output is decoded as UTF-8 whatever the platform charset is; every line gets a
            // trailing '\n', including the last one.
            reader = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
            String line;
            while (null != (line = reader.readLine())) {
                if (logger.isDebugEnabled()) {
                    logger.debug("{}", line);
                }
                appendable.append(line).append('\n');
            }
            // waitFor runs only after the output reaches end of stream; if reading throws,
            // exitCode stays null and "-" is logged below.
            return exitCode = p.waitFor();
        } finally {
            close(reader, p.getOutputStream(), p.getInputStream(), p.getErrorStream());
            // On the exception path this ends a child that may still be running.
            p.destroy();
            logger.info("Executed  TSA. [{}] {}", (exitCode == null ? "-" : exitCode), builder.command());
        }
    }

    /**
     * Closes each non-null argument and swallows errors, so one failed close does not skip the
     * rest.
     */
    private void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (null != closeable) {
                try { closeable.close(); } catch (Exception e) { /* do nothing */ }
            }
        }
    }
}
