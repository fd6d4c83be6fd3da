/*
 * Extends an existing BuildPlan with one of three add-on structures, picked by a level clamped to
 * 1–3: a terrace with a filled basin beyond the plan's max-Z side, a glazed lounge on top of the
 * bounds, or a pavilion beyond the min-Z side. refine derives integer extents and a centre from
 * the base bounds and lets one builder write positions into an insertion-ordered map. It then
 * merges that map over the base placements, so added blocks replace base blocks at the same
 * position. It returns both the merged plan and a plan holding only the additions, each with
 * bounds recomputed from its own blocks, while the role-based palette supplies the materials all
 * three builders share.
 */
package com.alnovo.build;

import com.alnovo.ArchitectRole;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;

public final class PlanRefinementFactory {
    /**
     * Pairs the merged plan with the additions-only plan; both carry the same design score.
     */
    public record Result(BuildPlan combined, BuildPlan delta) {}

    private PlanRefinementFactory() {}

    /**
     * Any requestedLevel is accepted: values below 1 become 1 and values above 3 become 3, so 0
     * yields the pool terrace and 7 the pavilion.
     */
    public static Result refine(BuildPlan base, int requestedLevel) {
        int level = Math.max(1, Math.min(3, requestedLevel));
        LinkedHashMap<class_2338, class_2680> additions = new LinkedHashMap<>();
        Palette palette = palette(base.role());
        // The bounds' max side is treated as exclusive, so a box from 0.0 to 10.0 gives block
        // columns 0 through 9; fractional edges are widened outward by floor and ceil.
        int minX = (int) Math.floor(base.bounds().field_1323);
        int maxX = (int) Math.ceil(base.bounds().field_1320) - 1;
        int minZ = (int) Math.floor(base.bounds().field_1321);
        int maxZ = (int) Math.ceil(base.bounds().field_1324) - 1;
        int baseY = (int) Math.floor(base.bounds().field_1322);
        // roofY is the first layer above the bounds, so the lounge sits on top of the plan rather
        // than inside it; a box whose max Y is 12.0 puts the lounge floor at y 12.
        int roofY = (int) Math.ceil(base.bounds().field_1325);
        // The centre is the integer midpoint of the inclusive extents; for minX 0 and maxX 9 it is
        // 4.
        int cx = (minX + maxX) / 2;
        int cz = (minZ + maxZ) / 2;

        if (level == 1) poolTerrace(additions, palette, cx, maxZ, baseY);
        else if (level == 2) roofLounge(additions, palette, cx, cz, roofY);
        else guestPavilion(additions, palette, cx, minZ, baseY);

        // The delta is taken before merging, so it lists only the new blocks, in the order the
        // builder wrote them.
        List<BuildPlan.Placement> deltaPlacements = placements(additions);
        LinkedHashMap<class_2338, class_2680> combined = new LinkedHashMap<>();
        // Base placements go in first and additions second, so where both name a position the
        // addition's state wins and that position keeps its original place in iteration order.
        for (BuildPlan.Placement placement : base.placements()) combined.put(placement.pos(), placement.state());
        combined.putAll(additions);
        String suffix = switch (level) {
            case 1 -> "havuz ve peyzaj";
            case 2 -> "çatı salonu";
            default -> "misafir pavilyonu";
        };
        // The design score rises by 2 plus the level and is capped at 99: a base of 80 at level 3
        // becomes 85, while 97 at level 1 gives 99.
        BuildPlan fullPlan = new BuildPlan(base.role(), base.theme(), base.style(), base.variant(),
                base.name() + " — Premium " + level, placements(combined), bounds(combined),
                Math.min(99, base.designScore() + 2 + level));
        // The delta plan reuses the full plan's capped score, and its bounds cover only the added
        // blocks.
        BuildPlan deltaPlan = new BuildPlan(base.role(), base.theme(), base.style(), base.variant(),
                "İyileştirme " + level + ": " + suffix, deltaPlacements, bounds(additions),
                fullPlan.designScore());
        return new Result(fullPlan, deltaPlan);
    }

