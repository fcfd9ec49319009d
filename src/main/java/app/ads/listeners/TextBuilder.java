/*
 * Rewrites a string by table substitution followed by reordering passes. transliterate replaces
 * each oldChars entry everywhere with the newChars entry at the same index, in table order. It
 * then moves marker characters 'f', 'fa' and a U+093F before U+094D past their neighbours. Finally
 * it moves each 'Z' marker, as U+0930 U+094D, in front of the run of characters before it. The
 * constructor only fills the tables. Working text and answer are kept in fields, so one instance
 * must not run two calls at once.
 */
package app.ads.listeners;

public class TextBuilder {
    /**
     * Working copy that every pass rewrites; after a call it holds the converted text.
     */
    public String pendingText;
    /**
     * Tried in array order, and longer patterns come before their prefixes, e.g. vks, vkS and vk
     * before v, so the longer match is consumed first.
     */
    public String[] oldChars;
    /**
     * Must be at least as long as oldChars, since transliterate indexes it with oldChars
     * positions.
     */
    public String[] newChars;
    /**
     * Pair count, taken from oldChars only.
     */
    public int arrLen;
    public String result;

    public TextBuilder() {
        oldChars = new String[]{"\u00f1", "Q+Z", "sas", "aa", ")Z", "ZZ", "\u2018", "\u2019", "\u201c", "\u201d",
                "\u00e5", "\u0192", "\u201e", "\u2026", "\u2020", "\u2021", "\u02c6", "\u2030", "\u0160", "\u2039",
                "\u00b6+", "d+", "[+k", "[+", "x+", "T+", "t+", "M+", "<+", "Q+", ";+", "j+", "u+", "\u00d9k", "\u00d9",
                "\u00e4", "\u2013", "\u2014", "\u00e9", "\u2122", "=kk", "f=k", "\u00e0", "\u00e1", "\u00e2", "\u00e3",
                "\u00baz", "\u00ba", "\u00ed", "{k", "{", "=", "\u00ab", "N\u00ee", "V\u00ee", "B\u00ee", "M\u00ee",
                "<\u00ee", "|", "K", "}", "J", "V\u00aa", "M\u00aa", "<\u00aa\u00aa", "N\u00aa", "\u00d8", "\u00dd",
                "nzZ", "\u00e6", "\u00e7", "\u00c1", "xz", "#", ":", "v\u201a", "vks", "vkS", "vk", "v", "b\u00b1",
                "\u00c3", "bZ", "b", "m", "\u00c5", ",s", ",", "_", "\u00f4", "d", "Dk", "D", "\u00a3", "[k", "[", "x",
                "Xk", "X", "\u00c4", "?k", "?", "\u00b3", "p", "Pk", "P", "N", "t", "Tk", "T", ">", "\u00f7", "\u00a5",
                "\u00ea", "\u00eb", "V", "B", "\u00ec", "\u00ef", "M+", "<+", "M", "<", ".k", ".", "r", "Rk", "R", "Fk",
                "F", ")", "n", "/k", "\u00e8k", "/", "\u00cb", "\u00e8", "u", "Uk", "U", "i", "Ik", "I", "Q", "\u00b6",
                "c", "Ck", "C", "Hk", "H", "e", "Ek", "E", ";", "\u00b8", "j", "y", "Yk", "Y", "G", "o", "Ok", "O",
                "'k", "'", "\"k", "\"", "l", "Lk", "L", "g", "\u00c8", "z", "\u00cc", "\u00cd", "\u00ce", "\u00cf",
                "\u00d1", "\u00d2", "\u00d3", "\u00d4", "\u00d6", "\u00d8", "\u00d9", "\u00dck", "\u00dc", "\u201a",
                "\u00a8", "ks", "\u00a9", "kS", "k", "h", "q", "w", "`", "s", "\u00a2", "S", "a", "\u00a1", "%", "W",
                "\u2022", "\u00b7", "\u2219", "\u00b7", "~j", "~", "\\", "+", " \u0903", "^", "*", "\u00de", "\u00df",
                "(", "\u00bc", "\u00bd", "\u00bf", "\u00c0", "\u00be", "A", "-", "&", "&", "\u0152", "]", "~ ", "@",
                "\u093e\u0947", "\u093e\u0945", "\u0902\u0948", "\u0947\u094d\u0930", "\u0905\u094c", "\u0905\u094b",
                "\u0906\u0945"};

        newChars = new String[]{"\u0970", "QZ+", "sa", "a", "\u0930\u094d\u0926\u094d\u0927", "Z", "\"", "\"", "'", "'",
                "\u0966", "\u0967", "\u0968", "\u0969", "\u096a", "\u096b", "\u096c", "\u096d", "\u096e", "\u096f",
                "\u095e\u094d", "\u0958", "\u0959", "\u0959\u094d", "\u095a", "\u091c\u093c\u094d", "\u095b", "\u095c",
                "\u095d", "\u095e", "\u095f", "\u0931", "\u0929", "\u0924\u094d\u0924", "\u0924\u094d\u0924\u094d",
                "\u0915\u094d\u0924", "\u0926\u0943", "\u0915\u0943", "\u0928\u094d\u0928", "\u0928\u094d\u0928\u094d",
                "=k", "f=", "\u0939\u094d\u0928", "\u0939\u094d\u092f", "\u0939\u0943", "\u0939\u094d\u092e",
                "\u0939\u094d\u0930", "\u0939\u094d", "\u0926\u094d\u0926", "\u0915\u094d\u0937",
                "\u0915\u094d\u0937\u094d", "\u0924\u094d\u0930", "\u0924\u094d\u0930\u094d", "\u091b\u094d\u092f",
                "\u091f\u094d\u092f", "\u0920\u094d\u092f", "\u0921\u094d\u092f", "\u0922\u094d\u092f",
                "\u0926\u094d\u092f", "\u091c\u094d\u091e", "\u0926\u094d\u0935", "\u0936\u094d\u0930",
                "\u091f\u094d\u0930", "\u0921\u094d\u0930", "\u0922\u094d\u0930", "\u091b\u094d\u0930",
                "\u0915\u094d\u0930", "\u092b\u094d\u0930", "\u0930\u094d\u0926\u094d\u0930", "\u0926\u094d\u0930",
                "\u092a\u094d\u0930", "\u092a\u094d\u0930", "\u0917\u094d\u0930", "\u0930\u0941", "\u0930\u0942",
                "\u0911", "\u0913", "\u0914", "\u0906", "\u0905", "\u0908\u0902", "\u0908", "\u0908", "\u0907",
                "\u0909", "\u090a", "\u0910", "\u090f", "\u090b", "\u0915\u094d\u0915", "\u0915", "\u0915",
                "\u0915\u094d", "\u0916", "\u0916", "\u0916\u094d", "\u0917", "\u0917", "\u0917\u094d", "\u0918",
                "\u0918", "\u0918\u094d", "\u0919", "\u091a", "\u091a", "\u091a\u094d", "\u091b", "\u091c", "\u091c",
                "\u091c\u094d", "\u091d", "\u091d\u094d", "\u091e", "\u091f\u094d\u091f", "\u091f\u094d\u0920",
                "\u091f", "\u0920", "\u0921\u094d\u0921", "\u0921\u094d\u0922", "\u0921\u093c", "\u0922\u093c",
                "\u0921", "\u0922", "\u0923", "\u0923\u094d", "\u0924", "\u0924", "\u0924\u094d", "\u0925",
                "\u0925\u094d", "\u0926\u094d\u0927", "\u0926", "\u0927", "\u0927", "\u0927\u094d", "\u0927\u094d",
                "\u0927\u094d", "\u0928", "\u0928", "\u0928\u094d", "\u092a", "\u092a", "\u092a\u094d", "\u092b",
                "\u092b\u094d", "\u092c", "\u092c", "\u092c\u094d", "\u092d", "\u092d\u094d", "\u092e", "\u092e",
                "\u092e\u094d", "\u092f", "\u092f\u094d", "\u0930", "\u0932", "\u0932", "\u0932\u094d", "\u0933",
                "\u0935", "\u0935", "\u0935\u094d", "\u0936", "\u0936\u094d", "\u0937", "\u0937\u094d", "\u0938",
                "\u0938", "\u0938\u094d", "\u0939", "\u0940\u0902", "\u094d\u0930", "\u0926\u094d\u0926",
                "\u091f\u094d\u091f", "\u091f\u094d\u0920", "\u0921\u094d\u0921", "\u0915\u0943", "\u092d",
                "\u094d\u092f", "\u0921\u094d\u0922", "\u091d\u094d", "\u0915\u094d\u0930", "\u0924\u094d\u0924\u094d",
                "\u0936", "\u0936\u094d", "\u0949", "\u094b", "\u094b", "\u094c", "\u094c", "\u093e", "\u0940",
                "\u0941", "\u0942", "\u0943", "\u0947", "\u0947", "\u0948", "\u0902", "\u0901", "\u0903", "\u0945",
                "\u093d", "\u093d", "\u093d", "\u093d", "\u094d\u0930", "\u094d", "?", "\u093c", ":", "\u2018",
                "\u2019", "\u201c", "\u201d", ";", "(", ")", "{", "}", "=", "\u0964", ".", "-", "\u00b5", "\u0970", ",",
                "\u094d ", "/", "\u094b", "\u0949", "\u0948\u0902", "\u094d\u0930\u0947", "\u0914", "\u0913", "\u0911"};

        arrLen = oldChars.length;
        // Starts empty so result is non-null before the first call.
        result = "";
    }

