package appstore;

import java.util.HashSet;
import java.util.Set;

/**
 * STAND-IN for the app store's in-app billing service, which can't be had here. It keeps no
 * purchases: every product is unowned and every purchase unpaid, until a test's own call to
 * setOwned marks a product as bought. It checks no key and makes none.
 */
public class BillingService {

	public interface OnPurchaseListener {
		void onPurchase(boolean paid);
	}

	private final Set<String> owned = new HashSet<String>();

	public boolean isOwned(String sku) {
		return owned.contains(sku);
	}

	/**
	 * Answers at once: paid only for a product that setOwned marked.
	 */
	public void purchase(String sku, OnPurchaseListener listener) {
		listener.onPurchase(isOwned(sku));
	}

	/**
	 * For tests only: marks a product as bought.
	 */
	public void setOwned(String sku) {
		owned.add(sku);
	}

}
