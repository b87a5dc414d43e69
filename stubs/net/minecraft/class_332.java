// Stand-in for Minecraft's DrawContext (intermediary class_332), not the real game class.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** Records what a screen draws: texts (with position and colour), fills, items, tooltips; items go through the item renderer. */
public class class_332 {
    public record DrawnText(String text, int x, int y, int color) {}

    public final List<DrawnText> texts = new ArrayList<>();
    public final List<class_1799> items = new ArrayList<>();
    public final List<List<String>> tooltips = new ArrayList<>();
    public int fills;
    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers;
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
        this.client = client;
        this.vertexConsumers = vertexConsumers;
    }

    public List<String> strings() { return texts.stream().map(DrawnText::text).toList(); }

    public class_4587 method_51448() { return matrices; } // getMatrices

    public class_4597.class_4598 method_51450() { return vertexConsumers; } // getVertexConsumers

    public void method_51452() { vertexConsumers.method_22993(); } // draw

    /**
     * Only counts the call; the real DrawContext fills the rectangle in the given colour, which
     * this stub ignores.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) { fills++; } // fill

    /**
     * Pushes the rectangle as given; the real DrawContext intersects it with the current scissor
     * and applies it to rendering, and this stub does neither.
     */
    public void method_44379(int x1, int y1, int x2, int y2) { scissors.push(new int[] {x1, y1, x2, y2}); } // enableScissor

    public void method_44380() { // disableScissor
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    /** The current scissor rectangle {x1, y1, x2, y2}, or null. */
    public int[] scissor() { return scissors.peek(); }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) { // drawText
        texts.add(new DrawnText(text, x, y, color));
        return x + renderer.getWidth(text);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) { // drawTextWithShadow
        return method_51433(renderer, text.method_10851(), x, y, color, true);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        String s = text.method_10851();
        method_51433(renderer, s, centerX - renderer.getWidth(s) / 2, y, color, true);
    }

    public void method_35719(class_327 renderer, class_5481 text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        String s = text.text();
        method_51433(renderer, s, centerX - renderer.getWidth(s) / 2, y, color, true);
    }

    public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) { // drawTooltip
        List<String> strings = lines.stream().map(class_2561::method_10851).toList();
        tooltips.add(strings);
        // Only records the lines at a fixed offset; the real tooltip also draws a background and
        // shifts to stay on screen.
        for (int i = 0; i < strings.size(); i++) method_51433(renderer, strings.get(i), x + 12, y - 12 + i * 10, 0xFFFFFF, true);
    }

    public void method_51427(class_1799 stack, int x, int y) { // drawItem
        items.add(stack);
        if (stack.method_7960()) return;
        matrices.method_22903();
        matrices.method_46416(x + 8, y + 8, 150);
        matrices.method_22905(16, -16, 16);
        client.method_1480().method_23178(stack, class_811.GUI, 0xF000F0, class_4608.field_21444, matrices, vertexConsumers, client.field_1687, 0);
        matrices.method_22909();
    }
}
