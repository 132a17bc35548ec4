// Stand-in for Minecraft's client network handler: the players online in the world joined.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_634 {

    private final List<class_640> playerList = new ArrayList<>();

    public class_634(List<String> players) {
        for (String name : players) {
            playerList.add(new class_640(new GameProfile(name)));
        }
    }

    public Collection<class_640> method_2880() {
        return playerList;
    }
}
