package ixvador;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

import org.apache.openejb.client.ClientIdentityPrincipal;
import org.apache.openejb.client.ClientSecurity;

/**
 * OpenEJB's client login module, with the identity of the login kept for every later call: Main's
 * buttons call the server from the Swing event thread, outside the Subject.doAs in which the
 * client container runs Main.main, and after the container has logged out again.
 */
public class ClientLoginModule extends org.apache.openejb.client.ClientLoginModule {

	private Subject subject;

	@Override
	public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
		super.initialize(subject, callbackHandler, sharedState, options);
		this.subject = subject;
	}

	@Override
	public boolean commit() throws LoginException {
		super.commit();
		// With no ClientIdentityPrincipal in the subject, next() throws NoSuchElementException and
		// the login fails.
		final Object identity = subject.getPrincipals(ClientIdentityPrincipal.class).iterator().next().getClientIdentity();
		// The resolver is static, so calls made later from any thread, including the Swing event
		// thread after logout, use this identity; a later commit replaces it.
		ClientSecurity.setIdentityResolver(() -> identity);
		return true;
	}
}
