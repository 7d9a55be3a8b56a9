/*
 * Lifecycle contract for a rule update checker, controlled only through start and stop.
 */
package com.ralvotra.ruleserver;

public interface RuleUpdatesCheckerLocal {

    void start();
    void stop();
    
}
