package com.ralvotra.ruleserver;

import com.ralvotra.rules.common.RuleAction;

import java.util.List;
import java.util.Map;

/**
 * Every method except createRuleAction declares Exception, so callers must handle or rethrow
 * checked failures.
 */
public interface RuleServiceLocal {
    
    /**
     * Returns an unpopulated fact; the overload below also takes a data map.
     */
    Object createFact(String packageName, String typeName) throws Exception;
    
    /**
     * Allows creating fact pre-populated with a map
     * 
     * Example:
     * Object o = service.createFact("package1","Fact1", new HashMap());
     */
    Object createFact(String packageName, String typeName, Map data)throws Exception;
    
    /**
     * Execute a specific rule
     * 
     * Example:
     * service.execute("mypackage", facts, null, "rule1");
     */
    void execute(String packageName, List factList, Object globals, String ruleName) throws Exception;
    
    /**
     * Execute all rules
     * 
     * Example:
     * service.execute("mypackage", facts);
     */
    void execute(String packageName, List factList) throws Exception;
    
    /**
     * Execute all rules
     * 
     * Example:
     * service.execute("mypackage", facts, null);
     */
    void execute(String packageName, List factList, Object globals)throws Exception;
    
    /**
     * Takes no package name, unlike every other method here.
     */
    RuleAction createRuleAction();
    
}
