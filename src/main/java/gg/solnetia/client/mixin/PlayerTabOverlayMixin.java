/*
 * Applies the same decoration chain as the player name hook to the return of method_1918 on
 * class_355, taking the UUID from the class_640 argument's method_2966().id().
 */
package gg.solnetia.client.mixin;

import gg.solnetia.client.LumenTiers;
import gg.solnetia.client.LumenUsers;

import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// The seam where every player name in the tab list gets its tier badge
// and user prefix.
@Mixin(class_355.class)
abstract class PlayerTabOverlayMixin {
    @Inject(method = "method_1918", at = @At("RETURN"), cancellable = true)
    private void lumen$badge(class_640 info,
                             CallbackInfoReturnable<class_2561> cir) {
        UUID id = info.method_2966().id();
        class_2561 c = LumenTiers.decorate(id, cir.getReturnValue());
        if (LumenUsers.has(id)) c = LumenUsers.decorate(c);
        // The user decoration receives the tier-decorated value, not the original. The identity
        // check skips setReturnValue when neither decorator produced a new object.
        if (c != cir.getReturnValue()) cir.setReturnValue(c);
    }
}
