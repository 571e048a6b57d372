/*
 * Holds one set of named environment attributes as a plain bean. Each attribute is a private field
 * with a setter that stores the argument and a getter that returns it, with no defaults,
 * validation or conversion. JPAConfigManager adds a newly constructed instance, with every
 * attribute null, to a new NamesFile. NamesFile keeps it in its das tag list, and that list is
 * serialized with the NamesFile that Config stores.
 */
package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa.config;

import com.bramemex.ascent.config.attach.SqlIsolation;
import com.bramemex.ascent.config.environment.Check;
import com.bramemex.ascent.config.environment.Decimal;
import com.bramemex.ascent.config.environment.OutSafe;
import com.bramemex.ascent.config.names.file.das.Advance;
import com.bramemex.ascent.config.names.file.das.IDasTag;
import com.bramemex.ascent.config.names.file.das.JdyFunctionSetting;
import com.bramemex.ascent.config.names.file.das.Run;
import com.bramemex.ascent.config.screen.Case;

import javax.persistence.Column;

public class DasTag implements IDasTag {
	/**
	 * Fixes the serialization version. Instances are written as elements of NamesFile's das tag
	 * list, so reading stored data back depends on this value and on the field layout staying
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int id;

	private int version;
	
	/**
	 * Values of the config package types are kept by reference as given; null means the attribute
	 * was never set.
	 */
	private Advance advance;
	/**
	 * Flags use Boolean rather than boolean so each can be null, which keeps "not set" apart from
	 * false. A caller that unboxes a getter result must check for null first, or it gets a
	 * NullPointerException.
	 */
	private Boolean allowRemoteLibraryLists;
	private String applicationSelectionMessage;
	private Boolean cpu;
	private Boolean caps;
	private Case textCase;
	private Boolean century;
	/**
	 * The column name checkValue replaces the field name check, which is an SQL keyword.
	 */
	@Column(name="checkValue")
	private Check check;
	private Boolean colTitle;
	private Boolean comSafe;
	private String commandMessage;
	private Boolean confirmSelect;
	/**
	 * The currency, date and format fields are kept as raw strings; nothing here parses them or
	 * checks their format.
	 */
	private String currency1;
	private String currency2;
	private String dateFormat;
	/**
	 * The column name decimalSetting replaces the field name decimal, which is an SQL type
	 * keyword.
	 */
	@Column(name="decimalSetting")
	private Decimal decimal;
	private String diagnoseCommand;
	/**
	 * Single-character settings use Character so that they can also be null when unset.
	 */
	private Character duplicate;
	private Run editorRunBehaviour;
	private String exchangeRateTable;
	private String heading;
	private Boolean imagePanelColorImplicitProtect;
	private String indent;
	private JdyFunctionSetting jdyFunctionSetting;
	private String language;
	private Boolean log;
	private String lowDate;
	private String name;
	private Character newLine;
	private OutSafe outSafe;
	/**
	 * Uses the same Case type as textCase but is a separate attribute, so setting one leaves the
	 * other unchanged.
	 */
	private Case queryEditorCase;
	/**
	 * Held as a String rather than a number, so any text is accepted and no numeric range is
	 * enforced here.
	 */
	private String reportSampleSize;
	/**
	 * The three SQL fields begin with a lowercase s, while their accessors use SQLGroup,
	 * SQLIsolation and SQLOrder. Under JavaBeans naming, a name whose first two letters are
	 * capitals keeps its case, so the bean properties are SQLGroup, SQLIsolation and SQLOrder, not
	 * the field names.
	 */
	private Boolean sQLGroup;
	private SqlIsolation sQLIsolation;
	private Boolean sQLOrder;
	private String startCommand;
	private Boolean useIncludePrefixes;
	private Boolean viewChangeTitle;

	

	/* Setters for managed attributes */
	public void setAdvance(Advance advance) {
		// Each setter overwrites its field with the argument, null included, and has no other
		// effect.
		this.advance = advance;
	}

	public void setAllowRemoteLibraryLists(Boolean allowRemoteLibraryLists) {
		this.allowRemoteLibraryLists = allowRemoteLibraryLists;
	}

	public void setApplicationSelectionMessage(String applicationSelectionMessage) {
		this.applicationSelectionMessage = applicationSelectionMessage;
	}

	public void setCpu(Boolean cpu) {
		this.cpu = cpu;
	}

	public void setCaps(Boolean caps) {
		this.caps = caps;
	}

	public void setTextCase(Case textCase) {
		this.textCase = textCase;
	}

	public void setCentury(Boolean century) {
		this.century = century;
	}

	public void setCheck(Check check) {
		this.check = check;
	}

	public void setColTitle(Boolean colTitle) {
		this.colTitle = colTitle;
	}

	public void setComSafe(Boolean comSafe) {
		this.comSafe = comSafe;
	}

	public void setCommandMessage(String commandMessage) {
		this.commandMessage = commandMessage;
	}

	public void setConfirmSelect(Boolean confirmSelect) {
		this.confirmSelect = confirmSelect;
	}

	public void setCurrency1(String currency1) {
		this.currency1 = currency1;
	}

