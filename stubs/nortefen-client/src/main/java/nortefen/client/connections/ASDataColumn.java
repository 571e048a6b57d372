package nortefen.client.connections;

/**
 * Stand-in for the AS client library: a column of a data table.
 */
public class ASDataColumn
{
	public enum DisplayNameConstraint
	{
		NAME
	}

	private final String name;
	private final char asType;
	private final int maxLength;
	private final int scale;

	ASDataColumn(String name, char asType, int maxLength, int scale)
	{
		this.name = name;
		this.asType = asType;
		this.maxLength = maxLength;
		this.scale = scale;
	}

	public String getDisplayName(DisplayNameConstraint constraint)
	{
		return name;
	}

	/**
	 * @return A alphanumeric, G graphics, M multi-response, N numeric
	 */
	public char getASType()
	{
		return asType;
	}

	public int getMaxLength()
	{
		return maxLength;
	}

	public int getScale()
	{
		return scale;
	}

	Object parse(String text)
	{
		switch(asType)
		{
			case 'N':
				return text.isBlank() ? null : Double.valueOf(text.trim());
			case 'M':
				return text.isBlank() ? null : Integer.valueOf(text.trim());
			default:
				return text;
		}
	}
}
