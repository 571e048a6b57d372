/*
 * Adds the attributes an ascent catalog entry carries to the base table description: title and
 * help, created and modified dates, cycle number and current-cycle flag, password, and the locked,
 * reserved and protected flags, panel and data specification. It also makes the comment and table
 * type settable, which ITableInfo only reads, and links the table to the application code that
 * groups it.
 */
package com.bramemex.ascent.data.access.catalog.ascent;

import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.catalog.TableType;

import java.util.Date;

/**
 *         The IAscentTableInfo interface is an interface which is used by the
 *         IAscentCatalogAccessor in order to add new table to the catalog.
 */
public interface IAscentTableInfo<C extends IAscentColumnInfo> extends ITableInfo<C> {

	public String getTitle();

	public void setTitle(String title);

	public String getHelp();

	public void setHelp(String help);

	public void setComment(String comment);

	public void setTableType(TableType tableType);

	public Date getCreatedDate();

	public void setCreatedDate(Date createdDate);

	public Date getModifiedDate();

	public void setModifiedDate(Date modifiedDate);

	public int getCycleNumber();

	public void setCycleNumber(int cycleNumber);

	public boolean isCurrentCycle();

	public void setCurrentCycle(boolean currentCycle);

	public String getPassword();

	public void setPassword(String password);

	public boolean isLocked();

	public void setLocked(boolean locked);

	public boolean isReserved();

	public void setReserved(boolean reserved);

	public boolean isTableProtected();

	public void setTableProtected(boolean tableProtected);

	/**
	 * Only a getter is declared, so how usability is decided is left to the implementation.
	 */
	public boolean isUsable();

	public String getPanel();

	public void setPanel(String panel);

	public String getDataSpecification();

	public void setDataSpecification(String dataSpecification);

	public IApplicationCode<? extends IAscentTableInfo<C>> getApplicationCode();

}
