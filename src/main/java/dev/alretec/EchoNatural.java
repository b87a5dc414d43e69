package dev.alretec;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;

import org.slf4j.LoggerFactory;

/**
 * Guarded entry points into EchoNaturalCore. Any failure is logged once per
 * entry point and skipped; only VM errors are rethrown.
 */
public final class EchoNatural {
    private static final Set<String> LOGGED = Collections.synchronizedSet(new HashSet<>());

    private EchoNatural() {
    }

    private static void fail(String entry, Throwable catastrophe) {
        if (catastrophe instanceof VirtualMachineError vme) throw vme;
        if (LOGGED.add(entry)) {
            LoggerFactory.getLogger("alretec").error(
                    "Natural research facility: '{}' failed, skipped (the game keeps running)",
                    entry, catastrophe);
        }
    }

    private static boolean clientSide(Object owner) {
        if (owner instanceof class_2586 entity) {
            class_1937 world = entity.method_10997();
            return world == null || world.field_9236;
        }
        return false;
    }

    public static void read(Object owner, Object nbt) {
        try {
            EchoNaturalCore.read(owner, nbt);
        } catch (Throwable catastrophe) {
            fail("read", catastrophe);
        }
    }

    public static void write(Object owner, Object nbt) {
        try {
            EchoNaturalCore.write(owner, nbt);
        } catch (Throwable catastrophe) {
            fail("write", catastrophe);
        }
    }

    public static void initialize(Object owner) {
        try {
            if (clientSide(owner)) return;
            EchoNaturalCore.initialize(owner);
        } catch (Throwable catastrophe) {
            fail("initialize", catastrophe);
        }
    }

    public static void tick(Object owner) {
        try {
            if (clientSide(owner)) return;
            EchoNaturalCore.tick(owner);
        } catch (Throwable catastrophe) {
            fail("tick", catastrophe);
        }
    }

    /** On failure falls back to the plain offset from the anchor position. */
    public static Object rewardPosition(Object anchor, int north, int northEast,
            int southEast, Object savedData) {
        try {
            return EchoNaturalCore.rewardPosition(anchor, north, northEast, southEast, savedData);
        } catch (Throwable catastrophe) {
            fail("rewardPosition", catastrophe);
            return ((class_2338) anchor).method_10069(north, northEast, southEast);
        }
    }

    public static void archiveBegin(Object savedData, Object target) {
        try {
            EchoNaturalCore.archiveBegin(savedData, target);
        } catch (Throwable catastrophe) {
            fail("archiveBegin", catastrophe);
        }
    }

    /** On failure falls back to the plain offset from the given position. */
    public static Object archiveOffset(Object savedData, int right, int up, int forward) {
        try {
            return EchoNaturalCore.archiveOffset(savedData, right, up, forward);
        } catch (Throwable catastrophe) {
            fail("archiveOffset", catastrophe);
            return ((class_2338) savedData).method_10069(right, up, forward);
        }
    }

    public static void archiveEnd() {
        try {
            EchoNaturalCore.archiveEnd();
        } catch (Throwable catastrophe) {
            fail("archiveEnd", catastrophe);
        }
    }
}
