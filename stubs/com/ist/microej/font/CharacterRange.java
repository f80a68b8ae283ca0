/*
 * Stand-in for the character range of an outside font library that can't be had here: only what
 * the font generator uses.
 */
package com.ist.microej.font;

/**
 * The characters from first to last, inclusive.
 */
public class CharacterRange {
	public final int first;
	public final int last;

	public CharacterRange(int first, int last) {
		this.first = first;
		this.last = last;
	}
}
