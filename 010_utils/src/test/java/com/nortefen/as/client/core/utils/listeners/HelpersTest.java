package com.nortefen.as.client.core.utils.listeners;

import static org.junit.Assert.*;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.nortefen.as.client.core.utils.reflection.ShallowCopyHelper;
import com.nortefen.as.client.core.utils.thread.SessionContextThreadManager;

/** EventManager, ShallowCopyHelper and SessionContextThreadManager. */
public class HelpersTest {

	static class Bean extends EventManager {
		void set(Object oldValue, Object newValue) {
			firePropertyChange("value", oldValue, newValue);
		}
	}

	public static class Copied {
		private static final long serialVersionUID = 1L;
		private int number;
		private List<String> list;

		public Copied() {
		}
	}

	@Test
	public void eventManagerTellsListenersOfChanges() {
		Bean bean = new Bean();
		List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
		bean.addListener(events::add);

		// Equal non-null values fire no event, but two nulls still fire one, hence two events from
		// three calls.
		bean.set("a", "b");
		bean.set("a", "a");
		bean.set(null, null);
		assertEquals(2, events.size());
		assertSame(bean, events.get(0).getSource());
		assertEquals("b", events.get(0).getNewValue());

		// The clone gets no listeners, so its change adds no event to the list.
		Bean clone = (Bean) bean.clone();
		clone.set("a", "c");
		assertEquals(2, events.size());
		assertFalse(clone.isListenerAttached());

		bean.removeListener(bean.getListeners()[0]);
		assertFalse(bean.isListenerAttached());
	}

	@Test
	public void shallowCopySharesFieldValues() throws Exception {
		Copied c = new Copied();
		c.number = 7;
		c.list = new ArrayList<String>();
		Copied copy = (Copied) ShallowCopyHelper.copy(c);
		assertNotSame(c, copy);
		assertEquals(7, copy.number);
		// The copy is shallow: reference fields point to the same objects.
		assertSame(c.list, copy.list);
	}

	@Test
	public void threadManagerKeepsFirstCreator() {
		Runnable r = () -> { };
		// The manager's state is static. This check relies on no creator having been set earlier
		// in the same JVM.
		assertSame(r, SessionContextThreadManager.wrapRunnable(r));
		Runnable wrapped = () -> { };
		// Only the first creator set is kept; the second call is ignored, so r is still wrapped.
		SessionContextThreadManager.setSessionContextThreadCreator(run -> run == r ? wrapped : null);
		SessionContextThreadManager.setSessionContextThreadCreator(run -> run);
		assertSame(wrapped, SessionContextThreadManager.wrapRunnable(r));
	}
}
