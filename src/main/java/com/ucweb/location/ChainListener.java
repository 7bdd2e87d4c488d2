/*
 * Listener for one request: it forwards a result to the chain's caller and moves on to the next
 * provider on failure or no result.
 */
package com.ucweb.location;

final class ChainListener implements LocationListener2 {
    final ChainLocationProvider chain;

    ChainListener(ChainLocationProvider chain) {
        this.chain = chain;
    }

	@Override
	public final void onFailure() {
        chain.requestNext();
    }

	@Override
	public final void onResult(LocationInfo info) {
        chain.listener.onResult(info);
    }

	@Override
	public final void onNoResult() {
    	chain.requestNext();
    }
}
