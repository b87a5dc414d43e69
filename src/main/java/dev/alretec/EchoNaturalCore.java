/*
 * Tracks terminals flagged by an EchoNatural tag entry and, once their world is available, links
 * them to positions computed from fixed offsets rotated by the terminal's facing. read and write
 * carry the flag through a tag. tick runs the one-time initialize and then prepareGuardian.
 * rewardPosition rotates offsets the same way. archiveBegin, archiveOffset and archiveEnd share a
 * per-thread rotation and must be called in that order on one thread. Every reflective failure
 * surfaces as IllegalStateException.
 */
package dev.alretec;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class EchoNaturalCore {
    /**
     * The key set marks flagged terminals: TRUE means links are still unbuilt and FALSE means
     * initialize has run, so containsKey stays true after setup. Weak keys let discarded terminals
     * drop out.
     */
    private static final Map<Object, Boolean> natural = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Set by archiveBegin and read by archiveOffset on the same thread; when unset it is treated
     * as rotation 0.
     */
    private static final ThreadLocal<Integer> archiveRotation = new ThreadLocal<>();

    /**
     * {right, up, forward} triples from the terminal origin, rotated by relative before use.
     */
    private static final int[][] lampOffsets = {
            {0, -3, -38}, {0, -3, -33}, {0, -3, -28}, {0, -3, -23}, {0, -3, -18},
            {0, -3, -13}, {0, -3, -8}, {0, -3, -3}, {0, -3, 2}, {0, -3, 7}, {0, -3, 8},
            {-20, -3, -12}, {-15, -3, -12}, {-10, -3, -12}, {-5, -3, -12},
            {5, -3, -12}, {10, -3, -12}, {15, -3, -12}, {20, -3, -12},
            {-12, 14, -17}, {-12, 14, -11}, {-12, 14, -5},
            {-6, 17, -17}, {-6, 17, -11}, {-6, 17, -5},
            {6, 17, -17}, {6, 17, -11}, {6, 17, -5},
            {12, 14, -17}, {12, 14, -11}, {12, 14, -5}
    };

    private static Class<?> posClass() {
        try { return Class.forName("net.minecraft.class_2338"); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static Object call(Object owner, String name, Class<?>[] types, Object... args) throws Exception {
        // getMethod finds only public methods, inherited ones included, so each name passed here
        // must be public on the owner's runtime class.
        return owner.getClass().getMethod(name, types).invoke(owner, args);
    }

    private static Object position(int x, int y, int z) throws Exception {
        return posClass().getConstructor(int.class, int.class, int.class).newInstance(x, y, z);
    }

    private static int coordinate(Object pos, String method) throws Exception {
        return (Integer) call(pos, method, new Class<?>[0]);
    }

    private static int facing(Object terminal) throws Exception {
        // Samples the block two below the origin; rotation 0 makes relative a plain vertical
        // shift.
        Object floorPos = relative(call(terminal, "method_11016", new Class<?>[0]), 0, -2, 0, 0);
        Object state = call(world(terminal), "method_8320", new Class<?>[]{posClass()}, floorPos);
        Object values = call(state, "method_11656", new Class<?>[0]);
        // Returns on the first enum value with one of the four horizontal names; any other enum
        // value falls through the switch and the loop continues.
        for (Object value : ((Map<?, ?>) values).values())
            if (value instanceof Enum<?> direction)
                switch (direction.name()) {
                    case "NORTH": return 0;
                    case "EAST": return 1;
                    case "SOUTH": return 2;
                    case "WEST": return 3;
                }
        throw new IllegalStateException("Natural terminal has no horizontal facing");
    }

    /**
     * Rotation 0 adds right to the first coordinate and forward to the third. For right 2, forward
     * 5 the shifts become -5 and +2 at rotation 1, -2 and -5 at rotation 2, and +5 and -2 at
     * rotation 3. Any other rotation acts like 0, and y is never rotated.
     */
    private static Object relative(Object origin, int rightSteps, int y, int forwardBlocks, int rotation) throws Exception {
        int right = rightSteps;
        int forward = forwardBlocks;
        if (rotation == 1) { right = -forwardBlocks; forward = rightSteps; }
        else if (rotation == 2) { right = -rightSteps; forward = -forwardBlocks; }
        else if (rotation == 3) { right = forwardBlocks; forward = -rightSteps; }
        return position(coordinate(origin, "method_10263") + right,
                coordinate(origin, "method_10264") + y,
                coordinate(origin, "method_10260") + forward);
    }

    private static Object array(Object origin, int[][] offsets, int rotation) throws Exception {
        // A typed class_2338 array, not Object[], so its runtime class matches the array
        // parameters looked up in initialize.
        Object result = Array.newInstance(posClass(), offsets.length);
        for (int i = 0; i < offsets.length; i++)
            Array.set(result, i, relative(origin, offsets[i][0], offsets[i][1], offsets[i][2], rotation));
        return result;
    }

    private static Object world(Object terminal) throws Exception {
        // getDeclaredField sees one class only, so the search climbs the superclass chain.
        for (Class<?> owner = terminal.getClass(); owner != null; owner = owner.getSuperclass())
            try {
                Field field = owner.getDeclaredField("field_11863"); field.setAccessible(true);
                return field.get(terminal);
            } catch (NoSuchFieldException ignored) { }
        throw new IllegalStateException("Terminal world field missing");
    }

    public static void read(Object terminal, Object tag) {
        try { if ((Boolean) call(tag, "method_10577", new Class<?>[]{String.class}, "EchoNatural")) natural.put(terminal, true); }
        catch (Exception failure) { throw new IllegalStateException("Natural marker load failed", failure); }
    }

    public static void write(Object terminal, Object tag) {
        try { if (natural.containsKey(terminal)) call(tag, "method_10556", new Class<?>[]{String.class, boolean.class}, "EchoNatural", true); }
        catch (Exception failure) { throw new IllegalStateException("Natural marker save failed", failure); }
    }

    public static void initialize(Object terminal) {
        // Only a TRUE marker proceeds, so each flagged terminal is configured once.
        if (!Boolean.TRUE.equals(natural.get(terminal))) return;
        try {
            // The marker stays TRUE, so the next tick retries.
            if (world(terminal) == null) return;
            Object origin = call(terminal, "method_11016", new Class<?>[0]);
            int rotation = facing(terminal);
            Object pads = array(origin, new int[][]{{0, 0, -40}, {-23, 0, -12}, {23, 0, -12}}, rotation);
            Object pistons = array(origin, new int[][]{
                    {-2, -1, 9}, {-2, 0, 9}, {-2, 1, 9},
                    {-1, -1, 9}, {-1, 0, 9}, {-1, 1, 9}, {-1, 2, 9},
                    {0, -1, 9}, {0, 0, 9}, {0, 1, 9}, {0, 2, 9},
                    {1, -1, 9}, {1, 0, 9}, {1, 1, 9}, {1, 2, 9},
                    {2, -1, 9}, {2, 0, 9}, {2, 1, 9}
            }, rotation);
            terminal.getClass().getMethod("configure", pads.getClass(), pistons.getClass(), posClass())
                    .invoke(terminal, pads, pistons, relative(origin, 0, -1, -11, rotation));
            Object lamps = array(origin, lampOffsets, rotation);
            terminal.getClass().getMethod("setLamps", lamps.getClass()).invoke(terminal, lamps);
            // FALSE keeps the key, so write still saves the flag and tick keeps calling
            // prepareGuardian.
            natural.put(terminal, false);
        } catch (Exception failure) {
            throw new IllegalStateException("Natural facility links failed", failure);
        }
    }

    public static void tick(Object terminal) {
        initialize(terminal);
        if (!natural.containsKey(terminal)) return;
        try { terminal.getClass().getMethod("prepareGuardian").invoke(terminal); }
        catch (Exception failure) { throw new IllegalStateException("Natural guardian initialization failed", failure); }
    }

    public static Object rewardPosition(Object origin, int right, int y, int zOffset, Object terminal) {
        try {
            // Flagged terminals use their facing and a forward offset of 13, ignoring zOffset;
            // others use zOffset unrotated.
            int rotation = natural.containsKey(terminal) ? facing(terminal) : 0;
            return relative(origin, right, y, natural.containsKey(terminal) ? 13 : zOffset, rotation);
        } catch (Exception failure) { throw new IllegalStateException(failure); }
    }

    public static void archiveBegin(Object world, Object vaultCenter) {
        try {
            int rotation = 0;
            // Tries each rotation of offset (-26, 0, 18) around the vault center and keeps the
            // first that finds a flagged AnchorTerminalEntity; otherwise 0 is stored.
            for (int i = 0; i < 4; i++) {
                Object terminalPos = relative(vaultCenter, -26, 0, 18, i);
                Object blockEntity = call(world, "method_8321", new Class<?>[]{posClass()}, terminalPos);
                if (blockEntity != null && blockEntity.getClass().getName().equals("dev.alretec.AnchorTerminalEntity")
                        && natural.containsKey(blockEntity)) { rotation = i; break; }
            }
            archiveRotation.set(rotation);
        } catch (Exception failure) { throw new IllegalStateException("Archive orientation failed", failure); }
    }

    public static Object archiveOffset(Object vaultCenter, int right, int upward, int forward) {
        try {
            Integer rotation = archiveRotation.get();
            return relative(vaultCenter, right, upward, forward, rotation == null ? 0 : rotation);
        } catch (Exception failure) { throw new IllegalStateException(failure); }
    }

    /**
     * Clears the rotation so a later pass on this thread cannot reuse it.
     */
    public static void archiveEnd() { archiveRotation.remove(); }

    private EchoNaturalCore() { }
}
