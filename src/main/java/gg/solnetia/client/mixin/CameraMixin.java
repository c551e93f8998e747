/*
 * Takes the float that method_3196 in class_757 returns and replaces it with Zoom.apply's result
 * for that value and tickDelta.
 */
package gg.solnetia.client.mixin;

import gg.solnetia.client.Zoom;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
abstract class CameraMixin {
    /**
     * cancellable = true is required for setReturnValue below, which would otherwise throw.
     */
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void lumen$zoom(class_4184 camera, float tickDelta, boolean changingFov,
                            CallbackInfoReturnable<Float> ci) {
        ci.setReturnValue(Zoom.apply(ci.getReturnValueF(), tickDelta));
    }
}
