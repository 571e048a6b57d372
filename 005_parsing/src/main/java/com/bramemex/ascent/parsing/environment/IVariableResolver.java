/*
 * Name-keyed get/set of variable values; IEnvironment exposes plain and session resolvers.
 */
package com.bramemex.ascent.parsing.environment;

public interface IVariableResolver {
    Object getVariable(String name);

    void setVariable(String name, Object value);
}
