// Stand-in host machinery: a chunk ticket added to a ServerChunkManager.
package standin;

import net.minecraft.class_1923;
import net.minecraft.class_3230;

public record ChunkTicket(class_3230<?> type, class_1923 pos, int radius, Object argument) { }
