/*
 * Wraps a file name filter and passes each accept call straight to it, so a filter taken from the
 * options can be used wherever the generator expects one.
 */
package com.fenreren.generator;

import fontGenerator.FileNameFilter;

final class fontGeneratorFilterAdapter implements fontGenerator.FileNameFilter {
    private FileNameFilter filter;

    fontGeneratorFilterAdapter(final fontGeneratorResourcesGenerator composer, final FileNameFilter filter) {
        super();

        this.filter = filter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean accept(String name) {
        return this.filter.accept(name);
    }

}