    public String transliterate(String text) {

        pendingText = text;
        // A null text throws NullPointerException here; empty text gives an empty result, since
        // every search below finds nothing.
        int len = text.length(); // length of text
        String finalData = "";
        boolean wordCompleted = true;
        int beginIndex = 0, endIndex;
        int i, j;

        while (wordCompleted == true) {
            // This reduces to beginIndex < 0, which never holds because beginIndex is 0, so the
            // else branch takes the whole text as one slice and the loop body runs exactly once.
            if (beginIndex < len - len) {
                // Find the last space
                for (endIndex = beginIndex + len; text.charAt(endIndex) != ' '; endIndex--) {
                }
            } else {
                // Return the rest of the string as last one
                endIndex = len;
                wordCompleted = false;
            }

            // Slice the part of the string
            pendingText = text.substring(beginIndex, endIndex);

            if (pendingText != "") {

                // A later pattern only sees text left by the earlier ones, so table order decides
                // which match wins.
                for (i = 0; i < arrLen; i++) {

                    // Repeats replace until indexOf finds no match, so occurrences created by a
                    // replacement are rewritten too: with aa to a, text aaa becomes aa, then a,
                    // then indexOf returns -1 and one no-op replace ends the loop.
                    for (j = 0; j != -1; pendingText = pendingText.replace(oldChars[i], newChars[i])) {
                        j = pendingText.indexOf(oldChars[i]);
                    }
                }
                // These run after the tables and create the 'Z' and 'f' markers that the passes
                // below consume.
                pendingText = pendingText.replace("\u00b1", "Z\u0902");
                pendingText = pendingText.replace("\u00c6", "\u0930\u094df");
                // Move the short-i marker "f" behind the following letter
                for (j = pendingText.indexOf("f"); j != -1 && j + 1 < pendingText.length(); j = pendingText.indexOf("f", j)) {
                    // Two characters become two, so indices stay valid and the next search starts
                    // after the moved character; an 'f' at the very end stays because j + 1 <
                    // length fails. Example: xfk becomes xk followed by U+093F.
                    j++;
                    char next = pendingText.charAt(j);
                    pendingText = pendingText.replace("f" + next, next + "\u093f");
                }
                // These expand into 'fa' forms so the next loop handles them too.
                pendingText = pendingText.replace("\u00c7", "fa");
                pendingText = pendingText.replace("\u00c9", "\u0930\u094dfa");
                for (j = pendingText.indexOf("fa"); j != -1 && j + 2 < pendingText.length(); j = pendingText.indexOf("fa", j)) {
                    // Same scheme as 'f': the pair moves behind the next character, which gains
                    // two signs; three characters become three, so positions stay valid.
                    j += 2;
                    char next = pendingText.charAt(j);
                    pendingText = pendingText.replace("fa" + next, next + "\u093f\u0902");
                }

                // Creates a 'Z' marker for the final pass.
                pendingText = pendingText.replace("\u00ca", "\u0940Z");
                for (j = pendingText.indexOf("\u093f\u094d"); j != -1 && j + 2 < pendingText.length(); j = pendingText.indexOf("\u093f\u094d", j)) {
                    // Moves U+093F from before a U+094D to after the character following it, e.g.
                    // U+093F U+094D k becomes U+094D k U+093F.
                    j += 2;
                    char next = pendingText.charAt(j);
                    pendingText = pendingText.replace("\u093f\u094d" + next, "\u094d" + next + "\u093f");
                }
                int start, markerPos;

                // Move the reph marker "Z" in front of its consonant cluster
                while ((markerPos = pendingText.indexOf("Z")) > 0) {
                    // Only the first 'Z' is handled per pass, and one at index 0 stops the loop
                    // and stays. Each pass removes at least one 'Z', since cluster plus 'Z' occurs
                    // at start and neither the cluster nor the inserted pair contains 'Z', so the
                    // loop ends.
                    start = markerPos - 1;
                    // Walks back over characters found in this list string; its separators are
                    // spaces, so a space also counts as a member. Index 0 is never tested.
                    while (start > 0 && "\u0905 \u0906 \u0907 \u0908 \u0909 \u090a \u090f \u0910 \u0913 \u0914 \u093e \u093f \u0940 \u0941 \u0942 \u0943 \u0947 \u0948 \u094b \u094c \u0902 : \u0901 \u0945"
                            .contains("" + pendingText.charAt(start))) {
                        start--;
                    }
                    if (start - 1 > 0) {
                        // While the character before start is U+094D, start moves back two places,
                        // over that sign and the character before it, so the whole joined run is
                        // taken.
                        while (start - 1 > 0 && "\u094d".contains("" + pendingText.charAt(start - 1))) {
                            start = start - 2;
                            pendingText.charAt(start);
                        }
                    }

                    // Prints the length, start and cluster length to standard output on every
                    // pass.
                    System.out.println(pendingText.length() + "--" + start + "--////" + (markerPos - start));

                    // Equals pendingText.substring(start, markerPos). Example: abZ with no listed
                    // characters gives markerPos 2, start 1, cluster b, and the text becomes a,
                    // U+0930, U+094D, b.
                    String cluster = pendingText.substring(start).substring(0, markerPos - start);
                    // replace rewrites every occurrence of cluster plus 'Z', not only the one
                    // found.
                    pendingText = pendingText.replace(cluster + "Z", "\u0930\u094d" + cluster);
                }
            }

            // With the single pass this is the whole converted text.
            finalData = finalData + pendingText;

            // Go on with the next part of string
            beginIndex = endIndex;
            // As a field, result keeps this value until the next call.
            result = finalData;
        }

        return result;
    }
}