    /**
     * Lays a 13-wide, 8-deep rectangle starting three blocks past the plan's max-Z edge, all at
     * base level y: its rim uses the palette floor and its interior a fixed block state.
     */
    private static void poolTerrace(Map<class_2338, class_2680> out, Palette p, int cx, int maxZ, int y) {
        int minX = cx - 6, maxX = cx + 6, minZ = maxZ + 3, poolMaxZ = maxZ + 10;
        for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= poolMaxZ; z++) {
            boolean edge = x == minX || x == maxX || z == minZ || z == poolMaxZ;
            put(out, x, y, z, edge ? p.floor : class_2246.field_10382.method_9564());
        }
        // A 3-wide path fills the gap from the plan's edge up to and including the rectangle's
        // near rim row, writing the same floor state there again.
        for (int z = maxZ + 1; z <= minZ; z++) for (int x = cx - 1; x <= cx + 1; x++) put(out, x, y, z, p.floor);
        // Posts stand two blocks outside each long side, every third Z from the near rim; the top
        // block is chosen by the parity of x + z, and stepping z by 3 flips that parity, so
        // successive posts in a row alternate.
        for (int x : new int[] { minX - 2, maxX + 2 }) for (int z = minZ; z <= poolMaxZ; z += 3) {
            put(out, x, y, z, class_2246.field_28681.method_9564());
            put(out, x, y + 1, z, ((x + z) & 1) == 0 ? class_2246.field_28674.method_9564() : class_2246.field_28673.method_9564());
        }
        // Each of the four rim corners gets a trim block with a light on top of it.
        for (int x : new int[] { minX, maxX }) for (int z : new int[] { minZ, poolMaxZ }) {
            put(out, x, y + 1, z, p.trim);
            put(out, x, y + 2, z, p.light);
        }
    }

    /**
     * Fills an 11 by 9 floor at y and raises three-high perimeter walls, trim at the four corners
     * and glass elsewhere. The cap at y+4 is trim over the perimeter and roof over the interior.
     */
    private static void roofLounge(Map<class_2338, class_2680> out, Palette p, int cx, int cz, int y) {
        int minX = cx - 5, maxX = cx + 5, minZ = cz - 4, maxZ = cz + 4;
        for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++) {
            put(out, x, y, z, p.floor);
            boolean edge = x == minX || x == maxX || z == minZ || z == maxZ;
            if (edge) for (int wallY = y + 1; wallY <= y + 3; wallY++) {
                boolean column = (x == minX || x == maxX) && (z == minZ || z == maxZ);
                put(out, x, wallY, z, column ? p.trim : p.glass);
            }
            put(out, x, y + 4, z, edge ? p.trim : p.roof);
        }
        // Three single blocks sit on the floor along the centre row, at cx-2, cx and cx+2.
        put(out, cx, y + 1, cz, class_2246.field_16330.method_9564());
        put(out, cx - 2, y + 1, cz, class_2246.field_10504.method_9564());
        put(out, cx + 2, y + 1, cz, class_2246.field_16328.method_9564());
        // Lights go in the top wall layer, one block in diagonally from each corner.
        for (int x : new int[] { minX + 1, maxX - 1 }) for (int z : new int[] { minZ + 1, maxZ - 1 }) put(out, x, y + 3, z, p.light);
        // The row on top of the roof along the max-Z edge steps by two from minX; the 11-wide span
        // is odd, so both minX and maxX get a block.
        for (int x = minX; x <= maxX; x += 2) put(out, x, y + 5, maxZ, class_2246.field_28673.method_9564());
    }

    /**
     * Builds a 15 by 9 hall with 4-high walls and a roof at y+5; its near wall is three blocks
     * before the plan's min-Z edge and it extends away from the plan to minZ-11.
     */
    private static void guestPavilion(Map<class_2338, class_2680> out, Palette p, int cx, int minZ, int y) {
        int minX = cx - 7, maxX = cx + 7, nearZ = minZ - 3, farZ = minZ - 11;
        for (int x = minX; x <= maxX; x++) for (int z = farZ; z <= nearZ; z++) {
            put(out, x, y, z, p.floor);
            boolean edge = x == minX || x == maxX || z == farZ || z == nearZ;
            if (edge) for (int wallY = y + 1; wallY <= y + 4; wallY++) {
                // Leave a 3-wide, 2-high doorway in the wall facing the main building
                boolean door = z == nearZ && Math.abs(x - cx) <= 1 && wallY <= y + 2;
                // Wall blocks where x + z + wallY is a multiple of 4 become glass, giving a
                // scattered window pattern; for example x 2, z -6 and wallY 68 sum to 64, which is
                // glass.
                if (!door) put(out, x, wallY, z, ((x + z + wallY) & 3) == 0 ? p.glass : p.wall);
            }
            put(out, x, y + 5, z, edge ? p.trim : p.roof);
        }
        // A 3-wide path links the doorway to the plan, from nearZ to one block short of minZ, and
        // repaves the doorway floor already set above.
        for (int z = nearZ; z <= minZ - 1; z++) for (int x = cx - 1; x <= cx + 1; x++) put(out, x, y, z, p.floor);
        for (int x : new int[] { minX, maxX }) for (int z : new int[] { farZ, nearZ }) put(out, x, y + 4, z, p.light);
        // Two furnishings sit three blocks either side of centre at the hall's mid depth; (farZ +
        // nearZ) / 2 works out to exactly minZ-7.
        put(out, cx - 3, y + 1, (farZ + nearZ) / 2, class_2246.field_9980.method_9564());
        put(out, cx + 3, y + 1, (farZ + nearZ) / 2, class_2246.field_10181.method_9564());
        // Posts run two blocks behind the far wall, every fourth X from cx-9; the span up to cx+9
        // is 19 wide, so they land at offsets 0, 4, 8, 12 and 16, and the last sits at maxX.
        for (int x = minX - 2; x <= maxX + 2; x += 4) {
            put(out, x, y, farZ - 2, class_2246.field_28681.method_9564());
            put(out, x, y + 1, farZ - 2, class_2246.field_28674.method_9564());
        }
    }

    /**
     * Each role maps to six states in floor, wall, trim, glass, roof, light order; the switch
     * expression has no default, so it compiles only because these cases cover every constant of
     * the role type.
     */
    private static Palette palette(ArchitectRole role) {
        return switch (role) {
            case CHATGPT -> new Palette(class_2246.field_9978.method_9564(), class_2246.field_10107.method_9564(),
                    class_2246.field_10308.method_9564(), class_2246.field_10271.method_9564(),
                    class_2246.field_10153.method_9564(), class_2246.field_10174.method_9564());
            case GEMINI -> new Palette(class_2246.field_10467.method_9564(), class_2246.field_10148.method_9564(),
                    class_2246.field_10542.method_9564(), class_2246.field_10049.method_9564(),
                    class_2246.field_9978.method_9564(), class_2246.field_10171.method_9564());
            case CLAUDE -> new Palette(class_2246.field_28892.method_9564(), class_2246.field_28900.method_9564(),
                    class_2246.field_10058.method_9564(), class_2246.field_10272.method_9564(),
                    class_2246.field_28896.method_9564(), class_2246.field_22110.method_9564());
        };
    }

    /**
     * Later writes to the same position replace earlier ones, which is how the paths overwrite rim
     * and doorway floor cells.
     */
    private static void put(Map<class_2338, class_2680> out, int x, int y, int z, class_2680 state) {
        out.put(new class_2338(x, y, z), state);
    }

    /**
     * Each position is passed through method_10062 before it is stored, and List.copyOf makes the
     * returned list unmodifiable.
     */
    private static List<BuildPlan.Placement> placements(Map<class_2338, class_2680> blocks) {
        List<BuildPlan.Placement> result = new ArrayList<>(blocks.size());
        blocks.forEach((pos, state) -> result.add(new BuildPlan.Placement(pos.method_10062(), state)));
        return List.copyOf(result);
    }

    /**
     * Returns a box from the smallest coordinate to one past the largest on each axis, so a single
     * block at (3, 64, 5) yields 3, 64, 5 to 4, 65, 6; an empty map gives a unit box at the
     * origin.
     */
    private static class_238 bounds(Map<class_2338, class_2680> blocks) {
        if (blocks.isEmpty()) return new class_238(0, 0, 0, 1, 1, 1);
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (class_2338 pos : blocks.keySet()) {
            minX = Math.min(minX, pos.method_10263()); minY = Math.min(minY, pos.method_10264()); minZ = Math.min(minZ, pos.method_10260());
            maxX = Math.max(maxX, pos.method_10263()); maxY = Math.max(maxY, pos.method_10264()); maxZ = Math.max(maxZ, pos.method_10260());
        }
        return new class_238(minX, minY, minZ, maxX + 1, maxY + 1, maxZ + 1);
    }

    /**
     * The six materials the builders share, selected once per call from the role.
     */
    private record Palette(class_2680 floor, class_2680 wall, class_2680 trim, class_2680 glass,
                           class_2680 roof, class_2680 light) {}
}