	public void setCurrency2(String currency2) {
		this.currency2 = currency2;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public void setDecimal(Decimal decimal) {
		this.decimal = decimal;
	}

	public void setDiagnoseCommand(String diagnoseCommand) {
		this.diagnoseCommand = diagnoseCommand;
	}

	public void setDuplicate(Character duplicate) {
		this.duplicate = duplicate;
	}

	public void setEditorRunBehaviour(Run editorRunBehaviour) {
		this.editorRunBehaviour = editorRunBehaviour;
	}

	public void setExchangeRateTable(String exchangeRateTable) {
		this.exchangeRateTable = exchangeRateTable;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public void setImagePanelColorImplicitProtect(Boolean imagePanelColorImplicitProtect) {
		this.imagePanelColorImplicitProtect = imagePanelColorImplicitProtect;
	}

	public void setIndent(String indent) {
		this.indent = indent;
	}

	public void setJdyFunctionSetting(JdyFunctionSetting jdyFunctionSetting) {
		this.jdyFunctionSetting = jdyFunctionSetting;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setLog(Boolean log) {
		this.log = log;
	}

	public void setLowDate(String lowDate) {
		this.lowDate = lowDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewLine(Character newLine) {
		this.newLine = newLine;
	}

	public void setOutSafe(OutSafe outSafe) {
		this.outSafe = outSafe;
	}

	public void setQueryEditorCase(Case queryEditorCase) {
		this.queryEditorCase = queryEditorCase;
	}

	public void setReportSampleSize(String reportSampleSize) {
		this.reportSampleSize = reportSampleSize;
	}

	public void setSQLGroup(Boolean group) {
		// The parameter names group, isolation and order differ from the field names, but each
		// setter still writes the matching sQL field.
		this.sQLGroup = group;
	}

	public void setSQLIsolation(SqlIsolation isolation) {
		this.sQLIsolation = isolation;
	}

	public void setSQLOrder(Boolean order) {
		this.sQLOrder = order;
	}

	public void setStartCommand(String startCommand) {
		this.startCommand = startCommand;
	}

	public void setUseIncludePrefixes(Boolean useIncludePrefixes) {
		this.useIncludePrefixes = useIncludePrefixes;
	}

	public void setViewChangeTitle(Boolean viewChangeTitle) {
		this.viewChangeTitle = viewChangeTitle;
	}


	/* Getters for the managed attributes */
	public Advance getAdvance() {
		// Each getter returns the stored reference unchanged, or null when the attribute was never
		// set; no default is substituted.
		return advance;
	}

	public Boolean getAllowRemoteLibraryLists() {
		return allowRemoteLibraryLists;
	}

	public String getApplicationSelectionMessage() {
		return applicationSelectionMessage;
	}

	public Boolean getCpu() {
		return cpu;
	}

	public Boolean getCaps() {
		return caps;
	}

	public Case getTextCase() {
		return textCase;
	}

	public Boolean getCentury() {
		return century;
	}

	public Check getCheck() {
		return check;
	}

	public Boolean getColTitle() {
		return colTitle;
	}

	public Boolean getComSafe() {
		return comSafe;
	}

	public String getCommandMessage() {
		return commandMessage;
	}

	public Boolean getConfirmSelect() {
		return confirmSelect;
	}

	public String getCurrency1() {
		return currency1;
	}

	public String getCurrency2() {
		return currency2;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public Decimal getDecimal() {
		return decimal;
	}

	public String getDiagnoseCommand() {
		return diagnoseCommand;
	}

	public Character getDuplicate() {
		return duplicate;
	}

	public Run getEditorRunBehaviour() {
		return editorRunBehaviour;
	}

	public String getExchangeRateTable() {
		return exchangeRateTable;
	}

	public String getHeading() {
		return heading;
	}

	public Boolean getImagePanelColorImplicitProtect() {
		return imagePanelColorImplicitProtect;
	}

	public String getIndent() {
		return indent;
	}

	public JdyFunctionSetting getJdyFunctionSetting() {
		return jdyFunctionSetting;
	}

	public String getLanguage() {
		return language;
	}

	public Boolean getLog() {
		return log;
	}

	public String getLowDate() {
		return lowDate;
	}

	public String getName() {
		return name;
	}

	public Character getNewLine() {
		return newLine;
	}

	public OutSafe getOutSafe() {
		return outSafe;
	}

	public Case getQueryEditorCase() {
		return queryEditorCase;
	}

	public String getReportSampleSize() {
		return reportSampleSize;
	}

	public Boolean getSQLGroup() {
		return sQLGroup;
	}

	public SqlIsolation getSQLIsolation() {
		return sQLIsolation;
	}

	public Boolean getSQLOrder() {
		return sQLOrder;
	}

	public String getStartCommand() {
		return startCommand;
	}

	public Boolean getUseIncludePrefixes() {
		// For an instance made by new DasTag(), this getter and every other getter return null
		// until the matching setter is called.
		return useIncludePrefixes;
	}

	public Boolean getViewChangeTitle() {
		return viewChangeTitle;
	}



}
