// Stand-in for Minecraft's EntityNavigation (intermediary class_1408): plain straight-line
// navigation. It steers the move control toward a point (the centre of its block, as a path node) or
// a (moving) entity until it is reached, and gives up when the mob makes no progress for two
// seconds. Ground navigation stops at a drop of more than 3 blocks or a wall of 2 or more (a fence
// or wall counts as one).
package net.minecraft;

public abstract class class_1408 {
    protected final class_1308 field_6684; // entity
    protected final class_1937 field_6677; // world
    private class_243 target;
    private class_1297 targetEntity;
    private double speed;
    private class_243 progressPos;
    private int progressTicks;

    public class_1408(class_1308 mob, class_1937 world) {
        this.field_6684 = mob;
        this.field_6677 = world;
    }

    // Whether the mob moves in all three dimensions (flying, swimming) rather than on the ground.
    protected boolean threeDimensionalStandIn() { return false; }

    public boolean method_6337(double x, double y, double z, double speed) { // startMovingTo
        if (target == null) resetProgress();
        this.targetEntity = null;
        this.target = threeDimensionalStandIn() ? new class_243(x, y, z) : new class_243(Math.floor(x) + 0.5, y, Math.floor(z) + 0.5);
        this.speed = speed;
        return true;
    }

    public boolean method_6335(class_1297 entity, double speed) { // startMovingTo
        if (entity == null) return false;
        if (target == null) resetProgress();
        this.targetEntity = entity;
        this.target = entity.method_19538();
        this.speed = speed;
        return true;
    }

    private void resetProgress() {
        progressPos = field_6684.method_19538();
        progressTicks = 0;
    }

    public void method_6340() { // stop
        target = null;
        targetEntity = null;
    }

    public boolean method_6357() { return target == null; }  // isIdle
    public boolean method_23966() { return target != null; } // isFollowingPath
    public void method_6344(double speed) { this.speed = speed; } // setSpeed
    public class_2338 method_6355() { return target == null ? null : class_2338.method_49638(target); } // getTargetPos

    public void method_6360() { // tick
        if (target == null) return;
        if (targetEntity != null) {
            if (!targetEntity.method_5805()) {
                method_6340();
                return;
            }
            target = targetEntity.method_19538();
        }
        double dx = target.field_1352 - field_6684.method_23317(), dy = target.field_1351 - field_6684.method_23318(),
                dz = target.field_1350 - field_6684.method_23321();
        double reach = Math.max(0.5, field_6684.method_17681() / 2);
        double dist2 = dx * dx + dz * dz + (threeDimensionalStandIn() ? dy * dy : 0);
        if (dist2 < reach * reach) {
            method_6340();
            return;
        }
        if (++progressTicks >= 40) {
            boolean stuck = progressPos.method_1025(field_6684.method_19538()) < 0.25;
            resetProgress();
            if (stuck) {
                method_6340();
                return;
            }
        }
        if (!threeDimensionalStandIn() && blockedAheadStandIn(dx, dz)) {
            method_6340();
            return;
        }
        field_6684.method_5962().method_6239(target.field_1352, target.field_1351, target.field_1350, speed);
    }

    // True when the next two steps toward (dx, dz) meet a wall two blocks high or a drop of more
    // than 3 blocks (a path would not lead there).
    private boolean blockedAheadStandIn(double dx, double dz) {
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-4) return false;
        int level = field_6684.method_24515().method_10264();
        for (double step = 0.8; step <= (len > 1.2 ? 1.6 : 0.8); step += 0.8) {
            class_2338 column = class_2338.method_49637(field_6684.method_23317() + dx / len * step, level, field_6684.method_23321() + dz / len * step);
            level = standingLevelStandIn(column);
            if (level == Integer.MIN_VALUE) return true;
        }
        return false;
    }

    // The feet level a walker reaches in this column from column.y: one up over a single block,
    // down at most 3, or MIN_VALUE for a taller wall (a fence or wall counts as one) or a deeper drop.
    private int standingLevelStandIn(class_2338 column) {
        if (solidStandIn(column)) return solidStandIn(column.method_10084()) || field_6677.method_8320(column).method_26204().settingsStandIn().tall
                ? Integer.MIN_VALUE : column.method_10264() + 1;
        for (int down = 1; down <= 4; down++) if (solidStandIn(column.method_10087(down))) return column.method_10264() - down + 1;
        return Integer.MIN_VALUE;
    }

    private boolean solidStandIn(class_2338 pos) { return field_6677.method_8320(pos).isSolidStandIn(); }
}
