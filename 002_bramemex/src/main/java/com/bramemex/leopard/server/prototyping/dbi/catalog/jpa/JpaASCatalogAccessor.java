/*
 * Keeps a catalog of owners, application codes, tables and columns in a relational database
 * through a Spring JpaTemplate, turning each DataAccessException into a CatalogException. Lookups
 * go from a qualified TableName to an owner, then to an application code, then to a table, using
 * upper-cased names; a missing link makes the later steps return null. Adding a table first builds
 * a unique physical object name, using the JDBC server's name length limit and extra name
 * characters. canRead and canWrite decide access from the owner name and the shared flags that
 * share and withdraw set.
 */
package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa;

import com.bramemex.ascent.data.access.catalog.ascent.IAscentCatalogAccessor;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentPermissionDescriptor;
import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionHandle;
import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionManager;
import com.bramemex.ascent.data.access.connection.jdbc.IServerInfo;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.catalog.AscentAppCodePermissionDescriptor;
import com.bramemex.leopard.server.prototyping.dbi.catalog.AscentTablePermissionDescriptor;
import com.bramemex.leopard.server.prototyping.dbi.catalog.CatalogException;
import com.bramemex.leopard.server.prototyping.dbi.catalog.SharedStatus;
import com.bramemex.leopard.server.prototyping.dbi.impl.IAscentJDBCAttachInformation;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.orm.jpa.JpaCallback;
import org.springframework.orm.jpa.JpaTemplate;

/**
 * A class implementing an Ascent catalog using a relational database through
 * JPA
 */
public class JpaASCatalogAccessor implements IAscentCatalogAccessor<ASColumn, ASTable, ApplicationCode, ASUser, IAscentPermissionDescriptor> {

    /**
     * Carries out every persistence call; it converts JPA exceptions into Spring
     * DataAccessException subclasses, which the methods here wrap in CatalogException.
     */
    private JpaTemplate jpaTemplate;

    /**
     * Application code name used when a TableName gives none; getDefaultApplicationCode resolves
     * it under the default owner.
     */
    private String defaultAppCode;
    
    /**
     * User id from the attach information; getDefaultOwner looks the owner up by it, and
     * getTable(TableName) checks read access against that owner.
     */
    private String defaultUser;
    
    /**
     * The manager and attach information are used only by getUniqueTableName, to borrow a
     * connection and read the server's naming limits.
     */
    private IJDBCConnectionManager manager;
    private IAscentJDBCAttachInformation attachInfo;
    
    /**
     * Shared by both public constructors, which then set jpaTemplate; nothing else here assigns
     * that field.
     */
    private JpaASCatalogAccessor(IJDBCConnectionManager manager, IAscentJDBCAttachInformation attachInfo, String defaultAppCode) {
        this.defaultUser = attachInfo.getAscentUserid();
        this.defaultAppCode = defaultAppCode;
        this.manager = manager;
        this.attachInfo = attachInfo;
    }

    /**
     * Use this constructor when the template should get its EntityManager from a factory.
     */
    public JpaASCatalogAccessor(final EntityManagerFactory emf, IJDBCConnectionManager manager, IAscentJDBCAttachInformation attachInfo, String defaultAppCode) {
        this(manager, attachInfo, defaultAppCode);
        this.jpaTemplate = new JpaTemplate(emf);
    }

    /**
     * Use this constructor to tie the template to one given EntityManager.
     */
    public JpaASCatalogAccessor(EntityManager em, IJDBCConnectionManager manager, IAscentJDBCAttachInformation attachInfo, String defaultAppCode) {
        this(manager, attachInfo, defaultAppCode);
        jpaTemplate = new JpaTemplate(em);
    }

    @Override
    public List<ASColumn> getColumns(ASTable table) {
        return table.getColumns();
    }

    @Override
    public void addTableToCatalog(ASTable table) {
        try {
            // The name must be set before persist, and building it reads the table's owner and
            // application code, so both must already be set.
            table.setTableObjectName(getUniqueTableName(table));
            // Adding the table to its application code's list keeps the in-memory side of the
            // relation in step with the persisted row.
            table.getApplicationCode().getTables().add(table);
            jpaTemplate.persist(table);
        } catch (DataAccessException e) {
            throw new CatalogException(e);
        }
    }
    
    /**
     * Keeps letters (any Character.isLetter, not only ASCII), digits, '_' and any character in
     * validChars, and replaces everything else with '_'. For example "MY-TAB" becomes "MY_TAB"
     * when '-' is not in validChars. The length never changes.
     */
    private String replaceInvalidCharacters(String string, char[] validChars) {
        final char[] stringChars = string.toCharArray();
        for (int i = 0; i < stringChars.length; i++) {
            if (!Character.isLetter(stringChars[i]) && !Character.isDigit(stringChars[i]) && stringChars[i] != '_')  {
                boolean found = false;
                for (int j = 0; j < validChars.length; j++) {
                    if (validChars[j] == stringChars[i]) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    stringChars[i] = '_';
                }
            }
        }
        return new String(stringChars);
    }

