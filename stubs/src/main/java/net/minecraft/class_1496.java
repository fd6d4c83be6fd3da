// Stand-in for Minecraft's AbstractHorseEntity (intermediary class_1496): a rideable animal with
// taming (owner UUID, temper), and a saddle flag, kept in NBT.
package net.minecraft;

import java.util.UUID;

public abstract class class_1496 extends class_1429 {
    private boolean tame, saddled;
    private UUID ownerUuid;
    private int temper;

    protected class_1496(class_1299<? extends class_1496> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_6727() { return tame; }                     // isTame
    public void method_6766(boolean tame) { this.tame = tame; }       // setTame
    public void method_6732(UUID uuid) { ownerUuid = uuid; }           // setOwnerUuid
    public void method_6749(int temper) { this.temper = temper; }      // setTemper
    public int method_6755() { return 100; }                           // getMaxTemper
    public boolean method_6725() { return saddled; }                   // isSaddled

    @Override protected void method_5959() { // initGoals
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(6, new class_1394(this, 0.7));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 6.0f));
        field_6201.method_6277(8, new class_1376(this));
    }

    // A player with an empty hand mounts a tame horse; a saddle in hand saddles it.
    @Override protected class_1269 method_5992(class_1657 player, class_1268 hand) { // interactMob
        class_1799 stack = player.method_5998(hand);
        if (tame && !saddled && stack.method_31574(class_1802.field_8175)) {
            saddled = true;
            if (!player.method_31549().field_7477) stack.method_7934(1);
            return class_1269.field_5812;
        }
        if (stack.method_7960() && !method_6109()) {
            player.method_5873(this, false);
            return class_1269.field_5812;
        }
        return super.method_5992(player, hand);
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Tame", tame);
        // The saddle is kept as a boolean under "Saddle" here, whereas the game's horse stores the
        // saddle item itself under "SaddleItem".
        nbt.method_10556("Saddle", saddled);
        nbt.method_10569("Temper", temper);
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        tame = nbt.method_10577("Tame");
        saddled = nbt.method_10577("Saddle");
        temper = nbt.method_10550("Temper");
        ownerUuid = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
    }
}
