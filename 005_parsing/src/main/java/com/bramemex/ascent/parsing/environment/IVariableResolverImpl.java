package com.bramemex.ascent.parsing.environment;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain name-to-value store; a missing name gives null.
 */
public class IVariableResolverImpl implements IVariableResolver {
    /**
     * A HashMap takes null names and values, so a variable set to null reads the same as one never
     * set.
     */
    private final Map<String, Object> variables = new HashMap<String, Object>();

    @Override
    public Object getVariable(String name) {
        return variables.get(name);
    }

    @Override
    public void setVariable(String name, Object value) {
        variables.put(name, value);
    }
}
