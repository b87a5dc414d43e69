// Stand-in for Minecraft's EquipmentSlot (intermediary class_1304), not the real game class.
package net.minecraft;

/** Real order: MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD. */
public enum class_1304 {
    field_6173(-1, 47), // MAINHAND
    OFFHAND(-1, 48),
    field_6166(0, 52), // FEET
    field_6172(1, 51), // LEGS
    field_6174(2, 50), // CHEST
    field_6169(3, 49); // HEAD

    private final int armorIndex;
    private final byte breakStatus;

    class_1304(int armorIndex, int breakStatus) { this.armorIndex = armorIndex; this.breakStatus = (byte) breakStatus; }

    /** Index in the player's armor list (feet 0 .. head 3), -1 for the hands. */
    public int armorIndex() { return armorIndex; }
    /** The entity status the world is sent when the item in this slot breaks. */
    public byte breakStatus() { return breakStatus; }
}
