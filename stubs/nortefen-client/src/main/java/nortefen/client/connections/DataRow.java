package nortefen.client.connections;

import java.util.List;

/**
 * Stand-in for the AS client library: one row of a filled table.
 */
public class DataRow
{
	private final List<ASDataColumn> columns;
	private final Object[] values;

	DataRow(List<ASDataColumn> columns, Object[] values)
	{
		this.columns = columns;
		this.values = values;
	}

	/**
	 * @param column 0-based column index
	 */
	public Object getValue(int column)
	{
		return values[column];
	}

	/**
	 * @throws IllegalArgumentException if the row has no column of that name
	 */
	public Object getValue(String columnName)
	{
		for(int i = 0; i < columns.size(); i++)
		{
			if(columns.get(i).getDisplayName(ASDataColumn.DisplayNameConstraint.NAME).equalsIgnoreCase(columnName))
			{
				return values[i];
			}
		}
		throw new IllegalArgumentException("No column " + columnName);
	}
}
