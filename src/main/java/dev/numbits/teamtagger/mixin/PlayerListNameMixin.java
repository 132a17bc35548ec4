/*
 * Recolors the name text returned by the targeted getPlayerName. It reads the entry's profile name
 * and asks TeamListManager whether that player is a teammate. If ColorConfigManager has that
 * side's tag enabled and a color set, the result is replaced with a copy styled in that color. A
 * null at any step leaves the original result untouched.
 */
package dev.numbits.teamtagger.mixin;

import com.mojang.authlib.GameProfile;

import dev.numbits.teamtagger.manager.ColorConfigManager;
import dev.numbits.teamtagger.manager.TeamListManager;

import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_355.class)
public abstract class PlayerListNameMixin {

    /**
     * Injecting at RETURN means the original name is already built. cancellable is required for
     * setReturnValue to replace it.
     */
    @Inject(method = "getPlayerName", at = @At("RETURN"), cancellable = true)
    private void teamtagger$modifyTabName(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
        class_2561 original = cir.getReturnValue();
        if (original == null) return;

        GameProfile profile = entry.method_2966();
        if (profile == null) return;

        String name = profile.getName();
        if (name == null) return;

        // Any name not on the team list, including unknown players, is handled as an enemy.
        boolean teammate = TeamListManager.isTeammate(name);

        // A tag switched off by /tt teamtag or /tt enemytag skips the override as well.
        if (teammate ? !ColorConfigManager.isTeamEnabled() : !ColorConfigManager.isEnemyEnabled()) return;

        class_5251 color = teammate
                ? ColorConfigManager.getTeamColor()
                : ColorConfigManager.getEnemyColor();

        // A null color means no override, so the name keeps its original styling.
        if (color == null) return;

        class_5250 mutable = original.method_27661();
        cir.setReturnValue(mutable.method_27694(style -> style.method_27703(color)));
    }
}
