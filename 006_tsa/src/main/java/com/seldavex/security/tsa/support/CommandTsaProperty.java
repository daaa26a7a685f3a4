/*
 * Property that adds a command holder to the shared template; the inner class holds the list of
 * command tokens, and both setters return this so calls can be chained.
 */
package com.seldavex.security.tsa.support;

import com.seldavex.security.tsa.entity.TsaPropertyTemplate;

import java.util.List;

public class CommandTsaProperty extends TsaPropertyTemplate {
    private CommandProperty command;

    public CommandTsaProperty setCommand(CommandProperty command) {
        this.command = command;
        return this;
    }

    public CommandProperty getCommand() {
        return command;
    }

    public static class CommandProperty {
        /**
         * Base command tokens; the signer copies them and appends a subcommand and file paths.
         */
        private List<String> commands;

        public CommandProperty() {
        }

        public CommandProperty setCommands(List<String> command) {
            this.commands = command;
            return this;
        }

        public List<String> getCommands() {
            return commands;
        }
    }
}
