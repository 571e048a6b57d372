package com.bramemex.ascent.data.access;

/**
 * Numbered IDs come from the private prefixes through the getters below. The public constants are
 * used as they stand, with no index appended.
 */
public class DBIHandleID
{
	/** to distinguish the first input data table 0 the "DI0" is created , and to distinguish the n. the "DI{n}" */
	private static final String DI = "DI";

	/** data input with Oracle Direct Input optimization */
	public static final String DIM = "DIM";

    /** to distinguish the first include data table 0 the "INC0" is created , and to distinguish the n. the "INC{n}" */
	private static final String INC = "INC";

	/** to distinguish the first output data table 0 the "DO0" is created , and to distinguish the n. the "DO{n}" */
	private static final String DO = "DO";

	/** data output with Oracle Direct Output optimization */
    public static final String DOM = "DOM";

	/** language input */
	public static final String LI = "LI";

	/** language output */
	public static final String LO = "LO";

	/** GS/IL batch_log_file */
    public static final String LOG = "LOG";
    
	/** the Oracle direct print optimiation */
    public static final String LDP = "LDP";

	/** hande id prefix. if there are more language handles, there is an index postfix */
	private static final String LP = "LP";

    /** the ID for the lookup table access during element dumping */
    public static final String DUMD = "DUMD";
    public static final String DUML = "DUML";

    /** scratch data table. to distinguish the first scratch data table 0, we append an index */
	public static final String SCRD = "SCRD";

	/** scratch language file. to distinguish the first scratch language file 0, we append an index */
	public static final String SCRL = "SCRL";

	/** prefix to create a handle id for a scratch table.
	 *  Since there are more than one scratch tables, an upper counting index for SCX is created. */
	private static final String SCX = "SCX";



    /**
     * Static method for the creation of an input data table handle
     * @param iTableIndex the number from the input data table index witin the program
     * @return the handle identfier for the input data table
     */
	public static String getInputDataTableID(int iTableIndex)
	{
		// Because a digit or minus sign always follows the prefix, "DI0" can never equal the fixed
		// "DIM" ID.
		return getID(DI, iTableIndex);
	}

    /**
     * Static method for the creation of an include data table handle
     * @param iTableIndex the number from the include data table index witin the program
     * @return the handle identfier for the include data table
     */
	public static String getIncludeDataTableID(int iTableIndex)
	{
		return getID(INC, iTableIndex);
	}

    /**
     * Static method for the creation of an output data table handle
     * @param iTableIndex the number from the output data table index witin the program
     * @return the handle identfier for the output data table
     */
	public static String getOutputDataTableID(int iTableIndex)
	{
		// Because a digit or minus sign always follows the prefix, "DO0" can never equal the fixed
		// "DOM" ID.
		return getID(DO, iTableIndex);
	}

    /**
     * Static method for the creation of a language table handle
     * @param iTableIndex the number from the language table index witin the program
     * @return the handle identfier for the language table
     */
	public static String getLanguageID(int iTableIndex)
	{
		// Index 0 gives "LP0", the same form the language handle documentation uses as its
		// example.
		return getID(LP, iTableIndex);
	}


	/**
	 * Builds "SCX" plus the count, so a count of 2 gives "SCX2". Nothing here builds IDs from SCRD
	 * or SCRL.
	 */
	public static String getScratchID(int iCount)
	{
		return getID(SCX, iCount);
	}

	/**
	 * creates the real ID string by using the passed Id-Base and passed number
	 * @param sBaseID String independent base part of the id (f.e.: DI for InputData)
	 * @param iNumber int counter which is part of the id
	 * @return String the resulting ID
	 */
	private static String getID(String sBaseID, int iNumber)
	{
		// A new builder is made on every call, so no state is shared between calls.
		StringBuilder sb = new StringBuilder();
		// The number is appended in decimal with no padding or separator, so index 3 gives "DI3"
		// and index 12 gives "DI12". A negative index keeps its minus sign, as in "DI-1".
		sb.append(sBaseID).append(iNumber);
		return sb.toString();
	}

}
