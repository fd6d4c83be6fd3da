// Stand-in for Minecraft's SoundEvents (intermediary class_3417): the vanilla sound events the mod
// plays, registered under their vanilla ids in class_7923's sound registry (field -> id follows the
// yarn names). field_17266 (the raid horn) is a registry entry, as in the game.
package net.minecraft;

/**
 * Only these few sound events are registered here, while the game's class registers every vanilla
 * sound, so any other sound id has no entry in class_7923.field_41172.
 */
public final class class_3417 {
    public static final class_3414 field_14559 = reg("block.anvil.use");
    public static final class_3414 field_14574 = reg("block.stone.place");
    public static final class_3414 field_14600 = reg("entity.arrow.shoot");
    public static final class_3414 field_14633 = reg("entity.skeleton.shoot");
    public static final class_3414 field_14649 = reg("entity.ravager.roar");
    public static final class_3414 field_14669 = reg("block.end_portal_frame.fill");
    public static final class_3414 field_14702 = reg("entity.tnt.primed");
    public static final class_3414 field_14703 = reg("entity.iron_golem.attack");
    public static final class_3414 field_14706 = reg("entity.evoker.cast_spell");
    public static final class_3414 field_14709 = reg("entity.player.levelup");
    public static final class_3414 field_14714 = reg("entity.guardian.attack");
    public static final class_3414 field_14716 = reg("block.portal.travel");
    public static final class_3414 field_14718 = reg("block.wood.place");
    public static final class_3414 field_14729 = reg("entity.phantom.swoop");
    public static final class_3414 field_14733 = reg("entity.blaze.shoot");
    public static final class_3414 field_14791 = reg("block.stone_button.click_on");
    public static final class_3414 field_14792 = reg("entity.wither.spawn");
    public static final class_3414 field_14840 = reg("entity.player.attack.crit");
    public static final class_3414 field_14865 = reg("entity.lightning_bolt.thunder");
    public static final class_3414 field_14869 = reg("block.beacon.power_select");
    public static final class_3414 field_14879 = reg("entity.enderman.teleport");
    public static final class_3414 field_14931 = reg("item.totem.use");
    public static final class_3414 field_14952 = reg("block.chest.open");
    public static final class_3414 field_14954 = reg("block.stone_button.click_off");
    public static final class_3414 field_14956 = reg("entity.lightning_bolt.impact");
    public static final class_3414 field_14981 = reg("block.portal.trigger");
    public static final class_3414 field_14999 = reg("entity.player.attack.sweep");
    public static final class_3414 field_15013 = reg("item.firecharge.use");
    public static final class_3414 field_15026 = reg("block.stone.break");
    public static final class_3414 field_15081 = reg("block.glass.break");
    public static final class_3414 field_15133 = reg("entity.witch.throw");
    public static final class_3414 field_15152 = reg("entity.generic.explode");
    public static final class_3414 field_15188 = reg("block.beacon.activate");
    public static final class_3414 field_15195 = reg("ui.toast.challenge_complete");
    public static final class_3414 field_15197 = reg("entity.item.pickup");
    public static final class_3414 field_15215 = reg("block.wood.break");
    public static final class_3414 field_17265 = reg("block.bell.use");
    public static final class_3414 field_19152 = reg("entity.villager.celebrate");
    public static final class_3414 field_20613 = reg("item.honey_bottle.drink");
    public static final class_3414 field_20614 = reg("block.beehive.work");
    public static final class_3414 field_26942 = reg("block.amethyst_cluster.hit");
    public static final class_3414 field_26962 = reg("block.amethyst_cluster.place");
    public static final class_3414 field_26980 = reg("block.amethyst_block.chime");
    public static final class_3414 field_38060 = reg("entity.warden.emerge");
    public static final class_3414 field_38068 = reg("entity.warden.roar");
    public static final class_3414 field_38830 = reg("entity.warden.sonic_boom");
    public static final class_3414 field_39025 = reg("block.sculk_shrieker.shriek");
    public static final class_3414 field_43154 = reg("entity.sniffer.digging");
    public static final class_6880<class_3414> field_17266 = class_6880.of(reg("event.raid.horn"));

    private class_3417() { }

    private static class_3414 reg(String id) {
        class_2960 key = new class_2960(id);
        return class_2378.method_10230(class_7923.field_41172, key, class_3414.method_47908(key));
    }
}
