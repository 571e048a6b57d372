package nortefen.client.connections;

import java.nio.file.Path;
import java.util.List;

/**
 * Stand-in for the AS client library: a data table. Its file holds one column-definition line,
 * NAME:TYPE:LENGTH[:SCALE] per column separated by '|', then one line of '|'-separated values per
 * row. Type N values are read as Double, M as Integer (empty means null), others as String.
 */
public class ASDataTable extends ASTable
{
	ASDataTable(String library, String appCode, String tableName, Path file)
	{
		super(library, appCode, tableName, 0, file);
	}

	public void queryColumnDetails() throws ASException
	{
		readColumns(readLines());
	}

	@Override
	public void fill() throws ASException
	{
		List<String> lines = readLines();
		readColumns(lines);
		List<ASDataColumn> rowColumns = List.copyOf(columns);
		rows.clear();
		for(int i = 1; i < lines.size(); i++)
		{
			if(lines.get(i).isEmpty())
			{
				continue;
			}
			String[] fields = lines.get(i).split("\\|", -1);
			if(fields.length != rowColumns.size())
			{
				throw error(i + 1, fields.length + " values for " + rowColumns.size() + " columns");
			}
			Object[] values = new Object[fields.length];
			for(int j = 0; j < fields.length; j++)
			{
				try
				{
					values[j] = rowColumns.get(j).parse(fields[j]);
				}
				catch(NumberFormatException e)
				{
					throw error(i + 1, "bad value for " + rowColumns.get(j).getDisplayName(ASDataColumn.DisplayNameConstraint.NAME) + ": " + fields[j]);
				}
			}
			rows.add(new DataRow(rowColumns, values));
		}
	}

	private void readColumns(List<String> lines) throws ASException
	{
		if(lines.isEmpty())
		{
			throw error(1, "no column-definition line");
		}
		columns.clear();
		for(String definition : lines.get(0).split("\\|"))
		{
			String[] parts = definition.trim().split(":");
			try
			{
				if(parts.length < 3 || parts.length > 4 || parts[0].isEmpty() || parts[1].length() != 1)
				{
					throw new NumberFormatException();
				}
				columns.add(new ASDataColumn(parts[0], parts[1].charAt(0), Integer.parseInt(parts[2]), parts.length == 4 ? Integer.parseInt(parts[3]) : 0));
			}
			catch(NumberFormatException e)
			{
				throw error(1, "bad column definition (NAME:TYPE:LENGTH[:SCALE]): " + definition);
			}
		}
	}
}
