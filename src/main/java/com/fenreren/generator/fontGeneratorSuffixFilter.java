/*
 * Accepts a name that ends with the given suffix, with case counting. An empty suffix accepts
 * every name.
 */
package com.fenreren.generator;

final class fontGeneratorSuffixFilter implements fontGenerator.FileNameFilter {
    private String suffix;

    fontGeneratorSuffixFilter(final fontGeneratorResourcesGenerator composer, final String suffix) {
        super();

        this.suffix = suffix;
    }

    @Override
    public final boolean accept(String name) {
        return name.endsWith(this.suffix);
    }

}
