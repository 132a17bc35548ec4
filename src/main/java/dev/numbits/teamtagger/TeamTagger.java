/*
 * Client entry point that loads the saved team list and the color and toggle settings from the
 * game directory, then registers the /tt client commands.
 */
package dev.numbits.teamtagger;

import dev.numbits.teamtagger.command.TeamTaggerCommands;
import dev.numbits.teamtagger.manager.ColorConfigManager;
import dev.numbits.teamtagger.manager.TeamListManager;

import net.fabricmc.api.ClientModInitializer;

public class TeamTagger implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        TeamListManager.load();
        ColorConfigManager.load();
        TeamTaggerCommands.register();
    }
}
