package nortefen.client.connections;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the AS client library: a command table. Its file starts with the line "TYPE n"
 * (n the AS table type code, e.g. 7 procedure); every further line is one command line. Row
 * values are 0: the line number (Integer, from 1), 1: the line text.
 */
public class ASCmdTable extends ASTable
{
	ASCmdTable(String library, String appCode, String tableName, Path file)
	{
		super(library, appCode, tableName, readType(file), file);
	}

	@Override
	public void fill() throws ASException
	{
		List<String> lines = readLines();
		if(readType(file) < 0)
		{
			throw error(1, "first line is not TYPE n");
		}
		rows.clear();
		for(int i = 1; i < lines.size(); i++)
		{
			rows.add(new DataRow(Collections.<ASDataColumn>emptyList(), new Object[] {i, lines.get(i)}));
		}
	}

	private static int readType(Path file)
	{
		try(BufferedReader in = Files.newBufferedReader(file, StandardCharsets.UTF_8))
		{
			String line = in.readLine();
			return line != null && line.startsWith("TYPE ") ? Integer.parseInt(line.substring(5).trim()) : -1;
		}
		catch(IOException | NumberFormatException e)
		{
			return -1;
		}
	}
}
