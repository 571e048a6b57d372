package nortefen.client.connections;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AS client library: a table of an application code, read from its file.
 */
public abstract class ASTable
{
	private final String library;
	private final String appCode;
	private final String tableName;
	private final int tableType;
	final Path file;
	final List<ASDataColumn> columns = new ArrayList<ASDataColumn>();
	final List<DataRow> rows = new ArrayList<DataRow>();

	ASTable(String library, String appCode, String tableName, int tableType, Path file)
	{
		this.library = library;
		this.appCode = appCode;
		this.tableName = tableName;
		this.tableType = tableType;
		this.file = file;
	}

	/**
	 * @return the owner of the table's application code
	 */
	public String getLibrary()
	{
		return library;
	}

	public String getAppCode()
	{
		return appCode;
	}

	public String getTableName()
	{
		return tableName;
	}

	/**
	 * @return the AS table type code (0 data, 7 procedure, ...), -1 if the file does not give one
	 */
	public int getTableType()
	{
		return tableType;
	}

	public boolean isUsable()
	{
		return tableType >= 0 && Files.isReadable(file);
	}

	public List<ASDataColumn> getColumns()
	{
		return columns;
	}

	/**
	 * @return the rows read by the last fill()
	 */
	public List<DataRow> getRows()
	{
		return rows;
	}

	public abstract void fill() throws ASException;

	public void clear()
	{
		rows.clear();
	}

	List<String> readLines() throws ASException
	{
		try
		{
			return Files.readAllLines(file, StandardCharsets.UTF_8);
		}
		catch(IOException e)
		{
			throw new ASException("Cannot read table " + tableName + ": " + file, e);
		}
	}

	ASException error(int line, String message)
	{
		return new ASException(file + " line " + line + ": " + message);
	}
}
