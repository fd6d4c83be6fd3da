// Stand-in for brigadier's CommandDispatcher: keeps the registered command trees and parses a typed
// line against them word by word (literals first, then arguments, honouring each node's
// requirement), then runs the command of the node where the line ends.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    /** Adds a command tree; a second tree with the same root word is merged into the first. */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        for (LiteralArgumentBuilder<S> root : roots) {
            if (root.getLiteral().equals(command.getLiteral())) {
                command.getArguments().forEach(root::then);
                if (command.getCommand() != null) root.executes(command.getCommand());
                return root;
            }
        }
        roots.add(command);
        return command;
    }

    public List<LiteralArgumentBuilder<S>> getRoots() { return roots; }

    /** Parses and runs one command line (without the leading slash). */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandSyntaxException[] error = new CommandSyntaxException[1];
        ArgumentBuilder<S, ?> node = walk(new ArrayList<>(roots), input, 0, source, arguments, error);
        if (node == null) {
            if (error[0] != null) throw error[0];
            String root = new StringReader(input, 0).readWord();
            throw new CommandSyntaxException("Unknown command: " + root);
        }
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }

    /** Names the commands this source may use, for help texts. */
    public List<String> rootNames(S source) {
        List<String> names = new ArrayList<>();
        for (LiteralArgumentBuilder<S> root : roots) if (root.getRequirement().test(source)) names.add(root.getLiteral());
        return names;
    }

    // Tries each node at the cursor; literals are tried before arguments. Keeps the error that
    // got furthest into the line.
    private ArgumentBuilder<S, ?> walk(List<? extends ArgumentBuilder<S, ?>> nodes, String input, int cursor, S source,
                                       Map<String, Object> arguments, CommandSyntaxException[] error) {
        List<ArgumentBuilder<S, ?>> ordered = new ArrayList<>();
        for (ArgumentBuilder<S, ?> node : nodes) if (node instanceof LiteralArgumentBuilder) ordered.add(node);
        for (ArgumentBuilder<S, ?> node : nodes) if (!(node instanceof LiteralArgumentBuilder)) ordered.add(node);
        for (ArgumentBuilder<S, ?> node : ordered) {
            if (!node.getRequirement().test(source)) continue;
            StringReader reader = new StringReader(input, cursor);
            Map<String, Object> parsed = new HashMap<>(arguments);
            try {
                if (!node.parse(reader, parsed)) continue;
            } catch (CommandSyntaxException e) {
                keep(error, e);
                continue;
            }
            if (!reader.canRead()) {
                if (node.getCommand() != null) {
                    arguments.putAll(parsed);
                    return node;
                }
                keep(error, new CommandSyntaxException("Incomplete command, expected "
                        + usage(node.getArguments(), source), input, reader.getCursor()));
                continue;
            }
            reader.skip();
            if (node.getArguments().isEmpty() || !reader.canRead()) {
                keep(error, new CommandSyntaxException("Incorrect argument for command", input, reader.getCursor()));
                continue;
            }
            ArgumentBuilder<S, ?> found = walk(node.getArguments(), input, reader.getCursor(), source, parsed, error);
            if (found != null) {
                arguments.putAll(parsed);
                return found;
            }
            if (error[0] == null || error[0].getCursor() < reader.getCursor()) {
                keep(error, new CommandSyntaxException("Unknown or incomplete argument, expected "
                        + usage(node.getArguments(), source), input, reader.getCursor()));
            }
        }
        return null;
    }

    private void keep(CommandSyntaxException[] error, CommandSyntaxException e) {
        if (error[0] == null || e.getCursor() > error[0].getCursor()) error[0] = e;
    }

    private String usage(List<ArgumentBuilder<S, ?>> nodes, S source) {
        List<String> names = new ArrayList<>();
        for (ArgumentBuilder<S, ?> node : nodes) if (node.getRequirement().test(source)) names.add(node.usageText());
        return names.isEmpty() ? "nothing more" : String.join("|", names);
    }
}
