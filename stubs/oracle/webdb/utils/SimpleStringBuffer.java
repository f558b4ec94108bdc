package oracle.webdb.utils;

/**
 * Stand-in for the maker's string buffer utility, which no package registry serves. It holds
 * only the members that ScriptGenerator calls and hands the work on to java.lang.StringBuffer.
 * Unlike StringBuffer, appending a null String throws NullPointerException and leaves the
 * buffer as it was; ScriptGenerator's fallbacks for absent XML keys rest on that.
 */
public class SimpleStringBuffer {

	/** The characters held so far. */
	private final StringBuffer buffer;

	public SimpleStringBuffer()
	{
		buffer = new StringBuffer();
	}

	public SimpleStringBuffer(int capacity)
	{
		buffer = new StringBuffer(capacity);
	}

	/** @throws NullPointerException if <code>str</code> is null */
	public SimpleStringBuffer(String str)
	{
		buffer = new StringBuffer(str);
	}

	/** @throws NullPointerException if <code>str</code> is null; nothing is appended then */
	public SimpleStringBuffer append(String str)
	{
		if (str == null)
			throw new NullPointerException();
		buffer.append(str);
		return this;
	}

	public SimpleStringBuffer delete(int start, int end)
	{
		buffer.delete(start, end);
		return this;
	}

	public SimpleStringBuffer deleteCharAt(int index)
	{
		buffer.deleteCharAt(index);
		return this;
	}

	public int length()
	{
		return buffer.length();
	}

	public String toString()
	{
		return buffer.toString();
	}
}
