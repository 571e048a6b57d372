/*
 * Joins child selections with AND or OR, rendering each child's text in parentheses separated by
 * the operator string a subclass supplies. The constructor registers this object as a listener on
 * every child, and any child change is fired again to this selection's own listeners. As a result,
 * a change anywhere in a nested tree reaches the listeners at the root.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

public abstract class AbstractCompositeSelection extends AbstractSelection implements ISelectionListener{

	private ISelection[] selections;
	private CompositionType type;
	

	public AbstractCompositeSelection(CompositionType type,ISelection... selections){
		this.type = type;
		this.selections = selections;
		for(ISelection selection:selections){
			selection.addSelectionListener(this);
		}
	}
	
	protected abstract String getANDOperator();
	protected abstract String getOROperator();
	protected ISelection[] getSelections(){
		return selections;
	}
	
	protected CompositionType getType(){
		return type;
	}
	
	@Override
	public String getStringRepresentation() {
		StringBuilder b = new StringBuilder();
		// Any type other than OR, including null, selects the AND operator.
		String composition = getType()==CompositionType.OR?getOROperator():getANDOperator();	
		ISelection[] selections = getSelections();
		for(int i=0;i<selections.length;i++){
			b.append("(").append(selections[i].getStringRepresentation()).append(")");
			// The operator goes only between items, so three children give "(a) op (b) op (c)" and
			// no children give an empty string.
			if(i<selections.length-1){
				b.append(composition);
			}
		}
		return b.toString();
	}

	@Override
	public void selectionValueChanged(SelectionEvent event) {
		fireSelectionChangedEvent();
	}		
}
