package dev.numbits.teamtagger.manager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.minecraft.class_310;
import net.minecraft.class_5251;

/**
 * Static holder for both colors and both toggles. Every setter rewrites the whole JSON file at
 * once.
 */
public class ColorConfigManager {

    private static final String FILE_NAME = "config/team_tagger.json";

    /**
     * Defaults stay in effect when the file is new, a key is absent, or loading fails.
     */
    private static class_5251 teamColor = class_5251.method_27717(0x00FF00);  // vert
    private static class_5251 enemyColor = class_5251.method_27717(0xFF0000); // rouge
    private static boolean teamEnabled = true;
    private static boolean enemyEnabled = true;

    private static final Gson GSON = new Gson();

    /**
     * Retourne <dossier du jeu>/config/team_tagger.json
     */
    private static Path getFilePath() {
        Path gameDir = class_310.method_1551().field_1697.toPath();
        return gameDir.resolve(FILE_NAME);
    }

    /**
     * Charge depuis le fichier. S’il n’existe pas, le crée avec les valeurs par défaut.
     */
    public static void load() {
        Path path = getFilePath();
        if (!Files.exists(path)) {
            // On first run the defaults are written, so the file exists to be edited.
            save(); // écrit les couleurs par défaut
            return;
        }
        try {
            // Bytes that are not UTF-8 become U+FFFD, as in the team list.
            String json = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
            // Missing keys keep their current values. Any failure, such as malformed JSON, an
            // empty file or a bad hex string, is only logged. Fields read before the failure stay
            // set.
            JsonObject obj = GSON.fromJson(json, JsonObject.class);
            if (obj.has("teamColor")) {
                // Colors are stored as hex without '#', so "00FF00" loads as 65280.
                teamColor = class_5251.method_27717((int) Long.parseLong(obj.get("teamColor").getAsString(), 16));
            }
            if (obj.has("enemyColor")) {
                enemyColor = class_5251.method_27717((int) Long.parseLong(obj.get("enemyColor").getAsString(), 16));
            }
            if (obj.has("teamEnabled")) {
                teamEnabled = obj.get("teamEnabled").getAsBoolean();
            }
            if (obj.has("enemyEnabled")) {
                enemyEnabled = obj.get("enemyEnabled").getAsBoolean();
            }
        } catch (Exception e) {
            System.err.println("[TeamTagger] Failed to load color config : " + e.getMessage());
        }
    }


    /**
     * Sauvegarde le teamColor, enemyColor, teamEnabled et enemyEnabled en JSON.
     */
    private static void save() {
        Path path = getFilePath();
        try {
            // The config folder may not exist yet in a fresh game directory.
            if (!Files.exists(path.getParent())) {
                Files.createDirectories(path.getParent());
            }
            JsonObject obj = new JsonObject();
            // Written in the same six-digit hex form that load parses.
            obj.addProperty("teamColor", String.format("%06X", (0xFFFFFF & teamColor.method_27716())));
            obj.addProperty("enemyColor", String.format("%06X", (0xFFFFFF & enemyColor.method_27716())));
            obj.addProperty("teamEnabled", teamEnabled);
            obj.addProperty("enemyEnabled", enemyEnabled);
            // CREATE with TRUNCATE_EXISTING replaces the file's full contents on each save.
            Files.writeString(path, GSON.toJson(obj), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
        } catch (IOException e) {
            System.err.println("[TeamTagger] Failed to save color config : " + e.getMessage());
        }
    }


    /**
     * Setter de la couleur alliée (écrit dans le JSON).
     */
    public static void setTeamColor(class_5251 color) {
        teamColor = color;
        save();
    }

    /**
     * Setter de la couleur ennemie (écrit dans le JSON).
     */
    public static void setEnemyColor(class_5251 color) {
        enemyColor = color;
        save();
    }

    public static class_5251 getTeamColor() {
        return teamColor;
    }

    public static class_5251 getEnemyColor() {
        return enemyColor;
    }

    /** Le tag d’équipe est-il activé ? */
    public static boolean isTeamEnabled() {
        return teamEnabled;
    }

    /** Le tag d’ennemi est-il activé ? */
    public static boolean isEnemyEnabled() {
        return enemyEnabled;
    }

    /** Active ou désactive l’affichage du tag d’équipe. */
    public static void setTeamEnabled(boolean enabled) {
        teamEnabled = enabled;
        save();
    }

    /** Active ou désactive l’affichage du tag d’ennemi. */
    public static void setEnemyEnabled(boolean enabled) {
        enemyEnabled = enabled;
        save();
    }
}
