/*
 * Read-only contract for a named settings entry. It covers case, date, currency, decimal, SQL,
 * logging and editor options, typed partly by enums from this package and from the attach,
 * environment and screen packages. It extends Serializable, so implementations must keep
 * serializable state. Boxed return types such as Boolean and Character let an implementation
 * return null as well as a value.
 */
package com.bramemex.ascent.config.names.file.das;

import com.bramemex.ascent.config.attach.SqlIsolation;
import com.bramemex.ascent.config.environment.Check;
import com.bramemex.ascent.config.environment.Decimal;
import com.bramemex.ascent.config.environment.OutSafe;
import com.bramemex.ascent.config.screen.Case;

import java.io.Serializable;

public interface IDasTag extends Serializable {
    public String getName();

    public Advance getAdvance();

    public String getApplicationSelectionMessage();

    public Boolean getCaps();

    /**
     * Uses the same Case enum as getQueryEditorCase, so both settings offer UPPER, LOWER or MIXED.
     */
    public Case getTextCase();

    public Boolean getAllowRemoteLibraryLists();

    public Boolean getCentury();

    public Check getCheck();

    public Boolean getColTitle();

    public Boolean getComSafe();

    public Boolean getCpu();

    public Boolean getConfirmSelect();

    public String getCommandMessage();

    public String getDateFormat();

    public Decimal getDecimal();

    public String getDiagnoseCommand();

    public Character getDuplicate();

    public String getCurrency1();

    public String getCurrency2();

    public String getExchangeRateTable();

    public String getHeading();

    public Boolean getImagePanelColorImplicitProtect();

    public Boolean getUseIncludePrefixes();

    public String getIndent();

    public JdyFunctionSetting getJdyFunctionSetting();

    public String getLanguage();

    public Boolean getLog();

    public String getLowDate();

    public Character getNewLine();

    public OutSafe getOutSafe();

    public Case getQueryEditorCase();

    public String getReportSampleSize();

    /**
     * Run offers RETURN or END.
     */
    public Run getEditorRunBehaviour();

    public Boolean getSQLGroup();

    public SqlIsolation getSQLIsolation();

    public Boolean getSQLOrder();

    public String getStartCommand();

    public Boolean getViewChangeTitle();
}
