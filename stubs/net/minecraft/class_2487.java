// Stand-in for Minecraft's NbtCompound (intermediary class_2487), not the real game class: typed values by key.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private Object get(String key) { return values.get(key); }

    private Number number(String key) { return get(key) instanceof Number n ? n : get(key) instanceof Boolean b ? (b ? 1 : 0) : 0; }

    public boolean method_10545(String key) { return values.containsKey(key); }

    public void method_10544(String key, long v) { values.put(key, v); }

    public void method_10548(String key, float v) { values.put(key, v); }

    public void method_10549(String key, double v) { values.put(key, v); }

    public void method_10556(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }

    public void method_10564(String key, long[] v) { values.put(key, v.clone()); }

    public void method_10567(String key, byte v) { values.put(key, v); }

    public void method_10569(String key, int v) { values.put(key, v); }

    public void method_10582(String key, String v) { values.put(key, v); }

    public class_2520 method_10566(String key, class_2520 v) { return (class_2520) values.put(key, v); }

    /**
     * Stores a two-long array; the game stores a UUID as an int array of four ints, which its UUID
     * check expects.
     */
    public void method_25927(String key, UUID v) { values.put(key, new long[]{v.getMostSignificantBits(), v.getLeastSignificantBits()}); }

    public long method_10537(String key) { return number(key).longValue(); }

    public int method_10550(String key) { return number(key).intValue(); }

    public double method_10574(String key) { return number(key).doubleValue(); }

    public float method_10583(String key) { return number(key).floatValue(); }

    public boolean method_10577(String key) { return number(key).intValue() != 0; }

    public String method_10558(String key) { return get(key) instanceof String s ? s : ""; }

    public long[] method_10565(String key) { return get(key) instanceof long[] a ? a.clone() : new long[0]; }

    public boolean method_25928(String key) { return get(key) instanceof long[] a && a.length == 2; }

    public UUID method_25926(String key) { long[] a = (long[]) get(key); return new UUID(a[0], a[1]); }

    public class_2487 method_10562(String key) { return get(key) instanceof class_2487 c ? c : new class_2487(); }

    /**
     * The element type argument is ignored; the game returns an empty list when the stored list
     * holds another type.
     */
    public class_2499 method_10554(String key, int type) { return get(key) instanceof class_2499 l ? l : new class_2499(); }

    public class_2520 method_10580(String key) { return get(key) instanceof class_2520 e ? e : null; }

    public void method_10551(String key) { values.remove(key); }

    public boolean method_33133() { return values.isEmpty(); }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2520 e ? e.method_10707() : v instanceof long[] a ? a.clone() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 c && c.toString().equals(toString()); }

    @Override
    public int hashCode() { return toString().hashCode(); }

    /**
     * Prints plain Java values with no type suffixes or quoting, unlike the game's SNBT, so an int
     * and a long of the same number print alike and, through equals, compare equal.
     */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        values.forEach((k, v) -> out.append(out.length() > 1 ? "," : "").append(k).append(':').append(v instanceof long[] a ? java.util.Arrays.toString(a) : v));
        return out.append('}').toString();
    }
}