    private String getUniqueTableName(ASTable table) {
        // The handle is borrowed from the manager and must be given back, which the finally block
        // does even when a query throws.
        final IJDBCConnectionHandle conHandle = manager.getHandle(attachInfo);
        try {
            final IServerInfo serverInfo = conHandle.getServerInfo();
            int limit = serverInfo.getTableNameLengthLimit();
            String extraChars = serverInfo.getExtraNameCharacters();
            String owner = table.getOwner().getName();
            // An owner named "***" is written as "STAR3" in the generated name.
            if (owner.equals("***")) {
                owner = "STAR3";
            }
            // Upper-casing happens before the character replacement, so the check sees the final
            // letters. For example owner "joe", code "app" and table "my-tab" give
            // "JOE_APP_MY_TAB" when '-' is not among the extra characters.
            String fullyQualifiedTableName = replaceInvalidCharacters(new StringBuilder(owner)
                    .append("_")
                    .append(table.getApplicationCode().getAppCodeName())
                    .append("_")
                    .append(table.getTableName()).toString().toUpperCase(), extraChars.toCharArray());
            // The base name is cut to the server limit, so the first candidate always fits.
            if (fullyQualifiedTableName.length() > limit) {
                fullyQualifiedTableName = fullyQualifiedTableName.substring(0,limit);
            }
            boolean unique = false;
            int number = 0;
            do {
                final String nameToCheck = fullyQualifiedTableName;
                try {
                    // getSingleResult throws when no row matches, and JpaTemplate turns that into
                    // EmptyResultDataAccessException. The catch below treats that as success, so
                    // reaching the next line means the name is already taken.
                    jpaTemplate.execute(new JpaCallback<ASTable>() {
                        public ASTable doInJpa(EntityManager em) throws PersistenceException {
                            Query query = em.createQuery("SELECT t FROM ASTable t where t.tableObjectName = :tableobjectname");
                            query.setParameter("tableobjectname", nameToCheck);
                            return (ASTable) query.getSingleResult();
                        }
                    });
                    // On the first clash the base name is cut to limit-4 to make room, and "_1" is
                    // appended: "JOE_APP_MY_TAB" becomes "JOE_APP_MY_TAB_1".
                    if (number == 0) {
                        if (fullyQualifiedTableName.length() > limit-4 ) {
                            fullyQualifiedTableName = fullyQualifiedTableName.substring(0,limit-4);
                        }
                        fullyQualifiedTableName = new StringBuilder(fullyQualifiedTableName).append("_").append(++number).toString();
                    }
                    else {
                        // Later clashes strip as many trailing characters as the old number has
                        // digits and append the next number: "..._1" becomes "..._2", and "..._9"
                        // becomes "..._10".
                        fullyQualifiedTableName = new StringBuilder(fullyQualifiedTableName.substring(0,fullyQualifiedTableName.length()-String.valueOf(number).length())).append(++number).toString();
                    }
                } catch (EmptyResultDataAccessException e) {
                    // No table holds this object name, so the loop ends and the current candidate
                    // is returned.
                    unique = true;
                }
            } while (!unique);
            return fullyQualifiedTableName;

        } finally {
            conHandle.release();

        }
    }

    @Override
    public ApplicationCode getApplicationCode(final ASUser owner, final String name) {
        // An owner missing from the catalog has no application codes.
        if (owner == null) {
            return null;
        }
        try {
            // The name is upper-cased to match the ucName column, and the owner is matched by user
            // id, so the lookup ignores the case of the name. No match gives null; other failures
            // become CatalogException.
            return jpaTemplate.execute(new JpaCallback<ApplicationCode>() {
                public ApplicationCode doInJpa(EntityManager em) throws PersistenceException {
                    Query query = em.createQuery("SELECT c FROM ApplicationCode c JOIN c.owner u where u.userId = :userId AND c.ucName = :ucName");
                    query.setParameter("userId", owner.getUserId());
                    query.setParameter("ucName", name.toUpperCase());
                    return (ApplicationCode) query.getSingleResult();
                }
            });
        } catch (EmptyResultDataAccessException e) {
            return null;
        } catch (DataAccessException e) {
            throw new CatalogException(e);
        }
    }

    @Override
    public void addColumnToCatalog(ASColumn info, ASTable table) {
        try {
            // Both sides of the column-table relation are set before persist, so the column refers
            // to its table and the table's list includes the column.
            info.setTable(table);
            table.getColumns().add(info);
            jpaTemplate.persist(info);
        } catch (DataAccessException e) {
            throw new CatalogException(e);
        }
    }

