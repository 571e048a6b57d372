package com.nortefen.as.client.core.utils.encryption;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric {@link Encoder} with text/bytes encryption-decryption
 * features.
 */
public abstract class SymmetricEncoder extends Encoder {
	/** The symmetric crypto key. */
	private final byte[] fKey;

	/**
	 * Constructor with the encryption key.
	 * @param alias the alias of this <code>Encoder</code>
	 * @param key The encryption key bytes, copied defensively
	 */
	public SymmetricEncoder(final String alias, final byte[] key) {
		super(alias);
		// Copying keeps later changes to the caller's array out of this key, and a null key fails
		// here with NullPointerException.
		fKey = new byte[key.length];
		System.arraycopy(key, 0, fKey, 0, fKey.length);
	}

	/**
	 * @see com.nortefen.as.client.core.utils.encryption.Encoder#getDecodeKey()
	 */
	@Override
	protected Key getDecodeKey() {
		// Encoding and decoding use the same key.
		return getKey();
	}

	/**
	 * @see com.nortefen.as.client.core.utils.encryption.Encoder#getEncodeKey()
	 */
	@Override
	protected Key getEncodeKey() {
		return getKey();
	}

	/**
	 * Gets the <code>Key</code> for this <code>Encoder</code>.
	 *
	 * @return the symmetric encryption <code>Key</code> for this <code>Encoder</code>
	 */
	protected final Key getKey() {
		// A new key object is built on each call, and an empty key makes SecretKeySpec throw
		// IllegalArgumentException.
		SecretKeySpec skeySpec = new SecretKeySpec(fKey, getAlgorithm());
		return skeySpec;
	}
}
