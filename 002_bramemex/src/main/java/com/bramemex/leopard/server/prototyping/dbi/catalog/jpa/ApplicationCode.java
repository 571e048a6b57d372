package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa;

import com.bramemex.ascent.data.access.catalog.ascent.IApplicationCode;
import com.bramemex.leopard.server.prototyping.dbi.catalog.SharedStatus;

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
import javax.persistence.UniqueConstraint;
import javax.persistence.Version;

/**
 * The Class ApplicationCode.
 */
@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = {"USERID", "UCNAME"}))
public class ApplicationCode implements IApplicationCode<ASTable> {

	/** The app code id. */
	@Id
	@GeneratedValue
	@Column(name = "APPCODEID")
	private int appCodeId;

	// Optimistic-locking counter maintained by the provider.
	@Version
	private int version;

	/** The owner. */
	@ManyToOne(targetEntity = ASUser.class)
	@JoinColumn(name = "USERID")
	private ASUser owner;

	/** The uc name. */
	@Column(nullable=false)
	private String ucName;

	/** The app code name. */
	@Column(name = "NAME", nullable=false)
	private String appCodeName;

	/** The tables. */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "code")
	@OrderBy("asTableId ASC")
	private List<ASTable> tables;

	/** The comment. */
	private String comment;
	
	/** The initial command. */
	private String initialCommand;
	
	/** The language. */
	private String language;
	
	// Enum mapped with default JPA settings, stored as its ordinal, so reordering the constants
	// changes the meaning of stored rows.
	private SharedStatus sharedStatus;

	/**
	 * Gets the app code id.
	 * 
	 * @return the appCodeId
	 */
	public int getAppCodeId() {
		return appCodeId;
	}

	/**
	 * Sets the app code id.
	 * 
	 * @param appCodeID
	 *            the appCodeId to set
	 */
	public void setAppCodeId(int appCodeID) {
		this.appCodeId = appCodeID;
	}

	/**
	 * Gets the app code name.
	 * 
	 * @return the appCodeName
	 */
	public String getAppCodeName() {
		return appCodeName;
	}

	@Override
	public ASUser getOwner() {
		// Returns the owning user type, narrowing the interface return type.
		return owner;
	}

	public void setOwner(ASUser owner) {
		// This side owns the USERID column; the user's list must be updated separately to stay
		// consistent in memory.
		this.owner = owner;
	}
	
	/**
	 * Sets the app code name.
	 * 
	 * @param appCodeName
	 *            the appCodeName to set
	 */
	public void setAppCodeName(String appCodeName) {
		this.appCodeName = appCodeName;
		// Upper-case copy backs the unique constraint on USERID and UCNAME, so one user cannot
		// have two codes whose names differ only in case. A null name throws here.
		ucName = appCodeName.toUpperCase();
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
	 * Gets the tables.
	 * 
	 * @return the tables
	 */
	public List<ASTable> getTables() {
		// Ordered by generated table id. Cascade ALL: removing the code removes its tables and
		// their columns.
		return tables;
	}

	/**
	 * Sets the tables.
	 * 
	 * @param tables
	 *            the tables to set
	 */
	public void setTables(List<ASTable> tables) {
		this.tables = tables;
	}

	public String getInitialCommand() {
		return initialCommand;
	}

	public String getLanguage() {
		return language;
	}

	public void setInitialCommand(String initialCommand) {
		this.initialCommand = initialCommand;
	}

	public void setLanguage(String language) {
		this.language = language;
	}


	/**
	 * @param sharedStatus the sharedStatus to set
	 */
	public void setSharedStatus(SharedStatus sharedStatus) {
		this.sharedStatus = sharedStatus;
	}

	/**
	 * @return the sharedStatus
	 */
	public SharedStatus getSharedStatus() {
		return sharedStatus;
	}

}
