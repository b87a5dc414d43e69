/*
 * Maps fixed German display strings to translation keys so the same text can be shown through the
 * translation system. A static initializer splits the key/text pairs in TABLE into an exact-lookup
 * map and a list of compiled regular expressions for rows that contain {} placeholders. literal
 * first tries the exact map, then each template in TABLE order. It returns the input as
 * untranslated literal text when nothing matches or a runtime exception occurs. Both tables are
 * filled once during class initialization and are only read afterwards.
 */
package dev.alretec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Presentation only: turns known German literals into translatable text.
 * Texts with {@code {}} placeholders are matched as templates and their
 * captured parts passed on as translation arguments.
 */
public final class EchoLang {
    /**
     * Each row is {translation key, German text}. Rows whose text contains {} become templates,
     * which are tried in this row order so the first matching row wins. Rows without {} are exact
     * lookups, and if a text were repeated only the last row's key would be kept.
     */
    private static final String[][] TABLE = new String[][] {
        {"alretec.text.00","AUR-7 • {} LP • Schwachstelle 6 s offen (+25 % Schaden)."},
        {"alretec.text.01","Alle {} Signalknoten verbunden. Echo-Linse am zentralen Ankerterminal benutzen."},
        {"alretec.text.02","Anker offline • Echo-Linse: {} / 3 Knoten • Ankerkern: Strom und Tresor."},
        {"alretec.text.03","Ankerterminal • {} m • Kern dort oder am Tresorgitter rechtsklicken."},
        {"alretec.text.04","HIMMELSBRECHER • Ziel erfasst • {} %"},
        {"alretec.text.05","Himmelsbrecher • {} / 100"},
        {"alretec.text.06","Resonanz: {} / 100"},
        {"alretec.text.07","Schockwelle: bis {} m Geländezerstörung"},
        {"alretec.text.08","Signal {} m entfernt • {} / {} verbunden. Knoten mit der Linse rechtsklicken."},
        {"alretec.text.09","Verbindung unvollständig: {} / 3 Signalknoten. Mit der Linse aktivieren."},
        {"alretec.text.10","Verdecktes Archiv • {} m • Markierte Wand mit der Linse rechtsklicken."},
        {"alretec.text.11","1 s laden • bis 18 Schaden / 18 m • 30 Resonanz"},
        {"alretec.text.12","{}–{} Gegnerschaden • einmaliger Einschlag"},
        {"alretec.text.13","{} m Reichweite • {} m Einschlag • {} s Abklingzeit"},
        {"alretec.text.14","AUR-7 besiegt • Ankerkern aufsammeln und am Ankerterminal oder Tresorgitter rechtsklicken. Die Waffen liegen im Tresor."},
        {"alretec.text.15","AUR-7 bewacht den Anker. Sein Kern öffnet den Tresor und versorgt das Terminal mit Energie. Die Echo-Linse legt seine Schwachstelle für sechs Sekunden offen."},
        {"alretec.text.16","AUR-7 · Bruchwächter"},
        {"alretec.text.17","AUR-7 · Kernbruch"},
        {"alretec.text.19","AUR-7 • Himmelsbrecher"},
        {"alretec.text.20","AUR-7 • Resonanzrelikt"},
        {"alretec.text.21","Anker online • Klinge oder Himmelsbrecher rechtsklicken: kostenlos aufladen."},
        {"alretec.text.22","Ankerkern: Nach dem Wächterkampf am Ankerterminal oder verbundenen Tresorgitter rechtsklicken."},
        {"alretec.text.25","Archiv bereits geöffnet • Protokolle und Vorräte im Seitenraum."},
        {"alretec.text.26","Auch zum Bau einer eigenen Ladestation."},
        {"alretec.text.27","Auf freien Boden unter offenem Himmel zielen (6–{} m)."},
        {"alretec.text.28","Baut eine 47 × 54 × 21 große Forschungsruine vor dir und verändert Gelände. Nur Testwelt! /alretec arena confirm"},
        {"alretec.text.29","Der Himmelsbrecher sendet keinen Strahl nach oben. Er ruft eine Antwort. Im Tresor liegt der letzte Prototyp. Nutze ihn unter freiem Himmel."},
        {"alretec.text.30","Die Anlage war verlassen, lange bevor wir sie fanden. Trotzdem antwortet etwas unter dem Boden."},
        {"alretec.text.31","Dieser Anker ist bereits online. Klinge oder Himmelsbrecher zum Aufladen benutzen."},
        {"alretec.text.32","Dieses Gitter gehört zu keinem Anker. Den Kern am Ankerterminal der Forschungsruine einsetzen."},
        {"alretec.text.33","Drei Knoten. Eine Linse. Sie verbinden keine Maschinen miteinander. Sie erinnern sie daran, was sie einmal waren."},
        {"alretec.text.34","ECHO-ARCHIV • Verdeckter Zugang entschlüsselt. Das letzte Protokoll liegt hinter der Wand."},
        {"alretec.text.35","ALRETEC • First Signal"},
        {"alretec.text.36","ALRETEC: /alretec kit | spawn | arena confirm"},
        {"alretec.text.37","Ein Himmelsriss ist bereits aktiv. Warte auf sein Ende."},
        {"alretec.text.38","Ein Wächter ist bereits aktiv. Erst den Kampf beenden."},
        {"alretec.text.39","Ein verschlüsselter Signalknoten. Mit der Echo-Linse verbinden."},
        {"alretec.text.40","Erst AUR-7 besiegen. Die Belohnung wird nach dem Kampf freigegeben."},
        {"alretec.text.42","Freien Boden anvisieren • 1,6 s Rechtsklick halten"},
        {"alretec.text.43","Für einen Resonanzschnitt brauchst du 30 Resonanz."},
        {"alretec.text.44","HIMMELSRISS • Astralwyrm gerufen. Einschlag in 5,5 Sekunden."},
        {"alretec.text.45","Hier ist nicht genug Bauhöhe."},
        {"alretec.text.46","Himmelsbrecher braucht 100 Resonanz. Vier Zellen oder eine Ladestation."},
        {"alretec.text.47","In die Luft rechtsklicken: Weg zum Terminal zeigen."},
        {"alretec.text.48","Jeder dritte Treffer: Kettenfunken gegen nahe Gegner"},
        {"alretec.text.49","Kampfausrüstung bereit. Spulenklinge und Himmelsbrecher warten nach dem Sieg im Tresor."},
        {"alretec.text.50","Kein Signal in Reichweite. In der Forschungsruine erneut scannen."},
        {"alretec.text.51","Kein freies Bodenziel: draußen mindestens 6 m weit zielen."},
        {"alretec.text.52","Kern eingesetzt • Reaktor fährt hoch. Die Energie öffnet gleich den Tresor."},
        {"alretec.text.53","Knoten rechtsklicken → verbinden. Terminal → Wächter wecken."},
        {"alretec.text.54","Loslassen: Astralwyrm + orbitaler Energiestrahl"},
        {"alretec.text.55","PROTOKOLL AUR-7 • Wächter erwacht. Bereit machen."},
        {"alretec.text.56","Rechtsklick halten + loslassen: Resonanzschnitt"},
        {"alretec.text.57","Rechtsklick: Ankerterminal oder Tresorgitter."},
        {"alretec.text.58","Rechtsklick: Knoten, versteckte Archive und Boss-Schwachstellen."},
        {"alretec.text.59","Resonanzrelikt vollständig aufgeladen • 100 / 100"},
        {"alretec.text.60","Schleichen + Rechtsklick: Zelle (+25 Resonanz)"},
        {"alretec.text.61","Signalknoten bereits verbunden."},
        {"alretec.text.62","Signalknoten verbunden • +2 Resonanzzellen. Nächsten Knoten suchen."},
        {"alretec.text.63","Unter halber Kernleistung bricht die Panzerung auf. Die Linse kann den Kern kurz destabilisieren. Weiche dem Vorstoß aus und nutze seine Erholung."},
        {"alretec.text.64","Wir dachten, der Anker würde das Signal halten. Stattdessen hielt er etwas auf der anderen Seite fest. Der Wächter war nie als Waffe gedacht."},
        {"alretec.text.65","[ALRETEC] AUR-7 wurde aktiviert."},
        {"alretec.text.66","[ALRETEC] Forschungsruine bereit. Linse: 3 Knoten verbinden → zentralen Anker benutzen → Wächter besiegen → Kern einsetzen."},
        {"alretec.text.73","Nächste Forschungsruine • {} m {} • X {} Z {}"},
        {"alretec.text.67","Öffnet den Tresor und aktiviert die Ladestation."}
    };

