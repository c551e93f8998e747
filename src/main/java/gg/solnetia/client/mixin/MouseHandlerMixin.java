package gg.solnetia.client.mixin;

import gg.solnetia.client.Zoom;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Scroll wheel drives the zoom: vanilla scrolling is cancelled only when
// the zoom consumed the scroll, so normal scrolling works untouched.
@Mixin(class_312.class)
abstract class MouseHandlerMixin {

    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void lumen$zoomScroll(long window, double xOffset, double yOffset,
                                  CallbackInfo ci) {
        // Cancelling at HEAD skips all vanilla handling of this scroll event. The horizontal
        // offset is ignored; only the vertical one is passed to the zoom.
        if (Zoom.scroll(yOffset)) ci.cancel();
    }
}
