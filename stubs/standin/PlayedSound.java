// Stand-in host machinery: one sound a world was asked to play (recorded, never played).
package standin;

import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

public record PlayedSound(class_1657 except, class_243 pos, class_3414 sound, class_3419 category, float volume, float pitch) { }
