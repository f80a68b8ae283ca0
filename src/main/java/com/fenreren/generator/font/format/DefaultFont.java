package com.fenreren.generator.font.format;

/**
 * A font as read from an <code>.ejf</code> file.
 */
public final class DefaultFont extends Font {
}
