/*
 * The test class also serves as the action handler. The rule passes this class's name to
 * RuleAction, and the handler stores the configuration it receives in a static field for the test
 * to check.
 */
package com.ralvotra.ruleserver;

import com.ralvotra.rules.common.RuleActionHandler;

import java.util.*;

public class RuleMgmtTest implements RuleActionHandler {

    static Object conf;

    public void execute(Object contextContainer, Object conf) {
        RuleMgmtTest.conf = conf;
    }

    public void testRunsRules() throws Exception {
        var mgmt = new RuleMgmt();
        // Rule r fires for a T with n == 7 and calls the handler with "paged".
        mgmt.addRulePackage("test", "r", "p", "package p global com.ralvotra.rules.common.RuleAction action declare T n : int end rule r when $t : T(n == 7) then action.execute(\"" + getClass().getName() + "\", $t, \"paged\"); end");
        mgmt.execute("p", List.of(mgmt.createFact("p", "T", Map.of("n", 7))), Map.of("action", mgmt.createRuleAction()));
        assert "paged".equals(conf);
    }
}
