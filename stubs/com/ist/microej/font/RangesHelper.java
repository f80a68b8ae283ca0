/*
 * Stand-in for the range helpers of an outside font library that can't be had here: only what the
 * font generator uses, with a few named Unicode blocks.
 */
package com.ist.microej.font;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads character ranges: named blocks and code ranges.
 */
public class RangesHelper {

	private static final String[] NAMES = { "basic_latin", "latin_1_supplement", "greek", "cyrillic" };
	private static final int[][] BLOCKS = { { 0x0, 0x7f }, { 0x80, 0xff }, { 0x370, 0x3ff }, { 0x400, 0x4ff } };

	/**
	 * Adds a named block, narrowed to the ranges of args when given.
	 * @param ranges The list to add to.
	 * @param name The block name.
	 * @param args Comma-separated code ranges, or null for the whole block.
	 * @return false if the name is unknown.
	 * @throws ParseException if args holds a bad range.
	 */
	public static boolean addNamedRange(List ranges, String name, String args) throws ParseException {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(name)) {
				int first = BLOCKS[i][0];
				int last = BLOCKS[i][1];
				if (args == null) {
					ranges.add(new CharacterRange(first, last));
				} else {
					List<CharacterRange> parts = new ArrayList<CharacterRange>();
					for (String part : args.split(",")) {
						addRange(parts, part);
					}
					for (CharacterRange part : parts) {
						if (part.first <= last && part.last >= first) {
							ranges.add(new CharacterRange(Math.max(first, part.first), Math.min(last, part.last)));
						}
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds a code range: <code>0x20-0x7e</code>, <code>0x41</code>, or the same in decimal.
	 * @param ranges The list to add to.
	 * @param text The range.
	 * @throws ParseException if the text is no range or its first code is after its last.
	 */
	public static void addRange(List ranges, String text) throws ParseException {
		String[] bounds = text.trim().split("-", -1);
		try {
			int first = Integer.decode(bounds[0].trim());
			int last = bounds.length == 2 ? Integer.decode(bounds[1].trim()) : first;
			if (bounds.length <= 2 && first >= 0 && first <= last) {
				ranges.add(new CharacterRange(first, last));
				return;
			}
		} catch (NumberFormatException e) {
			// reported below
		}
		throw new ParseException(text, 0);
	}
}
