// Stand-in for Minecraft's ClientPlayPacketListener (intermediary class_2602), not the real game class.
package net.minecraft;

public interface class_2602 {
}
