// Stand-in for the host runtime: the value an expression gives back, an int or a String.
package Expressions;

public class CValue
{
	Object value;

	public CValue(int value)
	{
		this.value = value;
	}

	public CValue(String value)
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		return String.valueOf(value);
	}
}
