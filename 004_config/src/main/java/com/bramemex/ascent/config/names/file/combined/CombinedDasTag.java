/*
 * Presents several IDasTag objects as one, answering each getter with the first non-null value
 * found in constructor-argument order. The most specific source goes first, so its settings
 * override those of later sources, and any setting it leaves null falls through to the next one. A
 * value is taken whole from one delegate and never merged inside itself. Getters query the
 * delegates on every call, so later changes in a delegate show through, and a delegate may itself
 * be a CombinedDasTag, giving a chain of fallbacks.
 */
package com.bramemex.ascent.config.names.file.combined;

import com.bramemex.ascent.config.attach.SqlIsolation;
import com.bramemex.ascent.config.environment.Check;
import com.bramemex.ascent.config.environment.Decimal;
import com.bramemex.ascent.config.environment.OutSafe;
import com.bramemex.ascent.config.names.file.das.Advance;
import com.bramemex.ascent.config.names.file.das.IDasTag;
import com.bramemex.ascent.config.names.file.das.JdyFunctionSetting;
import com.bramemex.ascent.config.names.file.das.Run;
import com.bramemex.ascent.config.screen.Case;

public class CombinedDasTag implements IDasTag
{
    /**
     * Delegates in priority order, index 0 highest; the array is kept as passed, so an array
     * handed in explicitly and changed later by its owner changes what every getter returns.
     */
    private IDasTag[] dasTags;
    
    /**
     * With no arguments the array is empty and every getter returns null; a null array, or a null
     * element reached during a scan, makes the getter throw NullPointerException.
     */
    public CombinedDasTag(IDasTag...dasTags)
    {
        this.dasTags = dasTags;
    }

    @Override
    public Advance getAdvance()
    {
        // On a hit the delegate's getter runs twice, once to test and once to return, and the
        // value returned comes from the second call. Scanning stops at the first non-null, so
        // later delegates are not queried.
        for (IDasTag t : dasTags)
            if (t.getAdvance() != null)
                return t.getAdvance();
        // Null means no delegate set this value; the same result comes from an empty delegate
        // array.
        return null;
    }

    @Override
    public Boolean getAllowRemoteLibraryLists()
    {
        for (IDasTag t : dasTags)
            if (t.getAllowRemoteLibraryLists() != null)
                return t.getAllowRemoteLibraryLists();
        return null;
    }

    @Override
    public String getApplicationSelectionMessage()
    {
        for (IDasTag t : dasTags)
            if (t.getApplicationSelectionMessage() != null)
                return t.getApplicationSelectionMessage();
        return null;
    }

    /**
     * For Boolean settings only null falls through: if the first delegate returns false and the
     * second true, the result is false, so a higher layer can switch off a flag set below it.
     */
    @Override
    public Boolean getCpu()
    {
        for (IDasTag t : dasTags)
            if (t.getCpu() != null)
                return t.getCpu();
        return null;
    }

    @Override
    public Boolean getCaps()
    {
        for (IDasTag t : dasTags)
            if (t.getCaps() != null)
                return t.getCaps();
        return null;
    }
    
    @Override
    public Case getTextCase()
    {
        for (IDasTag t : dasTags)
            if (t.getTextCase() != null)
                return t.getTextCase();
        return null;
    }

    @Override
    public Boolean getCentury()
    {
        for (IDasTag t : dasTags)
            if (t.getCentury() != null)
                return t.getCentury();
        return null;
    }

    @Override
    public Check getCheck()
    {
        for (IDasTag t : dasTags)
            if (t.getCheck() != null)
                return t.getCheck();
        return null;
    }

    @Override
    public Boolean getColTitle()
    {
        for (IDasTag t : dasTags)
            if (t.getColTitle() != null)
                return t.getColTitle();
        return null;
    }

    @Override
    public Boolean getComSafe()
    {
        for (IDasTag t : dasTags)
            if (t.getComSafe() != null)
                return t.getComSafe();
        return null;
    }

    @Override
    public String getCommandMessage()
    {
        for (IDasTag t : dasTags)
            if (t.getCommandMessage() != null)
                return t.getCommandMessage();
        return null;
    }

    @Override
    public Boolean getConfirmSelect()
    {
        for (IDasTag t : dasTags)
            if (t.getConfirmSelect() != null)
                return t.getConfirmSelect();
        return null;
    }

    @Override
    public String getCurrency1()
    {
        for (IDasTag t : dasTags)
            if (t.getCurrency1() != null)
                return t.getCurrency1();
        return null;
    }

    @Override
    public String getCurrency2()
    {
        for (IDasTag t : dasTags)
            if (t.getCurrency2() != null)
                return t.getCurrency2();
        return null;
    }

    @Override
    public String getDateFormat()
    {
        for (IDasTag t : dasTags)
            if (t.getDateFormat() != null)
                return t.getDateFormat();
        return null;
    }

