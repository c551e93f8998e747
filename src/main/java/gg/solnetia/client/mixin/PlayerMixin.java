/*
 * Hooks the return of method_5476 on class_1657 and decorates it by the entity's UUID:
 * LumenTiers.decorate always runs first, and LumenUsers.decorate then wraps that result, but only
 * for UUIDs that LumenUsers.has reports.
 */
package gg.solnetia.client.mixin;

import gg.solnetia.client.LumenTiers;
import gg.solnetia.client.LumenUsers;

import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Decorates the player's display name with the tier badge and user prefix
// by hooking the display name getter.
@Mixin(class_1657.class)
abstract class PlayerMixin {
    @Inject(method = "method_5476", at = @At("RETURN"), cancellable = true)
    private void lumen$badge(CallbackInfoReturnable<class_2561> cir) {
        UUID id = ((class_1657) (Object) this).method_5667();
        class_2561 c = LumenTiers.decorate(id, cir.getReturnValue());
        if (LumenUsers.has(id)) c = LumenUsers.decorate(c);
        // This is a reference comparison, so the return value is replaced only when a decorator
        // handed back a different object.
        if (c != cir.getReturnValue()) cir.setReturnValue(c);
    }
}