    private static final Map<String, String> EXACT = new HashMap<>();
    /**
     * Each element is a two-slot array: slot 0 holds the compiled Pattern and slot 1 the key
     * String. literal casts by these positions, so the layout must stay the same.
     */
    private static final List<Object[]> TEMPLATES = new ArrayList<>();
    static {
        for (String[] entry : TABLE) {
            if (entry[1].contains("{}")) {
                StringBuilder regex = new StringBuilder();
                // The limit of -1 keeps trailing empty pieces, so a text ending in {} still yields
                // one more piece than placeholders and therefore keeps its last capture group. For
                // "Himmelsbrecher • {} / 100" the pieces are "Himmelsbrecher • " and " / 100".
                String[] parts = entry[1].split("\\{\\}", -1);
                for (int i = 0; i < parts.length; i++) {
                    // A lazy group goes between each pair of pieces, and each group takes at least
                    // one character. Because matching uses matches(), the whole input must fit the
                    // pattern. For "Resonanz: 42 / 100" the single group captures "42".
                    if (i > 0) regex.append("(.+?)");
                    // Quoting keeps characters such as the parentheses, plus sign and dot in "(+25
                    // % Schaden)." literal instead of treating them as regex syntax.
                    regex.append(Pattern.quote(parts[i]));
                }
                // DOTALL lets a capture span line breaks.
                TEMPLATES.add(new Object[] {Pattern.compile(regex.toString(), Pattern.DOTALL), entry[0]});
            } else {
                EXACT.put(entry[1], entry[0]);
            }
        }
    }

