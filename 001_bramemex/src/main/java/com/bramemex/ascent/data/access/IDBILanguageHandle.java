package com.bramemex.ascent.data.access;

import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.parsing.util.ILanguageFile;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;

/**
 * This class represents the language file handle used during GC RT.PROC../SUBR execution.
 * It defines all low level operations on the data access which are language file specific.
 * The ITableInfo for language files is identical to the ITableInfo for "Normal" files,
 * but there is a different way to define the content. Array indices have to contain literal
 * strings, messages can not be referenced by their record position but only through their
 * message ID/Feld value.
 * Furhtermore, there are no explicit write operations defined - the only way to store the new
 * language file is through a PUTLANG operation
 *
 */
public interface IDBILanguageHandle<C extends IColumnInfo, T extends ITableInfo<C>> extends IDBIHandleBase<C, T> {

	/**
	 * @return the language file currently attached to the handle
     * If no file is attached so far we return a valid empty LanguageFile
     * Otherwise the file content is returned. It is recommended to produce this file upon
     * the first access of the matching field - hereafter only NEW commands may be performed
     * in order to exclude the (previous) situation , that the file would be read explicitly.
     * @throws DBIException in case of problems
	 */
	ILanguageFile getLanguageFile() throws DBIException;

    /**
     * @param newLanguageFile the new language file
     * Also the short lang list is updated.
     *
     * @throws DBIException if an error occures
	 */
    void updateLanguageFile(ILanguageFile newLanguageFile) throws DBIException;

}
