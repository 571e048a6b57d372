package com.nortefen.as.client.core.utils.encryption;

/**
 * {@link Encoder} for RSA keys; subclasses give the keys.
 */
abstract class RSAEncoder extends Encoder {

	RSAEncoder(final String alias) {
		super(alias);
	}

	@Override
	protected String getAlgorithm() {
		// A bare algorithm name leaves the mode and padding to the Cipher provider's defaults.
		return "RSA";
	}
}
