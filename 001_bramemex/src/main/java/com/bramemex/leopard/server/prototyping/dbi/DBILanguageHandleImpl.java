package com.bramemex.leopard.server.prototyping.dbi;

import com.bramemex.ascent.data.access.IDBILanguageHandle;
import com.bramemex.ascent.data.access.catalog.ICatalogAccessor;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.catalog.TableType;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentTableInfo;
import com.bramemex.ascent.data.access.connection.IConnectionHandle;
import com.bramemex.ascent.data.access.data.IDataAccessor;
import com.bramemex.ascent.parsing.util.ILanguageFile;
import com.bramemex.ascent.parsing.util.tablename.TableName;

/**
 * Handle for language tables such as procedures and queries, read and written as a whole file
 * instead of row by row.
 */
public class DBILanguageHandleImpl<C extends IColumnInfo, T extends ITableInfo<C>> extends AbstractDBIHandleBase<C, T> implements IDBILanguageHandle<C, T> {

    public DBILanguageHandleImpl(String handleID, TableName fileDescriptor,
            IConnectionHandle conHandle, IDataAccessor dataAccessor,
            ICatalogAccessor<C, T, ?, ?> catalogAccessor) {
        super(handleID, fileDescriptor, conHandle, dataAccessor, catalogAccessor);
    }

    @Override
    public void access(AccessMode mode) throws DBIException {
        // Unlike the data handle, the type check applies in every access mode.
        super.access(mode);
        TableType type = getTableInformation().getTableType();
        // A command table that OUTPUT has just added to the catalog has no type and no table yet:
        // it is a procedure, and its table is created here.
        if (type == null && getTableInformation() instanceof IAscentTableInfo) {
            type = TableType.PROCEDURE;
            ((IAscentTableInfo<?>) getTableInformation()).setTableType(type);
            getDataAccessor().createLanguageTable(getTableInformation());
        }
        // Only these language table types are accepted; any other type, including DATA, is
        // rejected.
        switch (type) {
        case PROCEDURE:
        case QUERY:
        case QS:
        case REPORT_CMD:
        case COMPOSE:
        case IMAGE:
        case UPDATE:
        case XTABULATE:
        case CROSSTAB:
            break;
        default:
            // Before throwing exception to let caller know there is a problem we need to cleanup handle through release call
            release();
            throw new DBIException("Invalid table type: " + type); // TODO: Use resource
        }
    }

    public ILanguageFile getLanguageFile() throws DBIException {
        return getDataAccessor().readLanguageTable(getTableInformation());
    }

    public void updateLanguageFile(ILanguageFile languageFile) throws DBIException {
        getDataAccessor().insertIntoLanguageFile(getTableInformation(), languageFile);
    }

}
