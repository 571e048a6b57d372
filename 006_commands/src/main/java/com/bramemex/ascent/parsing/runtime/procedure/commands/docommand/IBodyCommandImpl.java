/*
 * Holds the block that loop commands such as the do command run on each pass.
 */
package com.bramemex.ascent.parsing.runtime.procedure.commands.docommand;

import com.bramemex.ascent.parsing.lang.common.IExecutable;

public class IBodyCommandImpl {
	private IExecutable body;

	public IExecutable getBody() {
		return this.body;
	}

	public void setBody(IExecutable body) {
		this.body = body;
	}
}
