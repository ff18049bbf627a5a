// Stand-in for the host runtime: an action as the host hands it to an extension, with its parameters.
package Actions;

import RunLoop.CRun;

public class CActExtension
{
	Object[] params;

	public CActExtension(Object... params)
	{
		this.params = params;
	}

	public int getParamExpression(CRun rhPtr, int num)
	{
		return (Integer)params[num];
	}

	public String getParamExpString(CRun rhPtr, int num)
	{
		return String.valueOf(params[num]);
	}

	public int getParamColour(CRun rhPtr, int num)
	{
		return getParamExpression(rhPtr, num);
	}

	public String getParamFilename(CRun rhPtr, int num)
	{
		return getParamExpString(rhPtr, num);
	}
}
