package dev.numbits.teamtagger;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.fabricmc.loader.launch.Launch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the mod through the stand-in launch on a fresh game folder, and types into its chat. */
class TeamTaggerTest {

    private static final String TAG = "§7[§dTeamTagger§7] ";

    @TempDir
    Path gameDir;

    private Function<String, String> start() throws Exception {
        return Launch.start(gameDir, List.of("Steve", "Alex", "Kai"));
    }

    @Test
    void firstStartWritesDefaultsAndARestartFindsWhatWasSaved() throws Exception {
        Function<String, String> game = start();
        assertEquals("{\"teamColor\":\"00FF00\",\"enemyColor\":\"FF0000\",\"teamEnabled\":true,\"enemyEnabled\":true}",
                Files.readString(gameDir.resolve("config/team_tagger.json")));
        game.apply("/tt add Alex");
        game.apply("/tt teamcolor 123456");

        assertEquals("Steve #FF0000\nAlex #123456\nKai #FF0000\n", start().apply("tab"));
    }

    @Test
    void malformedConfigLeavesTheDefaults() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/team_tagger.json"), "{\"teamColor\":");
        Function<String, String> game = start();
        game.apply("/tt add Steve");
        assertEquals("Steve #00FF00\nAlex #FF0000\nKai #FF0000\n", game.apply("tab"));
    }

    @Test
    void addSavesATeammateOnce() throws Exception {
        Function<String, String> game = start();
        assertEquals(TAG + "§7Added teammate : §bSteve\n", game.apply("/tt add Steve"));
        assertEquals(TAG + "§bSteve §7is already in team list.\n", game.apply("/tt add Steve"));
        assertEquals(List.of("Steve"), Files.readAllLines(gameDir.resolve("team-list.txt")));
    }

    @Test
    void filesWithBytesThatAreNotUtf8KeepTheirNames() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.write(gameDir.resolve("config/team_tagger.json"), "{\"enemyColor\":\"00AAFF\",\"note\":\"caf\u00e9\"}".getBytes("ISO-8859-1"));
        Files.write(gameDir.resolve("team-list.txt"), "Alex\n\u00ff\n".getBytes("ISO-8859-1"));
        Function<String, String> game = start();
        game.apply("/tt add Steve");
        assertEquals("Steve #00FF00\nAlex #00FF00\nKai #00AAFF\n", game.apply("tab"));
        assertEquals(Set.of("Alex", "\uFFFD", "Steve"), Set.copyOf(Files.readAllLines(gameDir.resolve("team-list.txt"))));
    }

    @Test
    void removeDropsAStoredTeammateOnly() throws Exception {
        Function<String, String> game = start();
        game.apply("/tt add Steve");
        assertEquals(TAG + "§7Removed teammate : §bSteve\n", game.apply("/tt remove Steve"));
        assertEquals(TAG + "§cSteve §7not found in team list.\n", game.apply("/tt remove Steve"));
        assertEquals(List.of(), Files.readAllLines(gameDir.resolve("team-list.txt")));
    }

    @Test
    void teamColorTakesHexCodesAndRejectsOthers() throws Exception {
        Function<String, String> game = start();
        game.apply("/tt add Steve");
        assertEquals(TAG + "§7Team color set to #3366FF\n", game.apply("/tt teamcolor #3366ff"));
        assertEquals("[error] " + TAG + "§7Invalid color code. Use RRGGBB or #RRGGBB.\n", game.apply("/tt teamcolor #12345g"));
        assertEquals("[error] " + TAG + "§7Invalid color code. Use RRGGBB or #RRGGBB.\n", game.apply("/tt teamcolor 3366f"));
        assertEquals("Steve #3366FF\nAlex #FF0000\nKai #FF0000\n", game.apply("tab"));
    }

    @Test
    void enemyColorRecolorsEveryoneElse() throws Exception {
        Function<String, String> game = start();
        assertEquals(TAG + "§7Enemy color set to #00AAFF\n", game.apply("/tt enemycolor 00aaff"));
        assertEquals("Steve #00AAFF\nAlex #00AAFF\nKai #00AAFF\n", game.apply("tab"));
        assertEquals("{\"teamColor\":\"00FF00\",\"enemyColor\":\"00AAFF\",\"teamEnabled\":true,\"enemyEnabled\":true}",
                Files.readString(gameDir.resolve("config/team_tagger.json")));
    }

    @Test
    void tagTogglesSwitchTheColouringOfTheirSide() throws Exception {
        Function<String, String> game = start();
        game.apply("/tt add Steve");
        assertEquals(TAG + "§7Team name tags §cOFF\n", game.apply("/tt teamtag off"));
        assertEquals("Steve (no colour)\nAlex #FF0000\nKai #FF0000\n", game.apply("tab"));
        assertEquals(TAG + "§7Team name tags §aON\n", game.apply("/tt teamtag on"));
        assertEquals(TAG + "§7Enemy name tags §cOFF\n", game.apply("/tt enemytag OFF"));
        assertEquals("Steve #00FF00\nAlex (no colour)\nKai (no colour)\n", game.apply("tab"));
        assertEquals("[error] " + TAG + "§7Use : /tt enemytag <on|off>\n", game.apply("/tt enemytag yes"));
        assertEquals("Steve #00FF00\nAlex (no colour)\nKai (no colour)\n", game.apply("tab"));
    }

    @Test
    void completionsOfferPlayersTeammatesAndStates() throws Exception {
        Function<String, String> game = start();
        assertEquals("completions: Steve Alex Kai\n", game.apply("/tt add \t"));
        assertEquals("completions: Kai\n", game.apply("/tt add k\t"));
        game.apply("/tt add Alex");
        assertEquals("completions: Alex\n", game.apply("/tt remove \t"));
        assertEquals("completions: on off\n", game.apply("/tt enemytag x\t"));
    }

    @Test
    void tabListColoursTeammatesAndEnemies() throws Exception {
        Function<String, String> game = start();
        game.apply("/tt add Kai");
        assertEquals("Steve #FF0000\nAlex #FF0000\nKai #00FF00\n", game.apply("tab"));
    }
}
