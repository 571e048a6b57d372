package com.nortefen.as.client.core.utils.encryption;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;

import sun.security.rsa.RSAPrivateCrtKeyImpl;
import sun.security.rsa.RSAPublicKeyImpl;
import sun.security.rsa.RSAUtil;

/**
 * This {@link Encoder} uses 512 bits RSA keys and does not
 * rely on a <code>{@link java.security.KeyStore}</code>.
 * <p>
 * It contains hard-coded public and private keys.
 */
class RSAEncoder512 extends RSAEncoder {

	/** Constant used to store the modulus of the RSA public key (big-endian, 65 bytes). */
	private static final byte[] RSA_PUBLIC_MODULUS = new byte[65];

	/** Constant used to store the public exponent. */
	private static final byte[] RSA_PUBLIC_EXPONENT = new byte[] {
			1, 0, 1
	};

	/** Constant used to store the encoded RSA private key (344 bytes). */
	private static final byte[] RSA_PRIVATE = new byte[344];

	/**
	 * Main "Factory" method of this class.
	 *
	 * @return a new <code>Key</code>
	 * @throws InvalidKeyException when an issue occurs while creating the <code>Key</code>
	 */
	@Override
	protected Key getDecodeKey() throws InvalidKeyException {
		// The private key bytes are parsed as a PKCS#8 encoding on every call, and bytes that do
		// not parse raise InvalidKeyException.
		return RSAPrivateCrtKeyImpl.newKey(RSAUtil.KeyType.RSA, "PKCS#8", RSA_PRIVATE);
	}

	/**
	 * Main "Factory" method of this class.
	 *
	 * @return a new <code>Key</code>
	 * @throws InvalidKeyException when an issue occurs while creating the <code>Key</code>
	 */
	@Override
	protected Key getEncodeKey() throws InvalidKeyException {
		// BigInteger reads these bytes as signed big-endian, so the 65-byte modulus leaves room
		// for a zero sign byte in front of 512 bits; the exponent bytes 1, 0, 1 give 65536 + 1 =
		// 65537.
		return RSAPublicKeyImpl.newKey(RSAUtil.KeyType.RSA, null, new BigInteger(RSA_PUBLIC_MODULUS),
				new BigInteger(RSA_PUBLIC_EXPONENT));
	}

	/**
	 * Constructor.
	 */
	public RSAEncoder512() {
		super(EncoderHelper.RSA_ENCODER_512);
	}
}
