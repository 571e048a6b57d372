package nortefen.client.connections;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Stand-in for the AS client library: an application code, the library sub-folder of that name.
 * Each file NAME.dat in it is a data table, each NAME.cmd a command table; other files are ignored.
 */
public class AppCode
{
	private final Path library;
	private final String owner;
	private final String name;

	AppCode(Path library, String owner, String name)
	{
		this.library = library;
		this.owner = owner;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public ASTable[] getTables() throws ASException
	{
		List<ASTable> tables = new ArrayList<ASTable>();
		try(Stream<Path> files = Files.list(folder()))
		{
			for(Path file : (Iterable<Path>)files.sorted()::iterator)
			{
				ASTable t = table(file);
				if(t != null)
				{
					tables.add(t);
				}
			}
		}
		catch(IOException e)
		{
			throw new ASException("Cannot list application code " + name, e);
		}
		return tables.toArray(new ASTable[tables.size()]);
	}

	public ASTable getTable(String tableName) throws ASException
	{
		for(String ext : new String[] {".dat", ".cmd"})
		{
			Path file = folder().resolve(tableName + ext);
			if(Files.isRegularFile(file))
			{
				return table(file);
			}
		}
		throw new ASException("Unknown table: " + owner + "/" + name + "/" + tableName);
	}

	private Path folder() throws ASException
	{
		Path dir = library.resolve(name);
		if(!Files.isDirectory(dir))
		{
			throw new ASException("No folder for application code " + name + ": " + dir);
		}
		return dir;
	}

	private ASTable table(Path file)
	{
		String fileName = file.getFileName().toString();
		String tableName = fileName.substring(0, Math.max(0, fileName.length() - 4));
		if(fileName.endsWith(".dat"))
		{
			return new ASDataTable(owner, name, tableName, file);
		}
		if(fileName.endsWith(".cmd"))
		{
			return new ASCmdTable(owner, name, tableName, file);
		}
		return null;
	}
}
