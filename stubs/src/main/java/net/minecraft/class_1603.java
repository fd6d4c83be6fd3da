// Stand-in for Minecraft's RangedAttackMob (intermediary class_1603): a mob that shoots; called by
// ProjectileAttackGoal (class_1381).
package net.minecraft;

public interface class_1603 {
    void method_7105(class_1309 target, float pullProgress); // shootAt
}
