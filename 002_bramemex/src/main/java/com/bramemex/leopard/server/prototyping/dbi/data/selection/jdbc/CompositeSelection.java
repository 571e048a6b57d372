/*
 * Builds a SQL WHERE fragment from several child selections joined by AND or OR, together with the
 * values that fill its placeholders. toParameterizedQueryString and getParameterValues walk the
 * same child array in the same order, so the Nth ? in the text lines up with the Nth collected
 * value. Parameterised children add both placeholders and values. Other children are written
 * inline through their string representation and add neither.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection.jdbc;

import com.bramemex.leopard.server.prototyping.dbi.data.selection.AbstractCompositeSelection;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.CompositionType;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelection;

import java.util.ArrayList;
import java.util.List;

// CompositeSelection that can be converted to a Parameterized String
public class CompositeSelection extends AbstractCompositeSelection implements IParamaterisedSelection {
    
    private static final String AND = " AND ";
    private static final String OR = " OR ";

    public CompositeSelection(CompositionType type, ISelection[] selections) {
        super(type, selections);
    }

    @Override
    protected String getANDOperator() {
        return AND;
    }

    @Override
    protected String getOROperator() {
        return OR;
    }

    @Override
    public String toParameterizedQueryString() {
        
        StringBuilder builder = new StringBuilder();
       
        // Any composition type other than OR falls back to AND.
        String composition = getType() == CompositionType.OR ? getOROperator() : getANDOperator();
        ISelection selections[] = getSelections();
        // Children rendering as P and Q under OR give (P) OR (Q). A single child gives (P) with no
        // operator, and an empty array gives an empty string.
        for(int i = 0; i < selections.length; i++) {
            builder.append("(").append(selections[i] instanceof IParamaterisedSelection ? 
                  ((IParamaterisedSelection)selections[i]).toParameterizedQueryString() : 
                  selections[i].getStringRepresentation()
            ).append(")");
            // Each child is parenthesised, so nested composites keep their own grouping.
            if(i < selections.length - 1)
                builder.append(composition);
        }

        return builder.toString();
    }

    
    @Override
    public Object[] getParameterValues() {
        List<Object> retVal = new ArrayList<>();
        for(ISelection s : getSelections()) {
            if(s instanceof IParamaterisedSelection) {
                Object[] vals = ((IParamaterisedSelection) s).getParameterValues();
                for(Object val : vals ) {
                    retVal.add(val);
                }
            }
        }
        return retVal.toArray(new Object[retVal.size()]);
    }
    
}
