package com.nortefen.as.client.core.utils.encryption;

/**
 * Aliases of the encoders.
 */
public final class EncoderHelper {
	/** Alias of {@link RSAEncoder512}. */
	public static final String RSA_ENCODER_512 = "RSA_ENCODER_512";
}
