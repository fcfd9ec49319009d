/*
 * Computes one longest common subsequence of two strings by dynamic programming, then walks the
 * table back from its bottom-right corner.
 */
package app.search;

public class LongestCommonSubsequence {

    public static String longestCommonSubsequence(String s1, String s2) {
        // num[i][j] holds the LCS length of the first i chars of s1 and the first j chars of s2
        int[][] num = new int[s1.length() + 1][s2.length() + 1];

        for (int i = 0; i < s1.length(); i++) {
            for (int j = 0; j < s2.length(); j++) {
                if (s1.charAt(i) == s2.charAt(j)) {
                    num[i + 1][j + 1] = 1 + num[i][j];
                } else {
                    num[i + 1][j + 1] = Math.max(num[i + 1][j], num[i][j + 1]);
                }
            }
        }
        StringBuffer result = new StringBuffer();
        int i = s1.length(), j = s2.length();
        // The walk collects matched characters last to first, hence the reverse; for "abc" and
        // "ac" it takes c then a and returns "ac", and an empty input returns the empty string.
        while (i != 0 && j != 0) {
            if (num[i][j] == num[i - 1][j]) i--;
            else if (num[i][j] == num[i][j - 1]) j--;
            else {
                result.append(s1.charAt(i - 1));
                i--;
                j--;
            }
        }
        return result.reverse().toString();
    }
}
