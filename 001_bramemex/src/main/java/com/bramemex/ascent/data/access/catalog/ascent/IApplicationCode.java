/*
 * Describes an application code, a named group of tables with a comment, initial command, language
 * and shared status. It also links back to the IAppCodeOwner that holds it.
 */
package com.bramemex.ascent.data.access.catalog.ascent;

import com.bramemex.leopard.server.prototyping.dbi.catalog.SharedStatus;

import java.util.List;

public interface IApplicationCode<T extends IAscentTableInfo<? extends IAscentColumnInfo>> {

	public String getAppCodeName();

	public String getComment();

	public void setComment(String comment);

	public String getInitialCommand();

	public void setInitialCommand(String initialCommand);

	public String getLanguage();

	public void setLanguage(String language);

	public List<T> getTables();

	public IAppCodeOwner<? extends IApplicationCode<T>> getOwner();

	public void setAppCodeName(String appCodeName);

	SharedStatus getSharedStatus();
}
