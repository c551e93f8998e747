package gg.solnetia.client.mixin;

import gg.solnetia.client.Zoom;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
abstract class CameraMixin {
    @Inject(method = "calculateFov", at = @At("RETURN"), cancellable = true)
    private void lumen$zoom(float tickDelta, CallbackInfoReturnable<Float> ci) {
        // Runs at RETURN, so Zoom gets the game's computed FOV and partial tick; its result
        // replaces that FOV.
        ci.setReturnValue(Zoom.apply(ci.getReturnValueF(), tickDelta));
    }
}
