/*
 * Builds a fixed ruin layout in memory, then either places it in the world around a command source
 * or writes it to a structure file. prepare fills the blueprint from relative coordinates: a
 * clearing box, an octagonal hall with a stepped roof, a corridor toward negative z, two side
 * wings, a west chamber, an east archive and a gated vault, and it records lamp positions along
 * the way. A later write to a coordinate replaces an earlier one, so the order of steps inside
 * prepare decides which block survives. build offsets every entry by an origin, then wires up the
 * placed terminal and fills two chests. exportTemplate shifts the same entries so that the minimum
 * corner sits at zero, and serializes them with a palette.
 */
package dev.alretec;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_155;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2389;
import net.minecraft.class_2487;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2512;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3749;

public final class ResearchFacility {
    /**
     * Keys are positions relative to the origin. A LinkedHashMap keeps a key in its first
     * insertion slot even when its value is overwritten, so placement and export follow the order
     * in which positions were first touched. For most of y 0..17, that order comes from the
     * clearing fill in prepare.
     */
    private final Map<class_2338, class_2680> blueprint = new LinkedHashMap<>();
    /**
     * The fixed seed 7 gives every new instance the same sequence of draws, so prepare on fresh
     * instances in build and exportTemplate yields identical layouts. Adding or reordering any
     * random call shifts all later draws.
     */
    private final Random random = new Random(7);
    /**
     * Lamp positions in relative coordinates, appended in prepare and translated to world
     * positions in build.
     */
    private final List<class_2338> lamps = new ArrayList<>();

    private void put(int x, int y, int z, class_2248 block) {
        blueprint.put(new class_2338(x, y, z), block.method_9564());
    }

    private void state(int x, int y, int z, class_2680 state) {
        blueprint.put(new class_2338(x, y, z), state);
    }

