// Stand-in for the host runtime: the parameters of the expression being evaluated, handed out in order.
package Expressions;

public class CExpParams
{
	Object[] params;
	int next;

	public CExpParams(Object... params)
	{
		this.params = params;
	}

	public int getInt()
	{
		return (Integer)params[next++];
	}
}
