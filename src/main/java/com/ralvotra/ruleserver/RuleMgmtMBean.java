/*
 * Management contract for a rule server: start and stop it, and add, remove, redeploy or list rule
 * packages. Packages are addressed by namespace, rule id and package name, and none of these
 * operations return a result except showLoadedRules.
 */
package com.ralvotra.ruleserver;

public interface RuleMgmtMBean {
    
    void start() throws Exception;
    
    void stop() throws Exception;
    
    void redeploy(String packageName, String ruleid) throws Exception;    
    
    void redeployAll() throws Exception;
    
    void addRulePackage(String namespace, String ruleid, String packageName, Object content) throws Exception;
    
    /**
     * Same as the four-argument form, with a flag that lets the caller choose whether to reload.
     */
    void addRulePackage(String namespace, String ruleid, String packageName, Object content, boolean reload) throws Exception;
    
    void removeRulePackage(String namespace, String ruleid, String packageName) throws Exception;
    
    void removeRulePackage(String namespace, String ruleid, String packageName, boolean reload) throws Exception;

    String showLoadedRules();
    
}
