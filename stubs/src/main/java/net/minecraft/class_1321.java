// Stand-in for Minecraft's TameableEntity (intermediary class_1321): an animal with an owner (by
// UUID) and a tamed flag, both kept in NBT.
package net.minecraft;

import java.util.UUID;

public abstract class class_1321 extends class_1429 {
    private UUID ownerUuid;
    private boolean tamed;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    public UUID method_6139() { return ownerUuid; }                 // getOwnerUuid
    public void method_6174(UUID uuid) { ownerUuid = uuid; }        // setOwnerUuid
    public boolean method_6181() { return tamed; }                  // isTamed
    public void method_6173(boolean tamed) { this.tamed = tamed; }  // setTamed
    public boolean method_6171(class_1309 entity) { return entity != null && entity.method_5667().equals(ownerUuid); } // isOwner

    // setOwner: tames it to the player.
    public void method_6170(class_1657 player) {
        method_6173(true);
        method_6174(player.method_5667());
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
        nbt.method_10556("Tame", tamed);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        ownerUuid = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        tamed = nbt.method_10577("Tame");
    }
}
