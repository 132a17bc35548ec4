package dev.numbits.teamtagger.manager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_310;

/**
 * Team names are kept in memory and mirrored to team-list.txt, one name per line.
 */
public class TeamListManager {

    private static final String FILE_NAME = "team-list.txt";
    /**
     * A HashSet drops duplicates and keeps no order, so saving may reorder the file's lines.
     */
    private static final Set<String> TEAM_SET = new HashSet<>();

    /**
     * Cherche le chemin <dossier du jeu>/team-list.txt
     */
    private static Path getFilePath() {
        Path gameDir = class_310.method_1551().field_1697.toPath();

        return gameDir.resolve(FILE_NAME);
    }

    /** Charge le fichier team-list.txt dans TEAM_SET. */
    public static void load() {
        // The set is cleared first so a reload replaces its contents instead of merging into them.
        TEAM_SET.clear();
        Path path = getFilePath();
        if (Files.exists(path)) {
            try {
                // Bytes that are not UTF-8 become U+FFFD instead of failing the load, which would
                // leave the set empty for the next save to write over the file.
                List<String> lines = new String(Files.readAllBytes(path), StandardCharsets.UTF_8).lines().toList();
                for (String line : lines) {
                    // Lines are trimmed and blank ones skipped, so "  Steve " is stored as
                    // "Steve".
                    String name = line.trim();
                    if (!name.isEmpty()) {
                        TEAM_SET.add(name);
                    }
                }
            } catch (IOException e) {
                System.err.println("[TeamTagger] Failed to load team-list.txt : " + e.getMessage());
            }
        }
        // Si absent, on crée un fichier vide plus tard lors de save()
    }

    /**
     * Écrit le contenu de TEAM_SET dans team-list.txt.
     * Si le fichier n’existe pas, il est créé.
     */
    private static void save() {
        Path path = getFilePath();
        try {
            if (!Files.exists(path)) {
                // The file is created first because the write below passes no CREATE option and
                // needs an existing file.
                Files.createFile(path);
            }
            Files.write(path, TEAM_SET, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
        } catch (IOException e) {
            System.err.println("[TeamTagger] Failed to save team-list.txt : " + e.getMessage());
        }
    }

    /**
     * Ajoute un joueur à la liste (si ce n’est pas déjà fait).
     * @param name le pseudo à ajouter
     * @return true si ajouté, false si déjà présent
     */
    public static boolean addPlayer(String name) {
        // The file is rewritten only when the set actually changed.
        boolean added = TEAM_SET.add(name);
        if (added) {
            save();
        }
        return added;
    }

    /**
     * Supprime un joueur de la liste (si présent).
     * @param name le pseudo à enlever
     * @return true si supprimé, false si non trouvé
     */
    public static boolean removePlayer(String name) {
        boolean removed = TEAM_SET.remove(name);
        if (removed) {
            save();
        }
        return removed;
    }

    /** Vérifie si un joueur fait partie de la liste. */
    public static boolean isTeammate(String name) {
        return TEAM_SET.contains(name);
    }

    /** Retourne une vue immuable de tous les membres. (jamais null) */
    public static Set<String> getAll() {
        // The view is live, so later adds and removes show through it.
        return Collections.unmodifiableSet(TEAM_SET);
    }
}
