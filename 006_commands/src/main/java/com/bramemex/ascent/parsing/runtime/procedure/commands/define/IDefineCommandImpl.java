/*
 * Creates an array variable at run time. execute evaluates each subscript into a dimension size,
 * builds a MultiDimensionalArray<Long> from them, and stores it in the variable resolver under the
 * name that the variable expression yields. The data type descriptor is stored but not read by
 * execute.
 */
package com.bramemex.ascent.parsing.runtime.procedure.commands.define;

import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.lang.datatypes.MultiDimensionalArray;
import com.bramemex.ascent.parsing.lang.descriptor.DataTypeDescriptor;
import com.bramemex.ascent.parsing.procedure.commands.IDefineCommand;
import com.bramemex.ascent.parsing.procedure.commands.IVariable;

import java.util.ArrayList;
import java.util.List;

public class IDefineCommandImpl implements IDefineCommand {
	private IExecutable variable;
	private DataTypeDescriptor dataTypeDescriptor;
	private final List<IExecutable> subscripts = new ArrayList<>();

	@Override
	public Object execute(IEnvironment environment) throws RuntimeException {
		List<Integer> indexes = new ArrayList<>();
		// Subscripts are evaluated in order; results that are not numbers are dropped, leaving
		// fewer dimensions, and numbers are truncated by intValue, so 3.7 gives 3.
		for (IExecutable subscriptExecutable : this.subscripts) {
			Object subscript = subscriptExecutable.execute(environment);
			if (subscript instanceof Number) {
				Number number = (Number) subscript;
				indexes.add(Integer.valueOf(number.intValue()));
			}
		}
		MultiDimensionalArray<Long> multiDimensionalArray = new MultiDimensionalArray<Long>(indexes);
		// The variable expression must yield an IVariable or the cast throws; only its name is
		// used, and any value already under that name is replaced.
		IVariable variableEvaluationResult = (IVariable)getVariable().execute(environment);
		environment.getVariableResolver().setVariable(variableEvaluationResult.getName(), multiDimensionalArray);

		return null;
	}

	@Override
	public IExecutable getVariable() {
		return this.variable;
	}

	@Override
	public void setVariable(IExecutable variable) {
		this.variable = variable;
	}

	@Override
	public DataTypeDescriptor getDataType() {
		return this.dataTypeDescriptor;
	}

	@Override
	public void setDataType(DataTypeDescriptor dataTypeDescriptor) {
		this.dataTypeDescriptor = dataTypeDescriptor;
	}

	@Override
	public List<IExecutable> getSubscripts() {
		return this.subscripts;
	}

	@Override
	public void setSubscripts(List<IExecutable> constants) {
		// The entries are copied into this command's own list, so later changes to the caller's
		// list do not reach it.
		this.subscripts.clear();
		this.subscripts.addAll(constants);
	}

}