    @Override
    public ASColumn newColumnInfo() {
        return new ASColumn();
    }

    @Override
    public ASTable newTableInfo(TableName tableName) {
        // The application code comes from the qualified name or the defaults and may be null when
        // the owner or code is unknown. The table is not persisted here; addTableToCatalog does
        // that.
        ApplicationCode code = getApplicationCode(tableName);
        ASTable t = new ASTable();
        t.setTableName(tableName.getTableName());
        t.setApplicationCode(code);
        return t;
    }

    @Override
    public List<ASTable> getTables(ApplicationCode code) {
        return code.getTables();
    }

    @Override
    public void updateTable(ASTable info) {
        try {
            // Merge is skipped for an instance the persistence context already manages, whose
            // changes are tracked already. The merged copy returned by merge is not kept.
            if (!jpaTemplate.contains(info)) {
                jpaTemplate.merge(info);
            }
        } catch (DataAccessException e) {
            throw new CatalogException(e);
        }
    }

    @Override
    public void removeColumnFromCatalog(ASColumn info, ASTable table) {
        try {
            // Removing from the table's list first keeps the in-memory collection from still
            // holding the deleted column.
            table.getColumns().remove(info);
            jpaTemplate.remove(info);
        } catch (DataAccessException e) {
            throw new CatalogException(e);
        }
    }

    @Override
    public void removeTableFromCatalog(ASTable info) {
        try {
            // Removing from the application code's list first keeps the in-memory collection from
            // still holding the deleted table.
            info.getApplicationCode().getTables().remove(info);
            jpaTemplate.remove(info);
        } catch (DataAccessException e) {
            throw new CatalogException(e);
        }
    }

    @Override
    public void updateColumn(ASColumn info) {
        try {
            // Always merges, whether or not the column is managed; the merged copy is dropped.
            jpaTemplate.merge(info);
        } catch (DataAccessException e) {
            throw new CatalogException(e);
        }
    }

    @Override
    public List<ApplicationCode> getApplicationCodes(ASUser owner) {
        return null;
    }

    @Override
    public List<ASTable> getTables(ASUser owner) {
        return null;
    }

    public List<ASUser> getOwners() {
        return null;
    }

    @Override
    public ASUser getOwner(final String name) {
        try {
            return jpaTemplate.execute(new JpaCallback<ASUser>() {
                public ASUser doInJpa(EntityManager em) throws PersistenceException {
                    // Owners are found by their upper-cased name against ucName. None gives null;
                    // a database failure gives CatalogException.
                    Query query = em.createQuery("SELECT o FROM ASUser o where o.ucName = :ucName");
                    query.setParameter("ucName", name.toUpperCase());
                    return (ASUser) query.getSingleResult();
                }
            });
        } catch (EmptyResultDataAccessException e) {
            return null;
        } catch (DataAccessException e) {
            throw new CatalogException(e);
        }
    }

    /**
     * Pushes pending persists, merges and removes to the database, reporting failures as
     * CatalogException.
     */
    public void flush() {
        try {
            jpaTemplate.flush();
        } catch (DataAccessException e) {
            throw new CatalogException(e);
        }
    }

    @Override
    public ASTable getTable(final ApplicationCode code, final String name) {
        // An application code missing from the catalog has no tables.
        if (code == null) {
            return null;
        }
        try {
            return jpaTemplate.execute(new JpaCallback<ASTable>() {
                public ASTable doInJpa(EntityManager em) throws PersistenceException {
                    // Matches the application code by its id and the table by upper-cased name
                    // against ucTableName.
                    Query query = em.createQuery("SELECT t FROM ASTable t JOIN t.code c where c.appCodeId = :appCodeId AND t.ucTableName = :ucTableName");
                    query.setParameter("ucTableName", name.toUpperCase());
                    query.setParameter("appCodeId", code.getAppCodeId());
                    return (ASTable) query.getSingleResult();
                }
            });
        } catch (EmptyResultDataAccessException e) {
            return null;
        } catch (DataAccessException e) {
            throw new CatalogException(e);
        }
    }

    @Override
    public void removeApplicationCodeFromCatalog(
            ApplicationCode applicationCode) {
    }

    @Override
    public void updateApplicationCode(ApplicationCode applicationCode) {
    }

    @Override
    public ASTable getTable(TableName tableName) {
        // A null result means the owner, application code or table is unknown. A table that exists
        // but that the default owner may not read raises CatalogException instead.
        ASTable t = getTable(getApplicationCode(tableName), tableName.getTableName());
        if (t == null) {
            return null;
        }
        if (canRead(getDefaultOwner().getName(), t)) {
            return t;
        } else {
            throw new CatalogException("Table not on catalog");
        }
    }
    
