// Stand-in for the Minecraft client: the game folder, the world joined with its online players,
// and a console in place of the chat screen and the Tab list. apply takes one typed line and
// returns what the game shows for it.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.File;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

public class class_310 implements Function<String, String> {

    private static class_310 instance;

    public final File field_1697;
    private final List<String> players;
    private final class_355 playerListHud = new class_355();
    private final FabricClientCommandSource commandSource = new FabricClientCommandSource() {
    };
    private final StringBuilder shown = new StringBuilder();
    private class_634 networkHandler;
    private CommandDispatcher<FabricClientCommandSource> dispatcher;

    public class_310(File gameDir, List<String> players) {
        this.field_1697 = gameDir;
        this.players = players;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** The network handler, null while not in a world. */
    public class_634 method_1562() {
        return networkHandler;
    }

    public void joinWorld() {
        networkHandler = new class_634(players);
        dispatcher = ClientCommandManager.createDispatcher();
    }

    public void addMessage(String line) {
        shown.append(line).append('\n');
    }

    /** "/command" runs it, "/partial command" and a Tab lists completions, "tab" shows the Tab list. */
    @Override
    public String apply(String line) {
        shown.setLength(0);
        if (line.startsWith("/") && line.endsWith("\t")) {
            String typed = line.substring(1, line.length() - 1);
            addMessage("completions: " + String.join(" ", dispatcher.getCompletionSuggestions(typed, commandSource)));
        } else if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), commandSource);
            } catch (CommandSyntaxException e) {
                commandSource.sendError(class_2561.method_43470(e.getMessage()));
            }
        } else if (line.equals("tab")) {
            for (class_640 entry : networkHandler.method_2880()) {
                class_2561 name = playerListHud.getPlayerName(entry);
                class_5251 color = name.getStyle().color();
                addMessage(name.getString() + " " + (color == null ? "(no colour)" : String.format("#%06X", color.method_27716())));
            }
        } else {
            addMessage("Type a /command, a partly typed /command followed by Tab, or tab for the Tab list.");
        }
        return shown.toString();
    }
}
