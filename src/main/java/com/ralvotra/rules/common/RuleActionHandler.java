/*
 * Callback contract that runs an action given a context container and configuration object.
 */
package com.ralvotra.rules.common;

public interface RuleActionHandler {

    void execute(Object contextContainer, Object conf);
}
