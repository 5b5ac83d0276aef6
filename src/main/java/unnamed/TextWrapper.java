package unnamed;

import java.util.Vector;

/**
 * Text wrapping and splitting engine with per-font character width measurement, Unicode-aware line breaking, and memoized results.
 */
public final class TextWrapper {

    // ---- Width table initialization ----

    /**
     * Initializes the per-font character width tables.
     * Must be called before any text wrapping.
     */
    public static void initWidthTables() {
        // Font n reads source table 2n + 1. A font outside 0 to 3 fails later in measureText.
        widthTables = new IntHashtable[4];
        widthTables[3] = buildWidthTable(GameData.tables[7]);
        widthTables[2] = buildWidthTable(GameData.tables[5]);
        widthTables[1] = buildWidthTable(GameData.tables[3]);
        widthTables[0] = buildWidthTable(GameData.tables[1]);
    }

    // ---- Text splitting ----

    /**
     * Splits text at every occurrence of any of the given delimiter characters.
     */
    public static Vector split(String text, char[] delimiters) {
        // Adjacent delimiters yield empty strings, and the result always has at least one element.
        // "a\n\nb" gives "a", "", "b", and "" gives a single empty string.
        int pos = indexOfAny(text, 0, delimiters);
        Vector result = new Vector();
        int lastPos;
        for (lastPos = 0; pos != -1; pos = indexOfAny(text, lastPos, delimiters)) {
            result.addElement(text.substring(lastPos, pos));
            lastPos = pos + 1;
        }
        result.addElement(text.substring(lastPos, text.length()));
        return result;
    }

    /**
     * Finds the earliest occurrence of any one of the given characters.
     * Returns -1 if none are found.
     */
    public static int indexOfAny(String text, int startIndex, char[] chars) {
        int earliest = Integer.MAX_VALUE;
        for (int i = 0; i < chars.length; i++) {
            int pos = text.indexOf(chars[i], startIndex);
            if (pos < earliest && pos != -1)
                earliest = pos;
        }
        // This is reached when chars is empty or when none of them occurs at or after startIndex.
        if (earliest == Integer.MAX_VALUE)
            earliest = -1;
        return earliest;
    }

    // ---- Newline normalization ----

    /**
     * Replaces all occurrences of "\r\n" with "\n".
     */
    public static final String normalizeNewlines(String text) {
        int crlf = text.indexOf("\r\n");
        if (crlf == -1)
            return text;

        StringBuffer sb = new StringBuffer();
        int lastCrlf = 0;
        while (crlf != -1) {
            if (lastCrlf < crlf)
                sb.append(text.substring(lastCrlf, crlf));
            sb.append('\n');
            lastCrlf = crlf + 2;
            crlf = text.indexOf("\r\n", lastCrlf);
        }
        if (lastCrlf < text.length())
            sb.append(text.substring(lastCrlf));
        return sb.toString();
    }

    // ---- Main wrapping logic ----

    /**
     * Splits text into lines at newlines.
     * When allowBreaks is true, each line is further wrapped to fit within the given pixel width for the given font,
     * using CJK-aware character classification and hyphenation, and results are cached.
     *
     * @param font         the font identifier (0-3) for width lookup
     * @param text         the text to wrap
     * @param maxWidth     maximum line width in pixels
     * @param allowBreaks  if true, lines are wrapped and results are cached
     * @return the text split into Vector of String lines
     */
    public static Vector wrapText(short font, String text, int maxWidth, boolean allowBreaks) {
        // cacheKey stays 0 when allowBreaks is false, but that path returns before anything is
        // stored.
        int cacheKey = 0;

        if (allowBreaks) {
            cacheKey = Geometry.fnvHash(Geometry.fnvHash(Geometry.fnvHash(font), text.hashCode()), maxWidth);
            if (wrapCache.containsKey(cacheKey)) {
                Vector cached = (Vector) wrapCache.get(cacheKey);
                // Keys are hashes and can collide, so a hit is used only when its first line is a
                // prefix of text. Every cached Vector has at least one entry, because split always
                // returns a line and each line adds at least one piece. A hit returns the same
                // Vector instance each time, so callers must not modify it.
                if (text.startsWith((String) cached.elementAt(0)))
                    return cached;
            }
        }

        // Normalizing first keeps "\r\n" from producing an extra empty line. A lone '\r' still
        // splits.
        Vector lines = split(normalizeNewlines(text), new char[] { '\n', '\r' });
        // Unwrapped results are returned without being cached.
        if (!allowBreaks)
            return lines;

        // Wrap each line
        Vector wrappedLines = new Vector(lines.size());
        Object[] wrapResult = new Object[2];
        // Lines are wrapped to a width reduced by the margin from measureIndent.
        int adjustedWidth = maxWidth - measureIndent(font, maxWidth);

        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            // An empty line never enters the breakLine loop, so it is added explicitly to keep
            // blank lines.
            if (line.length() == 0) {
                wrappedLines.addElement("");
                continue;
            }
            int pos = 0;
            // Each breakLine call advances pos by at least one, so the loop ends.
            while (pos < line.length()) {
                breakLine(line, pos, adjustedWidth, font, wrapResult);
                wrappedLines.addElement((String) wrapResult[0]);
                pos = ((Integer) wrapResult[1]).intValue();
            }
        }

