/*
 * Callback with no arguments and no result.
 */
package com.zalvovel.txz.util.gui;

@FunctionalInterface
public interface ConfigInterface {
    void run();
}
