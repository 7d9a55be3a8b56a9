/*
 * Instantiates the named handler class through its no-argument constructor, then runs it with the
 * context and configuration.
 */
package com.ralvotra.rules.common;

public class RuleAction {

    public void execute(String handlerClass, Object contextContainer, Object conf) throws Exception {
        ((RuleActionHandler) Class.forName(handlerClass).getDeclaredConstructor().newInstance()).execute(contextContainer, conf);
    }
}
