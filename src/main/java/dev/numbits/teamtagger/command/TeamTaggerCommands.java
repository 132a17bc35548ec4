/*
 * Defines the client-side /tt command tree: add and remove edit the teammate list held by
 * TeamListManager, teamcolor and enemycolor set hex colors, and teamtag and enemytag switch each
 * tag on or off in ColorConfigManager. register only hooks the registration event, so the tree is
 * built by registerCommands when that event fires. Each executor reads its single word argument,
 * checks it with parseColor or parseOnOff, calls the manager setter (which saves to disk) and
 * echoes a §-formatted message to the player. Name suggestions come from online players for add
 * and from the stored list for remove.
 */
package dev.numbits.teamtagger.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.numbits.teamtagger.manager.ColorConfigManager;
import dev.numbits.teamtagger.manager.TeamListManager;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5251;
import net.minecraft.class_640;

public class TeamTaggerCommands {

    /**
     * Only subscribes to the event; nothing reaches a dispatcher until Fabric fires it, and
     * registerCommands then runs with that dispatcher each time it fires.
     */
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            registerCommands(dispatcher);
        });
    }

    private static void registerCommands(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // All six subcommands hang off the single literal tt, and each takes one
        // StringArgumentType.word() argument, so a value containing spaces is rejected by the
        // parser before any executor runs.
        dispatcher.register(
                ClientCommandManager.literal("tt")
        .then(ClientCommandManager.literal("add")
                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                        .suggests(onlinePlayersSuggestion())
                        .executes(ctx -> addPlayer(ctx))))
        .then(ClientCommandManager.literal("remove")
                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                        .suggests(teamListSuggestion())
                        .executes(ctx -> removePlayer(ctx))))
        .then(ClientCommandManager.literal("teamcolor")
                .then(ClientCommandManager.argument("color", StringArgumentType.word())
                        .executes(ctx -> setTeamColor(ctx))))
        .then(ClientCommandManager.literal("enemycolor")
                .then(ClientCommandManager.argument("color", StringArgumentType.word())
                        .executes(ctx -> setEnemyColor(ctx))))
        .then(ClientCommandManager.literal("teamtag")
                .then(ClientCommandManager.argument("state", StringArgumentType.word())
                        .suggests((c, b) -> {
                            // Fixed suggestions offered whatever has been typed; parseOnOff still
                            // decides what is accepted.
                            b.suggest("on");
                            b.suggest("off");
                            return CompletableFuture.completedFuture(b.build());
                        })
                        .executes(ctx -> setTeamTagState(ctx))))

        .then(ClientCommandManager.literal("enemytag")
                .then(ClientCommandManager.argument("state", StringArgumentType.word())
                        .suggests((c, b) -> {
                            b.suggest("on");
                            b.suggest("off");
                            return CompletableFuture.completedFuture(b.build());
                        })
                        .executes(ctx -> setEnemyTagState(ctx)))));
    }

    private static int setTeamTagState(CommandContext<FabricClientCommandSource> ctx) {
        String state = StringArgumentType.getString(ctx, "state");
        // Boolean rather than boolean so that null can mark input that is neither on nor off.
        Boolean enabled = parseOnOff(state);
        if (enabled == null) {
            ctx.getSource().sendError(
                    class_2561.method_43470(
                            "§7[§dTeamTagger§7] §7Use : /tt teamtag <on|off>"
                    )
            );
            // Returning 0 after sendError reports failure to the dispatcher, while the success
            // path returns 1.
            return 0;
        }

        // Unboxing is only reached after the null check above; the setter also rewrites the config
        // file.
        ColorConfigManager.setTeamEnabled(enabled);
        ctx.getSource().sendFeedback(
                class_2561.method_43470(
                        "§7[§dTeamTagger§7] §7Team name tags " + (enabled ? "§aON" : "§cOFF")
                )
        );
        return 1;
    }

    private static int setEnemyTagState(CommandContext<FabricClientCommandSource> ctx) {
        String state = StringArgumentType.getString(ctx, "state");
        Boolean enabled = parseOnOff(state);
        if (enabled == null) {
            ctx.getSource().sendError(
                    class_2561.method_43470(
                            "§7[§dTeamTagger§7] §7Use : /tt enemytag <on|off>"
                    )
            );
            return 0;
        }

        ColorConfigManager.setEnemyEnabled(enabled);
        ctx.getSource().sendFeedback(
                class_2561.method_43470(
                        "§7[§dTeamTagger§7] §7Enemy name tags " + (enabled ? "§aON" : "§cOFF")
                )
        );
        return 1;
    }

    private static Boolean parseOnOff(String s) {
        // Lower-casing makes the match case-insensitive, so ON, On and off are accepted while yes
        // or 1 give null.
        String v = s.toLowerCase();
        if (v.equals("on")) return true;
        if (v.equals("off")) return false;
        return null;
    }


    /**
     * Suggestions dynamiques basées sur les joueurs réellement connectés sur le serveur.
     */
    private static SuggestionProvider<FabricClientCommandSource> onlinePlayersSuggestion() {
        return (context, builder) -> {
            class_310 client = class_310.method_1551();
            // When method_1562 returns null the loop is skipped and an empty suggestion list is
            // returned.
            if (client.method_1562() != null) {
                for (class_640 entry : client.method_1562().method_2880()) {
                    String name = entry.method_2966().getName();
                    // A name is offered only if class_2172.method_27136 accepts it against the
                    // text typed so far for this argument.
                    if (class_2172.method_27136(builder.getRemaining(), name)) {
                        builder.suggest(name);
                    }
                }
            }
            return CompletableFuture.completedFuture(builder.build());
        };
    }

    /**
     * Suggestions basées sur la liste d’équipe déjà enregistrée dans TeamListManager.
     */
    private static SuggestionProvider<FabricClientCommandSource> teamListSuggestion() {
        return (context, builder) -> {
            // Reads the live set at suggestion time, so names added or removed earlier in the
            // session show up at once.
            for (String name : TeamListManager.getAll()) {
                if (class_2172.method_27136(builder.getRemaining(), name)) {
                    builder.suggest(name);
                }
            }
            return CompletableFuture.completedFuture(builder.build());
        };
    }

    /**
     * Ajoute un joueur à la liste d’équipe pour ce client.
     */
    private static int addPlayer(CommandContext<FabricClientCommandSource> ctx) {
        // The name is not checked against online players; suggestions only guide typing, so any
        // word, including an offline name, can be stored.
        String name = StringArgumentType.getString(ctx, "name");
        // TeamListManager.addPlayer returns false for an exact duplicate and saves only when the
        // set changed; matching is case-sensitive, so Steve and steve become separate entries.
        boolean added = TeamListManager.addPlayer(name);

        if (added) {
            ctx.getSource().sendFeedback(
                    class_2561.method_43470(
                            "§7[§dTeamTagger§7] §7Added teammate : §b" + name
                    )
            );
        } else {
            ctx.getSource().sendFeedback(
                    class_2561.method_43470(
                            "§7[§dTeamTagger§7] §b" + name + " §7is already in team list."
                    )
            );
        }
        // Returns 1 even when the name was already present, since a duplicate is reported as
        // feedback rather than as an error.
        return 1;
    }

    /**
     * Supprime un joueur de la liste d’équipe pour ce client.
     */
    private static int removePlayer(CommandContext<FabricClientCommandSource> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        // Removal needs the exact stored spelling; a difference in case lands in the not-found
        // branch.
        boolean removed = TeamListManager.removePlayer(name);

        if (removed) {
            ctx.getSource().sendFeedback(
                    class_2561.method_43470(
                            "§7[§dTeamTagger§7] §7Removed teammate : §b" + name
                    )
            );
        } else {
            ctx.getSource().sendFeedback(
                    class_2561.method_43470(
                            "§7[§dTeamTagger§7] §c" + name + " §7not found in team list."
                    )
            );
        }
        return 1;
    }

    /**
     * Définit la couleur utilisée pour afficher les coéquipiers.
     */
    private static int setTeamColor(CommandContext<FabricClientCommandSource> ctx) {
        String code = StringArgumentType.getString(ctx, "color");
        // parseColor returns null for anything other than six hex digits, which becomes an error
        // result of 0 below.
        class_5251 color = parseColor(code);

        if (color == null) {
            ctx.getSource().sendError(
                    class_2561.method_43470(
                            "§7[§dTeamTagger§7] §7Invalid color code. Use RRGGBB or #RRGGBB."
                    )
            );
            return 0;
        }

        // The setter stores the color and calls save, which writes config/team_tagger.json under
        // the game directory so the choice persists.
        ColorConfigManager.setTeamColor(color);
        ctx.getSource().sendFeedback(
                class_2561.method_43470(
                        "§7[§dTeamTagger§7] §7Team color set to #" + String.format("%06X", (0xFFFFFF & color.method_27716()))
                )
        );
        return 1;
    }

    /**
     * Définit la couleur utilisée pour afficher les ennemis.
     */
    private static int setEnemyColor(CommandContext<FabricClientCommandSource> ctx) {
        String code = StringArgumentType.getString(ctx, "color");
        class_5251 color = parseColor(code);

        if (color == null) {
            ctx.getSource().sendError(
                    class_2561.method_43470(
                            "§7[§dTeamTagger§7] §7Invalid color code. Use RRGGBB or #RRGGBB."
                    )
            );
            return 0;
        }

        ColorConfigManager.setEnemyColor(color);
        ctx.getSource().sendFeedback(
                class_2561.method_43470(
                        "§7[§dTeamTagger§7] §7Enemy color set to #" + String.format("%06X", (0xFFFFFF & color.method_27716()))
                )
        );
        return 1;
    }

    /**
     * Parse une couleur au format "RRGGBB" ou "#RRGGBB" en class_5251.
     * Retourne null si invalide.
     */
    private static class_5251 parseColor(String code) {
        // Whitespace is trimmed before a single leading # is removed, so ##123456 stays seven
        // characters long and is rejected.
        String hex = code.trim();
        if (hex.startsWith("#")) hex = hex.substring(1);
        // Exactly six characters are required, so short forms such as FFF are rejected before
        // parsing.
        if (hex.length() != 6) return null;
        try {
            // Six hex digits peak at 0xFFFFFF, which fits in an int, so the narrowing cast keeps
            // the value; e.g. 00FF80 parses to 65408.
            int rgb = (int) Long.parseLong(hex, 16);
            return class_5251.method_27717(rgb);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
