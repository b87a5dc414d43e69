/*
 * Wraps each EchoNaturalCore call in a try/catch so that a failure there is logged and swallowed
 * instead of propagating. initialize and tick are skipped when clientSide reports the owner as
 * client-side, while read, write and the archive calls always forward. The two position methods
 * return a plain offset from their input when the core call fails.
 */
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
    /**
     * Holds the entry names already logged. add returns false for a repeat, so each name is logged
     * at most once for the life of the class, and the synchronized wrapper keeps add atomic across
     * threads.
     */
    private static final Set<String> LOGGED = Collections.synchronizedSet(new HashSet<>());

    private EchoNatural() {
    }

    private static void fail(String entry, Throwable failure) {
        // VirtualMachineError subclasses such as OutOfMemoryError are rethrown rather than
        // swallowed.
        if (failure instanceof VirtualMachineError vme) throw vme;
        if (LOGGED.add(entry)) {
            // With one {} and a trailing Throwable, SLF4J fills the placeholder with the entry
            // name and logs the failure with its stack trace.
            LoggerFactory.getLogger("alretec").error(
                    "Natural research facility: '{}' failed, skipped (the game keeps running)",
                    entry, failure);
        }
    }

    /**
     * Returns true only for a class_2586 whose world from method_10997 is null or has field_9236
     * set. Every other owner counts as false, so the core still runs for it.
     */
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
        } catch (Throwable failure) {
            fail("read", failure);
        }
    }

    public static void write(Object owner, Object nbt) {
        try {
            EchoNaturalCore.write(owner, nbt);
        } catch (Throwable failure) {
            fail("write", failure);
        }
    }

    public static void initialize(Object owner) {
        try {
            if (clientSide(owner)) return;
            EchoNaturalCore.initialize(owner);
        } catch (Throwable failure) {
            fail("initialize", failure);
        }
    }

    public static void tick(Object owner) {
        try {
            if (clientSide(owner)) return;
            EchoNaturalCore.tick(owner);
        } catch (Throwable failure) {
            fail("tick", failure);
        }
    }

    /** On failure falls back to the plain offset from the origin position. */
    public static Object rewardPosition(Object origin, int right, int y,
            int zOffset, Object terminal) {
        try {
            return EchoNaturalCore.rewardPosition(origin, right, y, zOffset, terminal);
        } catch (Throwable failure) {
            fail("rewardPosition", failure);
            // The fallback shifts origin by right, y and zOffset using method_10069.
            return ((class_2338) origin).method_10069(right, y, zOffset);
        }
    }

    public static void archiveBegin(Object world, Object vaultCenter) {
        try {
            EchoNaturalCore.archiveBegin(world, vaultCenter);
        } catch (Throwable failure) {
            fail("archiveBegin", failure);
        }
    }

    /** On failure falls back to the plain offset from the given position. */
    public static Object archiveOffset(Object vaultCenter, int right, int up, int forward) {
        try {
            return EchoNaturalCore.archiveOffset(vaultCenter, right, up, forward);
        } catch (Throwable failure) {
            fail("archiveOffset", failure);
            return ((class_2338) vaultCenter).method_10069(right, up, forward);
        }
    }

    public static void archiveEnd() {
        try {
            EchoNaturalCore.archiveEnd();
        } catch (Throwable failure) {
            fail("archiveEnd", failure);
        }
    }
}
