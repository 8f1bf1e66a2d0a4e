/*
 * Stand-in for the Bonree monitoring agent (com.bonree.agent.android): calls only log a line.
 */
package com.bonree.agent.android.instrumentation;

/** Marks a class the agent instruments; it has no effect here. */
public @interface Instrumented {
}
