/*
 * Uses a list as a stack of selections: nest pushes, release pops the most recent, cancel clears
 * them all, and getSelections returns a new array in nesting order.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

import java.util.ArrayList;
import java.util.List;

public class SelectionSetImpl implements ISelectionSet{

	List<ISelection> selections = new ArrayList<ISelection>();
	
	@Override
	public void cancel() {
		selections.clear();
	}

	@Override
	public void extend(ISelection selection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void nest(ISelection selection) {
		selections.add(selection);
	}

	@Override
	public void release() {
		// On an empty list this throws IndexOutOfBoundsException.
		selections.remove(selections.size()-1);
	}

	@Override
	public void replace(ISelection selection) {
	}

	@Override
	public ISelection[] getSelections() {
		return selections.toArray(new ISelection[selections.size()]);
	}
	
}
