/*
 * Holds Drools rule sources per package, each a KieHelper that accumulates DRL content, together
 * with the KieBase last built from each one. Adding content can rebuild its package at once, and a
 * timer started by start rebuilds every package every ten seconds. createFact and execute read
 * only the built bases, so a package must be added and built before they are used. Each execute
 * call runs in a fresh session, so facts never carry over between calls.
 */
package com.ralvotra.ruleserver;

import com.ralvotra.rules.common.RuleAction;
import org.kie.api.KieBase;
import org.kie.internal.utils.KieHelper;

import java.lang.management.ManagementFactory;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import javax.management.ObjectName;

public class RuleMgmt implements RuleMgmtMBean, RuleServiceLocal, RuleUpdatesCheckerLocal {

    private final Map<String, KieHelper> sources = new ConcurrentHashMap<>();

    private final Map<String, KieBase> bases = new ConcurrentHashMap<>();

    private Timer timer;

    public static void main(String[] args) throws Exception {
        var mgmt = new RuleMgmt();
        // Registering with the platform MBean server exposes the management operations over JMX
        // under this object name.
        ManagementFactory.getPlatformMBeanServer().registerMBean(mgmt, new ObjectName("ruleserver:service=RuleMgmt"));
        mgmt.start();
        // Joining the current thread blocks main indefinitely, so the process stays up to serve
        // JMX calls.
        Thread.currentThread().join();
    }

    public void start() {
        timer = new Timer();
        // With a delay of 0 and a period of 10000 ms, the first rebuild runs immediately and then
        // repeats every ten seconds.
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    redeployAll();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, 0, 10000);
    }

    public void stop() {
        timer.cancel();
        // The sources are kept, so a later redeploy can rebuild the bases from them.
        bases.clear();
    }

    /**
     * Rebuilds the package from all the content gathered for it and replaces its previous base.
     * The lock is shared with addRulePackage, so a build never overlaps an addition.
     */
    public synchronized void redeploy(String packageName, String ruleid) {
        bases.put(packageName, sources.get(packageName).build());
    }

    public void redeployAll() {
        sources.keySet().forEach(packageName -> redeploy(packageName, null));
    }

    public void addRulePackage(String namespace, String ruleid, String packageName, Object content) {
        addRulePackage(namespace, ruleid, packageName, content, true);
    }

    public synchronized void addRulePackage(String namespace, String ruleid, String packageName, Object content, boolean reload) {
        // Each piece of content gets its own resource name; for example, namespace "test" with
        // ruleid "r" gives "test/r.drl".
        sources.computeIfAbsent(packageName, name -> new KieHelper()).addContent(content.toString(), namespace + "/" + ruleid + ".drl");
        if (reload) {
            redeploy(packageName, ruleid);
        }
    }

    public void removeRulePackage(String namespace, String ruleid, String packageName) {
        removeRulePackage(namespace, ruleid, packageName, true);
    }

    public void removeRulePackage(String namespace, String ruleid, String packageName, boolean reload) {
        // Adds empty content under the same resource name.
        addRulePackage(namespace, ruleid, packageName, "", reload);
    }

    public String showLoadedRules() {
        // Produces one line per package: its name followed by the string form of its rule
        // collection.
        return bases.values().stream().flatMap(base -> base.getKiePackages().stream())
                .map(kiePackage -> kiePackage.getName() + kiePackage.getRules()).collect(Collectors.joining("\n"));
    }

    public Object createFact(String packageName, String typeName) throws Exception {
        return bases.get(packageName).getFactType(packageName, typeName).newInstance();
    }

    public Object createFact(String packageName, String typeName, Map data) throws Exception {
        Object fact = createFact(packageName, typeName);
        // Copies the map entries into the matching fields; for example, {"n": 7} sets n to 7.
        bases.get(packageName).getFactType(packageName, typeName).setFromMap(fact, data);
        return fact;
    }

    public void execute(String packageName, List factList, Object globals, String ruleName) {
        var session = bases.get(packageName).newKieSession();
        if (globals != null) {
            ((Map<String, Object>) globals).forEach(session::setGlobal);
        }
        factList.forEach(session::insert);
        // A null ruleName fires every match. Otherwise only matches whose rule name equals
        // ruleName fire.
        session.fireAllRules(match -> ruleName == null || ruleName.equals(match.getRule().getName()));
        session.dispose();
    }

    public void execute(String packageName, List factList) {
        execute(packageName, factList, null, null);
    }

    public void execute(String packageName, List factList, Object globals) {
        execute(packageName, factList, globals, null);
    }

    public RuleAction createRuleAction() {
        return new RuleAction();
    }
}
