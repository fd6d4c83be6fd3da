/*
 * A sword whose theme picks both a right-click signature ability and an extra effect on every
 * melee hit. On use, the server runs the theme's cast, plays the theme's sound, starts the
 * cooldown and costs one durability. Targeted casts first look for an entity near the look
 * direction, and some then fall back to the nearest entity around the user. Every target search
 * skips the user, dead entities, and players in creative or spectator mode.
 */
package com.alnovo.item;

import com.alnovo.entity.WitherStormEntity;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

public final class ElementalWeaponItem extends class_1829 {
    private final ElementalTheme theme;

    public ElementalWeaponItem(ElementalTheme theme, class_1792.class_1793 settings) {
        // The 5 and -2.25 are the sword's own damage and attack-speed modifiers, which sit on top
        // of the material's stats.
        super(ElementalToolMaterial.of(theme), 5, -2.25F, settings);
        this.theme = theme;
    }

    /**
     * Cooldowns are in ticks at 20 per second, so 120, 140, 160 and 100 give the 6, 7, 8 and 5
     * seconds shown in the tooltip.
     */
    public int signatureCooldownTicks() {
        return switch (theme) {
            case EMBER -> 120;
            case GLACIER -> 140;
            case ASCENSION -> 160;
            case STORMGLASS -> 100;
        };
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // While the item is cooling down, the use passes without effect, so neither the client nor
        // the server runs the ability.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22430(stack);
        }

