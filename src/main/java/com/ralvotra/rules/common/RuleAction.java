package com.ralvotra.rules.common;

public class RuleAction {

    public void execute(String handlerClass, Object contextContainer, Object conf) throws Exception {
        RuleActionHandler handler = (RuleActionHandler) Class.forName(handlerClass).getDeclaredConstructor().newInstance();
        handler.execute(contextContainer, conf);
    }
}
