package com.nortefen.as.client.logging.appenders;

import org.apache.log4j.spi.LoggingEvent;

/**
 * Class providing general helper methods for the appenders.
 * 
 */
class AppenderUtility {

	/**
	 * Method taking a LoggingEvent object with a possibly null message, and creating a new LoggingEvent object with a
	 * non-null message.
	 * 
	 * @param loggingEvent
	 *            The orginal LoggingEvent object where the message may be 'null'.
	 * @return A new LoggingEvent object with the original contents, but where 'null'-message has been replaced by
	 *         "null".
	 */
	static LoggingEvent convertMessage(LoggingEvent loggingEvent) {
		// Only a null message is replaced. The copy keeps every other field, but its properties
		// map is passed as null.
		if (loggingEvent.getMessage() == null) {
			loggingEvent = new LoggingEvent(loggingEvent.fqnOfCategoryClass, loggingEvent.getLogger(), loggingEvent.getTimeStamp(), loggingEvent.getLevel(), "null",
					loggingEvent.getThreadName(), loggingEvent.getThrowableInformation(), loggingEvent.getNDC(), loggingEvent.getLocationInformation(), null);
		}
		return loggingEvent;
	}
}
