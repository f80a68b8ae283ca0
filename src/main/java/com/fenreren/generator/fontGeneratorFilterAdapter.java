package com.fenreren.generator;

import fontGenerator.fontGeneratorNameFilter;

final class fontGeneratorFilterAdapter implements fontGenerator.fontGeneratorEntryFilter {
    private fontGeneratorNameFilter filter;

    fontGeneratorFilterAdapter(final fontGeneratorResourcesGenerator composer, final fontGeneratorNameFilter filter) {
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
