package com.nortefen.as.client.logging.appenders;

import java.io.OutputStream;
import java.io.Writer;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * The WriterAppender appends a 'null' message as the string "null". This appender injects the text 'null' as message
 * in the logging event before adding the event. In that way it becomes possible to log 'null' as a String.
 * 
 */
public class WriterAppender extends org.apache.log4j.WriterAppender {
	/**
	 * A public no-arg constructor lets log4j configurators create this appender by class name and
	 * then set its layout and target.
	 */
	public WriterAppender() {
	}

	public WriterAppender(Layout layout, OutputStream os) {
		super(layout, os);
	}

	public WriterAppender(Layout layout, Writer writer) {
		super(layout, writer);
	}

	/**
	 * This is the subAppend that does the actual appending of the message to the configured target of the appender.
	 * 
	 * @param aLoggingEvent
	 *            The logging event to append to the target.
	 */
	@Override
	protected void subAppend(LoggingEvent aLoggingEvent) {
		// Substituting here rather than in append means thresholds and filters still see the
		// original event. Only the written text gets "null".
		super.subAppend(AppenderUtility.convertMessage(aLoggingEvent));
	}
}
