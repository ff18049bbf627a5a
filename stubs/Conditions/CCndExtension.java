// Stand-in for the host runtime: a condition as the host hands it to an extension, with its parameters.
package Conditions;

import RunLoop.CRun;

public class CCndExtension
{
	Object[] params;

	public CCndExtension(Object... params)
	{
		this.params = params;
	}

	public int getParamExpression(CRun rhPtr, int num)
	{
		return (Integer)params[num];
	}
}
