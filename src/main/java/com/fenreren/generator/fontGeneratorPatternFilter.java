package com.fenreren.generator;

import fontGenerator.FileNameFilter;

import java.util.regex.Pattern;

/**
 * Accepts a name that matches no exclude pattern and at least one include
 * pattern.
 */
public class fontGeneratorPatternFilter implements FileNameFilter {
    protected Pattern[] includePatterns;
    protected Pattern[] excludePatterns;

    /**
     * Maps wildcard patterns to Java regular expressions. A '?' matches any
     * character, a '*' matches any string without a path separator (/), and a
     * '*' followed by another '*' matches any string.
     * 
     * @param wildcards
     *            Ant wildcards patterns.
     * @return The compiled patterns, an empty array if there are no wildcards.
     */
    protected static Pattern[] compilePatterns(String[] wildcards) {
        if (wildcards != null) {
            int n = wildcards.length;
            final Pattern[] res = new Pattern[n];
            while (--n >= 0) {
                final String wc = wildcards[n];
                // Replace wildcards with ad-hoc regexp
                final StringBuilder regexp = new StringBuilder();
                final char[] chars = wc.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    final char c = chars[i];
                    switch (c) {
                    case '?':
                        regexp.append('.');
                        break;
                    case '*':
                        // Check the next character to determine whether
                        // this is a double wildcard or not.
                        final int next = i + 1;
                        if (next < chars.length && chars[next] == '*') {
                            // Matches any character
                            regexp.append(".*");
                        } else {
                            // Matches any string without '/'
                            regexp.append("[^/]*");
                        }
                        break;
                    default:
                        regexp.append(Pattern.quote(String.valueOf(c)));
                        break;
                    }
                }

                // Create a pattern
                res[n] = Pattern.compile(regexp.toString());
            }
            return res;
        } else {
            return new Pattern[0];
        }
    }

    @Override
    public final boolean accept(String name) {
        Pattern[] patterns;
        if ((patterns = this.excludePatterns) != null) {
            for (final Pattern pat : patterns) {
                final boolean success = pat.matcher(name).matches();
                if (success) {
                    return false;
                }
            }
        }

        if ((patterns = this.includePatterns) != null) {
            for (final Pattern pat : patterns) {
                final boolean success = pat.matcher(name).matches();
                if (success) {
                    return true;
                }
            }
        }

        return false;
    }

}
