package com.nortefen.as.client.core.utils.collection;

/**
 * Two values kept together, e.g. as one map value.
 */
public class Pair<A, B> {

	private final A elem1;
	private final B elem2;

	/**
	 * Pair has no equals or hashCode, so two pairs with equal elements are still different map
	 * keys.
	 */
	public Pair(A elem1, B elem2) {
		this.elem1 = elem1;
		this.elem2 = elem2;
	}

	public A getElem1() {
		return elem1;
	}

	public B getElem2() {
		return elem2;
	}
}