    @Override
    public Decimal getDecimal()
    {
        for (IDasTag t : dasTags)
            if (t.getDecimal() != null)
                return t.getDecimal();
        return null;
    }

    @Override
    public String getDiagnoseCommand()
    {
        for (IDasTag t : dasTags)
            if (t.getDiagnoseCommand() != null)
                return t.getDiagnoseCommand();
        return null;
    }

    @Override
    public Character getDuplicate()
    {
        for (IDasTag t : dasTags)
            if (t.getDuplicate() != null)
                return t.getDuplicate();
        return null;
    }

    @Override
    public Run getEditorRunBehaviour()
    {
        for (IDasTag t : dasTags)
            if (t.getEditorRunBehaviour() != null)
                return t.getEditorRunBehaviour();
        return null;
    }

    @Override
    public String getExchangeRateTable()
    {
        for (IDasTag t : dasTags)
            if (t.getExchangeRateTable() != null)
                return t.getExchangeRateTable();
        return null;
    }

    @Override
    public String getHeading()
    {
        for (IDasTag t : dasTags)
            if (t.getHeading() != null)
                return t.getHeading();
        return null;
    }

    @Override
    public Boolean getImagePanelColorImplicitProtect()
    {
        for (IDasTag t : dasTags)
            if (t.getImagePanelColorImplicitProtect() != null)
                return t.getImagePanelColorImplicitProtect();
        return null;
    }

    @Override
    public String getIndent()
    {
        for (IDasTag t : dasTags)
            if (t.getIndent() != null)
                return t.getIndent();
        return null;
    }

    @Override
    public JdyFunctionSetting getJdyFunctionSetting()
    {
        for (IDasTag t : dasTags)
            if (t.getJdyFunctionSetting() != null)
                return t.getJdyFunctionSetting();
        return null;
    }

    @Override
    public String getLanguage()
    {
        for (IDasTag t : dasTags)
            if (t.getLanguage() != null)
                return t.getLanguage();
        return null;
    }

    @Override
    public Boolean getLog()
    {
        for (IDasTag t : dasTags)
            if (t.getLog() != null)
                return t.getLog();
        return null;
    }

    @Override
    public String getLowDate()
    {
        for (IDasTag t : dasTags)
            if (t.getLowDate() != null)
                return t.getLowDate();
        return null;
    }

    /**
     * Returns the first delegate's name as written; CombinedNamesFile pairs delegates whose names
     * differ only in case, so this may give "prod" even when a later delegate says "PROD".
     */
    @Override
    public String getName()
    {
        for (IDasTag t : dasTags)
            if (t.getName() != null)
                return t.getName();
        return null;
    }

    /**
     * A Character is tested only against null, so any character, a space included, counts as set
     * and stops the scan.
     */
    @Override
    public Character getNewLine()
    {
        for (IDasTag t : dasTags)
            if (t.getNewLine() != null)
                return t.getNewLine();
        return null;
    }

    @Override
    public OutSafe getOutSafe()
    {
        for (IDasTag t : dasTags)
            if (t.getOutSafe() != null)
                return t.getOutSafe();
        return null;
    }

    @Override
    public Case getQueryEditorCase()
    {
               for (IDasTag t : dasTags)
            if (t.getQueryEditorCase() != null)
                return t.getQueryEditorCase();
        return null;
    }

    @Override
    public String getReportSampleSize()
    {
        for (IDasTag t : dasTags)
            if (t.getReportSampleSize() != null)
                return t.getReportSampleSize();
        return null;
    }

    @Override
    public Boolean getSQLGroup()
    {
        for (IDasTag t : dasTags)
            if (t.getSQLGroup() != null)
                return t.getSQLGroup();
        return null;
    }

    /**
     * Enum values are not ranked against each other: if the first delegate gives CS and the second
     * RR, the result is CS purely because of delegate order.
     */
    @Override
    public SqlIsolation getSQLIsolation()
    {
        for (IDasTag t : dasTags)
            if (t.getSQLIsolation() != null)
                return t.getSQLIsolation();
        return null;
    }

    @Override
    public Boolean getSQLOrder()
    {
        for (IDasTag t : dasTags)
            if (t.getSQLOrder() != null)
                return t.getSQLOrder();
        return null;
    }

    @Override
    public String getStartCommand()
    {
        for (IDasTag t : dasTags)
            if (t.getStartCommand() != null)
                return t.getStartCommand();
        return null;
    }

    @Override
    public Boolean getUseIncludePrefixes()
    {
        for (IDasTag t : dasTags)
            if (t.getUseIncludePrefixes() != null)
                return t.getUseIncludePrefixes();
        return null;
    }

    /**
     * Like every getter here, the answer is recomputed on each call rather than cached, so two
     * calls can differ if a delegate's value changes in between.
     */
    @Override
    public Boolean getViewChangeTitle()
    {
        for (IDasTag t : dasTags)
            if (t.getViewChangeTitle() != null)
                return t.getViewChangeTitle();
        return null;
    }
}