    /**
     * Both corners are inclusive, and a loop only runs when its first coordinate is not above the
     * second, so fill(1,0,0,0,0,0,...) places nothing.
     */
    private void fill(int x1, int y1, int z1, int x2, int y2, int z2, class_2248 block) {
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) put(x, y, z, block);
    }

    /**
     * Draws nextInt(8) and, only when that misses, nextInt(9). The result is field_29222 with
     * chance 1/8, field_28896 with 7/8 × 1/9 = 7/72, and otherwise field_28900.
     */
    private class_2248 masonry() { return random.nextInt(8) == 0 ? class_2246.field_29222 : random.nextInt(9) == 0 ? class_2246.field_28896 : class_2246.field_28900; }

    /**
     * Lays three stacked layers at y -3, -2 and -1 below the walkable level; the top layer uses
     * field_29223 with chance 1/16.
     */
    private void floor(int x, int z) {
        put(x, -3, z, class_2246.field_28888);
        put(x, -2, z, class_2246.field_28900);
        put(x, -1, z, random.nextInt(16) == 0 ? class_2246.field_29223 : class_2246.field_28892);
    }

    /**
     * Clears from y 0 up to height inclusive, so height 4 opens five rows. It must run after the
     * walls it cuts.
     */
    private void doorway(int x1, int z1, int x2, int z2, int height) { fill(x1, 0, z1, x2, height, z2, class_2246.field_10124); }

    /**
     * Sets a 3x3 pad at y 0, replaces its center, puts the NODE state at y 1 and adds a column at
     * y 3 to 5. build passes the y 1 cells of the three node calls to the terminal.
     */
    private void node(int x, int z) {
        fill(x - 1, 0, z - 1, x + 1, 0, z + 1, class_2246.field_28896);
        put(x, 0, z, class_2246.field_33408);
        state(x, 1, z, EchoBlocks.NODE.method_9564());
        state(x, 3, z, class_2246.field_22110.method_9564().method_11657(class_3749.field_16545, true));
        put(x, 4, z, class_2246.field_23985); put(x, 5, z, class_2246.field_23985);
    }

    private void prepare() {
        // Clears x -20..26 and z -28..25 at y 0..17. build's column loop and exportTemplate's size
        // use the same box, with the floor layers adding y -3..-1.
        fill(-20, 0, -28, 26, 17, 25, class_2246.field_10124);
        for (int x = -14; x <= 14; x++) for (int z = -8; z <= 20; z++) {
                int lz = z - 6;
                // lz centers the hall on z 6. Cells where |x|+|lz| exceeds 24 are skipped, which
                // cuts the square's corners into an octagon; for example, x 14 and z 18 give 14+12
                // = 26, so that cell is left out.
                if (Math.abs(x) + Math.abs(lz) > 24) continue;
                floor(x, z);
                // Walls run along the square's edges and along the diagonal cut. For example, x 10
                // and z 20 give lz 14, so that cell becomes a nine-high wall with field_28896
                // courses at y 0 and y 8.
                boolean wall = Math.abs(x) == 14 || Math.abs(lz) == 14 || Math.abs(x) + Math.abs(lz) == 24;
                if (wall) for (int y = 0; y <= 8; y++) put(x, y, z, y == 0 || y == 8 ? class_2246.field_28896 : masonry());
                if (!wall && (Math.abs(x) == 10 || Math.abs(lz) == 10)) put(x, -1, z, class_2246.field_33408);
                // This strip covers z -8..-5 with |x| <= 2, where the doorway is later carved at z
                // -8..-7.
                if (Math.abs(x) <= 2 && z <= -5) put(x, -1, z, class_2246.field_27138);
            }

        for (int y = 9; y <= 14; y++) {
            // Each roof step shrinks the ring by two: y 9 gives r 12 and y 14 gives r 2.
            int r = 14 - (y - 8) * 2;
            for (int x = -r; x <= r; x++) for (int z = 6 - r; z <= 6 + r; z++) if (Math.abs(x) == r || Math.abs(z - 6) == r) put(x, y, z, class_2246.field_28896);
        }
        for (int x = -3; x <= 3; x++) for (int z = 3; z <= 9; z++) put(x, 15, z, Math.abs(x) <= 1 && Math.abs(z - 6) <= 1 ? class_2246.field_10248 : class_2246.field_28896);
        for (int x = -14; x <= 14; x++) for (int z = -8; z <= 20; z++) {
                int distance = Math.max(Math.abs(x), Math.abs(z - 6));
                if (Math.abs(x) + Math.abs(z - 6) > 24) continue;
                // The roof drops one row for every two steps of Chebyshev distance from (0,6):
                // distance 3 gives height 15 and distance 14 gives 15-6 = 9. Every sixth row along
                // x or z-6 uses field_33408.
                int height = 15 - Math.max(0, (distance - 2) / 2);
                if (distance > 2) put(x, height, z, x % 6 == 0 || (z - 6) % 6 == 0 ? class_2246.field_33408 : class_2246.field_28896);
            }

        // Places six pillars at x ±12 and z -4, 6 and 16, each with a 3x3 base, a shaft from y 2
        // to 9 and a 3x3 head at y 8..9.
        for (int x : new int[]{-12, 12}) for (int z : new int[]{-4, 6, 16}) {
                fill(x - 1, 0, z - 1, x + 1, 1, z + 1, class_2246.field_28896); fill(x, 2, z, x, 9, z, class_2246.field_23151); fill(x - 1, 8, z - 1, x + 1, 9, z + 1, class_2246.field_33408);
                put(x, 3, z - 1, class_2246.field_10248); put(x, 3, z, class_2246.field_37574); put(x, 6, z - 1, class_2246.field_22110); put(x, 0, z - 1, class_2246.field_28680);
            }

        // The corridor spans x -4..4 from z -28 to -9 and meets the hall wall at z -8. It has
        // walls at |x| 4, a ceiling at y 6 and floor inlays at |x| 1.
        for (int x = -4; x <= 4; x++) for (int z = -28; z <= -9; z++) {
                floor(x, z); if (Math.abs(x) == 4) for (int y = 0; y <= 5; y++) put(x, y, z, masonry()); put(x, 6, z, class_2246.field_28896);
                if (Math.abs(x) == 1) put(x, -1, z, class_2246.field_33408);
            }
        for (int z : new int[]{-27, -21, -15, -9}) {
            fill(-3, 0, z, -3, 4, z, class_2246.field_23151); fill(3, 0, z, 3, 4, z, class_2246.field_23151); fill(-2, 5, z, 2, 5, z, class_2246.field_33408); put(-2, 4, z, class_2246.field_22110); put(2, 4, z, class_2246.field_22110);
        }

        // Opens the hall wall at z -8 and the row behind it into the corridor, five wide and five
        // high.
        doorway(-2, -8, 2, -7, 4);
        for (int side : new int[]{-1, 1}) {
            for (int x = 15; x <= 20; x++) for (int z = -6; z <= 6; z++) {
                    // xx mirrors the wing for side -1, giving x -15..-20. The outer wall stands at
                    // |x| 20 and the side walls at z ±6.
                    int xx = x * side; floor(xx, z); if (x == 20 || Math.abs(z) == 6) for (int y = 0; y <= 5; y++) put(xx, y, z, masonry());
                    put(xx, 6, z, class_2246.field_28896);
                }
            // Cuts three columns, z 0..2 and four rows high, through the hall wall at |x| 14.
            doorway(14 * side, 0, 14 * side, 2, 3);
            // The corners are ordered by side because fill only walks upward; passing -16..-19
            // would place nothing.
            fill(side < 0 ? -19 : 16, 0, -5, side < 0 ? -16 : 19, 0, -4, class_2246.field_27138);
            for (int x = 16; x <= 19; x++) put(x * side, 1, -5, side < 0 ? class_2246.field_27115 : class_2246.field_40276);
            put(18 * side, 1, -4, class_2246.field_10174); put(18 * side, 2, -4, class_2246.field_10248);
            node(17 * side, 3);
            put(19 * side, 0, 5, class_2246.field_28681); put(19 * side, 1, 5, class_2246.field_28678);
            // Both MONITOR states overwrite the ends of the y 1 row set just above, so they must
            // come after it.
            state(16 * side, 1, -5, EchoBlocks.MONITOR.method_9564().method_11657(class_2383.field_11177, class_2350.field_11035));
            state(19 * side, 1, -5, EchoBlocks.MONITOR.method_9564().method_11657(class_2383.field_11177, class_2350.field_11035));
        }

        // Enclosed chamber in the west wing.
        fill(-19, 0, -3, -17, 0, -1, class_2246.field_33408);
        // Only the perimeter of the 3x3 box gets blocks. The cell at x -17, z -1 is skipped for y
        // 1..2, which leaves a two-high gap, and y 3 closes over it.
        for (int y = 1; y <= 3; y++) for (int x = -19; x <= -17; x++) for (int z = -3; z <= -1; z++) if (x == -19 || x == -17 || z == -3 || z == -1) if (x != -17 || z != -1 || y > 2) put(x, y, z, class_2246.field_10248);
        put(-18, 1, -2, class_2246.field_27161); put(-18, 0, -2, class_2246.field_10174);
        fill(-19, 4, -3, -17, 4, -1, class_2246.field_27138); put(-16, 0, -1, class_2246.field_28680); put(-16, 0, -2, class_2246.field_28680);

        // Archive room east of the east wing.
        for (int x = 21; x <= 26; x++) for (int z = -5; z <= 2; z++) {
                // The archive room spans x 21..26 and z -5..2 with its own perimeter walls; the
                // east wing's outer wall at x 20 stands between the two.
                floor(x, z); if (x == 21 || x == 26 || z == -5 || z == 2) for (int y = 0; y <= 5; y++) put(x, y, z, masonry()); put(x, 6, z, class_2246.field_28896);
            }
        // The seal replaces a masonry block at y 1 in that x 20 wall, between the wing and the
        // archive.
        state(20, 1, -3, EchoBlocks.ARCHIVE_SEAL.method_9564());
        fill(22, 0, -4, 25, 0, -4, class_2246.field_27138); state(23, 1, -4, EchoBlocks.MONITOR.method_9564().method_11657(class_2383.field_11177, class_2350.field_11035));
        put(22, 1, -4, class_2246.field_40276); put(25, 1, -4, class_2246.field_40276); put(25, 0, -2, class_2246.field_10034);
        state(24, 4, 1, class_2246.field_22110.method_9564().method_11657(class_3749.field_16545, true)); put(24, 5, 1, class_2246.field_23985); put(22, 0, 1, class_2246.field_28680);

        // Corridor node, floor ring around the center and the terminal.
        node(0, -17);
        for (int x = -5; x <= 5; x++) for (int z = 1; z <= 11; z++) {
                // r is the distance from the hall center (0,6). The band between 4.2 and 5.5 gets
                // field_33408, the disc under 3 gets field_28896, and spokes on x 0 or z 6 with 3
                // < r < 5 override. For example, (0,10) has r 4 and gets field_10174, while (0,11)
                // has r 5 and keeps field_33408.
                double r = Math.sqrt(x * x + (z - 6) * (z - 6));
                if (r < 5.5 && r > 4.2) put(x, -1, z, class_2246.field_33408); else if (r < 3) put(x, -1, z, class_2246.field_28896);
                if ((x == 0 || z == 6) && r > 3 && r < 5) put(x, -1, z, class_2246.field_10174);
            }
        // build reads the block entity at exactly this relative spot, (0,1,14).
        fill(-1, 0, 13, 1, 0, 15, class_2246.field_33408); state(0, 1, 14, EchoBlocks.TERMINAL.method_9564());
        put(0, 12, 6, class_2246.field_33408); put(0, 11, 6, class_2246.field_23985); put(0, 10, 6, class_2246.field_37574); put(0, 9, 6, class_2246.field_10248);

        // Vault in the south, closed off by the gate at z 20.
        for (int x = -5; x <= 5; x++) for (int z = 20; z <= 25; z++) {
                // The vault spans x -5..5 and z 20..25 and shares the z 20 row with the hall wall.
                // It has side walls at |x| 5 and a back wall at z 25.
                floor(x, z); if (Math.abs(x) == 5 || z == 25) for (int y = 0; y <= 5; y++) put(x, y, z, class_2246.field_28896); put(x, 6, z, class_2246.field_28896);
            }
        // The doorway clears x -2..2, y 0..3 in the shared wall, and the gate state, with two
        // properties set true, then fills exactly those 20 cells. build collects the same cells as
        // its gate list.
        doorway(-2, 20, 2, 20, 3); for (int x = -2; x <= 2; x++) for (int y = 0; y <= 3; y++) state(x, y, 20, class_2246.field_10576.method_9564().method_11657(class_2389.field_10907, true).method_11657(class_2389.field_10903, true));
        put(0, 0, 24, class_2246.field_10034); put(-3, 2, 24, class_2246.field_22110); put(3, 2, 24, class_2246.field_22110);

        // Scattered decoration along the inner side walls.
        for (int i = 0; i < 70; i++) { int x = random.nextBoolean() ? -13 : 13; int z = random.nextInt(25) - 6; if (random.nextBoolean()) put(x, 0, z, class_2246.field_28902); else put(x, 0, z, class_2246.field_28680); }
        put(-10, 0, 17, class_2246.field_28681); put(-10, 1, 17, class_2246.field_28679);
        put(10, 0, -5, class_2246.field_33408); put(10, 1, -5, class_2246.field_28902);

        // Floor lines with lamps, plus the lantern columns over the center.
        for (int x = -17; x <= 17; x++) { put(x, -1, 3, class_2246.field_10248); put(x, -2, 3, class_2246.field_33408); }
        for (int z = -17; z <= 20; z++) { put(0, -1, z, class_2246.field_10248); put(0, -2, z, class_2246.field_33408); }
        // Together with the next loop, this replaces fourteen cells of the y -2 lines with lamps
        // and keeps their relative positions for build.
        for (int z : new int[]{-15, -10, -5, 0, 5, 10, 15, 19}) { class_2338 lamp = new class_2338(0, -2, z); state(0, -2, z, class_2246.field_10524.method_9564()); lamps.add(lamp); }
        for (int x : new int[]{-15, -10, -5, 5, 10, 15}) { class_2338 lamp = new class_2338(x, -2, 3); state(x, -2, 3, class_2246.field_10524.method_9564()); lamps.add(lamp); }
        for (int sign : new int[]{-1, 1}) { fill(sign * 3, 0, 4, sign * 3, 8, 4, class_2246.field_23151); for (int y = 6; y <= 9; y++) put(sign * 2, y, 4, class_2246.field_23985); put(sign * 2, 10, 4, class_2246.field_33408); put(sign * 3, 3, 3, class_2246.field_22110); }
    }

    /**
     * Returns 1 on success, or 0 when the height check fails.
     */
    public static int build(class_2168 source) {
        class_3218 world = source.method_9225();
        // The origin is the source position moved 24 along z, so the blueprint's z -28..25 covers
        // source z-4 to z+49.
        class_2338 origin = class_2338.method_49638(source.method_9222()).method_10069(0, 0, 24);
        // The blueprint spans relative y -3..17, and both ends must fall within the bounds given
        // by method_31607 and method_31600. Otherwise a message is sent and nothing is placed.
        if (origin.method_10264() - 3 < world.method_31607() || origin.method_10264() + 17 >= world.method_31600()) { source.method_9213(class_2561.method_43470("Hier ist nicht genug Bauhöhe.")); return 0; }
        // >> 4 floors a block coordinate to its 16-wide column index, negatives included: -20 >> 4
        // is -2. method_8497 runs for each index under the footprint before any block is set.
        for (int x = (origin.method_10263() - 20) >> 4; x <= (origin.method_10263() + 26) >> 4; x++) for (int z = (origin.method_10260() - 28) >> 4; z <= (origin.method_10260() + 25) >> 4; z++) world.method_8497(x, z);
        ResearchFacility structure = new ResearchFacility(); structure.prepare();
        // Places blocks in the blueprint's insertion order, each key offset by origin, with flag
        // value 18.
        structure.blueprint.forEach((p, s) -> world.method_8652(origin.method_10081(p), s, 18));
        // Relies on the TERMINAL state at relative (0,1,14) having produced an
        // AnchorTerminalEntity.
        AnchorTerminalEntity terminal = (AnchorTerminalEntity) world.method_8321(origin.method_10069(0, 1, 14));
        List<class_2338> gate = new ArrayList<>(); for (int x = -2; x <= 2; x++) for (int y = 0; y <= 3; y++) gate.add(origin.method_10069(x, y, 20));
        // Passes the y 1 cells of the three node calls, the 20 gate cells at z 20 and the relative
        // point (0,0,4).
        terminal.configure(new class_2338[]{origin.method_10069(0, 1, -17), origin.method_10069(-17, 1, 3), origin.method_10069(17, 1, 3)}, gate.toArray(class_2338[]::new), origin.method_10069(0, 0, 4));
        terminal.setLamps(structure.lamps.stream().map(origin::method_10081).toArray(class_2338[]::new));
        terminal.prepareGuardian();
        // Contents are written only when a class_2595 block entity stands at the vault chest's
        // spot, using slots 13, 11, 15 and 4.
        if (world.method_8321(origin.method_10069(0, 0, 24)) instanceof class_2595 chest) {
            chest.method_5447(13, new class_1799(Alretec.CELL, 24)); chest.method_5447(11, new class_1799(class_1802.field_8287, 12)); chest.method_5447(15, new class_1799(class_1802.field_8477, 3)); chest.method_5447(4, fieldNotes()); chest.method_5431();
        }
        if (world.method_8321(origin.method_10069(25, 0, -2)) instanceof class_2595 archiveChest) {
            archiveChest.method_5447(13, archiveNotes()); archiveChest.method_5447(11, new class_1799(Alretec.CELL, 6)); archiveChest.method_5447(15, new class_1799(class_1802.field_27063, 8)); archiveChest.method_5431();
        }
        source.method_9226(() -> class_2561.method_43470("[ALRETEC] Forschungsruine bereit. Linse: 3 Knoten verbinden → zentralen Anker benutzen → Wächter besiegen → Kern einsetzen."), true);
        return 1;
    }

    public static void exportTemplate(Path file) throws IOException {
        // Adds a third chest at (2,0,-23) in the corridor that build never places; it is filled
        // below with the lens, cells and field notes.
        ResearchFacility facility = new ResearchFacility(); facility.prepare(); facility.put(2, 0, -23, class_2246.field_10034);
        class_2487 root = new class_2487(); root.method_10569("DataVersion", class_155.method_16673().method_37912().method_38494());
        // The size of 47, 21 and 54 is the clearing box x -20..26, y -3..17 and z -28..25, counted
        // inclusively.
        root.method_10566("size", ints(47, 21, 54)); root.method_10566("entities", new class_2499()); class_2499 blocks = new class_2499(); class_2499 palette = new class_2499(); Map<class_2680, Integer> indices = new LinkedHashMap<>();
        for (Map.Entry<class_2338, class_2680> entry : facility.blueprint.entrySet()) {
            // Each distinct state gets the next palette index when it is first seen, starting at
            // 0, and a repeated state reuses its index.
            class_2338 p = entry.getKey(); class_2680 state = entry.getValue(); int index = indices.computeIfAbsent(state, s -> { palette.add(class_2512.method_10686(s)); return palette.size() - 1; });
            // The offsets +20, +3 and +28 move the box's minimum corner to zero, so (-20,-3,-28)
            // becomes (0,0,0) and (26,17,25) becomes (46,20,53).
            class_2487 block = new class_2487(); block.method_10566("pos", ints(p.method_10263() + 20, p.method_10264() + 3, p.method_10260() + 28)); block.method_10569("state", index);
            // The terminal's compound holds only its id and the NaturalBlueprint flag.
            if (state.method_27852(EchoBlocks.TERMINAL)) { class_2487 nbt = new class_2487(); nbt.method_10582("id", "alretec:anchor_terminal"); nbt.method_10556("NaturalBlueprint", true); block.method_10566("nbt", nbt); }
            // Every chest state gets an Items list. The three known positions are build's two
            // chests plus the corridor chest, and any other chest gets an empty list.
            if (state.method_27852(class_2246.field_10034)) { class_2487 chest = new class_2487(); chest.method_10582("id", "minecraft:chest"); class_2499 items = new class_2499(); if (p.equals(new class_2338(0, 0, 24))) { item(items, 13, new class_1799(Alretec.CELL, 24)); item(items, 11, new class_1799(class_1802.field_8287, 12)); item(items, 15, new class_1799(class_1802.field_8477, 3)); item(items, 4, fieldNotes()); } else if (p.equals(new class_2338(25, 0, -2))) { item(items, 13, archiveNotes()); item(items, 11, new class_1799(Alretec.CELL, 6)); item(items, 15, new class_1799(class_1802.field_27063, 8)); } else if (p.equals(new class_2338(2, 0, -23))) { item(items, 13, new class_1799(Alretec.LENS)); item(items, 11, new class_1799(Alretec.CELL, 8)); item(items, 15, new class_1799(class_1802.field_8229, 12)); item(items, 4, fieldNotes()); } chest.method_10566("Items", items); block.method_10566("nbt", chest); }
            blocks.add(block);
        }
        // Parent directories are created before the compound is written through
        // class_2507.method_30614.
        root.method_10566("palette", palette); root.method_10566("blocks", blocks); Files.createDirectories(file.getParent()); class_2507.method_30614(root, file.toFile());
    }
    /**
     * Wraps each int with class_2497.method_23247, in order, for the size and pos lists.
     */
    private static class_2499 ints(int... values) { class_2499 list = new class_2499(); for (int value : values) list.add(class_2497.method_23247(value)); return list; }
    /**
     * Serializes the stack into a fresh compound and adds its slot as a byte.
     */
    private static void item(class_2499 list, int slot, class_1799 stack) { class_2487 nbt = stack.method_7953(new class_2487()); nbt.method_10567("Slot", (byte) slot); list.add(nbt); }
    /**
     * Builds a book with a title, an author and three pages, passing each page's text through
     * class_2561.class_2562.method_10867 and class_2519.method_23256.
     */
    private static class_1799 fieldNotes() {
        class_1799 book = new class_1799(class_1802.field_8360); class_2487 nbt = book.method_7948(); nbt.method_10582("title", "First Signal — Feldnotizen"); nbt.method_10582("author", "Archiv / AUR-Abteilung"); class_2499 pages = new class_2499();
        for (String page : new String[]{"Die Anlage war verlassen, lange bevor wir sie fanden. Trotzdem antwortet etwas unter dem Boden.", "Drei Knoten. Eine Linse. Sie verbinden keine Maschinen miteinander. Sie erinnern sie daran, was sie einmal waren.", "AUR-7 bewacht den Anker. Sein Kern öffnet den Tresor und versorgt das Terminal mit Energie. Die Echo-Linse legt seine Schwachstelle für sechs Sekunden offen."}) pages.add(class_2519.method_23256(class_2561.class_2562.method_10867(class_2561.method_43470(page)))); nbt.method_10566("pages", pages); return book;
    }
    /**
     * Built the same way as fieldNotes but with its own title, author and pages, and used for the
     * archive chest.
     */
    private static class_1799 archiveNotes() {
        class_1799 book = new class_1799(class_1802.field_8360); class_2487 nbt = book.method_7948(); nbt.method_10582("title", "AUR-7 — Letztes Protokoll"); nbt.method_10582("author", "Archiv / Versuch 07"); class_2499 pages = new class_2499();
        for (String page : new String[]{"Wir dachten, der Anker würde das Signal halten. Stattdessen hielt er etwas auf der anderen Seite fest. Der Wächter war nie als Waffe gedacht.", "Unter halber Kernleistung bricht die Panzerung auf. Die Linse kann den Kern kurz destabilisieren. Weiche dem Vorstoß aus und nutze seine Erholung.", "Der Himmelsbrecher sendet keinen Strahl nach oben. Er ruft eine Antwort. Im Tresor liegt der letzte Prototyp. Nutze ihn unter freiem Himmel."}) pages.add(class_2519.method_23256(class_2561.class_2562.method_10867(class_2561.method_43470(page)))); nbt.method_10566("pages", pages); return book;
    }
}
