/*
 * Overrides the return value of method_24287 on class_310 after it runs, so it always yields the
 * fixed client name followed by the string from class_155.method_16673().comp_4025().
 */
package gg.solnetia.client.mixin;

import net.minecraft.class_155;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
abstract class MinecraftMixin {

    // Replaces the window title with the client name and game version.
    @Inject(method = "method_24287", at = @At("RETURN"), cancellable = true)
    private void lumen$title(CallbackInfoReturnable<String> cir) {
        cir.setReturnValue("Lumen Client " + class_155.method_16673().comp_4025());
    }
}