        // Once the cache reaches 50 entries it is emptied completely rather than evicting single
        // entries.
        if (wrapCache.size() >= CACHE_LIMIT)
            wrapCache.clear();
        wrapCache.put(cacheKey, wrappedLines);
        return wrappedLines;
    }

    /**
     * Finds the longest substring starting at pos that fits in maxWidth, then searches backwards for a break opportunity.
     * Returns the break string and the index after it via out.
     */
    private static final void breakLine(String text, int pos, int maxWidth, short font, Object[] out) {
        // Quick check: does the whole remainder fit?
        if (measureText(font, text, pos) <= maxWidth) {
            out[0] = text.substring(pos);
            out[1] = new Integer(text.length());
            return;
        }

        // Find how many chars fit
        int charsFit = 1;
        // The loop stops at the first prefix that overflows, so charsFit - 1 characters fit. If
        // "abc" fits and "abcd" does not, charsFit is 4. The whole remainder is known to overflow,
        // so the loop ends before running past the text.
        while (measureText(font, text.substring(pos, pos + charsFit), 0) <= maxWidth)
            charsFit++;

        // Can't even fit one character
        if (charsFit == 1) {
            out[0] = text.substring(pos, pos + 1);
            out[1] = new Integer(pos + 1);
            return;
        }

        // Search backwards from end of fitting substring for a break point
        int breakStart = pos;
        // This is the index of the first character that did not fit. The loop tries break points
        // before it down to pos + 1, so every result advances at least one character.
        int searchPos = charsFit + (pos - 1);

        for (int i = searchPos; i > breakStart; i--) {
            int prevClass = charClass(text.charAt(i - 1));
            int currClass = charClass(text.charAt(i));

            // Break class characters split immediately
            if (prevClass == CLASS_BREAK) {
                out[1] = new Integer(i);
                if (isWhitespace(text.charAt(i - 1)))
                    out[0] = text.substring(breakStart, i - 1);
                else
                    out[0] = text.substring(breakStart, i);
                return;
            }
            if (currClass == CLASS_BREAK) {
                // At searchPos this is the character that overflowed. A visible break mark such as
                // '-' cannot stay on the line, while whitespace is dropped anyway.
                if (i == searchPos && !isWhitespace(text.charAt(i)))
                    continue; // the break character itself does not fit
                out[1] = new Integer(i + 1);
                if (isWhitespace(text.charAt(i)))
                    out[0] = text.substring(breakStart, i);
                else
                    out[0] = text.substring(breakStart, i + 1);
                return;
            }

            // Different character classes: break between them
            if (prevClass != currClass) {
                out[0] = text.substring(breakStart, i);
                out[1] = new Integer(i);
                return;
            }

            // Same class: check if breaking here is allowed
            if (canBreakAt(prevClass, text, i)) {
                out[0] = text.substring(breakStart, i);
                out[1] = new Integer(i);
                return;
            }
        }

        // No break opportunity: force break
        breakForced(charClass(text.charAt(breakStart)), font,
                    text.substring(breakStart), searchPos - breakStart, maxWidth, out);
        // breakForced sees only text.substring(breakStart), so the index it returns is relative.
        // It is shifted back to a position in text here.
        out[1] = new Integer(((Integer) out[1]).intValue() + breakStart);
    }

    // ---- Break rules by character class ----

    /**
     * Determines if a line break is allowed between the characters at positions
     * bpos-1 and bpos within the given string.
     * Letter and symbol runs never break. In wide runs, breaks are disallowed between two dash characters,
     * after opening brackets and before closing punctuation.
     */
    private static final boolean canBreakAt(int charClass, String text, int bpos) {
        switch (charClass) {
        case CLASS_LETTER:
        case CLASS_SYMBOL:
            // Cannot break within letter or symbol runs
            return false;

        case CLASS_WIDE:
            char before = text.charAt(bpos - 1);
            char after = text.charAt(bpos);

            // Disallow break between two dash characters
            if (DASH_CHARS.indexOf(after) != -1 && DASH_CHARS.indexOf(before) != -1)
                return false;

            // Disallow break after opening brackets
            if (OPENING_CHARS.indexOf(before) != -1)
                return false;

            // Disallow break before closing brackets
            if (CLOSING_CHARS.indexOf(after) != -1)
                return false;

            return true;
        }
        // CLASS_BREAK never reaches here, because breakLine returns before calling this when
        // either character is a break mark.
        throw new IllegalArgumentException("Unknown char class: " + charClass);
    }

    /**
     * Forces a break at the given maximum length.
     *
     * - CLASS_LETTER: shorten until the text plus a hyphen fits, then add the hyphen.
     * - CLASS_WIDE / CLASS_SYMBOL: always break at maxLen.
     */
    private static final void breakForced(int charClass, short font, String text, int maxLen, int maxWidth, Object[] out) {
        switch (charClass) {
        case CLASS_LETTER: {
            // Hyphenate letter breaks
            int len = maxLen;
            String sub = text.substring(0, len);
            while (measureText(font, sub + "-", 0) > maxWidth && len > 0) {
                len--;
                sub = text.substring(0, len);
            }
            // Here sub is empty, so the result is the first character plus a hyphen, even though
            // it exceeds maxWidth.
            if (len == 0) {
                // Cannot fit even one character: force 1 char + hyphen
                len = 1;
                sub += text.substring(0, len);
            }
            out[0] = sub + "-";
            // The appended hyphen is not part of text, so the index counts only consumed
            // characters.
            out[1] = new Integer(len);
            return;
        }
        case CLASS_WIDE:
        case CLASS_SYMBOL:
            // Always break immediately
            out[0] = text.substring(0, maxLen);
            out[1] = new Integer(maxLen);
            return;
        }
        throw new IllegalArgumentException("Unknown char class: " + charClass);
    }

    // ---- Helper methods ----

    /**
     * Returns true if the character is a CJK/wide character or a wide punctuation mark requiring the wide character break rules.
     */
    private static final boolean isWideChar(char ch) {
        // CJK Unified Ideographs
        if (ch >= 0x4E00 && ch <= 0x9FFF)
            return true;
        // CJK Unified Ideographs Extension A
        if (ch >= 0x3400 && ch <= 0x4DBF)
            return true;
        // CJK Compatibility Ideographs
        if (ch >= 0xF900 && ch <= 0xFAFF)
            return true;
        // CJK Radicals Supplement, Kangxi Radicals
        if (ch >= 0x2E80 && ch <= 0x2FDF)
            return true;
        // CJK Strokes
        if (ch >= 0x31C0 && ch <= 0x31EF)
            return true;
        // Hiragana & Katakana
        if (ch >= 0x3040 && ch <= 0x30FF)
            return true;
        // Katakana Phonetic Extensions
        if (ch >= 0x31F0 && ch <= 0x31FF)
            return true;
        // Fullwidth forms
        if (ch >= 0xFF00 && ch <= 0xFFEF)
            return true;
        // Japanese dashes/punctuation as full-width
        if (DASH_CHARS.indexOf(ch) != -1)
            return true;
        // Closing brackets (Japanese and general)
        if (CLOSING_CHARS.indexOf(ch) != -1)
            return true;
        // Opening brackets
        if (OPENING_CHARS.indexOf(ch) != -1)
            return true;
        return false;
    }

    /**
     * Returns true if the character is a common whitespace character.
     */
    private static final boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r';
    }

    /**
     * Classifies a character into one of four break classes:
     *   0 = Letter (ASCII letters and other non-wide characters from U+007F up)
     *   1 = Wide (CJK + wide punctuation)
     *   2 = Symbol (other ASCII characters that are not break markers)
     *   3 = Break (explicit break characters)
     */
    private static final int charClass(char ch) {
        // Break marks are checked first, so ',', '.', ':', ';', '?' and '!' are CLASS_BREAK even
        // though CLOSING_CHARS also lists them.
        if (BREAK_CHARS.indexOf(ch) != -1)
            return CLASS_BREAK;
        // ASCII '(', ')', '[' and ']' appear in the bracket lists, so they classify as wide, and a
        // word beside them is a class change. Digits fall to CLASS_SYMBOL, so runs of digits never
        // break.
        if (isWideChar(ch))
            return CLASS_WIDE;
        // Other ASCII characters that are not letters
        if (ch < 0x7F && ((ch < 'A' || ch > 'Z') && (ch < 'a' || ch > 'z')))
            return CLASS_SYMBOL;
        // This is reached for ASCII letters and for every non-wide character from 0x7F up.
        return CLASS_LETTER;
    }

    /**
     * Measures the pixel width of text, accounting for per-character left, right edge offsets.
     */
    private static final int measureText(short font, String text, int startPos) {
        // font must be 0 to 3, and initWidthTables must have run, or this lookup fails.
        IntHashtable widthTable = widthTables[font];
        int totalWidth = 0;
        int textLen = text.length() - startPos;
        if (textLen == 0)
            return 0;

        // First character
        int[] metrics = (int[]) widthTable.get(text.charAt(startPos));
        // The first character counts advance plus left, the last counts width plus left, and those
        // between count advance only. Characters missing from the table add nothing. Two
        // characters with left 1, width 5 and advance 6 measure 7 + 6 = 13.
        if (metrics != null)
            totalWidth = totalWidth + metrics[METRIC_ADVANCE] + metrics[METRIC_LEFT];

        // Last character (if distinct)
        if (textLen > 1) {
            metrics = (int[]) widthTable.get(text.charAt(startPos + textLen - 1));
            if (metrics != null)
                totalWidth = totalWidth + metrics[METRIC_WIDTH] + metrics[METRIC_LEFT];
        }

        // Middle characters
        for (int i = startPos + 1; i < startPos + textLen - 1; i++) {
            metrics = (int[]) widthTable.get(text.charAt(i));
            if (metrics != null)
                totalWidth = totalWidth + metrics[METRIC_ADVANCE];
        }

        return totalWidth;
    }

    /**
     * Returns a margin, derived from the metrics of 'i', that is subtracted from the wrap width.
     */
    private static final int measureIndent(short font, int maxWidth) {
        // This fails if the font table has no entry for 'i'.
        int[] metrics = (int[]) widthTables[font].get(105); // 'i'
        int width = metrics[METRIC_ADVANCE] + metrics[METRIC_LEFT];
        if (maxWidth <= width)
            return 0;
        width = width + metrics[METRIC_WIDTH] + metrics[METRIC_LEFT];
        if (maxWidth <= width)
            return 1;
        // The margin is half the number of 'i' glyphs that fit, rounded up. With left 1, width 2,
        // advance 3 and maxWidth 20, the two edge glyphs take 7 and four more fit, giving (6 + 1)
        // / 2 = 3.
        width = 2 + (maxWidth - width) / metrics[METRIC_ADVANCE];
        width++;
        return width / 2;
    }

    /**
     * Builds a width lookup table from rows of a character code followed by three metrics.
     */
    private static final IntHashtable buildWidthTable(int[][] sourceData) {
        IntHashtable table = new IntHashtable();
        for (int i = 0; i < sourceData.length; i++)
            table.put(sourceData[i][0], new int[] { sourceData[i][1], sourceData[i][2], sourceData[i][3] });
        return table;
    }

    // ---- Fields ----

    /** Per-font character metrics tables. */
    private static IntHashtable[] widthTables = null;

    /** Maximum number of cache entries to keep. */
    private static final int CACHE_LIMIT = 50;

    /** Cached wrapText results, keyed by a hash of font, text and width. */
    private static final IntHashtable wrapCache = new IntHashtable();

    // Character class constants.
    private static final int CLASS_LETTER = 0;
    private static final int CLASS_WIDE = 1;
    private static final int CLASS_SYMBOL = 2;
    private static final int CLASS_BREAK = 3;

    // Break mode constants.
    private static final int MODE_NONE = 0;
    private static final int MODE_HYPHEN = 1;
    private static final int MODE_FORCE = 2;

    private static final char BREAK_MARK = 'i';

    // Width metric index constants.
    private static final int METRIC_LEFT = 0;
    private static final int METRIC_WIDTH = 1;
    private static final int METRIC_ADVANCE = 2;
    private static final int METRIC_RIGHT = 3;

    // Side index constants.
    private static final int SIDE_LEFT = 0;
    private static final int SIDE_RIGHT = 1;

    /** Closing/ending Japanese punctuation. */
    private static final String CLOSING_CHARS = ")]\uFF5D\u3015\u3009\u300B\u300D\u300F\u3011\u3019\u3017\u301F\u201D\uFF60\u00BB\u30FD\u30FE\u30FC\u30A1\u30A3\u30A5\u30A7\u30A9\u30C3\u30E3\u30E5\u30E7\u30EE\u30F5\u30F6\u3041\u3043\u3045\u3047\u3049\u3063\u3083\u3085\u3087\u308E\u3095\u3096\u31F0\u31F1\u31F2\u31F3\u31F4\u31F5\u31F6\u31F7\u31F8\u31F9\u31FA\u31FB\u31FC\u31FD\u31FE\u31FF\u3005\u303B\u2010\u30A0\u2013\u301C?!\u203C\u2047\u2048\u2049\u30FB\u3001:;,\u3002.";

    /** Opening Japanese punctuation. */
    private static final String OPENING_CHARS = "([\uFF5B\u3014\u3008\u300A\u300C\u300E\u3010\u3018\u3016\u301D\u2018\u201C\uFF5F\u00AB";

    /** Japanese dashes and ellipses (always full-width). */
    private static final String DASH_CHARS = "\u2014\u2026\u2025\u3033\u3034\u3035";

    /** Characters that trigger an immediate break split. */
    private static final String BREAK_CHARS = " \t,-.:;!?";
}
