package com.fenreren.generator;

/**
 * A named component written to the resources list file and the output
 * archive.
 */
public interface fontGeneratorComponent {
    // ========================================================================
    //
    // Public interface
    //
    // ========================================================================

    /**
     * Gets the name of this component.
     * 
     * @return The component's name.
     */
    String name();
}
