/*
 * Compiles the include and exclude wildcards of an Ant pattern set, resolved against the set's own
 * project, into the regular expressions that the parent filter matches.
 */
package com.fenreren.generator;

import org.apache.tools.ant.types.PatternSet;

public final class fontGeneratorPatternSetFilter extends fontGeneratorPatternFilter {

	public fontGeneratorPatternSetFilter(final PatternSet set) {
		super();

		this.includePatterns = compilePatterns(set
				.getIncludePatterns(set.getProject()));
		this.excludePatterns = compilePatterns(set
				.getExcludePatterns(set.getProject()));
	}

}
