package com.nortefen.as.client.core.utils.encryption;

import java.security.InvalidKeyException;
import java.security.Key;

/**
 * Base of the encoders: a subclass names its algorithm and gives the keys to encode and decode
 * with.
 */
public abstract class Encoder {
	/** The alias of this <code>Encoder</code>. */
	private final String fAlias;

	/**
	 * @param alias the alias of this <code>Encoder</code>
	 */
	protected Encoder(final String alias) {
		// The alias is stored as given, null included. Subclasses supply the algorithm and the
		// keys, and a key getter may throw InvalidKeyException when it has no usable key.
		fAlias = alias;
	}

	/** @return the algorithm name, as <code>javax.crypto.Cipher</code> takes it */
	protected abstract String getAlgorithm();

	/** @return the <code>Key</code> to encode with */
	protected abstract Key getEncodeKey() throws InvalidKeyException;

	/** @return the <code>Key</code> to decode with */
	protected abstract Key getDecodeKey() throws InvalidKeyException;
}
