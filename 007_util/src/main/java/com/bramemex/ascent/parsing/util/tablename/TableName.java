package com.bramemex.ascent.parsing.util.tablename;

import java.io.Serializable;
import java.util.Objects;

/**
 * A table name as written in a procedure: prefix (data source), user id, application code,
 * table name, cycle and password.
 */
public class TableName implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private String tableNamePrefix;
    private String userId;
    private String appCode;
    private String tableName;
    private Integer cycle;
    private String password;

    public TableName() {
    }

    /**
     * This constructor leaves the password null, so setPassword is the only way to set it.
     */
    public TableName(String tableNamePrefix, String userId, String appCode, String tableName, Integer cycle) {
        this.tableNamePrefix = tableNamePrefix;
        this.userId = userId;
        this.appCode = appCode;
        this.tableName = tableName;
        this.cycle = cycle;
    }

    public String getTableNamePrefix() {
        return tableNamePrefix;
    }

    public void setTableNamePrefix(String tableNamePrefix) {
        this.tableNamePrefix = tableNamePrefix;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Integer getCycle() {
        return cycle;
    }

    public void setCycle(Integer cycle) {
        this.cycle = cycle;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * True when only the bare table name is set.
     */
    public boolean isJustNameSet() {
        // A name with no table part is never "just a name", even if every other field is null.
        return tableName != null && tableNamePrefix == null && userId == null && appCode == null && cycle == null
                && password == null;
    }

    @Override
    public Object clone() {
        try {
            // The copy is shallow, but every field is an immutable String or Integer, so setters
            // on the clone never reach the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TableName)) {
            return false;
        }
        TableName other = (TableName) obj;
        // The password takes part in equality although toString leaves it out, so two names that
        // print alike can be unequal.
        return Objects.equals(tableNamePrefix, other.tableNamePrefix) && Objects.equals(userId, other.userId)
                && Objects.equals(appCode, other.appCode) && Objects.equals(tableName, other.tableName)
                && Objects.equals(cycle, other.cycle) && Objects.equals(password, other.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tableNamePrefix, userId, appCode, tableName, cycle, password);
    }

    @Override
    public String toString() {
        // toString omits the password. Example: DB:USER/APP/STAFF(1).
        StringBuilder sb = new StringBuilder();
        if (tableNamePrefix != null) {
            sb.append(tableNamePrefix).append(':');
        }
        if (userId != null) {
            sb.append(userId).append('/');
        }
        if (appCode != null) {
            sb.append(appCode).append('/');
        }
        // A null table name prints as "null".
        sb.append(tableName);
        if (cycle != null) {
            sb.append('(').append(cycle).append(')');
        }
        return sb.toString();
    }
}