        // Only the server casts. The sound, cooldown and durability cost apply even when Glacier
        // or Stormglass finds no target and returns early. The Glacier sound plays at the lower
        // pitch of 0.75.
        if (!world.field_9236 && world instanceof class_3218 serverWorld) {
            switch (theme) {
                case EMBER -> castEmber(serverWorld, user);
                case GLACIER -> castGlacier(serverWorld, user);
                case ASCENSION -> castAscension(serverWorld, user);
                case STORMGLASS -> castStormglass(serverWorld, user);
            }
            serverWorld.method_8396(null, user.method_24515(), theme.sound(), class_3419.field_15248, 1.0F, theme == ElementalTheme.GLACIER ? 0.75F : 1.1F);
            user.method_7357().method_7906(this, signatureCooldownTicks());
            stack.method_7956(1, user, player -> player.method_20236(hand));
        }
        // The success result is tied to the client flag, so the client sees the use as successful
        // and swings the hand, while the server applies the actual effects.
        return class_1271.method_29237(stack, world.field_9236);
    }

    private void castEmber(class_3218 world, class_1657 user) {
        class_1309 target = aimedTarget(world, user, 22.0);
        // With no aimed target, the blast centres 8 blocks along the look vector from the eye.
        // Otherwise it centres on the target, 45% of the way up its height.
        class_243 center = target == null ? user.method_33571().method_1019(user.method_5828(1.0F).method_1021(8.0)) : target.method_19538().method_1031(0.0, target.method_17682() * 0.45, 0.0);
        world.method_14199(theme.particle(), center.field_1352, center.field_1351, center.field_1350, 55, 1.4, 1.0, 1.4, 0.08);
        // The zero-size box grown by 3 gives a 6×6×6 cube around the centre. Each entity inside
        // takes 7 damage, or 13 if it is a WitherStormEntity, and burns for 5 seconds.
        for (class_1309 victim : world.method_8390(class_1309.class, new class_238(center, center).method_1014(3.0), entity -> entity.method_5805() && entity != user && (!(entity instanceof class_1657 player) || (!player.method_7337() && !player.method_7325())))) {
            victim.method_5643(user.method_48923().method_48802(user), victim instanceof WitherStormEntity ? 13.0F : 7.0F);
            victim.method_5639(5);
        }
    }

    private void castGlacier(class_3218 world, class_1657 user) {
        class_1309 target = aimedTarget(world, user, 24.0);
        // The aimed search reaches 24 blocks. The fallback only checks a 7-block box around the
        // user, so when both fail the cast does nothing.
        if (target == null) target = nearestTarget(world, user, 7.0);
        if (target == null) return;
        target.method_5643(user.method_48923().method_48802(user), target instanceof WitherStormEntity ? 14.0F : 5.0F);
        // Taking the max means the cast never shortens a freeze the target already has, only
        // extends it to at least 180 ticks.
        target.method_32317(Math.max(target.method_32312(), 180));
        target.method_6092(new class_1293(class_1294.field_5909, 120, 3));
        target.method_6092(new class_1293(class_1294.field_5911, 120, 1));
        world.method_14199(theme.particle(), target.method_23317(), target.method_23323(0.55), target.method_23321(), 65, 0.8, 1.0, 0.8, 0.04);
    }

    private void castAscension(class_3218 world, class_1657 user) {
        class_243 look = user.method_5828(1.0F).method_1029();
        // The current velocity is damped to 20% and a launch is added: 1.45 times the horizontal
        // look, plus a vertical part of at least 1.05. Looking level gives 0.7·0 + 1.0 = 1.0,
        // which the max raises to 1.05. Looking straight up gives 1.7. Looking down also floors at
        // 1.05, so the leap always goes upward.
        user.method_18799(user.method_18798().method_1021(0.2).method_1031(look.field_1352 * 1.45, Math.max(1.05, look.field_1351 * 0.7 + 1.0), look.field_1350 * 1.45));
        // Marks the velocity as changed so the server sends the new motion to the client. Without
        // it, the launch would not reach the player.
        user.field_6037 = true;
        user.method_6092(new class_1293(class_1294.field_5906, 160, 0));
        user.method_6092(new class_1293(class_1294.field_5904, 100, 1));
        world.method_14199(theme.particle(), user.method_23317(), user.method_23323(0.4), user.method_23321(), 45, 0.65, 0.8, 0.65, 0.09);
    }

    private void castStormglass(class_3218 world, class_1657 user) {
        class_1309 first = aimedTarget(world, user, 26.0);
        if (first == null) first = nearestTarget(world, user, 8.0);
        if (first == null) return;
        Set<class_1309> struck = new HashSet<>();
        class_1309 current = first;
        class_1309 origin = first;
        // Chains to the nearest not-yet-struck entity, losing damage with each jump
        for (int jump = 0; jump < 4 && current != null; jump++) {
            struck.add(current);
            // Damage falls by 0.8 per jump, so the four hits deal 7.0, 6.2, 5.4 and 4.6. The
            // damage source is not tied to the user.
            current.method_5643(user.method_48923().method_48831(), 7.0F - jump * 0.8F);
            current.method_6092(new class_1293(class_1294.field_5912, 80, 0));
            class_243 point = current.method_5829().method_1005();
            world.method_14199(class_2398.field_29644, point.field_1352, point.field_1351, point.field_1350, 24, 0.45, 0.55, 0.45, 0.13);
            origin = current;
            // The next link is the nearest valid entity within 6 blocks of the one just hit. The
            // struck set stops the chain from bouncing back, and the chain ends early when no
            // candidate is left.
            current = world.method_8390(class_1309.class, origin.method_5829().method_1014(6.0), entity -> entity.method_5805() && entity != user && !struck.contains(entity) && (!(entity instanceof class_1657 player) || (!player.method_7337() && !player.method_7325()))).stream().min(Comparator.comparingDouble(origin::method_5858)).orElse(null);
        }
    }

    /**
     * Finds the closest entity the user can see whose centre lies within roughly 21.6° of the look
     * direction, since the dot product must exceed 0.93. The search box is the user's box swept
     * along the look vector and grown by 2.5. The angle test then trims this box to a cone.
     */
    private class_1309 aimedTarget(class_3218 world, class_1657 user, double range) {
        class_243 eye = user.method_33571();
        class_243 look = user.method_5828(1.0F).method_1029();
        class_238 search = user.method_5829().method_18804(look.method_1021(range)).method_1014(2.5);
        // Only visible entities lying close to the look direction count as aimed at
        return world.method_8390(class_1309.class, search, entity -> entity.method_5805() && entity != user && (!(entity instanceof class_1657 player) || (!player.method_7337() && !player.method_7325()))
                && user.method_6057(entity) && look.method_1026(entity.method_5829().method_1005().method_1020(eye).method_1029()) > 0.93)
                .stream().min(Comparator.comparingDouble(user::method_5858)).orElse(null);
    }

    private class_1309 nearestTarget(class_3218 world, class_1657 user, double range) {
        // The box grows by the range on every axis, so this is a cube: a corner entity can be up
        // to range·√3 away, about 12.1 blocks for a range of 7.
        return world.method_8390(class_1309.class, user.method_5829().method_1014(range), entity -> entity.method_5805() && entity != user
                && (!(entity instanceof class_1657 player) || (!player.method_7337() && !player.method_7325())))
                .stream().min(Comparator.comparingDouble(user::method_5858)).orElse(null);
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Melee on-hit effects are lighter versions of the abilities, for example 3 seconds of
        // fire instead of 5. The super call then runs the normal sword hit handling.
        switch (theme) {
            case EMBER -> target.method_5639(3);
            case GLACIER -> {
                target.method_32317(Math.max(target.method_32312(), 100));
                target.method_6092(new class_1293(class_1294.field_5909, 70, 1));
            }
            case ASCENSION -> {
                target.method_5762(0.0, 0.45, 0.0);
                // As with the leap, flagging the velocity makes the 0.45 upward push visible on
                // the client.
                target.field_6037 = true;
            }
            case STORMGLASS -> {
                target.method_6092(new class_1293(class_1294.field_5912, 70, 0));
                target.method_6092(new class_1293(class_1294.field_5911, 50, 0));
            }
        }
        return super.method_7873(stack, target, attacker);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470(theme.displayName() + " yeteneği").method_27695(theme.color(), class_124.field_1067));
        // The ability summary strings are fixed Turkish text. The final bonus line is translated
        // by key.
        tooltip.add(class_2561.method_43470(switch (theme) {
            case EMBER -> "Sağ tık: hedef bölgede yakıcı patlama (6 sn)";
            case GLACIER -> "Sağ tık: baktığın hedefi dondurur (7 sn)";
            case ASCENSION -> "Sağ tık: kanatlı sıçrama ve yavaş düşüş (8 sn)";
            case STORMGLASS -> "Sağ tık / R: dört hedefe zincir yıldırım (5 sn)";
        }).method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.alnovo.rift_tempest_bonus").method_27692(class_124.field_1064));
    }
}