    /**
     * No instances are created; all access is static.
     */
    private EchoLang() {
    }

    /**
     * There are three outcomes: method_43471 with just the key for an exact hit, method_43469 with
     * the key and the captured strings for a template hit, and method_43470 with the unchanged
     * input otherwise.
     */
    public static class_5250 literal(String value) {
        try {
            // A null input skips both tables and is passed to the literal factory as is.
            if (value == null) return class_2561.method_43470(value);
            String key = EXACT.get(value);
            if (key != null) return class_2561.method_43471(key);
            // Templates are tried in TABLE order and the first full match returns. An earlier,
            // more general row could therefore capture text meant for a later one.
            for (Object[] candidate : TEMPLATES) {
                Matcher matcher = ((Pattern) candidate[0]).matcher(value);
                if (matcher.matches()) {
                    // groupCount equals the number of {} in the row, so the arguments line up with
                    // the placeholders in order. For "Signal 12 m entfernt • 1 / 3 verbunden.
                    // Knoten mit der Linse rechtsklicken." they are "12", "1" and "3".
                    Object[] arguments = new Object[matcher.groupCount()];
                    for (int i = 0; i < arguments.length; i++) arguments[i] = matcher.group(i + 1);
                    return class_2561.method_43469((String) candidate[1], arguments);
                }
            }
            return class_2561.method_43470(value);
        } catch (RuntimeException ignored) {
            // Any runtime exception along the way ends in the untranslated fallback instead of
            // reaching the caller.
            return class_2561.method_43470(value);
        }
    }
}
