package gg.solnetia.client.mixin;

import gg.solnetia.client.Config;
import gg.solnetia.client.screen.LumenTitleScreen;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_310.class)
abstract class GuiMixin {

    // Intercept whatever screen is being opened and swap the stock title
    // for ours - one hook covers startup and return-to-title alike.
    @ModifyVariable(method = "method_1507", at = @At("HEAD"), argsOnly = true)
    private class_437 lumen$title(class_437 screen) {
        // Exact class comparison, not instanceof: subclasses of the stock title screen pass
        // through unchanged, and a null screen is returned as is.
        if (Config.lumenMenu && screen != null && screen.getClass() == class_442.class) {
            return new LumenTitleScreen();
        }
        return screen;
    }
}
