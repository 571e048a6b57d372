package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa;

import com.bramemex.ascent.data.access.catalog.IOwner;
import com.bramemex.ascent.data.access.catalog.TableType;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentTableInfo;

import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;
import javax.persistence.Version;

/**
 * The Class ASTable.
 */
@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = {"APPCODEID", "UCTABLENAME"}))
public class ASTable implements IAscentTableInfo<ASColumn> {

	/** The as table id. */
	@Id
	@GeneratedValue
	@Column(name = "TABLEID")
	private int asTableId;

	@Version
	private int version;
	
	/** The code. */
	@ManyToOne(targetEntity = ApplicationCode.class)
	@JoinColumn(name = "APPCODEID")
	private ApplicationCode code;

	/** The uc table name. */
	@Column(name = "UCTABLENAME", nullable=false)
	private String ucTableName;

	/** The table name. */
	@Column(nullable=false)
	private String tableName;

	/** The table object name. */
	@Column(nullable=false, unique=true)
	private String tableObjectName;

	/** The table columns. */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "table")
	@OrderBy("asColumnId ASC")
	private List<ASColumn> columns;

	/** The title. */
	private String title;

	/** The help. */
	private String help;

	/** The comment. */
	private String comment;

	/** The created date. */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdDate;

	/** The cycle number. */
	private int cycleNumber;

	/** The data specification. */
	private String dataSpecification;

	/** The modified date. */
	@Temporal(TemporalType.TIMESTAMP)
	private Date modifiedDate;

	/** The panel. */
	private String panel;

	/** The password. */
	private String password;

	/** The table type. */
	private TableType tableType;

	/** The current cycle. */
	private boolean currentCycle;

	/** The locked. */
	private boolean locked;

	/** The reserved. */
	private boolean reserved;

	/** The table protected. */
	private boolean tableProtected;
	
	// Plain persistent flag with no mapping options; it defaults to false on a new instance.
	private boolean shared;

	/**
	 * Gets the table object name.
	 * 
	 * @return the tableObjectName
	 */
	public String getTableObjectName() {
		// Unique across all tables, not just within an application code, and returned as the fully
		// qualified name.
		return tableObjectName;
	}

	/**
	 * Sets the table object name.
	 * 
	 * @param tableObjectName
	 *            the tableObjectName to set
	 */
	public void setTableObjectName(String tableObjectName) {
		this.tableObjectName = tableObjectName;
	}

	/**
	 * Gets the columns.
	 * 
	 * @return the columns
	 */
	@Override
	public List<ASColumn> getColumns() {
		// Ordered by generated column id, so this is insertion order, not sequence number order.
		// Inverse side: each column's table must be set for the link to be stored.
		return columns;
	}

	/**
	 * Sets the columns.
	 * 
	 * @param columns
	 *            the columns to set
	 */
	public void setColumns(List<ASColumn> columns) {
		this.columns = columns;
	}

	/**
	 * Gets the as table id.
	 * 
	 * @return the asTableId
	 */
	public int getAsTableId() {
		return asTableId;
	}

	/**
	 * Sets the as table id.
	 * 
	 * @param asTableID
	 *            the asTableId to set
	 */
	public void setAsTableId(int asTableID) {
		this.asTableId = asTableID;
	}

	/**
	 * Gets the table name.
	 * 
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * Sets the table name.
	 * 
	 * @param tableName
	 *            the tableName to set
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
		// Keeps the upper-case copy in step for the unique constraint on APPCODEID and
		// UCTABLENAME, so names differing only in case clash within one application code. A null
		// name throws here; upper-casing uses the default locale.
		ucTableName = tableName.toUpperCase();
	}

	/**
	 * Gets the title.
	 * 
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the title.
	 * 
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Gets the comment.
	 * 
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Sets the comment.
	 * 
	 * @param comment
	 *            the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Gets the created date.
	 * 
	 * @return the createdDate
	 */
	public Date getCreatedDate() {
		return createdDate;
	}

	/**
	 * Gets the cycle number.
	 * 
	 * @return the cycleNumber
	 */
	public int getCycleNumber() {
		return cycleNumber;
	}

	/**
	 * Gets the data specification.
	 * 
	 * @return the dataSpecification
	 */
	public String getDataSpecification() {
		return dataSpecification;
	}

	/**
	 * Gets the modified date.
	 * 
	 * @return the modifiedDate
	 */
	public Date getModifiedDate() {
		return modifiedDate;
	}

	/**
	 * Gets the panel.
	 * 
	 * @return the panel
	 */
	public String getPanel() {
		return panel;
	}

	/**
	 * Gets the password.
	 * 
	 * @return the password
	 */
	public String getPassword() {
		// Stored and returned as plain text; nothing in this class transforms it.
		return password;
	}

	/**
	 * Checks if is current cycle.
	 * 
	 * @return the currentCycle
	 */
	public boolean isCurrentCycle() {
		return currentCycle;
	}

	/**
	 * Checks if is locked.
	 * 
	 * @return the locked
	 */
	public boolean isLocked() {
		return locked;
	}

	/**
	 * Checks if is reserved.
	 * 
	 * @return the reserved
	 */
	public boolean isReserved() {
		return reserved;
	}

	/**
	 * Checks if is table protected.
	 * 
	 * @return the tableProtected
	 */
	public boolean isTableProtected() {
		return tableProtected;
	}

	/**
	 * Checks if the table has any columns.
	 * 
	 * @return true if the table has at least one column
	 */
	public boolean isUsable() {
		// Throws NullPointerException when columns was never set on a new, unpersisted table.
		if (columns.size() != 0)
			return true;
		return false;
	}

	/**
	 * Sets the created date.
	 * 
	 * @param date
	 *            the new created date
	 */
	public void setCreatedDate(Date date) {
		this.createdDate = date;
	}

	/**
	 * Sets the current cycle.
	 * 
	 * @param currentCycle
	 *            the currentCycle to set
	 */
	public void setCurrentCycle(boolean currentCycle) {
		this.currentCycle = currentCycle;
	}

	/**
	 * Sets the cycle number.
	 * 
	 * @param cycleNumber
	 *            the cycleNumber to set
	 */
	public void setCycleNumber(int cycleNumber) {
		this.cycleNumber = cycleNumber;
	}

	/**
	 * Sets the data specification.
	 * 
	 * @param dataSpecification
	 *            the dataSpecification to set
	 */
	public void setDataSpecification(String dataSpecification) {
		this.dataSpecification = dataSpecification;
	}

	/**
	 * Sets the locked.
	 * 
	 * @param locked
	 *            the locked to set
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Sets the modified date.
	 * 
	 * @param date
	 *            the new modified date
	 */
	public void setModifiedDate(Date date) {
		this.modifiedDate = date;
	}

	/**
	 * Sets the panel.
	 * 
	 * @param panel
	 *            the panel to set
	 */
	public void setPanel(String panel) {
		this.panel = panel;
	}

	/**
	 * Sets the password.
	 * 
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Sets the reserved.
	 * 
	 * @param reserved
	 *            the reserved to set
	 */
	public void setReserved(boolean reserved) {
		this.reserved = reserved;
	}

	/**
	 * Sets the table protected.
	 * 
	 * @param tableProtected
	 *            the tableProtected to set
	 */
	public void setTableProtected(boolean tableProtected) {
		this.tableProtected = tableProtected;
	}

	/**
	 * Sets the table type.
	 * 
	 * @param tableType
	 *            the tableType to set
	 */
	public void setTableType(TableType tableType) {
		this.tableType = tableType;
	}

	/**
	 * Gets the table type.
	 * 
	 * @return the tableType
	 */
	public TableType getTableType() {
		return tableType;
	}

	/**
	 * Gets the help.
	 * 
	 * @return the help
	 */
	public String getHelp() {
		return help;
	}

	/**
	 * Sets the help.
	 * 
	 * @param help
	 *            the help to set
	 */
	public void setHelp(String help) {
		this.help = help;
	}

	/**
	 * Returns the application code the table belongs to.
	 * 
	 * @return the code
	 */
	@Override
	public ApplicationCode getApplicationCode() {
		return code;
	}

	/**
	 * Sets the application code.
	 * 
	 * @param code
	 *            the code to set
	 */
	public void setApplicationCode(ApplicationCode code) {
		this.code = code;
	}

	/**
	 * Returns the table owner.
	 * 
	 * @return the owner of the application code
	 */
	public IOwner getOwner() {
		// Throws NullPointerException when no application code has been set.
		return getApplicationCode().getOwner();
	}

	/**
	 * Gets the fully qualified name.
	 * 
	 * @return the tableObjectName
	 */
	@Override
	public String getFullyQualifiedName() {
		// Same value as the table object name, so it inherits that column's uniqueness.
		return getTableObjectName();
	}

	/**
	 * @return the shared
	 */
	public boolean isShared() {
		return shared;
	}

	/**
	 * @param shared the shared to set
	 */
	public void setShared(boolean shared) {
		this.shared = shared;
	}

}
