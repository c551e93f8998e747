package gg.solnetia.client.mixin;

import gg.solnetia.client.Zoom;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Applies the zoom FOV to the value returned by the FOV getter.
@Mixin(class_757.class)
abstract class GameRendererMixin {

    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void lumen$zoom(class_4184 camera, float partialTick, boolean useFovSetting,
                            CallbackInfoReturnable<Float> cir) {
        // Only when the FOV setting is in use.
        if (useFovSetting) {
            // Runs at RETURN, so zoom scales the getter's finished value; when the FOV setting is
            // off, the original return value is left unchanged.
            cir.setReturnValue(Zoom.apply(cir.getReturnValueF(), partialTick));
        }
    }
}