    /**
     * An empty or null application code part means the default application code. Otherwise an
     * empty user part means the default owner, and a named user is looked up.
     */
    private ApplicationCode getApplicationCode(TableName tableName) {
        ApplicationCode appCode = null;
        String useridStr = tableName.getUserId();
        String appCodeStr = tableName.getAppCode();
        if (appCodeStr == null || appCodeStr.length() == 0) {
            appCode = getDefaultApplicationCode();
        }
        else {
            ASUser user;
            if (useridStr == null || useridStr.length() == 0) {
                user = getDefaultOwner();
            }
            else {
                // getOwner returns null for an unknown user, and so does getApplicationCode then.
                user = getOwner(useridStr);
            }
            appCode = getApplicationCode(user, appCodeStr);
        }
        return appCode;    
    }
    

    @Override
    public ApplicationCode getDefaultApplicationCode() {
        return getApplicationCode(getDefaultOwner(), defaultAppCode);
    }

    @Override
    public ASUser getDefaultOwner() {
        return getOwner(defaultUser);
    }

    @Override
    public boolean canRead(String user, ASTable table) {
        // Reading is allowed when the user is the owner (ignoring case), the owner is "***", or
        // the table is shared. For example user "joe" may read a table of "JOE", and "ann" may
        // read it only if it is shared.
        if (!user.equalsIgnoreCase(table.getOwner().getName()) &&
            !table.getOwner().getName().equals("***") && !table.isShared()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean canWrite(String user, ASTable table) {
        // Writing needs ownership (ignoring case), or else both the table's shared flag and a
        // SHARED status on its application code; a shared table in a NOT_SHARED code can be read
        // but not written by others.
        if (!user.equalsIgnoreCase(table.getOwner().getName()) &&
                !(table.isShared() && SharedStatus.SHARED.equals(table.getApplicationCode().getSharedStatus()))) {
                return false;
            }
            return true;
    }

    @Override
    public void share(IAscentPermissionDescriptor descriptor) {
        // Application code descriptors are resolved under the default owner, and table descriptors
        // go through getTable(TableName), including its read check. Only the in-memory flag is
        // set; no merge or persist is called here.
        if (descriptor instanceof AscentAppCodePermissionDescriptor) {
            getApplicationCode(getDefaultOwner(), ((AscentAppCodePermissionDescriptor) descriptor).getAppCodeName()).setSharedStatus(SharedStatus.SHARED);
        }
        else if (descriptor instanceof AscentTablePermissionDescriptor) {
            getTable(((AscentTablePermissionDescriptor) descriptor).getTableName()).setShared(true);
        }
        
    }

    @Override
    public void withdraw(IAscentPermissionDescriptor descriptor) {
        if (descriptor instanceof AscentAppCodePermissionDescriptor) {
            // Mirrors share: it clears the application code status to NOT_SHARED or the table's
            // shared flag, and other descriptor types are ignored.
            getApplicationCode(getDefaultOwner(), ((AscentAppCodePermissionDescriptor) descriptor).getAppCodeName()).setSharedStatus(SharedStatus.NOT_SHARED);
        }
        else if (descriptor instanceof AscentTablePermissionDescriptor) {
            getTable(((AscentTablePermissionDescriptor) descriptor).getTableName()).setShared(false);
        }
    }

    /* (non-Javadoc)
     * @see com.bramemex.ascent.data.access.catalog.ascent.IAscentCatalogAccessor#addApplicationCodeToCatalog(java.lang.Object)
     */
    @Override
    public void addApplicationCodeToCatalog(ApplicationCode applicationCode) {
        try {
            // Adding to the owner's list keeps the owner's collection in step before the new code
            // is persisted.
            applicationCode.getOwner().getAppCodes().add(applicationCode);
            jpaTemplate.persist(applicationCode);
        } catch (DataAccessException e) {
            throw new CatalogException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.bramemex.ascent.data.access.catalog.ascent.IAscentCatalogAccessor#addOwnerToCatalog(java.lang.Object)
     */
    @Override
    public void addOwnerToCatalog(ASUser owner) {
        try {
            // Persists the owner as given; its application codes are added later through
            // addApplicationCodeToCatalog.
            jpaTemplate.persist(owner);
        } catch (DataAccessException e) {
            throw new CatalogException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.bramemex.ascent.data.access.catalog.ascent.IAscentCatalogAccessor#newApplicatonCode(java.lang.Object)
     */
    @Override
    public ApplicationCode newApplicatonCode(ASUser owner) {
        try {
            // Only builds the object and links its owner; it is stored when passed to
            // addApplicationCodeToCatalog.
            ApplicationCode code = new ApplicationCode();
            code.setOwner(owner);           
            return code;
        } catch (DataAccessException e) {
            throw new CatalogException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.bramemex.ascent.data.access.catalog.ascent.IAscentCatalogAccessor#newOwner()
     */
    @Override
    public ASUser newOwner() {
        return new ASUser();
    }

}
